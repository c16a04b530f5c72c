/*
 * Shows each String in the list as an image in layout_pick_img_item, using Glide and the adapter's
 * context. It binds the same layout and ImageView as ImageAdapter.
 */
package com.jaldedex.smart.community.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedex.smart.community.R;

import java.util.List;

public class NativePickImgAdapter extends BaseQuickAdapter<String , BaseViewHolder> {

    public NativePickImgAdapter(List<String> datas) {
        super(R.layout.layout_pick_img_item , datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, String data) {
        // Each bind starts a new Glide load into the recycled ImageView for the current item.
        ImageView imageView = holder.getView(R.id.image_view);
        Glide.with(mContext).
                load(data).
                into(imageView);
    }

}
