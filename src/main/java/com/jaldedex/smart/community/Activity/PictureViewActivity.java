/*
 * Opens an image viewer at a chosen picture. The intent's "picture_list" extra is a JSON
 * NativePickImgBean that holds image URLs and a start index. Each URL becomes one
 * PictureViewFragment page, and the pager is positioned at that index. The title is set in
 * initView, while the pages are built from initData. The back icon finishes the screen.
 */
package com.jaldedex.smart.community.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.adapter.FmPagerAdapter;
import com.jaldedex.smart.community.bean.NativePickImgBean;
import com.jaldedex.smart.community.fragment.PictureViewFragment;
import com.jaldedex.smart.community.mvp.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PictureViewActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private final static String TAG = "PictureViewActivity";
    private List<String> url = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Stores the parsed intent payload in a field, so its list and index remain available after
     * init returns.
     */
    private NativePickImgBean nativePickImgBean;
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_view;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_tittle.setText(getString(R.string.view));
    }

    @Override
    protected void initData() {
        super.initData();
        init();
    }

    /**
     * With no extra, the method returns and the pager gets no adapter. Given four URLs and index
     * 2, it creates four pages in list order and opens the viewer on the third; ViewPager clamps
     * an index outside 0..3 to the nearest end.
     */
    private void init() {
        Intent mIntentData = getIntent();
        String pictureData = mIntentData.getStringExtra("picture_list");
        if (pictureData == null) return;
        Gson gson = new Gson();
        nativePickImgBean = gson.fromJson(String.valueOf(pictureData), new TypeToken<NativePickImgBean>() {
        }.getType());
        List<String> urlList = nativePickImgBean.getList();
        url.addAll(urlList);
        for (String s : url) {
            PictureViewFragment fragment = new PictureViewFragment(s);
            fragments.add(fragment);
        }
        FmPagerAdapter mFmPagerAdapter = new FmPagerAdapter(fragments, getSupportFragmentManager());
        mViewPager.setAdapter(mFmPagerAdapter);
        mViewPager.setCurrentItem(nativePickImgBean.getIndex());
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({
            R.id.iv_back,
    })
    public void onViewClick(View view) {
        // The binding registers this handler only for iv_back, so any click that reaches it closes
        // the viewer.
        if (view.getId() == R.id.iv_back) {
            PictureViewActivity.this.finish();
        }
    }
}
