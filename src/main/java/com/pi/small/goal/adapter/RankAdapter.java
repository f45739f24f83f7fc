/*
 * Binds leaderboard rows with the rank number, nickname, amount and avatar, plus a special icon
 * for the top three positions.
 */
package com.pi.small.goal.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Res_Rank;
import com.pi.small.goal.utils.AppCache;

/**
 *  排行榜
 */

public class RankAdapter extends CommonAdapter<Res_Rank> {

    public RankAdapter(Context context, int layout) {
        super(context, layout);
    }

    public RankAdapter(Context context) {
        this(context, R.layout.item_rank);
    }

    @Override
    public void getView(ViewHolder helper, Res_Rank item) {

        // Positions are zero-based, so position 0 shows "1".
        helper.setText(R.id.tv_item_rank_num, String.valueOf(item.getPosition() + 1));
        helper.setText(R.id.tv_item_rank_title, item.getNickName());
        // The amount is divided by 100.0 before the "元" suffix is added, so 1234 shows as "12.34
        // 元".
        helper.setText(R.id.tv_item_rank_money, (item.getMoney() / 100.0) + " 元");
        ImageView img_rank = (ImageView) helper.getView(R.id.img_rank);
        // Positions 0, 1 and 2 each get their own icon, and every other position gets icon_top.
        if (item.getPosition() == 0) {
            Glide.with(mContext).load(R.mipmap.ic_rank_1).into(img_rank);
        } else if (item.getPosition() == 1) {
            Glide.with(mContext).load(R.mipmap.ic_rank_2).into(img_rank);
        } else if (item.getPosition() == 2) {
            Glide.with(mContext).load(R.mipmap.ic_rank_3).into(img_rank);
        } else {
            Glide.with(mContext).load(R.mipmap.icon_top).into(img_rank);
        }

        // The avatar goes through ImageLoader with no display options, unlike the square options
        // the other adapters here pass.
        ImageLoader.getInstance().displayImage(AppCache.getPicUrl(item.getHeadPath()), (ImageView) helper.getView(R.id.img_item_rank_avater));
    }
}
