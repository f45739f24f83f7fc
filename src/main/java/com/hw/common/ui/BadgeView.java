/*
 * Shows a small red dot at the top-right corner of another view. The constructor moves the target
 * out of its parent into a new FrameLayout, adds itself on top of it, and puts that FrameLayout
 * back at the target's old index with the target's old layout params, so the surrounding layout is
 * unchanged. The dot starts hidden; show and hide toggle it.
 */
package com.hw.common.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 目标控件右上角的红点：构造时把目标包进FrameLayout
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        // 8dp converted to pixels, e.g. 16px at density 2.
        int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF0000);
        setBackgroundDrawable(dot);
        setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
        setLayoutParams(params);
        // Without a ViewGroup parent nothing is wrapped and the badge is never attached to any
        // layout.
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(this);
            parent.addView(container, index, targetParams);
        }
    }

    public void setBadgeMargin(int left, int top, int right, int bottom) {
        // The cast holds because the constructor gave this view FrameLayout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
