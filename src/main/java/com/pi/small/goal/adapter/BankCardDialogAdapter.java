/*
 * Fills each row of a bank-card choice list with the bank's logo, loaded by Glide, and a label
 * built from the card number.
 */
package com.pi.small.goal.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hw.common.utils.viewUtils.CommonAdapter;
import com.hw.common.utils.viewUtils.ViewHolder;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_BankInfo;

public class BankCardDialogAdapter extends CommonAdapter<Req_BankInfo> {

    public BankCardDialogAdapter(Context mContext, int mLayoutId) {
        super(mContext, mLayoutId);
    }

    public BankCardDialogAdapter(Context mContext) {
        super(mContext, R.layout.item_dialog_bank_card);
    }

    @Override
    public void getView(ViewHolder helper, Req_BankInfo item) {
        String cardNo = item.getCardNum();
        Glide.with(mContext).load(item.getBankLogo()).into((ImageView) helper.getView(R.id.img_bank_card));
        // Numbers longer than five characters become the bank name plus the last four digits, e.g.
        // "6222021234" gives "Name(1234)". Shorter numbers are shown as they are, with no bank
        // name.
        if (cardNo.length() > 5) {
            cardNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
            cardNo = item.getBankName() + "(" + cardNo + ")";
        }
        helper.setText(R.id.tv_item_bank_name, cardNo);
    }
}
