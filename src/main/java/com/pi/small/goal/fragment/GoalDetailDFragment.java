/*
 * Lists the items of one goal, identified by goalId, in a ListView. The id is set through
 * newInstance or setGoalId before loadData runs. init builds the adapter and onCreateView finds
 * the list. loadData then posts the id to app_common/getTargetItemPager and attaches the adapter.
 */
package com.pi.small.goal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pi.small.goal.R;
import com.pi.small.goal.adapter.GoalDetailDAdapter;
import com.pi.small.goal.module.Req_GoalDetail;
import com.pi.small.goal.module.Res_GoalDetailD;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

public class GoalDetailDFragment extends BaseFragment {
    private GoalDetailDAdapter goalDetailDAdapter;
    /**
     * Goal whose items are fetched; it is null if neither newInstance(title, id) nor setGoalId was
     * called.
     */
    private String goalId;

    private ListView lv_common;

    public static GoalDetailDFragment newInstance() {
        return new GoalDetailDFragment();
    }

    public static GoalDetailDFragment newInstance(String title, String id) {
        GoalDetailDFragment fragment = new GoalDetailDFragment();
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
        goalDetailDAdapter = new GoalDetailDAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View de = inflater.inflate(R.layout.include_lv, container, false);
        lv_common = (ListView) de.findViewById(R.id.lv_common);
        return de;
    }

    @Override
    protected void loadData() {
        HttpUtils.post("app_common/getTargetItemPager", new Req_GoalDetail(getGoalId()), new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                Res_GoalDetailD res_goalDetailD = t.getData(Res_GoalDetailD.class);
                // A null reply or null rows leave the adapter as it was, and a failure changes
                // nothing either.
                if (res_goalDetailD == null || res_goalDetailD.getRows() == null) return;
                for (Res_GoalDetailD goalDetailD :res_goalDetailD.getRows()){
                    // Each row is given this fragment's goal id before it reaches the adapter.
                    goalDetailD.setTargetId(getGoalId());
                }
                goalDetailDAdapter.refresh(res_goalDetailD.getRows());
            }

            @Override
            public void onFailure(int status, String msg) {
            }
        });
        // Runs right after the post call, so the list is bound to the adapter whether or not a
        // reply ever comes.
        lv_common.setAdapter(goalDetailDAdapter);
    }

    @Override
    protected void setEvent() {

    }

}
