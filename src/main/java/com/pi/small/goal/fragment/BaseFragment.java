package com.pi.small.goal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * Base for the tab fragments. init runs in onCreate, before the subclass builds its view in
 * onCreateView; loadData and setEvent run once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Assigned by subclasses in onCreateView; given a refresh header before loadData runs.
     */
    protected BGARefreshLayout refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (refreshLayout != null) {
            refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        }
        loadData();
        setEvent();
    }

    protected abstract void init();

    protected abstract void loadData();

    protected abstract void setEvent();

    protected void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
