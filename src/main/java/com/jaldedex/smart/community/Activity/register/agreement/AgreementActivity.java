/*
 * Shows a legal agreement page in a WebView, picking a service or privacy page by the device
 * language, and leads the user on to registration. initView builds both URLs from
 * IpConstant.baseUrl, loads one of them according to type, and keeps later link taps inside the
 * same WebView. onViewClicked either opens RegisterActivity or closes the screen.
 */
package com.jaldedex.smart.community.Activity.register.agreement;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.smart.community.Activity.register.RegisterActivity;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.http.IpConstant;
import com.jaldedex.smart.community.mvp.BaseActivity;
import com.jaldedex.smart.community.util.MultiLanguageUtils;
import com.jaldedex.smart.community.view.ScrollWebView;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.webview)
    ScrollWebView webView;
    @BindView(R.id.rl_agree)
    RelativeLayout rl_agree;
    /**
     * Selects the page: 1 loads the service agreement and any other value loads the privacy page;
     * it starts at 2.
     */
    private int type=2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_2F5AF6;
    }


    @Override
    protected void initView() {
        super.initView();
        // Only the language code is used, not the region, so "de" from any German locale picks the
        // same page.
        String language= MultiLanguageUtils.getSystemLanguage().getLanguage();
        String service_url =IpConstant.baseUrl+"service_en.html";
        String private_url = IpConstant.baseUrl+"private_en.html";
        // Unlisted languages keep the English defaults, so "ja" loads service_en.html; "iw", the
        // Hebrew code, maps to the _he files.
        switch (language){
            case "es":
                service_url =IpConstant.baseUrl+"service_es.html";
                private_url = IpConstant.baseUrl+"private_es.html";
                break;
            case "fr":
                service_url =IpConstant.baseUrl+"service_fr.html";
                private_url = IpConstant.baseUrl+"private_fr.html";
                break;
            case "de":
                service_url =IpConstant.baseUrl+"service_de.html";
                private_url = IpConstant.baseUrl+"private_de.html";
                break;
            case "it":
                service_url =IpConstant.baseUrl+"service_it.html";
                private_url = IpConstant.baseUrl+"private_it.html";
                break;
            case "iw":
                service_url =IpConstant.baseUrl+"service_he.html";
                private_url = IpConstant.baseUrl+"private_he.html";
                break;
        }
        if (type==1){//打开服务协议
            webView.loadUrl(service_url);
        }else{
            webView.loadUrl(private_url);
        }
        // Returning true tells the WebView the load is handled here, so tapped links open in this
        // view rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick({R.id.rl_agree,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_agree:
                // Finishing after the jump leaves RegisterActivity in place of this screen, so
                // back does not return to the agreement.
                jumpActivity(RegisterActivity.class);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
