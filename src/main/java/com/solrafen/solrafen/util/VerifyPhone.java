/*
 * Validates mainland mobile numbers through StringUtil and masks them for display.
 */
package com.solrafen.solrafen.util;

/**
 * 手机号校验与显示
 */
public class VerifyPhone {

    // 大陆手机号
    public static boolean isMobile(String mobile) {
        return StringUtil.isPhoneNum(mobile);
    }

    // 隐藏中间四位：138****1234
    public static String showPhoneNum(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile == null ? "" : mobile;
        }
        // Keeps the first three characters and everything from index 7 onward, so a string longer
        // than 11 keeps its whole tail.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
