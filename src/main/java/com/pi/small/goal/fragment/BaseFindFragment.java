/*
 * Base for find-screen pages that show goal cards in two staggered columns inside an XRefreshView.
 * BaseFragment calls init from onCreate, so the adapter exists before onCreateView attaches it.
 * Once the view is created, BaseFragment calls loadData, which hands off to the subclass's
 * loadDatas. It then calls setEvent, which makes a tapped card open GoalDetailActivity with its
 * targetId. Subclasses fill masonryAdapter and drive xRefreshView through the protected fields.
 */
package com.pi.small.goal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.hw.common.adapter.OnItemClickListener;
import com.pi.small.goal.R;
import com.pi.small.goal.activity.GoalDetailActivity;
import com.pi.small.goal.adapter.MasonryAdapter;

/**
 * A page of the find screen: goal cards in two staggered columns inside an XRefreshView. Subclasses
 * load the cards in loadDatas, which runs once the view exists and sets up refresh and load-more.
 */
public abstract class BaseFindFragment extends BaseFragment {
    protected XRefreshView xRefreshView;
    protected RecyclerView rv_find;
    protected MasonryAdapter masonryAdapter;

    @Override
    protected void init() {
        masonryAdapter = new MasonryAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View find = inflater.inflate(R.layout.fragment_base_find, container, false);
        xRefreshView = (XRefreshView) find.findViewById(R.id.xrv_find);
        rv_find = (RecyclerView) find.findViewById(R.id.rv_find);
        rv_find.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv_find.setAdapter(masonryAdapter);
        return find;
    }

    /**
     * Loads the first page and installs the refresh / load-more listener.
     */
    public abstract void loadDatas();

    @Override
    protected void loadData() {
        loadDatas();
    }

    @Override
    protected void setEvent() {
        masonryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Bundle bundle = new Bundle();
                // The position indexes the adapter's current items, so the id comes from whatever
                // list the subclass last loaded.
                bundle.putString("targetId", masonryAdapter.getItem(position).getTargetId());
                startActivity(GoalDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }
}
