/*
 * First step of binding a bank card. Shows the bank name and collects the phone number the bank
 * holds. That number is submitted with the card number to addBankCardOne. On success the screen
 * opens the code verification screen for a result. When that screen reports BIND_CARD_SUCCESS,
 * this one passes the same result up and closes.
 */
package com.pi.small.goal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.CheckUtils;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_AddBankCard;
import com.pi.small.goal.utils.Constant;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

/**
 * @描述：绑卡第一步
 * First step of binding a bank card. It takes "bankName" and "cardNum" from the Intent and
 * asks for the phone number registered with the bank.
 */

public class AddSecondBankCardOneActiviy extends BaseActivity {

    private TextView tvCardTwoType;
    private LinearLayout ll_bind_card_two;
    private TextView tv_bind_card_info;
    private EditText edtBindBankPhone;
    private Button btnBindCardOne;
    private String bankName;
    /**
     * Both come from the Intent in init and are null if the extras are missing. bankName is shown
     * and cardNum is only sent.
     */
    private String cardNum;

    @Override
    protected void init() {
        bankName = getIntent().getStringExtra("bankName");
        cardNum = getIntent().getStringExtra("cardNum");


    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_bind_card_two);
        tvCardTwoType = (TextView) this.findViewById(R.id.tv_card_two_type);
        ll_bind_card_two = (LinearLayout) this.findViewById(R.id.ll_bind_card_two);
        tv_bind_card_info = (TextView) this.findViewById(R.id.tv_bind_card_info);
        edtBindBankPhone = (EditText) this.findViewById(R.id.edt_bind_bank_phone);
        // Bound to btn_bind_card_two in the shared bind-card layout.
        btnBindCardOne = (Button) this.findViewById(R.id.btn_bind_card_two);
        tvCardTwoType.setText(bankName);
    }

    @Override
    protected void loadData() {
        // The info text and the ll_bind_card_two section of that shared layout are hidden for this
        // step.
        tv_bind_card_info.setVisibility(View.GONE);
        ll_bind_card_two.setVisibility(View.GONE);
    }

    private void bindCardTwo() {

        final String phone = edtBindBankPhone.getText().toString();
        // CheckUtils.isMobile gates the request; an invalid number only shows a toast and nothing
        // is sent.
        if (!CheckUtils.isMobile(phone)) {
            ToastUtil.showShort("手机号码错误，请重新输入");
        } else {
            DialogUtil.showLoadingDialog(this);

            // Only the phone and card number are set on the request; bankName is not sent.
            final Req_AddBankCard req_addBankCard = new Req_AddBankCard();
            req_addBankCard.setMphone(phone);
            req_addBankCard.setBankCardNum(cardNum);

            HttpUtils.post("appu_bankCard/addBankCardOne", req_addBankCard, new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean t) {

                    Bundle bundle = new Bundle();
                    // phone is final so this callback can pass it on as bankPhone.
                    bundle.putString("bankPhone", phone);
                    bundle.putBoolean("isBindCard", true);
                    // The verification screen is started with request code BIND_CARD_SUCCESS and
                    // isBindCard set to true.
                    startActivityForResult(AddBindCardVercodeActivity.class, Constant.BIND_CARD_SUCCESS, bundle);
                }

                @Override
                public void onFailure(int status, String msg) {
                    ToastUtil.showShort(msg);

                }
            });
        }

    }

    @Override
    protected void setEvent() {

        btnBindCardOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindCardTwo();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks resultCode, not requestCode. When the verification screen returns
        // BIND_CARD_SUCCESS, the same result is passed back and this screen closes, so the whole
        // binding flow unwinds to its caller.
        if (resultCode == Constant.BIND_CARD_SUCCESS) {
            setResult(Constant.BIND_CARD_SUCCESS, new Intent());
            finish();
        }
    }
}
