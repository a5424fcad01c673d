/*
 * Opens a web page for one asset item and, for the five SelfFragment item types it checks, adds a
 * "明细" top-bar button. That button opens a second page chosen by the type. open packs the URL and
 * the type array into the intent. initView keeps the last type from getType(), and initTopBarView
 * and onRightButtonClick both switch on it.
 */
package com.solrafen.solrafen.ui.self;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrafen.solrafen.util.activity.WebActivity;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.system.ContextManager;

/**
 * 我的资产-各明细
 *
 */
public class SelfAccountDetailActivity extends WebActivity {

    int type;

    @Override
    protected void initView() {
        super.initView();
        int[] type = getType();
        // Leaves type as the last element of the array; an empty array keeps the default 0.
        for (int i : type) {
            this.type = i;
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initTopBarView() {
        super.initTopBarView();
        // A type matching none of these constants gets no right text, and its right-button click
        // opens nothing.
        switch (type) {
            case SelfFragment.RECHANGE:
                mBarView.setRightTextView("明细");
                break;
            case SelfFragment.WITHDRAW_CASH:
                mBarView.setRightTextView("明细");
                break;
            case SelfFragment.AVAILABILE_MONEY:
                mBarView.setRightTextView("明细");
                break;
            case SelfFragment.FINANCIAL_ACCOUNT:
                mBarView.setRightTextView("明细");
                break;
            case SelfFragment.STOCK_ACCOUNT:
                mBarView.setRightTextView("明细");
                break;
        }
    }

    @Override
    public void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        switch (type) {
            case SelfFragment.RECHANGE:
                WebActivity.open(this,"http://www.taobao.com");
                break;
            case SelfFragment.WITHDRAW_CASH:
                WebActivity.open(this,"http://www.qq.com");

                break;
            case SelfFragment.AVAILABILE_MONEY:
                WebActivity.open(this,"http://www.yhd.com/");
                break;
            case SelfFragment.FINANCIAL_ACCOUNT:

                WebActivity.open(this,"https://www.hao123.com");

                break;
            case SelfFragment.STOCK_ACCOUNT:
                // This case opens with the application context from ContextManager and appends
                // "huiCoin" to the base URL returned by Constant.explain().
                WebActivity.open(ContextManager.getContext(),new Constant().explain()+"huiCoin");
                break;
        }
    }


    /**
     * The varargs type may be empty; it is stored as an int array.
     */
    public static void open(final Context context, final String url, final int... type) {
        final Intent intent = setIntent(context, url, type);
        context.startActivity(intent);
    }

    private static Intent setIntent(final Context context, final String url, final int[] type) {
        final Intent intent = new Intent(context, SelfAccountDetailActivity.class);
        // NEW_TASK lets callers start this from a non-Activity context; EXCLUDE_FROM_RECENTS keeps
        // the page out of the recent-tasks list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The URL is stored under key "0" and the types under key "3".
        intent.putExtra("0", url);
        intent.putExtra("3", type);
        return intent;
    }
}
