/*
 * Hosts two message pages, notices and friend messages, in a ViewPager under two clickable titles.
 * Both page fragments are created once in init, which runs from onCreate, and the pager adapter
 * hands back those same instances through the child fragment manager. Titles and pager stay in
 * step through one path: a title click only moves the pager, and the page-change listener restyles
 * the titles.
 */
package com.pi.small.goal.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pi.small.goal.R;

/**
 * 消息: the notice list and the friend message list as two pages, with a title for each.
 */
public class MsgFragment extends BaseFragment {
    private TextView tv_msg_notify, tv_msg_friend;
    private ViewPager vp_msg;
    private Fragment[] mTab;

    @Override
    protected void init() {
        // Index 0 is the notice page and index 1 the friend page; selectTab and both click
        // handlers depend on that order.
        mTab = new Fragment[]{new MsgNotifyFragment(), new MsgFriendFragment()};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View msg = inflater.inflate(R.layout.fragment_msg, container, false);
        tv_msg_notify = (TextView) msg.findViewById(R.id.tv_msg_notify);
        tv_msg_friend = (TextView) msg.findViewById(R.id.tv_msg_friend);
        vp_msg = (ViewPager) msg.findViewById(R.id.vp_msg);
        vp_msg.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTab[position];
            }

            @Override
            public int getCount() {
                return mTab.length;
            }
        });
        return msg;
    }

    /**
     * Marks the title for the given position as selected and gives it the highlight color, while
     * the other title gets the plain color; a position other than 0 or 1 leaves both unselected.
     */
    private void selectTab(int position) {
        tv_msg_notify.setSelected(position == 0);
        tv_msg_friend.setSelected(position == 1);
        tv_msg_notify.setTextColor(position == 0 ? Color.parseColor("#FF6600") : Color.parseColor("#333333"));
        tv_msg_friend.setTextColor(position == 1 ? Color.parseColor("#FF6600") : Color.parseColor("#333333"));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {
        // onPageSelected is not called for the page shown first, so the titles are styled here
        // once for the current item.
        selectTab(vp_msg.getCurrentItem());
        tv_msg_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_msg.setCurrentItem(0);
            }
        });
        tv_msg_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_msg.setCurrentItem(1);
            }
        });
        vp_msg.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }
}
