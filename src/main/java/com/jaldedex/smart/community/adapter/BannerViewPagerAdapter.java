/*
 * Banner-view adapter in which each page is one String model. The same item layout is used for
 * every page, and Glide loads the model into the page's banner_image view.
 */
package com.jaldedex.smart.community.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaldedex.smart.community.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerViewPagerAdapter extends BaseBannerAdapter<String> {

    /**
     * The context passed to Glide.with, so image loads follow this context's lifecycle.
     */
    private Context mContext;

    public BannerViewPagerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected void bindData(BaseViewHolder<String> baseViewHolder, String model, int position, int pageSize) {
        ImageView imageView = baseViewHolder.findViewById(R.id.banner_image);
        Glide.with(mContext).
                load(model).
                into(imageView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.bannerviewpager_item;
    }


}
