/*
 * Renders each bank or payment option as a row with its name, a logo whose stored path is turned
 * into a full address by AppCache.getPicUrl and loaded by Glide, and a check box that follows the
 * item's checked flag.
 */
package com.pi.small.goal.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_BankInfo;
import com.pi.small.goal.utils.AppCache;

public class ForgetRpwdAdapter extends CommonAdapter<Req_BankInfo> {

    public ForgetRpwdAdapter(Context mContext, int mLayoutId) {
        super(mContext, mLayoutId);
    }

    public ForgetRpwdAdapter(Context mContext) {
        super(mContext, R.layout.item_pay_type);
    }

    @Override
    public void getView(ViewHolder helper, final Req_BankInfo item) {
        helper.setText(R.id.tv_pay_type, item.getBankName());
        ImageView img_pay_type = (ImageView) helper.getView(R.id.img_pay_type);
        Glide.with(mContext).load(AppCache.getPicUrl(item.getBankLogo())).into(img_pay_type);
        CheckBox cb_pay_type = (CheckBox) helper.getView(R.id.cb_pay_type);
        // The box is set from the item on every bind, so a reused row never keeps the previous
        // item's check state.
        cb_pay_type.setChecked(item.getChecked());
    }
}
