/*
 * Image carousel: a ViewPager fills the frame and pages through views taken from a list of
 * DefaultSliderView items. A Runnable advances one page every 4 seconds, wrapping to the first,
 * and reposts itself. startCycle cancels any pending run and schedules only while attached to a
 * window, so attaching, adding a slide and each tick restart the timer, and detaching stops it.
 */
package com.hw.common.ui.marquee.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hw.common.ui.marquee.library.SliderTypes.DefaultSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager显示各页，显示在窗口上时每4秒切到下一页
 */
public class SliderLayout extends FrameLayout {

    /**
     * Milliseconds between automatic page changes.
     */
    private static final long INTERVAL = 4000;

    private List<DefaultSliderView> mSliders = new ArrayList<>();
    private ViewPager mViewPager;
    private PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mSliders.get(position).getView();
            // A view still inside another parent cannot be added again, so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so added or cleared
            // slides show at once.
            return POSITION_NONE;
        }
    };
    private Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            if (mSliders.size() > 1) {
                // Advances with wraparound: with 3 slides, page 2 moves to 0; with 0 or 1 slides
                // it only reschedules.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mSliders.size(), true);
            }
            startCycle();
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(DefaultSliderView slider) {
        mSliders.add(slider);
        mAdapter.notifyDataSetChanged();
        // Restarts the 4-second wait each time a slide is added.
        startCycle();
    }

    public void removeAllSliders() {
        mSliders.clear();
        // The timer keeps running; with no slides each tick just reposts itself.
        mAdapter.notifyDataSetChanged();
    }

    private void startCycle() {
        removeCallbacks(mCycle);
        // No window token means not attached; onAttachedToWindow starts the cycle later.
        if (getWindowToken() != null) {
            postDelayed(mCycle, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so no tick runs after detaching.
        removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }
}
