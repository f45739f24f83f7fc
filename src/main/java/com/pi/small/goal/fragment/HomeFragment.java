/*
 * Lists the user's own goals from appu_target/getMyTargetPager and routes taps to the add, history
 * and goal-detail screens. Loading happens in onResume rather than in loadData, which is empty, so
 * the list is fetched again each time the fragment comes back into view, for example after
 * returning from AddGoalActivity. When there are no goals, a placeholder image takes the list's
 * place, and tapping it is a second way to add one. setEvent wires the clicks on views that
 * onCreateView has found.
 */
package com.pi.small.goal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pi.small.goal.R;
import com.pi.small.goal.activity.AddGoalActivity;
import com.pi.small.goal.activity.GoalDetailActivity;
import com.pi.small.goal.activity.HistoryActivity;
import com.pi.small.goal.adapter.HasGoalAdapter;
import com.pi.small.goal.module.Req_MyTarget;
import com.pi.small.goal.module.Res_Goal;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

public class HomeFragment extends BaseFragment {
    /**
     * Placeholder shown when no goals come back; it is hidden while the list has rows, and tapping
     * it opens AddGoalActivity.
     */
    private ImageView  img_fragment_has_goal;
    private Button              btnHasGoalAdd;
    private ListView            lvHasGoal;

    private HasGoalAdapter hasGoalAdapter;
    private BottomSheetBehavior behavior;
    private LinearLayout        llHasGoal;
    private TextView btn_histoty_goal;


    @Override
    protected void init() {
        hasGoalAdapter = new HasGoalAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View home = inflater.inflate(R.layout.fragment_has_goal, container, false);
        img_fragment_has_goal = (ImageView) home.findViewById(R.id.img_fragment_has_goal);
        llHasGoal = (LinearLayout) home.findViewById(R.id.ll_has_goal);
        btnHasGoalAdd = (Button) home.findViewById(R.id.btn_has_goal_add);
        lvHasGoal = (ListView) home.findViewById(R.id.lv_has_goal);
        btn_histoty_goal= (TextView) home.findViewById(R.id.btn_histoty_goal);
        return home;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume with a new Req_MyTarget, so each resume asks again with the
        // request's default paging.
        loadGoal();
        // Binds the adapter on each resume; the reply refreshes this same adapter instance, which
        // init created once.
        lvHasGoal.setAdapter(hasGoalAdapter);
    }

    private void loadGoal() {
        HttpUtils.post("appu_target/getMyTargetPager", new Req_MyTarget(), new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                Res_Goal res_goal = t.getData(Res_Goal.class);
                // Null, missing or empty rows show the placeholder and empty the list, so goals that
                // are gone are no longer listed.
                if (res_goal != null && res_goal.getRows() != null && res_goal.getRows().size() > 0) {
                    img_fragment_has_goal.setVisibility(View.GONE);
                    hasGoalAdapter.refresh(res_goal.getRows());
                } else {
                    img_fragment_has_goal.setVisibility(View.VISIBLE);
                    hasGoalAdapter.refresh(null);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                // On failure the server message is shown and the list keeps its last contents.
                ToastUtil.showShort(msg);
            }
        });
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {
        // The placeholder and btnHasGoalAdd both open AddGoalActivity.
        img_fragment_has_goal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddGoalActivity.class);
            }
        });
        btn_histoty_goal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(HistoryActivity.class);
            }
        });
        btnHasGoalAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddGoalActivity.class);
            }
        });
        lvHasGoal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Reads the tapped row from hasGoalAdapter, so positions line up with the rows
                // given to its last refresh.
                bundle.putString("targetId",hasGoalAdapter.getItem(position).getTargetId());
                startActivity(GoalDetailActivity.class, bundle);
            }
        });

    }


}
