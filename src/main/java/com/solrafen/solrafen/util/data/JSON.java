/*
 * Parses the text once in the constructor into either an object or an array. Object mode answers
 * key and dotted-path lookups. Array mode steps through the elements with next() and exposes the
 * current one through toString(). Null, unparseable or scalar text leaves both unset, so lookups
 * give "" or null and next() returns false.
 */
package com.solrafen.solrafen.util.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 读取 JSON 文本：对象按键取值，数组用 next() 逐个遍历
 */
public class JSON {

    private String mText;
    private JSONObject mObject;
    private JSONArray mArray;
    /**
     * Index of the current array element, -1 until the first next().
     */
    private int mIndex = -1;

    public JSON(String text) {
        mText = text;
        if (text == null) {
            return;
        }
        try {
            Object value = new JSONTokener(text).nextValue();
            if (value instanceof JSONObject) {
                mObject = (JSONObject) value;
            } else if (value instanceof JSONArray) {
                mArray = (JSONArray) value;
            }
        } catch (JSONException e) {
            // 不是 JSON：getString 都返回 ""
        }
    }

    // 取值，不存在时返回 ""；对象和数组返回 JSON 文本
    public String getString(String key) {
        if (mObject == null || !mObject.has(key) || mObject.isNull(key)) {
            return "";
        }
        // Nested objects or arrays come back as compact JSON text and numbers as their literal,
        // e.g. 1 becomes "1".
        return mObject.opt(key).toString();
    }

    // 按 "a.b" 路径取值，不存在时返回 null
    public String getStrings(String path) {
        Object value = mObject;
        for (String key : path.split("\\.")) {
            // isNull is true both for a missing key and for an explicit JSON null. In array mode
            // the first step already fails because mObject is null.
            if (!(value instanceof JSONObject) || ((JSONObject) value).isNull(key)) {
                return null;
            }
            value = ((JSONObject) value).opt(key);
        }
        return value == null ? null : value.toString();
    }

    // 移到数组的下一个元素
    public boolean next() {
        // For a two-element array: -1→0 returns true, 0→1 returns true, then 1+1 ≥ 2 returns false
        // and the index stays on the last element.
        if (mArray == null || mIndex + 1 >= mArray.length()) {
            return false;
        }
        mIndex++;
        return true;
    }

    // 遍历中为当前元素，否则为整个文本
    @Override
    public String toString() {
        if (mArray != null && mIndex >= 0) {
            return mArray.opt(mIndex).toString();
        }
        // Also returned before next() is first called; this is null if the text was null.
        return mText;
    }
}
