/*
 * Shows a push-notification switch whose state combines a saved user preference with whether the
 * system lets this app post notifications. initData reads the preference from Hawk under
 * "USER_SETTING", and onResume checks it again against the system setting. Tapping the switch
 * turns it off, or turns it on if system notifications are allowed; otherwise it opens the app's
 * page in system settings. The chosen value is written back to Hawk only when the back icon is
 * tapped.
 */
package com.jaldedex.smart.community.Activity.setting.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.UserSettingBean;
import com.jaldedex.smart.community.mvp.BaseActivity;
import com.orhanobut.hawk.Hawk;

public class MessagePushActivity extends BaseActivity {


    @BindView(R.id.cb_switch)
    ImageView cb_switch;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;

    /**
     * Mirrors the switch image: every branch that swaps the image also updates this flag, and the
     * back icon saves it.
     */
    private boolean isSetOpen;
    private UserSettingBean userSettingBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_push;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected void initView() {
        super.initView();

        tvTittle.setText(getString(R.string.push_set));
    }

    @Override
    protected void initData() {
        super.initData();

        // Hawk.get returns null when nothing is stored under the key, and the null check below
        // treats that as a first visit.
        userSettingBean = (UserSettingBean) Hawk.get("USER_SETTING");

        if (userSettingBean != null){
            isSetOpen = userSettingBean.isPushOpen();
        }else {
            // With no saved setting, the preference defaults to on, so the switch depends only on
            // the system permission.
            isSetOpen = true;
        }
        // The switch is on only when both are on. For example, saved true with notifications
        // blocked gives off, and setCb_switch then writes false back into isSetOpen.
        setCb_switch(isSetOpen && isNotificationEnabled(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every return, blocking notifications in system settings turns the
        // switch off. Unblocking them does not turn it on, because isSetOpen is already false when
        // the settings page is opened.
        setCb_switch(isSetOpen && isNotificationEnabled(this));
    }

    private void setCb_switch(boolean isOn){
        if (isOn){
            cb_switch.setImageResource(R.drawable.icon_bt_open);
            isSetOpen = true;
        }else {
            cb_switch.setImageResource(R.drawable.icon_bt_close);
            isSetOpen = false;
        }
    }

    @OnClick({R.id.cb_switch, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_switch:
                if (isSetOpen){
                    cb_switch.setImageResource(R.drawable.icon_bt_close);
                    isSetOpen = false;
                }else {
                    if (isNotificationEnabled(this)){
                        isSetOpen = true;
                        setCb_switch(true);
                    }else {
                        // With notifications blocked at system level, the tap opens this app's
                        // details page in system settings instead of changing the switch.
                        startActivity(new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null)));
                    }
                }
                break;
            case R.id.iv_back:
                if (userSettingBean == null) {
                    userSettingBean = new UserSettingBean(isSetOpen);
                }
                // The preference is written only here and is read again under the same key by
                // initData.
                userSettingBean.setPushOpen(isSetOpen);
                Hawk.put("USER_SETTING",userSettingBean);
                finish();
                break;
        }
    }

    /**
     * Any exception from the platform query is printed and reported as disabled.
     */
    private boolean isNotificationEnabled(Context context) {
        boolean isOpened = false;
        try {
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpened;
    }

}
