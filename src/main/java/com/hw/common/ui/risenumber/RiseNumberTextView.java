/*
 * Animates its text from 0 up to a target number. withNumber chooses integer or two-decimal
 * display, and setDuration sets the run time in milliseconds (1000 by default). start builds a new
 * ValueAnimator each time; it rewrites the text on every frame and calls the end listener when it
 * finishes. Set number and duration before start, because the animator takes them when it is
 * built.
 */
package com.hw.common.ui.risenumber;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字从0滚动到目标值的TextView
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

    private float number;
    /**
     * This is true only after the int overload, which chooses ofInt and plain toString output.
     */
    private boolean isInt;
    private long duration = 1000;
    private EndListener mEndListener;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        this.number = number;
        this.isInt = false;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        this.number = number;
        this.isInt = true;
        return this;
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void setOnEnd(EndListener endListener) {
        this.mEndListener = endListener;
    }

    @Override
    public void start() {
        // The pattern ##0.00 always prints two decimals and at least one integer digit, so 12.5
        // shows as 12.50 and 0.5 as 0.50.
        final DecimalFormat format = new DecimalFormat("##0.00");
        ValueAnimator animator = isInt ? ValueAnimator.ofInt(0, (int) number) : ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object value = animation.getAnimatedValue();
                setText(isInt ? value.toString() : format.format(value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener field is read when the animation ends, so a listener set after
                // start still runs.
                if (mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    public interface EndListener {
        void onEndFinish();
    }
}
