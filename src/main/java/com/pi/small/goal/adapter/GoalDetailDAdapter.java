/*
 * Lists the entries of a goal's detail log, each with its date, an optional remark, an optional
 * picture and a delete link. Tapping delete opens a confirmation dialog. The left button only
 * dismisses it. The right button dismisses it and then posts a closeTarget request for the entry's
 * target id. A failed request shows the server's message as a short toast.
 */
package com.pi.small.goal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hw.common.ui.dialog.MessageDialog;
import com.hw.common.utils.basicUtils.XDateUtils;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_GoalDetail;
import com.pi.small.goal.module.Res_GoalDetailD;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

import java.util.Date;

public class GoalDetailDAdapter extends CommonAdapter<Res_GoalDetailD> {

    public GoalDetailDAdapter(Context mContext, int mLayoutId) {
        super(mContext, mLayoutId);
    }

    public GoalDetailDAdapter(Context mContext) {
        this(mContext, R.layout.item_goal_detail);
    }

    @Override
    public void getView(ViewHolder helper, final Res_GoalDetailD item) {
        // getAtime() is passed to the Date constructor, so it is read as milliseconds since the
        // epoch, then shown as year.month.day.
        helper.setText(R.id.tv_item_goal_date, XDateUtils.format(new Date(item.getAtime()), "yyyy.MM.dd"));
        helper.setText(R.id.tv_item_goal_detail_content, item.getRemark());
        // TextUtils.isEmpty treats null and "" alike, so both hide the remark. The else branch is
        // needed because rows are reused and may have been hidden before.
        if (TextUtils.isEmpty(item.getRemark())) {
            helper.setVisible(R.id.tv_item_goal_detail_content, false);
        } else {
            helper.setVisible(R.id.tv_item_goal_detail_content, true);
        }
        // Only a null file path hides the picture view; a reused row shows it again.
        if (item.getFilePath() != null) {
            helper.setVisible(R.id.img_goal_detail_item, true);
            Glide.with(mContext)
                    .load(AppCache.getPicUrl(item.getFilePath()))
                    .centerCrop().into((ImageView) helper.getView(R.id.img_goal_detail_item));
        } else {
            helper.setVisible(R.id.img_goal_detail_item, false);
        }
        helper.setOnClickListener(R.id.tv_item_goal_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap and captured by both button listeners, so
                // either button can dismiss it.
                final MessageDialog messageDialog = new MessageDialog(mContext);
                messageDialog.setTitle("");
                messageDialog.setMessage("确定要删除吗");
                messageDialog.setLeftBtn("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                    }
                });
                messageDialog.setRightBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first closes the dialog at once, before the network call
                        // returns, whatever its outcome.
                        messageDialog.dismiss();
                        deleteTarget(item.getTargetId());
                    }
                });
                messageDialog.show();
            }
        });
    }

    private void deleteTarget(String targetId) {
        // The id is given to the constructor and then set again through setTargetId before the
        // request is posted.
        Req_GoalDetail req_goalDetail = new Req_GoalDetail(targetId);
        req_goalDetail.setTargetId(targetId);
        HttpUtils.post("appu_target/closeTarget", req_goalDetail, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {

            }

            @Override
            public void onFailure(int status, String msg) {
                // The message text comes from the server and is shown as it is.
                ToastUtil.showShort(msg);
            }
        });
    }
}
