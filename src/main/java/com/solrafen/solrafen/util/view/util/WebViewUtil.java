/*
 * Sets up a given WebView once, in its constructor, and then drives it. Every link followed inside
 * the view is reloaded with a token header. Page start, progress and finish drive an optional
 * ProgressBar, and page titles and page-sent messages reach one OnWebViewInfoListener. After each
 * page finishes, a javascript: URL makes the page send its whole HTML back through the Bridge
 * object registered as "android". Bridge calls are posted to the view before the listener sees
 * them, and the listener can be set or cleared at any time because every callback checks it for
 * null.
 */
package com.solrafen.solrafen.util.view.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solrafen.solrafen.util.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets up a WebView: JavaScript on, links stay inside, load progress on the (optional) ProgressBar.
 * Pages talk back through the JavaScript object "android": htmlText(html), pageFinish().
 */
public class WebViewUtil {
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private OnWebViewInfoListener mOnWebViewInfoListener;

    public interface OnWebViewInfoListener {
        void onTitleInfoString(String title, WebView webView);

        void htmlText(String html);

        void pageFinish();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebViewUtil(WebView webView, ProgressBar progressBar) {
        mWebView = webView;
        mProgressBar = progressBar;
        // JavaScript must be on for both the bridge and the javascript: URL in onPageFinished to
        // work.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new Bridge(), "android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView and
                // adds the token header, which a plain link load would not send.
                view.loadUrl(url, getHead());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                // the page text goes to htmlText
                view.loadUrl("javascript:window.android.htmlText(document.documentElement.outerHTML)");
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The WebView itself is passed along so the listener can act on the page that sent
                // the title.
                if (mOnWebViewInfoListener != null) {
                    mOnWebViewInfoListener.onTitleInfoString(title, view);
                }
            }
        });
    }

    public void setOnWebViewInfoListener(OnWebViewInfoListener l) {
        mOnWebViewInfoListener = l;
    }

    public void setUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * 带token头加载
     */
    public void setUrlWitchHead(String url) {
        mWebView.loadUrl(url, getHead());
    }

    private Map<String, String> getHead() {
        // A new map on each call, so the header carries the token saved at that moment; a missing
        // token is sent as an empty value, not left out.
        Map<String, String> head = new HashMap<>();
        String token = PreferencesUtils.getString("token");
        head.put("token", token == null ? "" : token);
        return head;
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onDestroy() {
        // The view is taken out of its parent before destroy; after destroy no further calls,
        // including this helper's setUrl, should be made on it.
        if (mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.destroy();
    }

    private class Bridge {
        @JavascriptInterface
        public void htmlText(final String html) {
            // JavaScript interface methods run on a WebView background thread, so the listener is
            // reached by posting to the view's UI thread.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnWebViewInfoListener != null) {
                        mOnWebViewInfoListener.htmlText(html);
                    }
                }
            });
        }

        @JavascriptInterface
        public void pageFinish() {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnWebViewInfoListener != null) {
                        mOnWebViewInfoListener.pageFinish();
                    }
                }
            });
        }
    }
}
