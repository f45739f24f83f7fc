/*
 * Shows a search result page as goal cards in two staggered columns, or a no-data message when the
 * page has no rows. The Res_Page arrives as a serializable extra under "Res_Page" and is read in
 * init, where the adapter is also created. initView must follow init because it attaches that
 * adapter. loadData then pushes the page's rows into the adapter. Tapping a card starts
 * GoalDetailActivity with that card's targetId.
 */
package com.pi.small.goal.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.hw.common.adapter.OnItemClickListener;
import com.pi.small.goal.R;
import com.pi.small.goal.adapter.MasonryAdapter;
import com.pi.small.goal.module.Res_Page;

/**
 * 搜索结果: the goal cards of the Res_Page that SearchActivity hands over; a card opens its goal.
 */
public class SearchResultActivity extends BaseActivity {
    private RecyclerView rv_search_result;
    private MasonryAdapter masonryAdapter;
    private Res_Page res_page;

    @Override
    protected void init() {
        setTitle("搜索结果");
        res_page = (Res_Page) getIntent().getSerializableExtra("Res_Page");
        masonryAdapter = new MasonryAdapter(this);
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_search_result);
        rv_search_result = (RecyclerView) findViewById(R.id.rv_search_result);
        rv_search_result.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv_search_result.setAdapter(masonryAdapter);
    }

    @Override
    protected void loadData() {
        // A missing extra, a null row list and an empty row list all end in the same no-data
        // message, so refresh only ever receives at least one row.
        if (res_page == null || res_page.getRows() == null || res_page.getRows().isEmpty()) {
            showNoData("没有找到相关目标");
        } else {
            masonryAdapter.refresh(res_page.getRows());
        }
    }

    @Override
    protected void setEvent() {
        masonryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Bundle bundle = new Bundle();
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
