/*
 * Shows each payment option's name and icon, plus a checkbox that mirrors the option's checked
 * flag.
 */
package com.pi.small.goal.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Res_PayType;

/**
 * 支付方式选择
 */

public class PayTypeAdapter extends CommonAdapter<Res_PayType> {

    public PayTypeAdapter(Context context, int layout) {
        super(context, layout);
    }

    public PayTypeAdapter(Context context) {
        this(context, R.layout.item_pay_type);
    }

    @Override
    public void getView(ViewHolder helper, Res_PayType item) {

        helper.setText(R.id.tv_pay_type, item.getName());
        ImageView img_pay_type = (ImageView) helper.getView(R.id.img_pay_type);
        Glide.with(mContext).load(item.getIcon()).into(img_pay_type);

        CheckBox cb_pay_type = (CheckBox) helper.getView(R.id.cb_pay_type);
        // The checkbox is set from the item on every bind, so the selection lives in the items.
        // Changing it means updating the item's flag and refreshing the adapter; this class sets
        // no listener that changes the flag.
        cb_pay_type.setChecked(item.getChecked());
    }
}
