/*
 * Lists the user's goals with their prize money and lets each one be cashed out. A goal in state 1
 * is confirmed in a dialog, closed on the server and then sent to cash-out. A goal in state 2 goes
 * straight to cash-out, and any other state hides the button. Cash-out opens the payment screen
 * when the real-name flag is 1; otherwise it sends the user to bank card setup.
 */
package com.pi.small.goal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.ui.dialog.MessageDialog;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;
import com.pi.small.goal.R;
import com.pi.small.goal.activity.AddBankCardOneActivity;
import com.pi.small.goal.activity.PayActivity;
import com.pi.small.goal.module.Req_GoalDetail;
import com.pi.small.goal.module.Res_Goal;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.Constant;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

/**
 * 我的详情页奖金适配器
 */

public class MyProtifyGoalAdapter extends CommonAdapter<Res_Goal> {

    public MyProtifyGoalAdapter(Context context) {
        this(context, R.layout.item_my_protify_money);
    }

    public MyProtifyGoalAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    public void getView(ViewHolder helper, final Res_Goal item) {

        ImageView img_protify_goal_title = (ImageView) helper.getView(R.id.img_protify_goal_title);
        // centerCrop fills the title image and crops whatever part of the cover does not fit the
        // view's shape.
        Glide.with(mContext).load(AppCache.getPicUrl(item.getCover())).centerCrop().into(img_protify_goal_title);
        helper.setText(R.id.tv_item_my_protify_title, item.getTargetRemark());
        // Concatenation turns the double into text, for example 12.5 becomes "12.5".
        helper.setText(R.id.tv_item_my_protify_nowmoney, "" + item.getNowMoneyD());

        //判断是否可以提现 1 未达标  2 可以直接提现 其他状态隐藏提现按钮
        if (item.getState() == 1) {
            helper.setVisible(R.id.btn_my_protify_cash, true);
        } else if (item.getState() == 2) {
            helper.setVisible(R.id.btn_my_protify_cash, true);
        } else {
            helper.setVisible(R.id.btn_my_protify_cash, false);
        }

        // The click reads the item's state at tap time. A state other than 1 or 2 does nothing,
        // which matches the hidden button. Both paths pass getNowMoney as text, while the row
        // displays getNowMoneyD.
        helper.setOnClickListener(R.id.btn_my_protify_cash, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(item.getState() == 1){
                    showCloseTargetDialog(item.getTargetId(),""+item.getNowMoney());
                }else if(item.getState() == 2){
                    moneyCash(item.getTargetId(),""+item.getNowMoney());
                }
            }
        });

    }

    /**
     * 关闭目标计划弹出框
     * */
    private void showCloseTargetDialog(final String targetId, final String cachMoney){

        // Cancel only dismisses the dialog. Confirm dismisses it before calling deleteTarget, so
        // the dialog is gone while the close request runs.
        final MessageDialog messageDialog = new MessageDialog(mContext);
        messageDialog.setTitle("确定终止目标计划吗");
        messageDialog.setMessage("您的项目尚未完成,系统奖励金将会受到影响");
        messageDialog.setLeftBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
            }
        });
        messageDialog.setRightBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
                deleteTarget(targetId,cachMoney);
            }
        });

        messageDialog.show();
    }

    /**
     * 关闭目标计划
     * */
    private void deleteTarget(final String targetId, final String cachMoney) {

        // A loading dialog appears before posting to "appu_target/closeTarget". Cash-out starts
        // only if the close succeeds; on failure the server's message is shown and no cash-out
        // happens.
        DialogUtil.showLoadingDialog(mContext);
        Req_GoalDetail reqGoalDetail = new Req_GoalDetail(targetId);
        reqGoalDetail.setTargetId(targetId);
        HttpUtils.post("appu_target/closeTarget", reqGoalDetail, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                moneyCash(targetId,cachMoney);
            }

            @Override
            public void onFailure(int code, String msg) {

                ToastUtil.showShort(msg);
            }
        });
    }


    /**
     * 提现功能
     */
    private void moneyCash(String targetId, String cachMoney) {

        // The real-name status is read from AppCache, and only the value 1 counts as verified. Any
        // other value shows a toast and opens the bank card flow instead of the payment screen.
        if (AppCache.getRealAuth() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("targetId", targetId);
            bundle.putString("money", cachMoney);
            bundle.putInt("requestType", Constant.REQUEST_GOAL_CACH);
            Intent intent = new Intent();
            intent.setClass(mContext, PayActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else {
            ToastUtil.showShort("检测到您未进行实名认证，请进行实名认证");
            Intent intent = new Intent();
            intent.setClass(mContext, AddBankCardOneActivity.class);
            mContext.startActivity(intent);
        }
    }


}
