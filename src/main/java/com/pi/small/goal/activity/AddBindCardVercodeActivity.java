/*
 * Collects an SMS verification code and submits it for one of three flows chosen from the
 * launching Intent. When the "activity" extra is "BindPhoneActivity" it binds a phone number;
 * otherwise it adds a bank card through either the addBankCard or the faddBankCard endpoints,
 * depending on "isBindCard". init must run before initView and setEvent, since it fixes the
 * endpoint URLs and the flow flag they read. A TimeCount tied to the resend view and the code
 * field starts on load, restarts after every successful resend and is cancelled in onDestroy.
 * Card-flow success reaches the caller as Constant.BIND_CARD_SUCCESS, either set directly or
 * relayed from SetRechargePwdActivity.
 */
package com.pi.small.goal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_AddBankCard;
import com.pi.small.goal.module.Req_Base;
import com.pi.small.goal.module.Req_Regist;
import com.pi.small.goal.module.Req_VerCode;
import com.pi.small.goal.module.Res_UserInfo;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.Constant;
import com.pi.small.goal.utils.TimeCount;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;
import com.ypy.eventbus.EventBus;

public class AddBindCardVercodeActivity extends BaseActivity {

    private EditText edtBindBankVercode;
    private TextView btnBindVerifyCode;
    private TimeCount timeCount;
    private Button btnBindCardVercode;
    private TextView tv_bank_vercode_title;
    private String cardNo = "",name = "",idCardNo = "",bankPhone = "",bankType = "",id = "",
            subProtocol = "";
    private Boolean isBindCard = false;
    /**
     * These are the defaults used when isBindCard is false; init swaps both for the addBankCard
     * pair otherwise.
     */
    private String reSendCodeUrl = "appu_bankCard/faddBankCardResendCode";
    private String checkCodeUrl = "appu_bankCard/faddBankCardTwo";
    /**
     * Equal to "BindPhoneActivity" it selects the phone-binding flow; any other value, including
     * empty, selects the card flow.
     */
    private String activity = "";

