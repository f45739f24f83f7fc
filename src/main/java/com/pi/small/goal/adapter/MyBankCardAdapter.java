/*
 * Shows each bank card with the number text from getSubCardNum, the bank name, the card type and
 * the bank logo.
 */
package com.pi.small.goal.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_BankInfo;

/**
 * 银行卡管理
 */

public class MyBankCardAdapter extends CommonAdapter<Req_BankInfo> {

    public MyBankCardAdapter(Context context, int layout) {
        super(context, layout);
    }

    public MyBankCardAdapter(Context context) {
        super(context, R.layout.item_my_bank_card);
    }

    @Override
    public void getView(ViewHolder helper, Req_BankInfo item) {

        helper.setText(R.id.tv_card_manager_num, item.getSubCardNum());
        helper.setText(R.id.tv_card_manager_name, item.getBankName());
        // The logo address goes to Glide as given, unlike the covers and avatars in the other
        // adapters here, which first pass through AppCache.getPicUrl.
        Glide.with(mContext).load(item.getBankLogo()).into((ImageView) helper.getView(R.id.img_bank_ic));
        helper.setText(R.id.tv_bank_card_type, item.getCardtype());
    }
}
