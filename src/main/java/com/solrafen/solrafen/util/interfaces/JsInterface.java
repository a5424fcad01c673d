/*
 * Keeps a Context and exposes two @JavascriptInterface methods that scripts in a WebView page can
 * call by name once the object is registered.
 */
package com.solrafen.solrafen.util.interfaces;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * js回调接口
 */
public class JsInterface {

    private Context mContext;

    public JsInterface(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void JS2Login(String userName, String password) {
    }

    @JavascriptInterface
    public void JS2Charge() {
    }


}
