package com.jaldedex.smart.community.Activity;

import android.app.AlertDialog;
import android.widget.TextView;

import com.jaldedex.smart.community.Activity.login.LoginActivity;
import com.jaldedex.smart.community.Activity.register.agreement.AgreementActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.http.Http;
import com.jaldedex.smart.community.http.IpConstant;
import com.jaldedex.smart.community.mvp.BaseActivity;
import com.jaldedex.smart.community.util.SPUtils;

/**
 * 欢迎页
 * Leads to log in, or to register through the agreement page. The server label shows the
 * current server; a tap lets the user choose another, which is saved under "ip_config".
 */
public class WelcomeActivity extends BaseActivity {
    private TextView tvServer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        tvServer = findViewById(R.id.tv_info);
        tvServer.setText(IpConstant.getCurrentType());
        tvServer.setOnClickListener(v -> chooseServer());
        findViewById(R.id.bt_login).setOnClickListener(v -> jumpActivity(LoginActivity.class));
        findViewById(R.id.bt_register).setOnClickListener(v -> jumpActivity(AgreementActivity.class));
    }

    /**
     * The item index equals the server type: 0 IpConstant.RELEASE, 1 IpConstant.TEST.
     */
    private void chooseServer() {
        String[] servers = {getString(R.string.official_server), getString(R.string.test_server)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.choose_server)
                .setItems(servers, (dialog, which) -> {
                    SPUtils.put(this, "ip_config", which);
                    IpConstant.getInstance().changeServiceIp(which);
                    // UserApi's Retrofit reads ucBaseUrl only when it is built.
                    Http.initHttp(getApplicationContext());
                    tvServer.setText(IpConstant.getCurrentType());
                })
                .show();
    }
}
