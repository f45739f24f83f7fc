/*
 * Shows a goal's history as one time-ordered list that mixes profit entries from a Res_Goal with
 * rows fetched from app_common/getTargetContrailPager. init registers the fragment on the default
 * EventBus and builds the adapter, and loadData binds the adapter to the list. The list is filled
 * only when a Res_Goal event arrives, and each event rebuilds the whole list. onDestroy
 * unregisters the fragment from the bus.
 */
package com.pi.small.goal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pi.small.goal.R;
import com.pi.small.goal.adapter.GoalDetailSupportAdapter;
import com.pi.small.goal.module.Req_GoalDetail;
import com.pi.small.goal.module.Res_Goal;
import com.pi.small.goal.module.Res_GoalContrail;
import com.pi.small.goal.module.Res_Profit;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoalDetailSupportFragment extends BaseFragment {
    private GoalDetailSupportAdapter goalDetailSupportAdapter;
    /**
     * Sent with each contrail request; it is set through newInstance(title, id) or setGoalId
     * before an event arrives.
     */
    private String goalId;
    private ListView lv_common;

    public static GoalDetailSupportFragment newInstance() {
        return new GoalDetailSupportFragment();
    }

    public static GoalDetailSupportFragment newInstance(String title, String id) {
        GoalDetailSupportFragment fragment = new GoalDetailSupportFragment();
        fragment.setGoalId(id);
        return fragment;
    }

    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public String getGoalId() {
        return goalId;
    }

    @Override
    protected void init() {
        // The check keeps a repeated init from registering the same fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        goalDetailSupportAdapter = new GoalDetailSupportAdapter(getActivity());
    }

    /**
     * The method name follows EventBus's convention for main-thread delivery, so the view updates
     * below run on the UI thread.
     */
    public void onEventMainThread(final Res_Goal res_goal) {
        final List<Res_GoalContrail> list = new ArrayList<>();
        // Each profit becomes a type 3 entry that carries only money and time; none of them gets a
        // position.
        if (res_goal != null && res_goal.getProfitList() != null && res_goal.getProfitList().size() > 0) {
            for (Res_Profit res_profit : res_goal.getProfitList()) {
                Res_GoalContrail res_goalContrail = new Res_GoalContrail();
                res_goalContrail.setType(3);
                res_goalContrail.setMoney(res_profit.getMoney());
                res_goalContrail.setAtime(res_profit.getAtime());
                list.add(res_goalContrail);
            }
        }
        HttpUtils.post("app_common/getTargetContrailPager", new Req_GoalDetail(goalId), new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                Res_GoalContrail res_goalContrail = t.getData(Res_GoalContrail.class);
                // With no contrail rows the method returns early, and the profit entries built
                // above are never shown.
                if (res_goalContrail == null || res_goalContrail.getRows() == null || res_goalContrail.getRows().size() <= 0)
                    return;
                for (int i = 0; i < res_goalContrail.getRows().size(); i++) {
                    Res_GoalContrail goalContrail = res_goalContrail.getRows().get(i);
                    // The last server row is marked type 4 and takes the goal's ctime as its time.
                    // Example with three rows: positions 0, 1 and 2 are set, and row 2 becomes
                    // type 4.
                    if (i == res_goalContrail.getRows().size() - 1) {
                        goalContrail.setType(4);
                        goalContrail.setAtime(res_goal.getCtime());
                    }
                    goalContrail.setPositon(i);
                    list.add(goalContrail);

                }
                // Sorts newest first by comparing o2 with o1, so profits and contrail rows
                // interleave by time.
                Collections.sort(list, new Comparator<Res_GoalContrail>() {
                    @Override
                    public int compare(Res_GoalContrail o1, Res_GoalContrail o2) {
                        return o2.getAtime().compareTo(o1.getAtime());
                    }
                });
                // Refresh receives the whole rebuilt list, once per event.
                goalDetailSupportAdapter.refresh(list);
            }

            @Override
            public void onFailure(int status, String msg) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View su = inflater.inflate(R.layout.include_lv, container, false);
        lv_common = (ListView) su.findViewById(R.id.lv_common);
        return su;
    }

    @Override
    protected void loadData() {
        lv_common.setAdapter(goalDetailSupportAdapter);
    }

    @Override
    protected void setEvent() {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered in init, so the bus lets go of this fragment when it goes.
        EventBus.getDefault().unregister(this);
    }

}
