/*
 * Parses strings to numbers with zero as the fallback for null, empty or malformed input, and
 * formats amounts to two decimal places.
 */
package com.solrafen.solrafen.util.data;

import com.solrafen.solrafen.util.StringUtil;

import java.text.DecimalFormat;

public class DataUtil {

    /**
     * 初始化String为int类型 值为""或者null时返回0
     *
     * @param data String类型参数
     * @return 值
     */
    public static int getInt(String data) {
        int dt = 0;
        if (data != null && data.length() != 0) {
            try {
                // Trimming lets padded input such as " 42 " parse to 42; a parse failure is logged
                // and 0 is returned.
                dt = Integer.parseInt(data.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dt;
    }

    /**
     * 初始化String为float类型 值为""或者null时返回0
     *
     * @param data String类型参数
     * @return 值
     */
    public static float getFloat(String data) {
        float dt = 0.0f;
        if (data != null && data.length() != 0) {
            try {
                dt = Float.parseFloat(data.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dt;
    }

    /**
     * 指定金钱的小数位
     *
     * @param data 数
     * @return 符合条件的数
     */
    public static String getMoneyString(String data) {
        return getMoneyString(getFloat(data));
    }

    public static String getMoneyString(float data) {
        // The ".00" pattern drops the leading zero, so 0.5f formats as ".50"; the check below
        // turns that into "0.50", while 3.1f gives "3.10" unchanged.
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        String p = decimalFormat.format(data);
        if (p.indexOf(".") == 0) {
            return "0" + p;
        } else {
            return p;
        }
    }

    /**
     * 获取数值
     */
    public static float getMoney(String str) {
        if (StringUtil.isEmpty(str)) {
            return 0;
        } else {
            String text = "";
            // Keeps only digits and dots, so "$1,234.50" becomes "1234.50" and returns 1234.5; a
            // minus sign is dropped too, and text with two dots fails to parse and gives 0.
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                if (ch == '.' || (ch >= '0' && ch <= '9')) {
                    text += ch;
                }
            }
            return getFloat(text);
        }
    }

    public static long getLong(String data) {
        long l = 0;
        try {
            // Unlike getInt there is no trim or null check, so null or padded text lands in the
            // empty catch and yields 0.
            l = Long.parseLong(data);
        } catch (Exception e) {
        }
        return l;
    }
}
