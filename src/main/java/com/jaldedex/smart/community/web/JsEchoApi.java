/*
 * Echoes the JavaScript argument back unchanged, synchronously through syn's return value and
 * asynchronously through asyn's completion handler.
 */
package com.jaldedex.smart.community.web;

import android.webkit.JavascriptInterface;

import org.json.JSONException;

import wendu.dsbridge.CompletionHandler;

/**
 * 原样返回传入的参数
 */
public class JsEchoApi {

  @JavascriptInterface
  public Object syn(Object msg) throws JSONException {
    return msg;
  }

  @JavascriptInterface
  public void asyn(Object msg, CompletionHandler<Object> handler) {
    handler.complete(msg);
  }
}
