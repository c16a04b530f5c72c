/*
 * Shows each String in the list as an image in layout_pick_img_item. Glide loads the string into
 * image_view using the adapter's context.
 */
package com.jaldedex.smart.community.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedex.smart.community.R;

import java.util.List;

/**
 * 创建Adapter继承BaseQuickAdapter
 * 泛型的第一个参数为Item实体
 * 第二个参数为BaseViewHolder或其子类
 */
public class ImageAdapter extends BaseQuickAdapter<String , BaseViewHolder> {

    public ImageAdapter(List<String> datas){
        super(R.layout.layout_pick_img_item , datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, String data) {
        // Rows are recycled, so each bind loads into the same ImageView that was used for an
        // earlier item.
        ImageView imageView = holder.getView(R.id.image_view);
        Glide.with(mContext).
                load(data).
                into(imageView);
    }

}
