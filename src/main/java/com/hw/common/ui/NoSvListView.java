/*
 * ListView that measures itself tall enough for all of its rows, so it can sit inside a scrolling
 * parent without scrolling on its own.
 */
package com.hw.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行、可放在ScrollView中的ListView
 */
public class NoSvListView extends ListView {

    public NoSvListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, and AT_MOST lets ListView sum
        // every row's height instead of clipping.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
