/*
 * Reads and writes strings in the app's default SharedPreferences. Writes use commit, so each
 * finishes on disk before returning and reports its success as the boolean result.
 */
package com.solrafen.solrafen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solrafen.solrafen.util.system.ContextManager;

/**
 * 默认 SharedPreferences 的读写
 */
public class PreferencesUtils {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // 不存在时返回 null
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    /**
     * Uses the context held by ContextManager, for callers that have no Context at hand, and
     * returns null when the key is missing.
     */
    public static String getString(String key) {
        return getString(ContextManager.getContext(), key);
    }

    public static boolean putString(Context context, String key, String value) {
        return getPreferences(context).edit().putString(key, value).commit();
    }

    // 退出登录时清空
    public static void clearSharedPreferences(Context context) {
        // Removes every key in the default preferences file; the separate file used by SPUtils is
        // not touched.
        getPreferences(context).edit().clear().commit();
    }
}
