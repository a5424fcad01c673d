/*
 * Wraps one ProgressDialog created lazily on the first show and reused afterwards; show replaces
 * the message and shows the dialog only if it is hidden.
 */
package com.solrafen.solrafen.util.remind;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载提示框
 */
public class FhfProgressDialog {

    private Context mContext;
    private ProgressDialog mDialog;

    public FhfProgressDialog(Context context) {
        mContext = context;
    }

    /**
     * 显示（已显示时只换文字）
     */
    public void show(String message) {
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
            // Touching outside the dialog does not dismiss it.
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setMessage(message);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void close() {
        // Safe to call before any show, when mDialog is still null.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
