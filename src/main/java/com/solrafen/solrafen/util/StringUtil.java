/*
 * Small string checks and a formatter for the current local time.
 */
package com.solrafen.solrafen.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtil {

    // null 或 "" 为空，不去空格
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    // 大陆手机号：1 开头的 11 位数字
    public static boolean isPhoneNum(String str) {
        // "13812345678" passes. "12812345678" fails on its second digit, and "1381234567" fails on
        // its length.
        return str != null && str.matches("1[3-9]\\d{9}");
    }

    public static boolean isURL(String str) {
        return str != null && (str.startsWith("http://") || str.startsWith("https://"));
    }

    // 当前系统时间
    public static String getSystemTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
