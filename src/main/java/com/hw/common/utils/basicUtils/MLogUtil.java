/*
 * Logs error messages under one fixed tag, and String.valueOf turns a null message into "null".
 */
package com.hw.common.utils.basicUtils;

import android.util.Log;

public class MLogUtil {

    private static final String TAG = "MLogUtil";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
