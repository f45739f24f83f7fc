/*
 * Formats a date with a pattern from the caller in the Chinese locale. A null date gives the empty
 * string, and each call builds a new formatter.
 */
package com.hw.common.utils.basicUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XDateUtils {

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
