/*
 * Binds notice beans to item_home_community rows: title, content, creation time and a title image
 * built from Http.img_url. Tapping a row reports that notice's id through the optional MyListener
 * set with setMyListener.
 */
package com.jaldedex.smart.community.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.HomePageNotice2Bean;
import com.jaldedex.smart.community.http.Http;

import java.util.List;

/**
 * 物业公告
 * 社区公告
 */
public class HomeCommunityAdapter extends BaseQuickAdapter<HomePageNotice2Bean, BaseViewHolder> {

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private HomeCommunityAdapter.MyListener listener;

    public HomeCommunityAdapter(List<HomePageNotice2Bean> list) {
        super(R.layout.item_home_community, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomePageNotice2Bean homePageNotice2Bean) {
        ((TextView)baseViewHolder.getView(R.id.tv_community_big_title)).setText(homePageNotice2Bean.getTitle());
        ((TextView)baseViewHolder.getView(R.id.tv_community_content)).setText(homePageNotice2Bean.getContent());
        String date = homePageNotice2Bean.getCreateDt();
        // A timestamp written as "<date>T<time>" is shown as "<date> <time>". Only the first two
        // pieces are kept, so any text after a second 'T' is dropped. A null getCreateDt() throws
        // here.
        if (date.contains("T")) {
            String[] st = homePageNotice2Bean.getCreateDt().split("T");
            date = st[0] + " " + st[1];
        }
        ((TextView)baseViewHolder.getView(R.id.tv_community_date)).setText(date);
        // The bean holds a relative path, and Http.img_url is prefixed to it to form the URL that
        // Glide loads.
        Glide.with(baseViewHolder.itemView).load(Http.img_url + homePageNotice2Bean.getTitleImgUrl()).into((ImageView)baseViewHolder.getView(R.id.iv_community_pic));
        baseViewHolder.getView(R.id.rl_item).setOnClickListener(view -> {
            if(listener != null) {
                if(mData != null && mData.size()>0) {
                    // The row index is the layout position minus one, so layout position 1 maps to
                    // mData entry 0.
                    listener.onClickItem(mData.get(baseViewHolder.getLayoutPosition()-1).getNoticeId());
                }
            }
        });
    }

    public void setMyListener(HomeCommunityAdapter.MyListener listener) {
        this.listener = listener;
    }

    /**
     * Callback implemented by the screen hosting the list; it receives only the notice id of the
     * tapped row.
     */
    public interface MyListener {
        void onClickItem(String noticeId);
    }
}
