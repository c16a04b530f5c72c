/*
 * Displays either the user agreement or the privacy policy in a WebView. The web_type extra picks
 * the document and the system language picks its localisation. initData builds both page URLs
 * under IpConstant.baseUrl for the current language, then loads one of them and sets the matching
 * title. The back icon closes the screen.
 */
package com.jaldedex.smart.community.Activity.setting.about;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.http.IpConstant;
import com.jaldedex.smart.community.mvp.BaseActivity;
import com.jaldedex.smart.community.util.MultiLanguageUtils;

/**
 * 隐私协议
 */
public class PolicyAgreementActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_policy_agreement;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // AboutActivity sends 1 for the user agreement and 2 for the privacy policy. A missing
        // extra defaults to 0, and 0, 2 or any other value shows the privacy policy.
        int webType = intent.getIntExtra("web_type", 0);
        //获取当前语言环境
        String language = MultiLanguageUtils.getSystemLanguage().getLanguage();
        String userAgreement;
        String privacyPolicy;
        // Language codes must match exactly; any other code, such as "zh" or "ja", falls through
        // to the English pages. Hebrew is matched as "iw" while its page files are named with
        // "he".
        switch (language) {
            case "fr":
                userAgreement = IpConstant.baseUrl + "service_fr.html";
                privacyPolicy = IpConstant.baseUrl + "private_fr.html";
                break;
            case "iw":
                userAgreement = IpConstant.baseUrl + "service_he.html";
                privacyPolicy = IpConstant.baseUrl + "private_he.html";
                break;
            case "de":
                userAgreement = IpConstant.baseUrl + "service_de.html";
                privacyPolicy = IpConstant.baseUrl + "private_de.html";
                break;
            case "it":
                userAgreement = IpConstant.baseUrl + "service_it.html";
                privacyPolicy = IpConstant.baseUrl + "private_it.html";
                break;
            case "es":
                userAgreement = IpConstant.baseUrl + "service_es.html";
                privacyPolicy = IpConstant.baseUrl + "private_es.html";
                break;
            default:
                userAgreement = IpConstant.baseUrl + "service_en.html";
                privacyPolicy = IpConstant.baseUrl + "private_en.html";
                break;
        }
        // Only the chosen URL is loaded; the other one is built but not used.
        if (webType == 1) {
            tvTittle.setText(getString(R.string.user_agreement));
            webView.loadUrl(userAgreement);
        } else {
            tvTittle.setText(getString(R.string.privacy_policy));
            webView.loadUrl(privacyPolicy);
        }

        //使webView在自己的应用显示
        webView.setWebViewClient(new WebViewClient());
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is bound to this handler, so any other id is ignored.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

}
