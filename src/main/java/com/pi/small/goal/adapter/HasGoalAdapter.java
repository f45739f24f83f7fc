/*
 * Binds each goal the user has collected to a row with a cover, a title, the saved and target
 * amounts, a count shortened for display, and a progress bar with a percentage. When the item is
 * marked as collected, the link reads as a cancel. Tapping it posts a delete request for the
 * target. On success the item is taken out of the adapter's data and the list is redrawn; on
 * failure the server's message is toasted.
 */
package com.pi.small.goal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;
import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_Collect;
import com.pi.small.goal.module.Res_Goal;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.ImageLoaderConfig;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

public class HasGoalAdapter extends CommonAdapter<Res_Goal> {
    public HasGoalAdapter(Context mContext, int mLayoutId) {
        super(mContext, mLayoutId);
    }

    public HasGoalAdapter(Context mContext) {
        this(mContext, R.layout.item_has_goal);
    }

    @Override
    public void getView(ViewHolder helper, final Res_Goal item) {
        ImageView img_has_goal_title = (ImageView) helper.getView(R.id.img_has_goal_title);
        ImageLoader.getInstance().displayImage(AppCache.getPicUrl(item.getCover()), img_has_goal_title, ImageLoaderConfig.getSquareImage(0));
        helper.setText(R.id.tv_item_has_goal_title, item.getTargetRemark());
        // 计算已经存入的金额百分比
        float percent = (float) (item.getNowMoneyD() / item.getTargetMoneyD());
        if (percent > 1) percent = 1;
        helper.setText(R.id.tv_item_goal_has_money, item.getNowMoneyD() + "/");
        helper.setText(R.id.tv_item_goal_total_money, item.getTargetMoneyD() + "");
        // Counts above 99 are shown as "..." to keep the label short.
        helper.setText(R.id.tv_has_goal_num, item.getCountNum() > 99 ? "..." : item.getCountNum() + "");
        MagicProgressBar mpb_item_has_goal = (MagicProgressBar) helper.getView(R.id.mpb_item_has_goal);
        mpb_item_has_goal.setSmoothPercent(percent);
        // Two decimals are kept, so a ratio of 0.3333 is shown as "33.33%".
        String per = String.format("%.2f", percent * 100) ;
        helper.setText(R.id.tv_item_has_goal_percent, per + "%");
        // 取消收藏
        if(item.getMyCollect()){
            helper.setText(R.id.tv_goal_item_collect,"取消收藏");
            helper.setOnClickListener(R.id.tv_goal_item_collect, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HttpUtils.post("appu_collect/del",new Req_Collect(item.getTargetId()), new BaseCallBack() {
                        @Override
                        public void onSuccess(Res_BaseBean t) {
                            // Removal looks up this exact captured item in getDatas().
                            // notifyDataSetChanged then rebinds every row, so the other rows'
                            // listeners are bound afresh.
                            getDatas().remove(item);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(int status, String msg) {
                            ToastUtil.showShort(msg);
                        }
                    });
                }
            });
        }
    }
}
