/*
 * Shows each money movement on a goal as a row chosen by its numeric type. Type 4 shows only the
 * first label and hides the amount and description; every other type shows those two. Types 1, 2
 * and 3 also set the icon and the description: a fixed list icon for money the user saved, the
 * sponsor's avatar and nickname for a sponsorship, and an earnings icon for a system reward.
 */
package com.pi.small.goal.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hw.common.utils.basicUtils.XDateUtils;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Res_GoalContrail;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.ImageLoaderConfig;

import java.util.Date;

public class GoalDetailSupportAdapter extends CommonAdapter<Res_GoalContrail> {

    public GoalDetailSupportAdapter(Context mContext, int mLayoutId) {
        super(mContext, mLayoutId);
    }

    public GoalDetailSupportAdapter(Context mContext) {
        this(mContext, R.layout.item_goal_detail_adapter);
    }

    @Override
    public void getView(ViewHolder helper, Res_GoalContrail item) {
        // 设置标签
        if (item.getType() == 4) {
            helper.setVisible(R.id.tv_item_goal_detail_first, true);
            helper.setVisible(R.id.tv_item_goal_detail_money, false);
            helper.setVisible(R.id.tv_item_goal_detail_second, false);
        } else {
            helper.setVisible(R.id.tv_item_goal_detail_first, false);
            helper.setVisible(R.id.tv_item_goal_detail_money, true);
            helper.setVisible(R.id.tv_item_goal_detail_second, true);
        }

        if (item.getType() == 1) {
            Glide.with(mContext).load(R.mipmap.goal_list)
                    .into((ImageView) helper.getView(R.id.img_goal_detail_support));
            helper.setText(R.id.tv_item_goal_detail_second, "自己存入一笔");
        } else if (item.getType() == 2) {
            // Only the sponsorship row loads a remote picture. It goes through ImageLoader, with
            // the path made absolute by AppCache.getPicUrl.
            ImageLoader.getInstance().displayImage(AppCache.getPicUrl(item.getHeadPath()), (ImageView) helper.getView(R.id.img_goal_detail_support), ImageLoaderConfig.getSquareImage(180));
            helper.setText(R.id.tv_item_goal_detail_second, item.getNickName() + "赞助了一笔");
        } else if (item.getType() == 3) {
            Glide.with(mContext).load(R.mipmap.icon_earnings)
                    .into((ImageView) helper.getView(R.id.img_goal_detail_support));
            helper.setText(R.id.tv_item_goal_detail_second, "系统奖励");
        }
        // The time is shown as month.day, without the year. The amount set next is divided by 100
        // to turn the stored value into yuan.
        helper.setText(R.id.tv_item_goal_support_time, XDateUtils.format(new Date(item.getAtime()), "MM.dd"));
        // 设置金额
        helper.setText(R.id.tv_item_goal_detail_money, "+ " + item.getMoney() / 100 + "(元)");

    }
}
