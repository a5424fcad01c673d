/*
 * Shows HTML passed in the "data" extra in a web view and reports back through result code 17 with
 * a boolean "status" extra. Page text containing "认证成功" returns true; the top-bar left button and
 * the back key return false.
 */
package com.solrafen.solrafen.ui.bank;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.solrafen.solrafen.util.activity.WebActivity;

public class BankWebActivity extends WebActivity {

    @Override
    protected void setViewData() {
        super.setViewData();
        mHfhWebView.setData(getData());
    }

    @Override
    public void onLeftButtonClick(View clickView) {
        goBack(false);
    }

    @Override
    public void htmlText(String html) {
        super.htmlText(html);
        // The check runs on each HTML text report, so the first page holding this text closes the
        // screen.
        if (html != null && html.contains("认证成功")) {
            goBack(true);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack(false);
            // Returning true consumes the back key so the base key handling does not also run.
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    public void goBack(boolean change) {
        Intent intent = new Intent(this, TopUpActivity.class);
        intent.putExtra("status", change);
        setResult(17, intent);
        finish();
    }

    public String getData() {
        return getIntent().getStringExtra("data");
    }

    public static void open(Activity activity, String html) {
        Intent intent = new Intent(activity, BankWebActivity.class);
        intent.putExtra("data", html);
        activity.startActivityForResult(intent, 17);
    }
}
