/*
 * A WebView that sets itself up through a WebViewUtil with no progress bar and passes URL loading,
 * the info listener and teardown to that helper. It loads raw HTML itself. The back key walks the
 * page history and only lets the event through when there is nothing to go back to.
 */
package com.solrafen.solrafen.util.view.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

/**
 * WebView set up by WebViewUtil; back goes back in the page history first.
 */
public class HfhWebView extends WebView {
    private WebViewUtil mWebViewUtil;

    public HfhWebView(Context context) {
        super(context);
        // No ProgressBar is given, so WebViewUtil's progress callbacks do nothing for this view;
        // both constructors run the same setup.
        mWebViewUtil = new WebViewUtil(this, null);
    }

    public HfhWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebViewUtil = new WebViewUtil(this, null);
    }

    public void setOnWebViewInfoListener(WebViewUtil.OnWebViewInfoListener l) {
        mWebViewUtil.setOnWebViewInfoListener(l);
    }

    public void setUrl(String url) {
        mWebViewUtil.setUrl(url);
    }

    public void setUrlWitchHead(String url) {
        mWebViewUtil.setUrlWitchHead(url);
    }

    /**
     * 显示html
     */
    public void setData(String html) {
        // With a null base URL, relative links in the HTML have nothing to resolve against.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * @param reload also reload the page
     */
    public void onResume(boolean reload) {
        onResume();
        if (reload) {
            reload();
        }
    }

    public void onDestroy() {
        mWebViewUtil.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canGoBack()) {
                goBack();
                return true;
            }
            // With no history left, back is not consumed, so the event keeps going to other
            // handlers; every other key gets the WebView's own handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
