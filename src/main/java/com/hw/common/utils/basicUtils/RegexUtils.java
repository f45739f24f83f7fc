/*
 * Masks a phone number for display.
 */
package com.hw.common.utils.basicUtils;

public class RegexUtils {

    /**
     * 隐藏手机号中间四位：13812341234 -> 138****1234
     */
    public static String phoneNoHide(String phone) {
        if (phone == null) {
            return "";
        }
        // Only 11-character strings are masked, so "12345" comes back unchanged.
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
