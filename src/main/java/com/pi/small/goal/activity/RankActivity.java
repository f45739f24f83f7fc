/*
 * Shows the ranking of supporters for one goal: init reads targetId and builds the adapter,
 * initView binds the refresh layout and list, loadData fetches one page of supporters for the goal
 * and numbers each row by its index, and setEvent attaches the adapter to the list. An empty reply
 * or a failed request switches to the no-data view.
 */
package com.pi.small.goal.activity;

import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.hw.common.ui.dialog.DialogUtil;
import com.pi.small.goal.R;
import com.pi.small.goal.adapter.RankAdapter;
import com.pi.small.goal.module.Req_MyTarget;
import com.pi.small.goal.module.Res_Rank;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

/**
 * 榜单
 */

public class RankActivity extends BaseActivity {

    private ListView lvMsg;
    private RankAdapter rankAdapter;
    private int total = 1;

    private String targetId = "";

    @Override
    protected void init() {
        // Goal whose supporters are ranked; it is sent as the request body in loadData.
        targetId = getIntent().getStringExtra("targetId");
        rankAdapter = new RankAdapter(this);
        setTitle("榜单");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.fragment_msg_list);
        // mRefreshLayout is a BaseActivity field; it is assigned here from this layout.
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_msg_list);
        lvMsg = (ListView) findViewById(R.id.lv_msg);
    }

    @Override
    protected void loadData() {
        // Loading dialog first; success calls showContent before the rows are checked.
        DialogUtil.showLoadingDialog(this);
        HttpUtils.post("app_common/getTargetSupportPager", new Req_MyTarget(targetId), new BaseCallBack() {
                    @Override
                    public void onSuccess(Res_BaseBean t) {
                        showContent();
                        Res_Rank rankPage = t.getData(Res_Rank.class);
                        // A null page, null rows or zero rows all fall back to the no-data view.
                        if (rankPage == null || rankPage.getRows() == null || rankPage.getRows().size() <= 0) {
                            showNoData();
                            return;
                        }
                        for (int i = 0; i < rankPage.getRows().size(); i++) {
                            Res_Rank resRank = rankPage.getRows().get(i);
                            // The rank is the zero-based order returned by the server: the first
                            // row gets 0, the second 1.
                            resRank.setPosition(i);
                        }
                        rankAdapter.refresh(rankPage.getRows());
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        // A failed request shows the same empty view as an empty list, without a
                        // message.
                        showNoData();
                    }
                }

        );

    }

    @Override
    protected void setEvent() {
        lvMsg.setAdapter(rankAdapter);
    }


}
