/*
 * Registers a user with a phone number, an SMS verification code and a password typed twice. The
 * overridden screen hooks inflate the layout, build a 60-second countdown tied to the code button
 * and code field, and wire two buttons. One runs sendVercode, which checks the phone, starts the
 * countdown and requests a code, then on success registers an SMS content observer that is handed
 * the code field. The other runs regist, which validates every field in a fixed order and posts
 * them. A registration whose response carries user info sets REGIST_SUCCESS and starts the
 * messaging login, and onDestroy releases the observer and the countdown.
 */
package com.pi.small.goal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.CheckUtils;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.utils.basicUtils.SystemUtils;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_Regist;
import com.pi.small.goal.module.Req_VerCode;
import com.pi.small.goal.module.Res_UserInfo;
import com.pi.small.goal.utils.Constant;
import com.pi.small.goal.utils.TimeCount;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

/**
 * 描述:注册界面
 */
public class RegistActivity extends BaseActivity {

    private EditText edtRegistName;
    private EditText edtRegistVercode;
    private TextView btnRegisterVerifyCode;
    private EditText edtRegistPwd;
    private EditText edtRegistSecondPwd;
    private Button btnRegist;
    /**
     * Created in initView, started when a code is requested, and cancelled when that request fails
     * or the screen is destroyed.
     */
    private TimeCount timeCount;
    /**
     * Null until the first successful code request; kept so the observer can be unregistered on
     * the next request or in onDestroy.
     */
    private SystemUtils.SmsContent smsContent;

    @Override
    protected void init() {
        hideTitle();
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_regist);
        edtRegistName = (EditText) findViewById(R.id.edt_regist_name);
        edtRegistVercode = (EditText) findViewById(R.id.edt_regist_vercode);
        btnRegisterVerifyCode = (TextView) findViewById(R.id.btn_register_verifyCode);
        edtRegistPwd = (EditText) findViewById(R.id.edt_regist_pwd);
        edtRegistSecondPwd = (EditText) findViewById(R.id.edt_regist_second_pwd);
        btnRegist = (Button) findViewById(R.id.btn_regist);

        //验证码倒计时
        timeCount = new TimeCount(60 * 1000, 1000, btnRegisterVerifyCode, edtRegistVercode);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Checks stop at the first failure and show one toast, so the request is posted only when the
     * phone and code are non-empty, the phone passes isMobile, both passwords get "YES" from
     * isValidPassword, and the two passwords are equal. Example: two valid passwords that differ
     * reach the mismatch toast and nothing is sent.
     */
    private void regist() {
        String phone = edtRegistName.getText().toString().trim();
        String vercode = edtRegistVercode.getText().toString().trim();
        String pwd = edtRegistPwd.getText().toString().trim();
        String secondPwd = edtRegistSecondPwd.getText().toString().trim();
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(vercode)) {
            ToastUtil.showShort("请输入手机号或验证码");
        } else if (StringUtils.isEmpty(vercode)) {
            ToastUtil.showShort("请输入验证码");
        }else if (!CheckUtils.isMobile(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
        } else if (!CheckUtils.isValidPassword(pwd).equals("YES")) {
            ToastUtil.showShort(CheckUtils.isValidPassword(pwd));
        }else if (!CheckUtils.isValidPassword(secondPwd).equals("YES")) {
            ToastUtil.showShort(CheckUtils.isValidPassword(secondPwd));
        } else if(!pwd.equals(secondPwd)){
            ToastUtil.showShort("密码不一致，请重新输入");
        }else {
            DialogUtil.showLoadingDialog(this);
            // All values were trimmed, so spaces at either end of a password are not part of what
            // is registered.
            HttpUtils.post("app_common/reg_do", new Req_Regist(phone, pwd, vercode), new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean t) {
                    Res_UserInfo res_userInfo = t.getData(Res_UserInfo.class);
                    // Result code REGIST_SUCCESS is set only when the response data parses to user
                    // info. Otherwise nothing else happens here.
                    if (res_userInfo != null) {
                        setResult(Constant.REGIST_SUCCESS, new Intent());
                        HttpUtils.loginRongYun(RegistActivity.this, res_userInfo);
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    // The server's message is shown as is.
                    ToastUtil.showShort(strMsg);
                }
            });
        }
    }

    /**
     * The countdown starts before the request goes out, so the code button is handed to TimeCount
     * at once; a failed request cancels it again.
     */
    private void sendVercode() {
        String phone = edtRegistName.getText().toString().trim();
        if (!CheckUtils.isMobile(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
        } else {
            timeCount.start();
            DialogUtil.showLoadingDialog(this, "发送中..");
            HttpUtils.post("app_common/reg_send_code", new Req_VerCode(phone), new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean res_baseBean) {
                    try {
                        // Any exception while building or registering the observer is caught and
                        // ignored, which leaves the countdown running with no observer.
                        SystemUtils.SmsContent content = new SystemUtils.SmsContent(RegistActivity.this, new Handler(),edtRegistVercode,"云短信",new SystemUtils.onSmsListener() {
                            @Override
                            public void onSmsSuccess() {

                            }

                            @Override
                            public void onSmsonFailure() {

                            }
                        });
                        // An observer from an earlier request is dropped, so only one watches.
                        if (smsContent != null) mContext.getContentResolver().unregisterContentObserver(smsContent);
                        smsContent = content;
                        mContext.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);

                    }catch (Exception e){

                    }
                }

                @Override
                public void onFailure(int i, String msg) {
                    ToastUtil.showShort(msg);
                    // cancel stops further ticks, and calling onFinish directly runs the
                    // end-of-countdown handling now instead of waiting out the 60 seconds.
                    timeCount.cancel();
                    timeCount.onFinish();
                }
            });
        }
    }

    @Override
    protected void setEvent() {
        btnRegisterVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVercode();
            }
        });
        btnRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regist();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SMS observer and the countdown hold this screen, so both end with it.
        if (smsContent != null) mContext.getContentResolver().unregisterContentObserver(smsContent);
        timeCount.cancel();
    }
}
