/*
 * Turns server times into display text with Locale.CHINA patterns. toDate takes an all-digit
 * string as milliseconds when it has more than 10 digits and as seconds otherwise. Other text
 * longer than 10 characters is parsed as date and time, and shorter text as date only. When
 * parsing fails, callers show the input unchanged, or an empty string for null.
 */
package com.solrafen.solrafen.util.system;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示工具；服务器时间为秒（或毫秒）时间戳或 yyyy-MM-dd[ HH:mm:ss] 文本
 */
public class TimeUtil {

    // 列表显示的时间
    public static String getTime(String time) {
        Date date = toDate(time);
        // Text that cannot be parsed is shown as is, and null becomes an empty string.
        return date == null ? (time == null ? "" : time) : format("yyyy-MM-dd HH:mm", date);
    }

    public static String getMonth() {
        return format("MM", new Date());
    }

    public static String getDate() {
        return format("dd", new Date());
    }

    // 月.日
    public static String getMonthAndDay(String time) {
        Date date = toDate(time);
        return date == null ? (time == null ? "" : time) : format("MM.dd", date);
    }

    private static String format(String pattern, Date date) {
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe, across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date toDate(String time) {
        if (time == null || time.trim().length() == 0) {
            return null;
        }
        time = time.trim();
        if (time.matches("\\d+")) {
            long t = Long.parseLong(time);
            // Example: "1500000000" has 10 digits, so it is seconds and is multiplied by 1000;
            // "1500000000000" has 13 digits and is used as milliseconds.
            return new Date(time.length() > 10 ? t : t * 1000);
        }
        try {
            // A value with hours and minutes but no seconds is longer than 10 characters, fails
            // the full pattern and yields null.
            return new SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
