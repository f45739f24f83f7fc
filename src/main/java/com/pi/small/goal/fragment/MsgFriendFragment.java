/*
 * Inflates a message list layout and finds its list and refresh views, but loads no data and sets
 * no events, so the list has no adapter.
 */
package com.pi.small.goal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.pi.small.goal.R;

public class MsgFriendFragment extends BaseFragment{
    private ListView              lv_msg;

    @Override
    protected void init() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View msgl = inflater.inflate(R.layout.fragment_msg_list, container, false);
        lv_msg = (ListView) msgl.findViewById(R.id.lv_msg);
        // refreshLayout is not declared in this class; it is a field inherited from a superclass,
        // set here from this layout.
        refreshLayout= (BGARefreshLayout) msgl.findViewById(R.id.refresh_msg_list);
        return msgl;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {

    }

}
