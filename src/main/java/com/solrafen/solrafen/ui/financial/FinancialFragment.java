/*
 * Hosts a web view that shows the financial page, whose URL comes from Constant. The page is
 * reloaded once after a user who was seen logged out comes back logged in. setViewData builds the
 * URL from onActivityCreated, and initData loads it when the web view exists. Each onResume reads
 * the stored token to decide between a full reload and a plain web view resume.
 */
package com.solrafen.solrafen.ui.financial;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.activity.BaseFragment;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.system.ContextManager;
import com.solrafen.solrafen.util.view.util.HfhWebView;
import com.lidroid.xutils.view.annotation.ViewInject;

public class FinancialFragment extends BaseFragment {


    private boolean mFirstLoad = false; //标识第一次是否在排除登录返回的
    /**
     * Stays false until the first onResume, so the web view's onResume(true) is skipped on that
     * first resume and runs only on later ones.
     */
    private boolean mEnter = false;
    @ViewInject(R.id.web) private HfhWebView mWebView;
    private String url;

    @Override protected void initTopBar() {
        super.initTopBar();
        showBarTopView();
    }

    @Override public void showBarTopView() {
        super.showBarTopView();
        mBarView.closeLeftView();
        mBarView.setTitle("慧理财");
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setViewData();
    }

    @Override public int getViewResource() {
        return R.layout.financial_fragment;
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setViewData() {
        url = new Constant().financial();
    }

    @Override protected void initData() {
        super.initData();
        if (mWebView != null) {
            mWebView.setUrlWitchHead(url);
        }
    }

    @Override public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.onDestroy();
        }
    }

    @Override public void onResume() {
        super.onResume();
        String token = PreferencesUtils.getString(ContextManager.getContext(), "token");
        boolean isLogin = false;
        // A null or empty token counts as logged out.
        if (token != null && token.length() != 0) {
            isLogin = true;
        }
        if (isLogin == false) {
            mFirstLoad = true; //如果还是没登陆， 那么标识第一次是没登录的
        }

        // Example: a resume with no token sets mFirstLoad. The next resume with a token reloads
        // url and clears the flag, so any later resume falls through to the else branch.
        if (isLogin && mFirstLoad) {
            mFirstLoad = false;
            if (mWebView != null) {
                mWebView.setUrlWitchHead(url);
            }
        } else {
            if (mWebView != null && mEnter) {
                mWebView.onResume(true);
            } else {
                mEnter = true;
            }
        }
    }

}
