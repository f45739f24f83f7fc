/*
 * Builds a horizontal strip of equal-width tabs whose views come from a TabAdapter. Each tab's
 * click asks the listener first; the tab is selected only when there is no listener or it returns
 * true. Selection is shown through each child's selected state, so the tab views style themselves
 * from it.
 */
package com.hw.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 底部标签栏：由TabAdapter生成各标签，点击时回调OnQTabChangeListener，返回true则选中该标签
 */
public class QTabHost extends LinearLayout {

    private TabAdapter mAdapter;
    private OnQTabChangeListener mListener;
    private int mCurrentIndex = 0;

    public QTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 每次调用都重新生成标签，保留当前选中项
     */
    public void setAdapter(TabAdapter adapter) {
        this.mAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            View head = adapter.getHead(i);
            head.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A false answer keeps the current tab selected.
                    if (mListener == null || mListener.onQTabChange(index)) {
                        setCurrentTab(index);
                    }
                }
            });
            addView(head, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Keeps the previous selection if it still exists; e.g. index 3 with only 2 tabs falls
        // back to 0.
        setCurrentTab(mCurrentIndex < adapter.getCount() ? mCurrentIndex : 0);
    }

    private void setCurrentTab(int index) {
        mCurrentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            // One child is marked selected, or none when there are no tabs.
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setOnQTabChangeListener(OnQTabChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnQTabChangeListener {
        boolean onQTabChange(int clickIndex);
    }

    public interface TabAdapter {
        int getCount();

        View getHead(int index);
    }
}
