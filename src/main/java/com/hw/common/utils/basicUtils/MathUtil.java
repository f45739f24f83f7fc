/*
 * Helpers for numeric strings that return a fallback value when parsing fails instead of throwing.
 */
package com.hw.common.utils.basicUtils;

import java.math.BigDecimal;

public class MathUtil {

    /**
     * 去掉小数末尾的0和点："1250.0" -> "1250"，"12.50" -> "12.5"，科学计数法转成普通写法
     */
    public static String subZeroAndDot(String s) {
        if (s == null) {
            return null;
        }
        try {
            // Scientific notation becomes plain digits, so "1.5E3" gives "1500".
            return new BigDecimal(s.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // Text that does not parse as a number is trimmed as plain text only when a dot comes
            // after the first character, so "v1.00" becomes "v1".
            if (s.indexOf(".") > 0) {
                s = s.replaceAll("0+?$", "").replaceAll("[.]$", "");
            }
            return s;
        }
    }

    /**
     * 空、null或非数字返回0
     */
    public static Double stringToDouble(String s) {
        try {
            return Double.valueOf(s.trim());
        } catch (Exception e) {
            return 0d;
        }
    }

    public static float stringToFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0f;
        }
    }
}
