/*
 * Supplies the four bottom tabs of a QTabHost. Each tab is inflated from one layout, and its icon
 * and label are taken from two parallel arrays by index. A badge is attached only when getHead
 * builds the tab whose index showBadgeView stored, so showBadgeView must come before the heads are
 * created. hideBadgeView clears the stored index and hides the most recent badge.
 */
package com.pi.small.goal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.common.ui.BadgeView;
import com.hw.common.ui.QTabHost;
import com.pi.small.goal.R;

public class MainTabAdapter implements QTabHost.TabAdapter {

    /**
     * The two arrays are read by the same index, and getCount uses the icon array, so both must
     * keep the same length.
     */
    private int[] tabBtnBg = new int[]{R.drawable.rb_home, R.drawable.rb_manager, R.drawable.rb_friend, R.drawable.rb_me};
    private String[] tabBtnText = new String[]{"小目标", "发现", "消息", "我的"};
    /**
     * -1 matches no tab index, so no badge is made until showBadgeView sets one.
     */
    private int badgeIndex = -1;
    private BadgeView badgeView;
    private Context context;

    public MainTabAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return tabBtnBg.length;
    }

    @Override
    public View getHead(int index) {
        LinearLayout view = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.item_main_tab, null);
        ImageView tab_img_main = (ImageView) view.findViewById(R.id.tab_img_main);
        TextView tab_tv_main = (TextView) view.findViewById(R.id.tab_tv_main);
        tab_img_main.setImageResource(tabBtnBg[index]);
        tab_tv_main.setText(tabBtnText[index]);
        if (badgeIndex == index) {
            // Each build of the badged tab makes a new BadgeView on its icon, and the field keeps
            // only the latest one.
            badgeView = new BadgeView(context,tab_img_main);
            badgeView.setBadgeMargin(0, 0, 0, 0);
            badgeView.show();
        }
        return view;
    }

    public int getBadgeIndex() {
        return badgeIndex;
    }

    public void showBadgeView(int badgeIndex) {
        this.badgeIndex = badgeIndex;
    }

    public BadgeView getBadgeView() {
        return badgeView;
    }

    public void hideBadgeView(int badgeIndex) {
        // Once this is reset to -1, later getHead calls build tabs without a badge.
        this.badgeIndex = -1;
        if (badgeView != null) {
            badgeView.hide();
        }
    }
}
