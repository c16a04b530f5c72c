/*
 * Shows a document from a url inside the fragment's web view through the Google Docs viewer. The
 * url is passed to the constructor and kept in the fragment arguments. initView reads it back from
 * there, configures the web view and loads the viewer page.
 */
package com.jaldedex.smart.community.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.mvp.BaseFragment;
import com.jaldedex.smart.community.web.MyDWebView;

public class DocViewFragment extends BaseFragment {

    private String url;

    /**
     * Used when the system restores the page; the url comes back from the arguments.
     */
    public DocViewFragment() {
        super();
    }

    /**
     * The url also goes into the arguments bundle, because initView reads it from there and not
     * from the field; a fragment re-created with the no-argument constructor still finds it.
     */
    public DocViewFragment(String url) {
        super();
        this.url = url;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        setArguments(arguments);
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        // requireArguments throws if no arguments were set, so this fragment needs the url
        // constructor or arguments set by the caller.
        url = requireArguments().getString("url");
        // A null or empty url loads nothing, and the web view stays blank.
        if (url != null && !TextUtils.isEmpty(url)) {
            MyDWebView webView = (MyDWebView) view.findViewById(R.id.webView);

            // 通过 Google Docs 在线预览文档
            String googleDocsUrl = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url);

            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setDomStorageEnabled(true);
            // With MIXED_CONTENT_NEVER_ALLOW, a page loaded over https cannot pull in http
            // resources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webView.getSettings().setBuiltInZoomControls(true);
            // Setting a plain WebViewClient keeps links clicked in the viewer inside this web view
            // and does not hand them to an external browser.
            webView.setWebViewClient(new WebViewClient());

            // url is encoded as one query value, so its own query parameters stay part of it.
            webView.loadUrl(googleDocsUrl);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doc_view;
    }


}
