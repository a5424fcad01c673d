/*
 * Shows one news article by reusing the topic evaluation screen of
 * TopicEvaluationIndividualStocksActivity. The article page loads into a WebView placed as a
 * header above the inherited comment list, and an evaluation bar shows the likes, the title and
 * the comment count. All article data arrives as Intent extras put in by open and read back
 * through the getKey methods. The top bar's right button opens a share popup with the title,
 * content and URL. Comment count lookups use the fixed id from getKeyId, while likes use the
 * article id from getChatId.
 */
package com.solrafen.solrafen.ui.home.info;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.ui.home.browse.TopicEvaluationIndividualStocksActivity;
import com.solrafen.solrafen.util.controller.WebController;
import com.solrafen.solrafen.util.view.util.EvaluationView;
import com.solrafen.solrafen.util.view.util.SharePopupWindow;
import com.solrafen.solrafen.util.view.util.ShareView;
import com.solrafen.solrafen.util.view.util.WebViewUtil;

/**
 * 资讯的显示页面 我主要是再 TopicEvaluationIndividualStocksActivity 这个页面上改的一些东西来的
 */
public class InfoShowActivity extends TopicEvaluationIndividualStocksActivity {
    private WebViewUtil mWebView;
    private SharePopupWindow mSharePopupWindow;
    private EvaluationView mEvaluationView;
    /**
     * Extra keys for the URL, the like count and the description; KEY_ID and KEY_TITLE are
     * inherited.
     */
    public static final String KEY_URL = "TopicEvaluationIndividualStocksActivity3";
    public static final String KEY_ZAN = "11";
    public static final String KEY_CONTENT = "10";

    @Override
    protected void initTopBarView() {
        super.initTopBarView();
        mBarView.setRightImageButton(R.drawable.fhf_share_white);

    }

    @Override
    protected void initView() {
        super.initView();
        // The WebView is built in code so it can be added as a list header and scroll together
        // with the comments.
        WebView webView = new WebView(this);
        mWebView = new WebViewUtil(webView, null);
        mEvaluationExpandListView.addHeaderView(webView);
        mSharePopupWindow = new SharePopupWindow(this);
        mEvaluationView = (EvaluationView) findViewById(R.id.evaluationView);
    }

    @Override
    public void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        ShareView.Share share = new ShareView.Share();
        share.title = getKeyTitle();
        share.content = getKeyContent();
        share.url = getKeyUrl();
        mSharePopupWindow.show(share);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        // The like count is tied to the article id, not to the fixed id that getKeyId returns.
        mEvaluationView.setThumbUpCount(getKeyZan(), getChatId());
        mEvaluationView.setTitle(getKeyTitle());
    }

    @Override
    protected void getReplyList() {
        super.getReplyList();
        // Each refresh of the reply list reloads the page and asks again for the comment count.
        mWebView.setUrl(getKeyUrl());
        WebController webController = new WebController(this);
        webController.getEvaluationNum(getKeyId());
    }

    /**
     * Receives the comment count response and hands the raw string to the evaluation view.
     */
    public void onCommentCnt(String response) {
        mEvaluationView.setReplyNum(response);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded to the popup, and any exception it throws is caught and
        // dropped here.
        if (mSharePopupWindow != null) {
            try {
                mSharePopupWindow.ActivityForResult(requestCode, resultCode, data);
            } catch (Exception e) {

            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mWebView is only assigned in initView, so these lifecycle checks skip the web view if it
        // was never built.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.onDestroy();
        }
    }

    public String getKeyUrl() {
        return getIntent().getStringExtra(KEY_URL);
    }

    public String getKeyZan() {
        return getIntent().getStringExtra(KEY_ZAN);
    }

    public String getKeyContent() {
        return getIntent().getStringExtra(KEY_CONTENT);
    }

    /**
     * 返回固定的id
     */
    @Override
    public String getKeyId() {
        // Overrides the parent id with a constant, so every lookup made through getKeyId uses the
        // same id, whichever article is shown.
        return "999999";
    }

    public String getChatId() {
        return getIntent().getStringExtra(KEY_ID);
    }

    public static void open(Activity activity, String id, String title, String url, String zan, String content) {
        Intent intent = new Intent(activity, InfoShowActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_ZAN, zan);
        intent.putExtra(KEY_CONTENT, content);
        // Started for a result with request code 17, so the result goes back to the calling
        // activity's onActivityResult.
        activity.startActivityForResult(intent, 17);
    }
}