    @Override
    protected void init() {
        setTitle("短信验证");
        cardNo = getIntent().getStringExtra("cardNo");
        name = getIntent().getStringExtra("name");
        idCardNo = getIntent().getStringExtra("idCardNo");
        bankPhone = getIntent().getStringExtra("bankPhone");
        bankType = getIntent().getStringExtra("bankType");
        id = getIntent().getStringExtra("id");
        activity = getIntent().getStringExtra("activity");
        // getStringExtra gives null when the extra is absent, and normalising it to "" keeps the
        // activity.equals checks in setEvent from throwing.
        if (TextUtils.isEmpty(activity)) activity = "";
        isBindCard = getIntent().getBooleanExtra("isBindCard", false);
        if (isBindCard) {
            reSendCodeUrl = "appu_bankCard/addBankCardResendCode";
            checkCodeUrl = "appu_bankCard/addBankCardTwo";
        }
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_bank_vercode);
        edtBindBankVercode = (EditText) findViewById(R.id.edt_bind_bank_vercode);
        btnBindVerifyCode = (TextView) findViewById(R.id.btn_bind_verifyCode);
        tv_bank_vercode_title = (TextView) findViewById(R.id.tv_bank_vercode_title);
        btnBindCardVercode = (Button) findViewById(R.id.btn_bind_card_three);
        tv_bank_vercode_title.setText("请输入" + bankPhone + "收到的短信验证码");
        // Built here rather than in init because it needs the resend view and code field found
        // above; loadData and both resend callbacks reuse this one instance.
        timeCount = new TimeCount(180000, 1000, btnBindVerifyCode, edtBindBankVercode);
    }

    @Override
    protected void loadData() {
        // The countdown starts as soon as the screen loads, before the user has asked for any
        // resend from here.
        timeCount.start();
    }

    /**
     * Card-flow submit: an empty code after trimming is rejected locally, otherwise it is posted
     * to checkCodeUrl. A failure only shows the server message and leaves the screen open for
     * another try.
     */
    private void CheckVerCode() {
        final String vercode = edtBindBankVercode.getText().toString().trim();
        if (StringUtils.isEmpty(vercode)) {
            ToastUtil.showShort("请输入验证码");
            return;
        }
        DialogUtil.showLoadingDialog(this);
        HttpUtils.post(checkCodeUrl, new Req_AddBankCard(vercode), new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                // For a bind, other screens are told to reload cards via the REFREASH_BANK_CARD
                // event and BIND_CARD_SUCCESS is returned to the caller. Otherwise the verified code
                // is handed on to set a recharge password.
                if (isBindCard) {
                    EventBus.getDefault().post(Constant.REFREASH_BANK_CARD);
                    ToastUtil.showShort("恭喜您，绑定成功");
                    setResult(Constant.BIND_CARD_SUCCESS, new Intent());
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("code", vercode);
                    startActivityForResult(SetRechargePwdActivity.class, Constant.BIND_CARD_SUCCESS, bundle);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                ToastUtil.showShort(msg);
            }
        });
    }

    /**
     * Asks the card endpoint for a new code. The countdown restarts only on success, so a failed
     * request shows the server message and does not restart it.
     */
    private void reSendVerCode() {
        DialogUtil.showLoadingDialog(this);
        HttpUtils.post(reSendCodeUrl,
                new Req_Base(), new BaseCallBack() {
                    @Override
                    public void onSuccess(Res_BaseBean t) {
                        timeCount.start();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        ToastUtil.showShort(msg);
                    }
                });
    }

    /**
     * Phone-flow counterpart of reSendVerCode: it names bankPhone as the number to send the code
     * to instead of calling the card endpoint.
     */
    private void reSendBindPhoneCode() {
        DialogUtil.showLoadingDialog(this);
        HttpUtils.post("appu_user/bind_mphone_send_code",
                new Req_VerCode(bankPhone), new BaseCallBack() {
                    @Override
                    public void onSuccess(Res_BaseBean t) {
                        timeCount.start();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        ToastUtil.showShort(msg);
                    }
                });
    }

    /**
     * Phone-flow submit: posts bankPhone with the trimmed code and, on success, stores the
     * returned Res_UserInfo in AppCache before closing. Unlike the card flow, no result code is
     * set for the caller.
     */
    private void bindPhone() {
        final String code = edtBindBankVercode.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastUtil.showShort("请输入验证码");
            return;
        }
        DialogUtil.showLoadingDialog(this);
        HttpUtils.post("appu_user/bind_mphone_do",
                new Req_Regist(bankPhone, code), new BaseCallBack() {
                    @Override
                    public void onSuccess(Res_BaseBean t) {
                        Res_UserInfo userInfo = t.getData(Res_UserInfo.class);
                        AppCache.saveUserInfo(userInfo);
                        finish();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        ToastUtil.showShort(msg);
                    }
                });
    }

    @Override
    protected void setEvent() {
        btnBindVerifyCode.setOnClickListener(new View.OnClickListener() {
            //获取验证码
            @Override
            public void onClick(View view) {
                if (activity.equals("BindPhoneActivity")) {
                    reSendBindPhoneCode();
                } else {
                    reSendVerCode();
                }
            }
        });
        btnBindCardVercode.setOnClickListener(new View.OnClickListener() {
            //提交验证码
            @Override
            public void onClick(View view) {
                if (activity.equals("BindPhoneActivity")) {
                    bindPhone();
                } else  {
                    CheckVerCode();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so a BIND_CARD_SUCCESS from the
        // password screen is passed up and closes this screen too.
        if (resultCode == Constant.BIND_CARD_SUCCESS) {
            // Relays the success to whichever screen started this one.
            setResult(Constant.BIND_CARD_SUCCESS, new Intent());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown holds this screen, so it ends with it.
        timeCount.cancel();
    }
}
