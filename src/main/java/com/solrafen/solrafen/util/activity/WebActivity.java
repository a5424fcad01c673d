/*
 * Web page screen whose look and behaviour come entirely from intent extras: URL, title, share
 * content, an int array of menu types, thumb-up state and id. The static open/openNew helpers
 * build that intent through setIntent and start it. The overridden hooks each re-read the menu
 * types from the intent, so that array is the state they share. It decides full screen without a
 * top bar, the share icon, the evaluation view and forced landscape in onResume. Web view
 * callbacks set the bar title from the page and close the activity when the page reports it is
 * finished.
 */
package com.solrafen.solrafen.util.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.controller.WebController;
import com.solrafen.solrafen.util.view.util.EvaluationView;
import com.solrafen.solrafen.util.view.util.HfhWebView;
import com.solrafen.solrafen.util.view.util.SharePopupWindow;
import com.solrafen.solrafen.util.view.util.ShareView;
import com.solrafen.solrafen.util.view.util.WebViewUtil;

public class WebActivity
    extends HfhCommonActivity
    implements WebViewUtil.OnWebViewInfoListener
{
    /**
     * Created in initView; used by the right-button share action and by onActivityResult
     * forwarding.
     */
    private SharePopupWindow mSharePopupWindow;

    // url
    public static final String KEY_URL = "0";
    // title
    public static final String KEY_TITLE = "1";
    // content of share view
    public static final String KEY_CONTENT = "2";
    // 菜单栏类型
    public static final String KEY_TYPE = "3";
    // 点赞状态
    public static final String KEY_THUMB_UP = "4";
    // id
    public static final String KEY_ID = "5";

    /**
     * 菜单栏类型 Menu bar type
     * 1 分享
     * 2 评论
     * 3 点赞
     * 4 全屏 landscape
     * 5 关闭上方菜单栏 隐藏全屏 close top bar(is hidden)
     */
    public static final int WEB_SHARE = 1;
    /**
     * These values are matched against the KEY_TYPE array; several can be combined in one launch.
     */
    public static final int WEB_EVALUATION = 2;
    public static final int WEB_THUMB_UP = 3;
    public static final int WEB_LANDSCAPE = 4;
    public static final int WEB_CLOSE_TOP_BAR = 5;

    /**
     * Lifecycle methods null-check this before forwarding calls to it.
     */
    protected HfhWebView mHfhWebView;
    private WebController mWebController;
    private EvaluationView mEvaluationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isCloseTopBar = false;
        int[] menuTypes = getType();
        // Scans every entry, so WEB_CLOSE_TOP_BAR works in any position of the array.
        for (int i = 0; i < menuTypes.length; i++) {
            if (menuTypes[i] == WEB_CLOSE_TOP_BAR) {
                isCloseTopBar = true;
                // 设置Activity为全屏显示
                getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                        LayoutParams.FLAG_FULLSCREEN);
            }
        }

        // The fullscreen flag is set before super.onCreate; the layout with a top bar also passes
        // a string resource, while the bar-less form passes only the layout.
        if (!isCloseTopBar) {
            super.onCreate(savedInstanceState, R.layout.activity_web_view, R.string.hfh_complete);
        }else {
            super.onCreate(savedInstanceState, R.layout.activity_web_view);
        }
    }

    @Override
    protected void initTopBarView() {
        // Launches through openNew pass an empty title, so the bar starts blank until
        // onTitleInfoString supplies the page title.
        super.initTopBarView();

        // 设置标题，如果标题已经设置为空则应该在加载完page后设置标题(file specified titles)
        mBarView.setTitle(this.getTitleString());
        int[] menuTypes = this.getType();
        // The share icon is added only when WEB_SHARE is among the menu types.
        for (int menuType : menuTypes) {
            if (menuType == WEB_SHARE) {
                mBarView.setRightImageButton(R.drawable.fhf_share_white);
            }
        }
        mBarView.setLeftImage(R.drawable.hfh_close);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        super.initView();


        mHfhWebView = (HfhWebView) findViewById(R.id.myHfhWebView);
        mEvaluationView = (EvaluationView) this.findViewById(R.id.evaluationView);
        mSharePopupWindow = new SharePopupWindow(this);

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setViewData() {
        super.setViewData();

        mHfhWebView.setOnWebViewInfoListener(this);
        String url = this.getUrl();
        // With no URL extra, nothing is loaded into the page view.
        if (url != null) {
            mHfhWebView.setUrlWitchHead(url);
        }

        mWebController = new WebController(this);
        int[] menuTypes = this.getType();
        // WEB_EVALUATION shows the evaluation view and requests its count; WEB_THUMB_UP fills it
        // with thumb-up state and id, which stay null unless the launching overload set them.
        for (int menuType : menuTypes) {
            if (menuType == WEB_EVALUATION) {
                mEvaluationView.setVisibility(View.VISIBLE);
                mEvaluationView.setTitle(this.getTitleString());
                mWebController.getEvaluationNum("");
            } else if (menuType == WEB_THUMB_UP) {
                mEvaluationView.setThumbUpCount(this.getKeyThumpUp(), this.getKeyId());
            }
        }

    }

    @Override
    public void onRightButtonClick(View v) {
        super.onRightButtonClick(v);

        // 打开分享菜单
        if (this.isCheckShareView()) {
            ShareView.Share share = new ShareView.Share();
            share.title = this.getTitleString();
            share.content = this.getContent();
            share.url = this.getUrl();

            mSharePopupWindow.show(share);
        }

    }

    /**
     * 设置评论数
     */
    public void onCommentCnt(String count) {
        // Writes the given count string into the evaluation view's reply number.
        mEvaluationView.setReplyNum(count);
    }

    /**
     * 是否包含share菜单栏
     */
    public boolean isCheckShareView() {

        // Returns on the first WEB_SHARE found; an empty type array gives false.
        int[] menuTypes = this.getType();
        for (int menuType : menuTypes) {
            if (WEB_SHARE == menuType) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (mSharePopupWindow != null) {
            // Passes results on so the share popup can finish any flow it started.
            mSharePopupWindow.ActivityForResult(requestCode, resultCode, data);
        }

    }


    /**
     * 设置intent
     */

    private static Intent setIntent(Context context, String url, String title, String shareContent,
                                        int[] menuTypes) {
        Intent intent = new Intent(context, WebActivity.class);

        int flag;
        // NEW_TASK allows starting from a non-activity context; EXCLUDE_FROM_RECENTS keeps the
        // page out of the recent-apps list.
        flag = Intent.FLAG_ACTIVITY_NEW_TASK;
        flag |= Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
        intent.setFlags(flag);

        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_CONTENT, shareContent);
        // Stored as an int array and read back by getType through getIntArrayExtra.
        intent.putExtra(KEY_TYPE, menuTypes);
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The web view gets the key first; if it reports the key handled, the activity consumes
        // it, otherwise default handling applies.
        if (!mHfhWebView.onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mHfhWebView != null) {
            // Keeps the page's pause, resume and destroy in step with the activity.
            mHfhWebView.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mHfhWebView != null) {
            mHfhWebView.onResume();
        }

        int[] menuTypes = this.getType();
        if(menuTypes != null){
            for (int i = 0; i < menuTypes.length; i++) {
                if (menuTypes[i] == WEB_LANDSCAPE) {
                    // Requests landscape only when it is not already requested, so onResume does
                    // not reapply it each time.
                    if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (mHfhWebView != null) {
            mHfhWebView.onDestroy();
        }
    }


    /**
     * get url
     *
     * @return url
     */
    public String getUrl() {
        return getIntent().getStringExtra(KEY_URL);
    }

    /**
     * get title text
     */
    public String getTitleString() {
        return getIntent().getStringExtra(KEY_TITLE);
    }

    /**
     * get share content text
     */
    public String getContent() {
        return getIntent().getStringExtra(KEY_CONTENT);
    }

    /**
     * get menu types
     */
    public int[] getType() {
        int[] intType = getIntent().getIntArrayExtra(KEY_TYPE);
        // A missing extra becomes an empty array, so the loops over the types run zero times
        // instead of failing.
        if (intType == null) {
            intType = new int[]{};
        }
        return intType;
    }

    /**
     * 获取点赞状态
     */
    public String getKeyThumpUp() {
        return getIntent().getStringExtra(KEY_THUMB_UP);
    }
    public String getKeyId() {
        return getIntent().getStringExtra(KEY_ID);
    }

    public static void open(Context context, String url) {
        // Opens with no menu types and empty title and content, i.e. a top bar and no extras.
        openNew(context, url, "", new int[] {});
    }

    public static void openNew(Context context, String url, int... menuTypes) {
        // Varargs also accept a ready-made array, as in new int[]{WEB_CLOSE_TOP_BAR,
        // WEB_LANDSCAPE}.
        openNew(context, url, "", menuTypes);
     }

    public static void openNew(Context context, String url, String content, int... menuTypes) {
        // The title is always empty here; the bar title comes from the loaded page instead.
        Intent intent = setIntent(context, url, "", content, menuTypes);
        context.startActivity(intent);
    }

    public static void openNew(Context context,
                               String url,
                               String content,
                               String bIsThumbUp,
                               String key,
                               int... menuTypes) {
        Intent intent = setIntent(context, url, "", content, menuTypes);

        // Adds thumb-up state and id on top of the common intent for setViewData to read.
        intent.putExtra(KEY_THUMB_UP, bIsThumbUp);
        intent.putExtra(KEY_ID, key);

        context.startActivity(intent);
    }

    @Deprecated
    public static void open(Context context, String url, String title) {
        // The single type 0 matches no WEB_ constant, so no menu behaviour is turned on.
        Intent intent = setIntent(context, url, title, "", new int[] { 0 });
        context.startActivity(intent);
    }



    @Deprecated
    public static void open(Context context, String url,
                            String title, String shareContent, int... menuTypes) {
        Intent intent = setIntent(context, url, title, shareContent, menuTypes);
        context.startActivity(intent);
    }

    @Deprecated
    public static void open(Context context, String url,
                            String title, String content,
                            String bIsThumbUp, String key, int... menuTypes) {
        Intent intent = setIntent(context, url, title, content, menuTypes);

        intent.putExtra(KEY_THUMB_UP, bIsThumbUp);
        intent.putExtra(KEY_ID, key);

        context.startActivity(intent);
    }

    @Override
    public void onTitleInfoString(String titleString, WebView webView) {
        // A null or empty page title is replaced by the placeholder "无标题".
        if (titleString == null || titleString.length() == 0) {
            titleString = "无标题";
        }

        if (mBarView != null) {
            mBarView.setTitle(titleString);
        }
    }

    @Override
    public void htmlText(String html) {

    }

    @Override
    public void pageFinish() {
        // When the page view reports the page finished, the whole activity closes.
        this.finish();
    }
}
