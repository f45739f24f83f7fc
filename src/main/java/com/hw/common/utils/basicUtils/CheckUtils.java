/*
 * Checks a phone number and a password: the phone check returns a boolean, and the password check
 * returns the literal "YES" or a message to show the user.
 */
package com.hw.common.utils.basicUtils;

/**
 * 表单校验
 */
public class CheckUtils {

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    /**
     * 密码：6-16位，不含空白；合法返回"YES"，否则返回提示文字
     */
    public static String isValidPassword(String pwd) {
        if (pwd == null || pwd.length() == 0) {
            return "请输入密码";
        }
        // \S accepts any character that is not whitespace, so "abc12" fails on length and a
        // six-character string containing a space also fails.
        if (!pwd.matches("^\\S{6,16}$")) {
            return "密码为6-16位字母、数字或符号";
        }
        return "YES";
    }
}
