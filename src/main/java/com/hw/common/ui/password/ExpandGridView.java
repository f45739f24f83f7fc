/*
 * A GridView fixed at three columns that takes the full height of all its rows instead of
 * scrolling inside its own bounds.
 */
package com.hw.common.ui.password;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 三列、高度展开显示全部行的数字键盘GridView
 */
public class ExpandGridView extends GridView {

    public ExpandGridView(Context context) {
        this(context, null);
    }

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting MAX_VALUE right by two keeps the number within the bits a MeasureSpec has for
        // size. With AT_MOST the grid takes the height of every row, for example four rows for
        // twelve keys.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
