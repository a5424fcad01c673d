/*
 * Stores and reads single values in the private preferences file "share_data". The typed accessor
 * is chosen from the runtime class of the value being stored or of the default being read.
 */
package com.solrafen.solrafen.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按值的类型保存到 SharedPreferences
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Strings and every other type, Double included, are stored through String.valueOf, so
            // a null value is saved as the text "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }

    // 默认值的类型决定读取的类型
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            // A key must be read with a default of the same type it was stored as, because
            // SharedPreferences throws ClassCastException on a type mismatch.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default lands here and yields null when the key is absent.
        return sp.getString(key, (String) defaultObject);
    }
}
