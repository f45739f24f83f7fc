/*
 * Round check box drawn on a canvas: a grey ring when unchecked, a red filled circle with a white
 * tick when checked. Clicks toggle the state through performClick, and setChecked stores it and
 * redraws.
 */
package com.hw.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * 圆形勾选框，点击切换选中状态
 */
public class SmoothCheckBox extends View implements Checkable {

    private boolean mChecked;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mTick = new Path();

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick so any OnClickListener already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 22dp square, e.g. 44px at density 2, while resolveSize lets an exact or smaller
        // parent size win.
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2f;
        // Stroke scales with the circle: at r 22 it is 2.75px.
        float stroke = r / 8f;
        mPaint.setStrokeWidth(stroke);
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFFB4846);
            canvas.drawCircle(w / 2f, h / 2f, r, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFFFFFFFF);
            mTick.reset();
            // The tick runs from left of center down to just below it and up to the right; all
            // offsets are fractions of r so it scales with the view.
            mTick.moveTo(w / 2f - r * 0.5f, h / 2f);
            mTick.lineTo(w / 2f - r * 0.1f, h / 2f + r * 0.4f);
            mTick.lineTo(w / 2f + r * 0.5f, h / 2f - r * 0.35f);
            canvas.drawPath(mTick, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFFDFDFDF);
            // Ring radius is pulled in by half the stroke so the stroke stays inside the view; at
            // r 22 it is 20.625.
            canvas.drawCircle(w / 2f, h / 2f, r - stroke / 2f, mPaint);
        }
    }
}
