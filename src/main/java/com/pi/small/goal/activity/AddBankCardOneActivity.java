/*
 * init takes the real-name status from AppCache and sets the title, and loadData hides rows based
 * on it. next runs on the button: it checks the card number, then either passes the card on
 * without a request or validates identity and phone and posts them before opening the SMS step.
 * Fields are read when the button is clicked, so every edit made before the click counts.
 */
package com.pi.small.goal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.CheckUtils;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_AddBankCard;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.Constant;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

/**
 * 绑卡第一步. A user without real-name verification (realAuth != 1) gives name, ID number, card
 * number and the bank phone, sent to appu_bankCard/faddBankCardOne, then confirms the SMS code in
 * AddBindCardVercodeActivity and sets the pay password. A verified user gives only the card and
 * goes on to AddSecondBankCardOneActiviy. A BIND_CARD_SUCCESS result from the chain closes this
 * screen too.
 */
public class AddBankCardOneActivity extends BaseActivity {
    private LinearLayout ll_bank_card_auth, ll_bank_card_phone;
    private EditText edt_bank_card_name, edt_bank_card_idno, edt_bank_card_num, edt_bank_card_bank,
            edt_bank_card_phone;
    private Button btn_bank_card_next;
    /**
     * True when AppCache reports realAuth 1. It is fixed for the life of this screen, so the
     * layout and the path taken always match.
     */
    private boolean isRealAuth;

    @Override
    protected void init() {
        isRealAuth = AppCache.getRealAuth() == 1;
        // Unverified users see the real-name title because they fill in identity fields on this
        // screen.
        setTitle(isRealAuth ? "添加银行卡" : "实名认证");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_add_bank_card_one);
        ll_bank_card_auth = (LinearLayout) findViewById(R.id.ll_bank_card_auth);
        ll_bank_card_phone = (LinearLayout) findViewById(R.id.ll_bank_card_phone);
        edt_bank_card_name = (EditText) findViewById(R.id.edt_bank_card_name);
        edt_bank_card_idno = (EditText) findViewById(R.id.edt_bank_card_idno);
        edt_bank_card_num = (EditText) findViewById(R.id.edt_bank_card_num);
        edt_bank_card_bank = (EditText) findViewById(R.id.edt_bank_card_bank);
        edt_bank_card_phone = (EditText) findViewById(R.id.edt_bank_card_phone);
        btn_bank_card_next = (Button) findViewById(R.id.btn_bank_card_next);
    }

    @Override
    protected void loadData() {
        // A verified user's name, ID and phone are known already; the next screen asks the phone.
        if (isRealAuth) {
            ll_bank_card_auth.setVisibility(View.GONE);
            ll_bank_card_phone.setVisibility(View.GONE);
        }
    }

    private void next() {
        // Spaces are removed, so "6222 0212 3456 7890" becomes 16 digits and passes the
        // 12-to-19-digit check. Any other non-digit character fails the check.
        final String cardNo = edt_bank_card_num.getText().toString().replace(" ", "");
        // The bank name is passed on without any check and may be empty.
        final String bankName = edt_bank_card_bank.getText().toString().trim();
        if (!cardNo.matches("\\d{12,19}")) {
            ToastUtil.showShort("请输入正确的银行卡号");
            return;
        }
        // Verified users skip the server call, and the card data goes on in the bundle under
        // bankName and cardNum.
        if (isRealAuth) {
            Bundle bundle = new Bundle();
            bundle.putString("bankName", bankName);
            bundle.putString("cardNum", cardNo);
            startActivityForResult(AddSecondBankCardOneActiviy.class, Constant.BIND_CARD_SUCCESS, bundle);
            return;
        }
        final String name = edt_bank_card_name.getText().toString().trim();
        // Upper-cased so that a trailing lowercase x still matches the X in the ID check.
        final String idCardNo = edt_bank_card_idno.getText().toString().trim().toUpperCase();
        final String phone = edt_bank_card_phone.getText().toString().trim();
        // Checks stop at the first failure, each with its own toast, in the order name, ID, phone.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort("请输入持卡人姓名");
        } else if (!idCardNo.matches("\\d{17}[\\dX]|\\d{15}")) {
            ToastUtil.showShort("请输入正确的身份证号码");
        } else if (!CheckUtils.isMobile(phone)) {
            ToastUtil.showShort("手机号码错误，请重新输入");
        } else {
            DialogUtil.showLoadingDialog(this);
            Req_AddBankCard req_addBankCard = new Req_AddBankCard();
            req_addBankCard.setName(name);
            req_addBankCard.setIdNum(idCardNo);
            req_addBankCard.setBankCardNum(cardNo);
            req_addBankCard.setMphone(phone);
            // Sends the name, ID, card number and phone, but not the bank name.
            HttpUtils.post("appu_bankCard/faddBankCardOne", req_addBankCard, new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean t) {
                    // The SMS screen gets all fields, with the bank name under bankType and
                    // isBindCard set to false. These keys differ from the ones used in the
                    // verified branch.
                    Bundle bundle = new Bundle();
                    bundle.putString("cardNo", cardNo);
                    bundle.putString("name", name);
                    bundle.putString("idCardNo", idCardNo);
                    bundle.putString("bankPhone", phone);
                    bundle.putString("bankType", bankName);
                    bundle.putBoolean("isBindCard", false);
                    startActivityForResult(AddBindCardVercodeActivity.class, Constant.BIND_CARD_SUCCESS, bundle);
                }

                @Override
                public void onFailure(int status, String msg) {
                    // Shows the server's message in the toast.
                    ToastUtil.showShort(msg);
                }
            });
        }
    }

    @Override
    protected void setEvent() {
        btn_bank_card_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This checks the result code, not the request code, so a BIND_CARD_SUCCESS from either
        // next screen closes this one and passes the same code to its caller.
        if (resultCode == Constant.BIND_CARD_SUCCESS) {
            setResult(Constant.BIND_CARD_SUCCESS, new Intent());
            finish();
        }
    }
}
