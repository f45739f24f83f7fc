/*
 * Wraps view calls whose API differs between Android versions.
 */
package com.hw.common.utils.basicUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class ViewUtils {

    /**
     * 颜色资源id转颜色值
     */
    public static int getColor(Context context, int colorRes) {
        // ContextCompat chooses the right platform call for the running Android version.
        return ContextCompat.getColor(context, colorRes);
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundDrawable(View view, Drawable drawable) {
        // setBackground exists from API 16 (JELLY_BEAN), and older devices use the deprecated
        // method instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
