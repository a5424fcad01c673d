/*
 * Checks a mainland ID number of 15 or 18 characters in stages: format, birth date, region code,
 * then, for 18 characters, the check character. The first stage that fails returns its message,
 * and a number that passes every stage returns an empty string.
 */
package com.solrafen.solrafen.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号校验（15 位或 18 位）
 */
public class IDCard {

    /**
     * Allowed values of the first two digits, each wrapped in commas so that a lookup of ",NN,"
     * can only match a whole entry.
     */
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODE = "10X98765432";

    /**
     * @return 合法时返回 ""，否则返回错误提示
     */
    public static String IDCardValidate(String idCard) {
        if (idCard == null || !(idCard.matches("\\d{15}") || idCard.matches("\\d{17}[0-9Xx]"))) {
            return "身份证号码长度应该为15位或18位，且除最后一位外都应为数字。";
        }
        // 15 位号码的出生年份为两位
        String birthday = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        if (!isDate(birthday)) {
            return "身份证出生日期无效。";
        }
        if (!PROVINCES.contains("," + idCard.substring(0, 2) + ",")) {
            return "身份证地区编码错误。";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * WEIGHT[i];
            }
            // Each of the first 17 digits is multiplied by the weight at its position, and the sum
            // modulo 11 indexes CHECK_CODE. A remainder of 2, for example, requires a final 'X' or
            // 'x'.
            if (CHECK_CODE.charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
                return "身份证无效，不是合法的身份证号码。";
            }
        }
        return "";
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // Non-lenient parsing rejects dates such as 19990230. The date must also lie before
            // now, and its year must be 1900 or later.
            return date.getTime() < System.currentTimeMillis() && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
