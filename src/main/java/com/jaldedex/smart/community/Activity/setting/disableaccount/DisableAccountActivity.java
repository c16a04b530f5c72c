/*
 * Shows the account deactivation screen and starts verification before the account is deactivated.
 * Pressing the deactivate button computes a deadline seven days ahead and shows a tip dialog with
 * that deadline. The dialog's callback sends the user to VerifyCodeActivity by phone, by email, or
 * through a choice between them, passing function 4 and the deadline. Phone, area code and email
 * come from the launching intent.
 */
package com.jaldedex.smart.community.Activity.setting.disableaccount;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.Activity.verifycode.VerifyCodeActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.mvp.BaseActivity;
import com.jaldedex.smart.community.view.dialog.CheckTypeDialog;
import com.jaldedex.smart.community.view.dialog.TipDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 注销账户
 **/
public class DisableAccountActivity extends BaseActivity {

    @BindView(R.id.tv_tittle)
    TextView tvTittle;

    /**
     * Deadline in epoch milliseconds. It is set on each button press and read later by the dialog
     * callbacks, so they send the value from the latest press.
     */
    private long disableTime;
    /**
     * areaCode keeps 86 unless the intent carries a non-empty areaCode. phone and email stay null
     * when their extras are absent.
     */
    private String phone, areaCode = "86",email;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disable_account;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTittle.setText(getString(R.string.disable_account));
    }

    @Override
    protected void initData() {
        super.initData();
        phone = getIntent().getStringExtra("phone");
        if(!TextUtils.isEmpty(getIntent().getStringExtra("areaCode")))
            areaCode = getIntent().getStringExtra("areaCode");
        email = getIntent().getStringExtra("email");
    }

    @OnClick({R.id.bt_disable_account, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_disable_account:
                // When both contacts are non-empty, the user picks one in CheckTypeDialog. With
                // only a phone, the phone path runs; otherwise the email path runs, even if email
                // is also empty. code_type 1 goes with the phone and areaCode extras, and 2 goes
                // with email.
                TipDialog tipDialog = new TipDialog(DisableAccountActivity.this, () -> {
                    if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(email)){
                        CheckTypeDialog dialog = new CheckTypeDialog(DisableAccountActivity.this, new CheckTypeDialog.DialogButtonListener() {
                            @Override
                            public void choosePhone() {
                                Intent intent = new Intent(DisableAccountActivity.this, VerifyCodeActivity.class);
                                intent.putExtra("code_type", 1);
                                intent.putExtra("function", 4);
                                intent.putExtra("phone", phone);
                                intent.putExtra("areaCode", areaCode);
                                intent.putExtra("disableTime",disableTime);
                                startActivity(intent);
                            }

                            @Override
                            public void chooseEmail() {
                                Intent intent = new Intent(DisableAccountActivity.this, VerifyCodeActivity.class);
                                intent.putExtra("code_type", 2);
                                intent.putExtra("function", 4);
                                intent.putExtra("email", email);
                                intent.putExtra("disableTime",disableTime);
                                startActivity(intent);
                            }
                        });
                        dialog.setText(getString(R.string.account_check_tip));
                        dialog.show();
                    }else if(!TextUtils.isEmpty(phone)){
                        Intent intent = new Intent(this, VerifyCodeActivity.class);
                        intent.putExtra("code_type", 1);
                        intent.putExtra("function", 4);
                        intent.putExtra("phone", phone);
                        intent.putExtra("areaCode", areaCode);
                        intent.putExtra("disableTime",disableTime);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(this, VerifyCodeActivity.class);
                        intent.putExtra("code_type", 2);
                        intent.putExtra("function", 4);
                        intent.putExtra("email", email);
                        intent.putExtra("disableTime",disableTime);
                        startActivity(intent);
                    }

                });
                // This is set after the dialog is built but before it is shown, which works
                // because the lambda reads the field when it runs. 7*24*1000*3600 is 604,800,000
                // ms, or seven days. The int product stays below Integer.MAX_VALUE before it
                // widens to long on the addition.
                disableTime = System.currentTimeMillis() + 7*24 * 1000 * 3600;

                tipDialog.setText(getString(R.string.stop_account_2) + getDate(disableTime) + getString(R.string.stop_account_3));
                tipDialog.setTitleText(getString(R.string.stop_account_1));
                tipDialog.show();
                break;
        }
    }

    private String getDate(long disableTime){
        // Formats the date with Chinese year, month and day markers and a 24-hour time, using
        // Locale.CHINA and the device's default time zone.
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA).format(new Date(disableTime));
    }
}
