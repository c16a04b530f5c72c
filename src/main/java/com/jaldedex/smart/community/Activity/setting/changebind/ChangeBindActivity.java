/*
 * Shows the phone number or email currently bound to the account and sends the user on to
 * VerifyCodeActivity to start changing it. The code_type extra chooses which: 1 for phone, 2 for
 * email. initData fills the account text, button label and two tips from the intent. The next
 * button forwards the same type and account values.
 */
package com.jaldedex.smart.community.Activity.setting.changebind;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.Activity.verifycode.VerifyCodeActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.mvp.BaseActivity;

public class ChangeBindActivity extends BaseActivity {
    @BindView(R.id.tv_bind_tip1)
    TextView tvBindTip1;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.tv_bind_tip2)
    TextView tvBindTip2;
    private String phone;
    /**
     * Used when the intent carries no areaCode; it is then still passed on to the verification
     * screen, even though the shown account leaves it out.
     */
    private String areaCode = "86";
    private String email;
    /**
     * Defaults to 1 both here and in getIntExtra; any value other than 1 or 2 leaves the views
     * with their layout text and sends no account extra.
     */
    private int type = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_bind;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected void initData() {
        super.initData();
        type = getIntent().getIntExtra("code_type", 1);
        if (type == 1) {
            phone = getIntent().getStringExtra("phone");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("areaCode"))) {
                areaCode = getIntent().getStringExtra("areaCode");
                // For example areaCode "852" and phone "1234" show "852-1234".
                tvAccount.setText(areaCode + "-" + phone);
            } else {
                tvAccount.setText(phone);
            }
            btNext.setText(getString(R.string.change_phone));
            tvBindTip1.setText(getString(R.string.change_phone_tip1));
            tvBindTip2.setText(getString(R.string.change_phone_tip2));

        } else if (type == 2) {
            email = getIntent().getStringExtra("email");
            tvAccount.setText(email);
            btNext.setText(getString(R.string.change_email));
            tvBindTip1.setText(getString(R.string.change_email_tip1));
            tvBindTip2.setText(getString(R.string.change_email_tip2));
        }

    }


    @OnClick({R.id.iv_back, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_next:
                Intent phoneIntent = new Intent(ChangeBindActivity.this, VerifyCodeActivity.class);
                phoneIntent.putExtra("code_type", type);
                phoneIntent.putExtra("function", 1);
                if (type == 1) {
                    phoneIntent.putExtra("phone", phone);
                    phoneIntent.putExtra("areaCode", areaCode);
                } else if (type == 2) {
                    phoneIntent.putExtra("email", email);
                }
                startActivity(phoneIntent);
                // Finishing here removes this screen from the back stack, so leaving the
                // verification screen does not return to it.
                finish();


                break;
        }
    }
}
