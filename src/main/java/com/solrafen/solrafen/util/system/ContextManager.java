/*
 * Keeps one Context in a static field for code that has none; getString throws
 * NullPointerException and getContext returns null until setContext runs.
 */
package com.solrafen.solrafen.util.system;

import android.content.Context;

/**
 * 保存应用的 Context，供没有 Context 的地方使用
 */
public class ContextManager {

    private static Context mContext;

    public static void setContext(Context context) {
        // Prefers the application context, so no Activity is held in this static field for the
        // life of the process.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getString(int resId) {
        return mContext.getString(resId);
    }
}
