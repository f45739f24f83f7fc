/*
 * Describes how long ago a millisecond timestamp was, using Chinese time units.
 */
package com.hw.common.utils.basicUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatTimeUtils {

    /**
     * 距现在多久：刚刚、N分钟前、N小时前、N天前，30天以上显示日期
     */
    public static String getTimeSpanByNow3(Long time) {
        if (time == null) {
            return "";
        }
        // A time in the future gives a negative span and therefore "刚刚".
        long span = System.currentTimeMillis() - time;
        if (span < 60 * 1000L) {
            return "刚刚";
        } else if (span < 60 * 60 * 1000L) {
            return span / (60 * 1000L) + "分钟前";
        } else if (span < 24 * 60 * 60 * 1000L) {
            // Integer division truncates, so 90 minutes gives "1小时前".
            return span / (60 * 60 * 1000L) + "小时前";
        } else if (span < 30 * 24 * 60 * 60 * 1000L) {
            return span / (24 * 60 * 60 * 1000L) + "天前";
        }
        // The date is formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
