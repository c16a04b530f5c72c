/*
 * Lists areas in a popup as "community-area" rows. A row is highlighted with colour and a check
 * icon if it is the selected row or has isLastLogin == 1. The divider line is hidden under the
 * final row.
 */
package com.jaldedex.smart.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.AreaBean;

import java.util.List;

public class MyPopViewAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> {

    /**
     * Layout position of the row the user chose; -1 means no choice yet, so only the last-login
     * flag can highlight a row.
     */
    private int index = -1;

    public MyPopViewAdapter(List<AreaBean> list) {
        super(R.layout.item_home_pop_vew, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AreaBean s) {
        // A null item leaves the recycled row exactly as its previous binding left it.
        if(s == null) {
            return;
        }
        int pos = baseViewHolder.getLayoutPosition();
        // With 3 items, position 2 gives 2 + 1 == 3, so only the last row loses its divider.
        if (pos + 1 == mData.size()) {
            baseViewHolder.getView(R.id.pop_view_item_deliver).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.pop_view_item_deliver).setVisibility(View.VISIBLE);
        }
        boolean isSelect = pos == index;
        ImageView iv = (ImageView)baseViewHolder.getView(R.id.iv_select);
        TextView tv = ((TextView)baseViewHolder.getView(R.id.tv_home_name));
        tv.setText(s.getCommunityName() +"-"+s.getAreaName());
        // Either condition is enough, so the user's choice and the last-login row can both be
        // highlighted at once.
        if (isSelect || s.getIsLastLogin() == 1) {
            tv.setTextColor(mContext.getResources().getColor(R.color.color_2F5AF6));
            iv.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.color_3F4047));
            // INVISIBLE keeps the icon's space, so text stays aligned between selected and
            // unselected rows.
            iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the new index and rebinds every row, which clears the highlight from the previously
     * chosen row.
     */
    public void setSelection(int s) {
        this.index = s;
        notifyDataSetChanged();
    }
}
