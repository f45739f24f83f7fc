/*
 * Overlays a full-size state page on a content ViewGroup for loading, empty, error and no-network
 * states. One LinearLayout with a spinner and message is built once and reused: each show call
 * sets the text, spinner visibility and tap handler, adds the page if absent and raises it above
 * the content, and restore removes it.
 */
package com.hw.common.ui.emptyview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 在内容区上层显示加载中、无数据、出错、无网络的状态页，restore后恢复内容
 */
public class VaryViewHelperController {

    private ViewGroup mContentView;
    private LinearLayout mStateView;
    private ProgressBar mProgressBar;
    private TextView mMessageView;

    public VaryViewHelperController(View contentView) {
        // The content view must be a ViewGroup, since the state page is added to it as a child.
        this.mContentView = (ViewGroup) contentView;
        Context context = contentView.getContext();
        mStateView = new LinearLayout(context);
        mStateView.setOrientation(LinearLayout.VERTICAL);
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setBackgroundColor(Color.WHITE);
        // Clickable so taps on the overlay are swallowed instead of reaching the content below.
        mStateView.setClickable(true);
        mProgressBar = new ProgressBar(context);
        mStateView.addView(mProgressBar);
        mMessageView = new TextView(context);
        mMessageView.setTextSize(16);
        mMessageView.setTextColor(0xFF999999);
        mMessageView.setGravity(Gravity.CENTER);
        mStateView.addView(mMessageView);
    }

    public void showLoading(String msg) {
        // A null or empty message falls back to a default text; loading has no tap action.
        show(TextUtils.isEmpty(msg) ? "加载中..." : msg, true, null);
    }

    public void showEmpty(String msg, View.OnClickListener retry) {
        show(TextUtils.isEmpty(msg) ? "暂无数据" : msg, false, retry);
    }

    public void showError(String msg, View.OnClickListener retry) {
        show(TextUtils.isEmpty(msg) ? "加载失败，点击重试" : msg, false, retry);
    }

    public void showNetworkError(View.OnClickListener retry) {
        show("网络不可用，点击重试", false, retry);
    }

    private void show(String msg, boolean loading, View.OnClickListener retry) {
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mMessageView.setText(msg);
        // Passing null clears the previous state's retry action.
        mStateView.setOnClickListener(retry);
        // Kept clickable so that even without a retry action touches do not reach the content.
        mStateView.setClickable(true);
        if (mStateView.getParent() == null) {
            mContentView.addView(mStateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // 保持在最上层，即使之后内容区又加入了子View
        mStateView.bringToFront();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Raises the page above siblings with elevation, which would otherwise draw over it
            // regardless of child order.
            mStateView.setTranslationZ(100);
        }
    }

    /**
     * 恢复内容；没有显示状态页时什么也不做
     */
    public void restore() {
        // Checks the parent so a second restore does nothing.
        if (mStateView.getParent() != null) {
            mContentView.removeView(mStateView);
        }
    }
}
