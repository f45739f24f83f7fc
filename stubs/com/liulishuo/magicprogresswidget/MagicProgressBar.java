// Replacement for MagicProgressWidget's MagicProgressBar (com.liulishuo.magicprogresswidget), written for this project.
// A flat bar that keeps and draws the fraction (0..1) it is given.
package com.liulishuo.magicprogresswidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * setSmoothPercent jumps straight to the value with no animation, and the track and fill colours
 * are fixed.
 */
public class MagicProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percent;

    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmoothPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFFE5E5E5);
        canvas.drawRoundRect(rect, r, r, paint);
        rect.right = getWidth() * percent;
        paint.setColor(0xFFFF7F3F);
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
