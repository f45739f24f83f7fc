/*
 * Loads the user's goals with type 2 from appu_target/getMyTargetPager in a single request and
 * lists them. Tapping a row opens GoalDetailActivity with that row's targetId. Nothing here
 * changes the page, so only the page that Req_MyTarget starts at is ever fetched.
 */
package com.pi.small.goal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hw.common.ui.dialog.DialogUtil;
import com.pi.small.goal.R;
import com.pi.small.goal.adapter.HistoryAdapter;
import com.pi.small.goal.module.Req_MyTarget;
import com.pi.small.goal.module.Res_Goal;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

/***
 * 描述：历史目标
 */
public class HistoryActivity extends BaseActivity {

    private ListView lvHistory;
    private HistoryAdapter historyAdapter;

    @Override
    protected void init() {

        setTitle("历史目标");
        historyAdapter = new HistoryAdapter(this);
    }

    @Override
    protected void initView() {

        addContentView(R.layout.activity_history);
        lvHistory = (ListView) findViewById(R.id.lv_history);
    }

    @Override
    protected void loadData() {

        DialogUtil.showLoadingDialog(this);
        Req_MyTarget req_myTarget = new Req_MyTarget();
        // Type is the only field set here. Every other value keeps the default of a new
        // Req_MyTarget.
        req_myTarget.setType(2);
        HttpUtils.post("appu_target/getMyTargetPager", req_myTarget, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean res_baseBean) {

                showContent();
                Res_Goal res_goal = res_baseBean.getData(Res_Goal.class);
                // A null body, null rows or an empty list all lead to the no-data view.
                // CollectActivity differs here: it loads an empty first page into its adapter.
                if (res_goal != null && res_goal.getRows() != null && res_goal.getRows().size() > 0) {
                    historyAdapter.refresh(res_goal.getRows());
                } else {
                    showNoData();
                }
            }

            @Override
            public void onFailure(int code, String message) {

                // Any failure, whatever its code, shows the no-data view with no message.
                showNoData();
            }
        });
    }

    @Override
    protected void setEvent() {


        lvHistory.setAdapter(historyAdapter);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("targetId",historyAdapter.getItem(position).getTargetId());
                startActivity(GoalDetailActivity.class,bundle);
            }
        });
    }
}
