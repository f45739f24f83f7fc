/*
 * Shows a short toast through the application context, so callers need no Activity.
 */
package com.pi.small.goal.utils;

import android.widget.Toast;

import com.pi.small.goal.MyApplication;

/**
 * 提示
 */
public class ToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(MyApplication.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
