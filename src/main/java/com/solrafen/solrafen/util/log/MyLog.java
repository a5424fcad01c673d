/*
 * Logs each message at info level under one fixed tag; null prints as "null".
 */
package com.solrafen.solrafen.util.log;

import android.util.Log;

/**
 * 日志输出
 */
public class MyLog {

    private static final String TAG = "solrafen";

    public static void showLog(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
