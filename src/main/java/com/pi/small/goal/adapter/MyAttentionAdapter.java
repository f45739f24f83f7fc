/*
 * Lists the users the current user follows, each with a nickname, an avatar and an unfollow
 * button. Pressing the button posts an unfollow request. Only after the server accepts it does the
 * adapter remove that user from its list and redraw.
 */
package com.pi.small.goal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_Attention;
import com.pi.small.goal.module.Res_AttentionUser;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.ImageLoaderConfig;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

/**
 * 我的关注适配器
 */

public class MyAttentionAdapter extends CommonAdapter<Res_AttentionUser> {

    public MyAttentionAdapter(Context context) {
        this(context, R.layout.item_my_attention);
    }

    public MyAttentionAdapter(Context context, int layout) {
        super(context, layout);
    }


    @Override
    public void getView(ViewHolder helper, final Res_AttentionUser item) {

        helper.setText(R.id.tv_attention_name, item.getNickName());
        ImageLoader.getInstance().displayImage(AppCache.getPicUrl(item.getUserHead()), (ImageView) helper.getView(R.id.img_attention_head),ImageLoaderConfig.getSquareImage(180));

        // The listener captures the item bound at this moment, and each rebind replaces it, so the
        // button always acts on the user the row currently shows.
        helper.setOnClickListener(R.id.btn_item_unattention, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                unAttention(item);
            }
        });
    }

    /**
     * 取消关注接口
     **/
    private void unAttention(final Res_AttentionUser  item) {

        // The request carries the item's follow value, not a user id, and is posted to
        // "appu_follow/del".
        HttpUtils.post("appu_follow/del", new Req_Attention(item.getFollow()), new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                // The user is removed by equality from the backing list and the view is refreshed.
                // On failure the list is left untouched and the server's message is shown.
                getDatas().remove(item);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShort(msg);
            }
        });
    }

}
