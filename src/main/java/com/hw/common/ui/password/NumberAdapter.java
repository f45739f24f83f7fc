/*
 * Gives the twelve keypad labels to a three-column grid as TextViews. getItem returns the label
 * itself, and the password popup compares that label to tell digits apart from the clear and
 * delete keys.
 */
package com.hw.common.ui.password;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 数字键盘：位置0-8为1-9，9清空，10为0，11删除
 */
public class NumberAdapter extends BaseAdapter {

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "清空", "0", "删除"};

    private Context mContext;

    public NumberAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return KEYS.length;
    }

    @Override
    public Object getItem(int position) {
        return KEYS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(mContext);
            // This converts 50 dp to pixels, so on a screen density of 3 each key is 150 px tall.
            int height = (int) (50 * mContext.getResources().getDisplayMetrics().density);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setBackgroundColor(Color.WHITE);
        }
        // Text size and text are set on every call because a recycled view may last have shown a
        // label key (size 16) instead of a digit (size 22).
        tv.setTextSize(position == 9 || position == 11 ? 16 : 22);
        tv.setText(KEYS[position]);
        return tv;
    }
}
