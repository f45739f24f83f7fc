// Replacement for ColorArcProgressBar (com.shinelw.library), written for this project.
// A 270-degree arc that keeps and draws the current value (0..100, clamped) it is given.
package com.shinelw.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a fixed grey track and one fixed-colour value arc, without the library's gradient, text or
 * animation, on a scale fixed at 100.
 */
public class ColorArcProgressBar extends View {
    private static final float MAX_VALUES = 100f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float currentValues;

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentValues(float currentValues) {
        this.currentValues = Math.max(0f, Math.min(MAX_VALUES, currentValues));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 15f);
        float size = Math.min(getWidth(), getHeight()) - stroke;
        rect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE5E5E5);
        canvas.drawArc(rect, 135, 270, false, paint);
        paint.setColor(0xFFFF7F3F);
        canvas.drawArc(rect, 135, 270 * currentValues / MAX_VALUES, false, paint);
    }
}
