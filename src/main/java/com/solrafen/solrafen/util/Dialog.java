/*
 * Shows a message in a platform alert dialog whose one confirm button only dismisses it, since its
 * listener is null.
 */
package com.solrafen.solrafen.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 简单提示框
 */
public class Dialog {

    /**
     * 显示一条提示，带一个确定按钮
     */
    public static void showPhotoDialog(String message, Context context) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }
}
