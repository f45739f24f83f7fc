/*
 * Shows the current user's goals of type 3 as a paged list that supports pull-to-refresh and
 * load-more. A single request object holds the paging state: page 1 replaces the list, and later
 * pages append to it. onResume and pull-to-refresh both clear that object so the next load starts
 * over, while load-more raises its page number. The total from the last non-empty reply decides
 * whether another page exists, and each reply stops both refresh indicators.
 */
package com.pi.small.goal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.pi.small.goal.R;
import com.pi.small.goal.adapter.MyProtifyGoalAdapter;
import com.pi.small.goal.module.Req_MyTarget;
import com.pi.small.goal.module.Res_Goal;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

public class MyProtifyActivity extends BaseActivity {

    private ListView lvMyProtify;
    /**
     * Receives whole pages of rows: page 1 replaces its contents, and later pages are appended.
     */
    private MyProtifyGoalAdapter myProtifyGoalAdapter;

    @Override
    protected void init() {
        myProtifyGoalAdapter = new MyProtifyGoalAdapter(this);
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_my_protify);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_protify_list);
        lvMyProtify = (ListView) findViewById(R.id.lv_my_protify);
    }

    @Override
    protected void loadData() {

    }

    private Req_MyTarget req_myTarget;
    /**
     * The row count reported by the server, taken only from replies that contain rows, and
     * compared with page times rows to decide whether load-more continues.
     */
    private int total = 1;

    /**
     * Builds the request only when it is null, so clearing it restarts at page 1 with 20 rows of
     * type 3, and keeps its page number otherwise.
     */
    private void loadProtify() {
        if (req_myTarget == null) {
            req_myTarget = new Req_MyTarget();
            req_myTarget.setPage(1);
            req_myTarget.setRows(20);
            req_myTarget.setType(3);
        }
        HttpUtils.post("appu_target/getMyTargetPager", req_myTarget, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                showContent();
                Res_Goal res_goal = t.getData(Res_Goal.class);
                if (res_goal != null && res_goal.getRows() != null && res_goal.getRows().size() > 0) {
                    // An empty reply leaves total unchanged, so the load-more limit still follows
                    // the last reply that had rows.
                    total = res_goal.getTotal();
                    if (req_myTarget.getPage() > 1) {
                        myProtifyGoalAdapter.add(res_goal.getRows());
                    } else {
                        myProtifyGoalAdapter.refresh(res_goal.getRows());
                    }
                } else if (req_myTarget.getPage() == 1) {
                    showNoData();
                }
                // Both indicators are stopped whichever gesture started the request, since the
                // callback does not track which one did.
                mRefreshLayout.endLoadingMore();
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onFailure(int status, String msg) {
                if (req_myTarget.getPage() == 1) {
                    showNoData();
                } else {
                    // The failed page is asked for again by the next load-more.
                    req_myTarget.setPage(req_myTarget.getPage() - 1);
                }
                mRefreshLayout.endLoadingMore();
                mRefreshLayout.endRefreshing();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads here on every resume because loadData is empty. It starts from the first page, so
        // rows already shown are replaced rather than appended again.
        req_myTarget = null;
        loadProtify();
    }

    @Override
    protected void setEvent() {
        lvMyProtify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The clicked position is read from the adapter's current rows, and its targetId
                // is passed to the detail screen.
                bundle.putString("targetId", myProtifyGoalAdapter.getItem(position).getTargetId());
                startActivity(GoalDetailActivity.class, bundle);
            }
        });
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                req_myTarget = null;
                loadProtify();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                boolean isLoad = false;
                // With rows 20 and total 45, page 1 gives 20<45 and page 2 gives 40<45, so both
                // load more; page 3 gives 60, which stops, and returning false tells the layout
                // that nothing more is loading.
                if (req_myTarget.getPage() * req_myTarget.getRows() < total) {
                    req_myTarget.setPage(req_myTarget.getPage() + 1);
                    loadProtify();
                    isLoad = true;
                }
                return isLoad;
            }
        });
        lvMyProtify.setAdapter(myProtifyGoalAdapter);
    }
}
