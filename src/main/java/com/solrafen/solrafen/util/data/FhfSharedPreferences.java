/*
 * Static helpers that read and write single string or boolean values in a private
 * SharedPreferences file chosen by name on each call. Each save commits synchronously, so the
 * value is on disk when the call returns, and the commit result is discarded.
 */
package com.solrafen.solrafen.util.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrafen.solrafen.util.system.ContextManager;

/**
 * 按文件名保存键值（Context 来自 ContextManager）
 */
public class FhfSharedPreferences {

    private static SharedPreferences get(String fileName) {
        return ContextManager.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    // 不存在时返回 ""
    public static String getInfo(String key, String fileName) {
        return get(fileName).getString(key, "");
    }

    public static void saveInfo(String key, String value, String fileName) {
        get(fileName).edit().putString(key, value).commit();
    }

    /**
     * Returns false when the key is absent.
     */
    public static boolean getInfoBoolean(String key, String fileName) {
        return get(fileName).getBoolean(key, false);
    }

    public static void saveInfoBoolean(String key, boolean value, String fileName) {
        get(fileName).edit().putBoolean(key, value).commit();
    }
}
