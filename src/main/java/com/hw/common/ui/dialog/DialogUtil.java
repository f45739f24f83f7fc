/*
 * Keeps at most one loading dialog app-wide in a static field. Showing always dismisses the
 * previous dialog first, then builds a dark rounded box with a spinner and message in code and
 * shows it; dismissing closes it if it is showing and clears the field. Failures while showing or
 * closing are swallowed and leave the field null.
 */
package com.hw.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 全局唯一的加载中对话框
 */
public class DialogUtil {

    /**
     * Static, so it holds the last shown dialog until dismissLoadingDialog runs.
     */
    private static Dialog mLoadingDialog;

    public static void showLoadingDialog(Context context) {
        showLoadingDialog(context, "加载中...");
    }

    /**
     * 已有对话框时先关闭再显示新的
     */
    public static void showLoadingDialog(Context context, String msg) {
        dismissLoadingDialog();
        // A finishing Activity can no longer host a window, so no dialog is made.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        try {
            // Density cut to a whole number, e.g. 2.75 becomes 2.
            int dp = (int) context.getResources().getDisplayMetrics().density;
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(24 * dp, 20 * dp, 24 * dp, 20 * dp);
            GradientDrawable bg = new GradientDrawable();
            // The 0xCC alpha makes the black box mostly opaque.
            bg.setColor(0xCC000000);
            bg.setCornerRadius(8 * dp);
            layout.setBackgroundDrawable(bg);
            layout.addView(new ProgressBar(context));
            TextView tv = new TextView(context);
            tv.setTextColor(Color.WHITE);
            tv.setPadding(0, 10 * dp, 0, 0);
            tv.setText(msg);
            layout.addView(tv);

            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Touching outside does not close it; the back key still can.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            mLoadingDialog = dialog;
        } catch (Exception e) {
            // A failed show leaves no dialog recorded.
            mLoadingDialog = null;
        }
    }

    /**
     * 没有显示中的对话框时什么也不做
     */
    public static void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            try {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception ignored) {
            }
            // Cleared even if dismiss threw, so the next show starts fresh.
            mLoadingDialog = null;
        }
    }
}
