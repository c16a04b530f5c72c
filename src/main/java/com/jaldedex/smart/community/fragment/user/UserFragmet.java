/*
 * Shows the signed-in user's avatar, nickname and account on the "Me" tab, and turns taps on its
 * rows into screen changes. BaseFragment inflates fragment_user and then calls initView, which
 * finds the three views and makes this fragment the click listener of five rows. onResume fills
 * the views from the login data saved under the Hawk key "loginbean". onClick picks a target from
 * the tapped row's id: UserInfoActivity, UserSettingActivity, or JavascriptNativeActivity with a
 * web_type number.
 */
package com.jaldedex.smart.community.fragment.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaldedex.smart.community.Activity.setting.UserSettingActivity;
import com.jaldedex.smart.community.Activity.userinfo.UserInfoActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.LoginBean;
import com.jaldedex.smart.community.http.Http;
import com.jaldedex.smart.community.mvp.BaseFragment;
import com.jaldedex.smart.community.web.activity.JavascriptNativeActivity;
import com.orhanobut.hawk.Hawk;

/**
 * "Me" tab: the user's avatar, name and account, and the rows to the profile, the web pages of
 * the user and the settings.
 */
public class UserFragmet extends BaseFragment implements View.OnClickListener {

    private ImageView ivUserHead;
    private TextView tvUsername;
    private TextView tvAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ivUserHead = view.findViewById(R.id.iv_user_head);
        tvUsername = view.findViewById(R.id.tv_username);
        tvAccount = view.findViewById(R.id.tv_account);
        // All five rows share this one listener and onClick tells them apart by view id, so a new
        // row needs both a registration here and a case there.
        view.findViewById(R.id.rl_head).setOnClickListener(this);
        view.findViewById(R.id.rl_home).setOnClickListener(this);
        view.findViewById(R.id.rl_manager).setOnClickListener(this);
        view.findViewById(R.id.rl_suggest).setOnClickListener(this);
        view.findViewById(R.id.rl_setting).setOnClickListener(this);
    }

    /**
     * Read on every resume, so edits made in UserInfoActivity show when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoginBean loginBean = Hawk.get("loginbean");
        // With no saved login or no user model, the views keep the layout's defaults or whatever
        // an earlier resume put in them.
        if (loginBean == null || loginBean.getUserModel() == null) {
            return;
        }
        // The avatar path is appended to Http.img_url; if the load fails, the user_head drawable
        // is shown instead.
        Glide.with(this).load(Http.img_url + loginBean.getUserModel().getAvatar())
                .error(R.drawable.user_head).into(ivUserHead);
        // TextUtils.isEmpty treats null and "" alike, so both show the not_set text rather than a
        // blank label.
        if (TextUtils.isEmpty(loginBean.getUserModel().getNickname())) {
            tvUsername.setText(R.string.not_set);
        } else {
            tvUsername.setText(loginBean.getUserModel().getNickname());
        }
        tvAccount.setText(loginBean.getUserModel().getAccount());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                startActivity(new Intent(mContext, UserInfoActivity.class));
                break;
            case R.id.rl_home:
                // The number passed as web_type chooses the page JavascriptNativeActivity opens;
                // the rows use 11, 2 and 3.
                jumpWebActivity(11);//我的家庭
                break;
            case R.id.rl_manager:
                jumpWebActivity(2);//记录管理
                break;
            case R.id.rl_suggest:
                jumpWebActivity(3);//意见反馈
                break;
            case R.id.rl_setting:
                startActivity(new Intent(mContext, UserSettingActivity.class));
                break;
        }
    }

    /**
     * Puts webType as the int extra "web_type". This class extends BaseFragment, so it cannot use
     * MVPBaseFragment's version of this method.
     */
    private void jumpWebActivity(int webType) {
        startActivity(new Intent(mContext, JavascriptNativeActivity.class).putExtra("web_type", webType));
    }
}
