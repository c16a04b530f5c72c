package com.jaldedex.smart.community.web;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/**
 * DWebView of the web pages and the document viewer.
 */
public class MyDWebView extends DWebView {

    public MyDWebView(Context context) {
        super(context);
    }

    public MyDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True once the page has set up its side of the bridge, so a handler call reaches the page;
     * before that (or when the page failed to load) the caller handles the action itself.
     */
    public boolean canCallHandler() {
        return isBridgeReady();
    }
}
