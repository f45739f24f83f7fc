/*
 * Shows finished goals as rows with a center-cropped cover from Glide, the title, the saved and
 * budget amounts, the progress percentage, and a badge image picked by whether the goal reached
 * its target.
 */
package com.pi.small.goal.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Res_Goal;
import com.pi.small.goal.utils.AppCache;

public class HistoryAdapter extends CommonAdapter<Res_Goal> {

    public HistoryAdapter(Context mContext, int mLayoutId) {
        super(mContext, mLayoutId);
    }

    public HistoryAdapter(Context mContext) {
        this(mContext, R.layout.item_history_goal);
    }

    @Override
    public void getView(ViewHolder helper, Res_Goal item) {
        ImageView img_item_goal_history = (ImageView) helper.getView(R.id.img_item_goal_history);

        Glide.with(mContext).load(AppCache.getPicUrl(item.getCover())).centerCrop().into(img_item_goal_history);

        helper.setText(R.id.tv_item_history_title, item.getTargetRemark());
        // 计算已经存入的金额百分比
        float percent = (float) (item.getNowMoneyD() / item.getTargetMoneyD());
        // The cap makes any overshoot count as reached, so the badge check below sees exactly 1.
        if (percent > 1) percent = 1;

        helper.setText(R.id.tv_item_has_store_money, "已存入 " + item.getNowMoneyD() + " 元");
        helper.setText(R.id.tv_item_history_all_money, "预算 " + item.getTargetMoneyD() + " 元");
        // The float is printed with no rounding, e.g. a ratio of 0.5 shows "50.0 %".
        helper.setText(R.id.tv_item_history_percent, "目标计划进度  " + percent * 100 + " %");

        // Below 1 means the target was not reached, which gets the first badge. Exactly 1, after
        // the cap, gets the second.
        if (percent < 1){
            helper.setImageResource(R.id.img_item_history_badge,R.mipmap.terminate_01);
        }else{
            helper.setImageResource(R.id.img_item_history_badge,R.mipmap.terminate_02);
        }
    }
}
