/*
 * Lists the user's collected goals from appu_collect/getMyCollect, page by page, into one
 * HasGoalAdapter. loadCollect, the refresh delegate and load-more all share req_myTarget, which
 * holds the current page. Setting req_myTarget to null makes the next loadCollect build a new
 * request, and that response replaces the rows instead of being added to them. total comes from
 * each successful response and limits load-more. Tapping a row opens GoalDetailActivity with that
 * goal's targetId.
 */
package com.pi.small.goal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.hw.common.ui.dialog.DialogUtil;
import com.pi.small.goal.R;
import com.pi.small.goal.adapter.HasGoalAdapter;
import com.pi.small.goal.module.Req_MyTarget;
import com.pi.small.goal.module.Res_Goal;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

/***
 * 描述：收藏
 */
public class CollectActivity extends BaseActivity {

    private ListView lvCollect;
    private HasGoalAdapter hasGoalAdapter;
    /**
     * Row count reported by the server. It is 1 until the first response arrives, and load-more
     * compares page times rows against it.
     */
    private int total = 1;
    private Req_MyTarget req_myTarget;

    @Override
    protected void init() {

        setTitle("我的收藏");
        hasGoalAdapter = new HasGoalAdapter(this);
    }

    @Override
    protected void initView() {

        addContentView(R.layout.activity_my_collect);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_collect_list);
        lvCollect = (ListView) findViewById(R.id.lv_collect);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Creates a Req_MyTarget when none exists, then posts it. A page above 1 adds its rows to the
     * list, and any other page replaces the list.
     */
    private void loadCollect() {

        DialogUtil.showLoadingDialog(this);
        if (req_myTarget == null) {
            req_myTarget = new Req_MyTarget();
        }
        HttpUtils.post("appu_collect/getMyCollect", req_myTarget, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean res_baseBean) {

                showContent();
                Res_Goal res_goal = res_baseBean.getData(Res_Goal.class);
                if (res_goal != null && res_goal.getRows() != null) {
                    for (Res_Goal goal : res_goal.getRows()) {
                        // Every row from this endpoint is flagged as collected before it reaches
                        // the adapter.
                        goal.setMyCollect(true);
                    }
                    total = res_goal.getTotal();
                    if (req_myTarget.getPage() > 1) {
                        hasGoalAdapter.add(res_goal.getRows());
                    } else {
                        hasGoalAdapter.refresh(res_goal.getRows());
                    }
                } else {
                    // When a later page comes back empty, the rows already shown stay as they are.
                    // Only the first page switches to the no-data view.
                    if (req_myTarget.getPage() == 1) {
                        showNoData();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {

                if (req_myTarget.getPage() == 1) {
                    showNoData();
                } else {
                    // The failed page is asked for again by the next load-more.
                    req_myTarget.setPage(req_myTarget.getPage() - 1);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads from the first page on every resume, so collections changed on other screens
        // show up here and rows already shown are replaced rather than appended again.
        req_myTarget = null;
        loadCollect();
    }

    @Override
    protected void setEvent() {


        lvCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("targetId", hasGoalAdapter.getItem(position).getTargetId());
                startActivity(GoalDetailActivity.class, bundle);
            }
        });

        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

                // Pull-to-refresh drops the request, so loadCollect starts over with a new
                // Req_MyTarget.
                req_myTarget = null;
                loadCollect();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {

                boolean isLoading = false;
                // Example: page 2 with 10 rows covers 20 items. With total 25 this moves to page 3
                // and loads it. With total 20 it returns false, so the layout stops loading more.
                if (req_myTarget.getPage() * req_myTarget.getRows() < total) {
                    isLoading = true;
                    req_myTarget.setPage(req_myTarget.getPage() + 1);
                    loadCollect();
                }
                return isLoading;
            }
        });

        lvCollect.setAdapter(hasGoalAdapter);
    }
}
