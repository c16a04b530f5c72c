/*
 * Shows a swipeable set of documents. The launching intent carries a JSON string under "docList",
 * which is parsed into a NativeDocBean, and each URL in its list becomes one DocViewFragment page
 * in a ViewPager. initView sets the title and then builds the pages, so the bound tv_tittle and
 * mViewPager must already be set when it runs. The back icon closes the screen.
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
import com.jaldedex.smart.community.bean.NativeDocBean;
import com.jaldedex.smart.community.fragment.DocViewFragment;
import com.jaldedex.smart.community.mvp.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DocViewActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private final static String TAG = "DocViewActivity";
    /**
     * Holds a copy of the parsed URL list; page i of the pager shows url.get(i).
     */
    private List<String> url = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doc_view;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_tittle.setText(getString(R.string.doc));
        init();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Returns without attaching an adapter when the extra is absent, which leaves an empty pager.
     * For a list of three URLs it builds three fragments in list order and opens on the first
     * page, index 0.
     */
    private void init() {

        Intent mIntentData = getIntent();
        String docData = mIntentData.getStringExtra("docList");
        if (docData == null) return;

        Gson gson = new Gson();
        NativeDocBean docBean = gson.fromJson(docData, new TypeToken<NativeDocBean>() {
        }.getType());


        List<String> urlList = docBean.getList();
        url.addAll(urlList);

        for (String s : url) {
            DocViewFragment fragment = new DocViewFragment(s);
            fragments.add(fragment);
        }

        FmPagerAdapter mFmPagerAdapter = new FmPagerAdapter(fragments, getSupportFragmentManager());
        mViewPager.setAdapter(mFmPagerAdapter);
        mViewPager.setCurrentItem(0);

    }


    @OnClick({
            R.id.iv_back,
    })
    public void onViewClick(View view) {
        // The binding class registers this handler only for iv_back, so any click that reaches it
        // closes the screen.
        if (view.getId() == R.id.iv_back){

            DocViewActivity.this.finish();
        }
    }
}
