/*
 * Shows the recovery screen for a deactivated account and starts verification to restore it.
 * initData shows the deadline taken from the intent. The button sends the user to
 * VerifyCodeActivity by phone, by email, or through a choice dialog when both are known, passing
 * function 5 and the incoming is_login_recover flag. Both the back icon and the hardware back key
 * open LoginActivity and then call finishAllToLogin.
 */
package com.jaldedex.smart.community.Activity.setting.disableaccount;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.verifycode.VerifyCodeActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.mvp.BaseActivity;
import com.jaldedex.smart.community.util.AppManager;
import com.jaldedex.smart.community.view.dialog.CheckTypeDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 恢复账户
 **/
public class RecoverAccountActivity extends BaseActivity {

    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * areaCode keeps 86 unless the intent carries a non-empty areaCode. phone and email stay null
     * when their extras are absent.
     */
    private String phone,areaCode = "86",email;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recover_account;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected void initView() {
        super.initView();
        // The title reuses the disable_account string, the same one the deactivation screen shows.
        tvTittle.setText(getString(R.string.disable_account));
    }

    @Override
    protected void initData() {
        super.initData();
        phone = getIntent().getStringExtra("phone");
        if(!TextUtils.isEmpty(getIntent().getStringExtra("areaCode")))
            areaCode = getIntent().getStringExtra("areaCode");
        email = getIntent().getStringExtra("email");
        // A missing disableTime extra gives 0, which getDate formats as the start of the epoch
        // rather than failing.
        long disableTime = getIntent().getLongExtra("disableTime",0);
        tvTime.setText(getDate(disableTime));
    }

    @OnClick({R.id.bt_disable_account, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // LoginActivity is started before finishAllToLogin runs. onKeyDown runs the same
                // pair in the same order.
                jumpActivity(LoginActivity.class);
                AppManager.getAppManager().finishAllToLogin();
                break;
            case R.id.bt_disable_account:
                // The branching matches the deactivation screen. When both contacts are non-empty,
                // CheckTypeDialog opens; a phone alone uses code_type 1 with areaCode; anything
                // else uses code_type 2 with email, even when email is empty. No deadline is sent
                // from here.
                if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(email)){
                    CheckTypeDialog dialog = new CheckTypeDialog(RecoverAccountActivity.this, new CheckTypeDialog.DialogButtonListener() {
                        @Override
                        public void choosePhone() {
                            Intent intent = new Intent(RecoverAccountActivity.this, VerifyCodeActivity.class);
                            intent.putExtra("code_type", 1);
                            intent.putExtra("function", 5);
                            intent.putExtra("phone", phone);
                            intent.putExtra("areaCode", areaCode);
                            // is_login_recover is read from this screen's intent when the choice
                            // is made and defaults to false, so callers that leave it out pass
                            // false on.
                            intent.putExtra("is_login_recover",getIntent().getBooleanExtra("is_login_recover",false));
                            startActivity(intent);
                        }

                        @Override
                        public void chooseEmail() {
                            Intent intent = new Intent(RecoverAccountActivity.this, VerifyCodeActivity.class);
                            intent.putExtra("code_type",2 );
                            intent.putExtra("function", 5);
                            intent.putExtra("email", email);
                            intent.putExtra("is_login_recover",getIntent().getBooleanExtra("is_login_recover",false));
                            startActivity(intent);
                        }
                    });
                    dialog.setText(getString(R.string.account_recover_tip));
                    dialog.show();
                }else if(!TextUtils.isEmpty(phone)){
                    Intent intent = new Intent(this, VerifyCodeActivity.class);
                    intent.putExtra("code_type", 1);
                    intent.putExtra("function", 5);
                    intent.putExtra("phone", phone);
                    intent.putExtra("areaCode", areaCode);
                    intent.putExtra("is_login_recover",getIntent().getBooleanExtra("is_login_recover",false));
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this, VerifyCodeActivity.class);
                    intent.putExtra("code_type", 2);
                    intent.putExtra("function", 5);
                    intent.putExtra("email", email);
                    intent.putExtra("is_login_recover",getIntent().getBooleanExtra("is_login_recover",false));
                    startActivity(intent);
                }
                break;
        }
    }

    private String getDate(long disableTime){
        // Uses the same format as the deactivation screen, so both screens show the deadline the
        // same way, in the device's default time zone.
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA).format(new Date(disableTime));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted. The event still goes to super afterwards, so the
        // default back handling also runs, and every other key passes straight through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpActivity(LoginActivity.class);
            AppManager.getAppManager().finishAllToLogin();
        }
        return super.onKeyDown(keyCode, event);
    }
}
