/*
 * Draws a row of equal-width title tabs above a ViewPager, with an underline beneath the current
 * tab. Tapping a title pages the ViewPager and highlights it; setViewPager registers a page
 * listener whose scroll callbacks store the position and fraction that dispatchDraw uses to slide
 * the underline, while page selection recolors the titles. Page events are also forwarded to an
 * optional PageChangeListener. setTabItemTitles and setViewPager can run in either order, since
 * both end with highlight.
 */
package com.hw.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager上方的标题栏：点击标题切换页面，翻页时移动下划线并高亮标题
 */
public class MiuiViewPagerIndicator extends LinearLayout {

    private static final int COLOR_SELECT = 0xFFFB4846;
    private static final int COLOR_UNSELECT = 0xFF666666;

    private List<TextView> mTitleViews = new ArrayList<>();
    private ViewPager mViewPager;
    private PageChangeListener mListener;
    /**
     * Page index the underline starts from; together with mOffset it gives the underline's
     * fractional position.
     */
    private int mPosition;
    private float mOffset;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MiuiViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mPaint.setColor(COLOR_SELECT);
    }

    /**
     * 项目只用false：选中标题用下划线标示
     */
    public void setIsSetTvBackground(boolean isSetTvBackground) {
    }

    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        mTitleViews.clear();
        // Density cut to a whole number, so 1.5 gives 1 and the vertical padding becomes 10px.
        int dp = (int) getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 10 * dp, 0, 10 * dp);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                    // Recolors immediately, also when no ViewPager is set.
                    highlight(index);
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTitleViews.add(tv);
        }
        // Re-applies the stored position to the new views, so titles set after setViewPager still
        // mark the right tab.
        highlight(mPosition);
    }

    /**
     * 不要求ViewPager已设置adapter
     */
    public void setViewPager(ViewPager viewPager, int pos) {
        this.mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Stores where the underline is during a drag: position is the left page and
                // positionOffset the fraction toward the next one.
                mPosition = position;
                mOffset = positionOffset;
                invalidate();
                if (mListener != null) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                highlight(position);
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
        viewPager.setCurrentItem(pos);
        // Highlights explicitly, since setCurrentItem fires no page selection when pos is already
        // the current page.
        highlight(pos);
    }

    private void highlight(int position) {
        mPosition = position;
        // Resets the drag fraction so the underline snaps under the selected tab.
        mOffset = 0;
        for (int i = 0; i < mTitleViews.size(); i++) {
            mTitleViews.get(i).setTextColor(i == position ? COLOR_SELECT : COLOR_UNSELECT);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mTitleViews.isEmpty()) {
            float tabWidth = getWidth() / (float) mTitleViews.size();
            // The underline is half a tab wide and indented a quarter tab; e.g. width 900 with 3
            // titles gives tabWidth 300, and position 1 with offset 0.5 draws from 525 to 675.
            float left = (mPosition + mOffset) * tabWidth + tabWidth / 4f;
            // 2dp tall, drawn along the bottom edge.
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(left, getHeight() - height, left + tabWidth / 2f, getHeight(), mPaint);
        }
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.mListener = listener;
    }

    public interface PageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }
}
