// Replacement for XRefreshView (com.andview.refreshview), written for this project.
// A FrameLayout around the list that keeps the listener; a pull down with the content at its top
// calls onRefresh(true), a pull up with the content at its end calls onLoadMore(false), as
// notifyLoadMore() does from code.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Draws no header or footer and nothing follows the finger. Only a vertical move of more than 120
 * px between down and up counts, and stopRefresh and stopLoadMore just clear the flags.
 */
public class XRefreshView extends FrameLayout {
    private static final int PULL_DISTANCE = 120;
    private XRefreshViewListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void notifyLoadMore() {
        if (!loadingMore && !refreshing && listener != null) {
            loadingMore = true;
            listener.onLoadMore(false);
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && content != null) {
            float dy = ev.getY() - downY;
            if (dy > PULL_DISTANCE && !content.canScrollVertically(-1)) {
                if (!refreshing && listener != null) {
                    refreshing = true;
                    listener.onRefresh(true);
                }
            } else if (dy < -PULL_DISTANCE && !content.canScrollVertically(1)) {
                notifyLoadMore();
            }
        }
        return handled;
    }

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
