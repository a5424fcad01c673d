/*
 * Shows short toasts through the Context held by ContextManager; every variant displays the same
 * way, and resource ids are turned into text by ContextManager.getString, so setContext must have
 * run first.
 */
package com.solrafen.solrafen.util.remind;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solrafen.solrafen.util.system.ContextManager;

/**
 * 提示消息（Toast），使用应用的 Context
 */
public class ToastUtil {

    public static void showNormalMessage(String message) {
        show(message);
    }

    public static void showNormalMessage(int resId) {
        show(ContextManager.getString(resId));
    }

    public static void showFailMessage(String message) {
        show(message);
    }

    public static void showFailMessage(int resId) {
        show(ContextManager.getString(resId));
    }

    public static void showSuccessMessage(int resId) {
        show(ContextManager.getString(resId));
    }

    /**
     * 从任意线程调用：消息转到主线程显示
     */
    public static void showFailMessageHandler(final int resId) {
        // Creates a main-looper Handler on each call; the string is resolved and shown when the
        // posted task runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showFailMessage(resId);
            }
        });
    }

    private static void show(String message) {
        // The other methods reach this directly, so outside showFailMessageHandler they must be
        // called on a thread with a Looper, normally the main thread.
        Toast.makeText(ContextManager.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
