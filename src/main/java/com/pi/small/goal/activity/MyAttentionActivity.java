/*
 * Shows the users the current user follows as a paged list driven by one request object, req_page.
 * Every resume and every pull-down set req_page to null, so loadMyAttention starts over with a
 * fresh request and replaces the rows, while pull-up raises its page and appends. total, taken
 * from the last response that had rows, decides whether another page exists.
 */
package com.pi.small.goal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.pi.small.goal.R;
import com.pi.small.goal.adapter.MyAttentionAdapter;
import com.pi.small.goal.module.Req_Page;
import com.pi.small.goal.module.Res_AttentionUser;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

/***
 * @Description 我的关注
 * Paged list of followed users. Pull-down restarts from a new request and pull-up fetches the
 * next page.
 */
public class MyAttentionActivity extends BaseActivity {

    private ListView lvMsg;

    private MyAttentionAdapter myAttentionAdapter;

    /**
     * Null means the next load starts a new request; loadMyAttention creates it, and the load-more
     * check reads it.
     */
    private Req_Page req_page;

    /**
     * Total row count reported by the server; starts at 1 and is updated only by a response with
     * rows.
     */
    private int total = 1;


    @Override
    protected void init() {
        setTitle("我的关注");
        myAttentionAdapter = new MyAttentionAdapter(this);
    }

    @Override
    protected void initView() {
        addContentView(R.layout.fragment_msg_list);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_msg_list);
        lvMsg = (ListView) findViewById(R.id.lv_msg);

    }

    /**
     * 加载我的关注信息
     */
    private void loadMyAttention() {

        if (req_page == null) req_page = new Req_Page();

        HttpUtils.post("appu_follow/getMyFollow", req_page, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                showContent();
                Res_AttentionUser res_attentionUser = t.getData(Res_AttentionUser.class);
                if (res_attentionUser != null && res_attentionUser.getRows() != null && res_attentionUser.getRows().size() > 0) {
                    total = res_attentionUser.getTotal();
                    // A page above 1 appends to the rows already shown; page 1 replaces them.
                    if (req_page.getPage() > 1) {
                        myAttentionAdapter.add(res_attentionUser.getRows());
                    } else {
                        myAttentionAdapter.refresh(res_attentionUser.getRows());
                    }
                } else {
                    // An empty later page leaves the list as it is; only an empty first page shows
                    // the no-data view.
                    if (req_page.getPage() == 1) showNoData();
                }
                // Both are ended because this callback serves both the pull-down refresh and the
                // pull-up load.
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed later page is asked for again by the next load-more.
                if (req_page.getPage() == 1) showNoData();
                else req_page.setPage(req_page.getPage() - 1);
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page on every return to the screen, so rows already shown are
        // replaced rather than appended again.
        req_page = null;
        loadMyAttention();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {
        lvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Res_AttentionUser resAttentionUser = myAttentionAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // The row's follow field is sent as the other user's id under "owerId"; autograph
                // and targetId are sent empty.
                bundle.putString("owerAutograph", "");
                bundle.putString("userName", resAttentionUser.getNickName());
                bundle.putString("userHead", resAttentionUser.getUserHead());
                bundle.putString("targetId", "");
                bundle.putString("owerId", resAttentionUser.getFollow());
                startActivity(OtherUserInfoActivity.class, bundle);
            }
        });
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                req_page = null;
                loadMyAttention();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                boolean isMore = false;
                // Another page is fetched while the rows covered so far are fewer than total, e.g.
                // rows 10 and total 25: page 1 gives 10 < 25, page 2 gives 20 < 25, page 3 gives
                // 30, so loading stops. Returning false tells the layout nothing more is loading.
                if (req_page.getPage() * req_page.getRows() < total) {
                    req_page.setPage(req_page.getPage() + 1);
                    loadMyAttention();
                    isMore = true;
                }
                return isMore;
            }
        });
        lvMsg.setAdapter(myAttentionAdapter);
    }
}
