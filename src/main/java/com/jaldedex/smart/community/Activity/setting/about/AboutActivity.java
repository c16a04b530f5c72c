/*
 * Shows the about screen: a title, the installed package's version name, and rows for the user
 * agreement, the privacy policy and an update check. onViewClicked routes each click by view id.
 * The two document rows open PolicyAgreementActivity with web_type 1 or 2. A run of quick taps on
 * the top-right icon shares the saved log file through SaveLogUtil.
 */
package com.jaldedex.smart.community.Activity.setting.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.mvp.BaseActivity;
import com.jaldedex.smart.community.util.SaveLogUtil;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_verson)
    TextView tvVersion;
    @BindView(R.id.iv_add)
    ImageView iv_add;

    /**
     * firstTime is the start of the current tap burst on iv_add, and count is the number of quick
     * taps counted in it. The log-sharing gesture is their only user.
     */
    private long firstTime = 0;
    private int count = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_about;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected void initView() {
        super.initView();
        // All setup sits in one try block, so a failed package lookup is only printed and the
        // screen still opens. Steps after a failing one are skipped.
        try {
            tvTittle.setText(getString(R.string.about_smart_community));
            iv_add.setVisibility(View.VISIBLE);
            iv_add.setImageResource(R.drawable.ic_empty);
            PackageInfo packageInfo = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            tvVersion.setText(packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.ll_user_agreement, R.id.ll_privacy_policy, R.id.iv_add, R.id.iv_back, R.id.ll_check_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_user_agreement:
                Intent intent = new Intent(this, PolicyAgreementActivity.class);
                intent.putExtra("web_type", 1);
                startActivity(intent);
                break;
            case R.id.ll_privacy_policy:
                Intent intent1 = new Intent(this, PolicyAgreementActivity.class);
                intent1.putExtra("web_type", 2);
                startActivity(intent1);
                break;
            // The window is measured from the burst's first tap and is not extended by later taps.
            // Tap 1 sets firstTime and count 0. Taps 2 to 8, each within 2000 ms of tap 1, raise
            // count to 7. Tap 9 sees count > 6 and shares the log. A tap after the window resets
            // count to 0 and starts a new burst. Nothing resets count after sharing, so each
            // further tap shares again.
            case R.id.iv_add:
                if (count > 6) {
                    SaveLogUtil.getInstance().shareLogFile(this);
                } else {
                    if (System.currentTimeMillis() - firstTime < 2000) {
                        count++;
                    } else {
                        count = 0;
                        firstTime = System.currentTimeMillis();
                    }
                }
                break;
            case R.id.ll_check_update:
                checkUpdate();
                break;
            default:
                break;
        }
    }


    private void checkUpdate() {

    }
}
