/*
 * Resets the login password by phone. The user first requests a code for the phone, then submits
 * phone, code and new password to app_common/forget_do, and the screen finishes on success. It
 * reuses the registration layout: the submit button is relabelled and loadData hides the invite
 * row. A 60-second TimeCount is tied to the code button and code field. It starts when a code is
 * requested and is stopped and wound up by hand if that request fails.
 */
package com.pi.small.goal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.CheckUtils;
import com.hw.common.utils.basicUtils.StringUtils;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_Regist;
import com.pi.small.goal.module.Req_VerCode;
import com.pi.small.goal.utils.TimeCount;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

/***
 * 描述：忘记密码界面
 */
public class ForgetPwdActivity extends BaseActivity {

    private EditText edtRegistName;
    private TextView btnRegisterVerifyCode;
    private EditText edtRegistVercode;
    private EditText edtRegistPwd;
    private Button btnRegist;
    private LinearLayout ll_regist_invite;

    // 验证码计时器
    private TimeCount timeCount;

    @Override
    protected void init() {

        setTitle("找回密码");
    }

    @Override
    protected void initView() {

        addContentView(R.layout.activity_regist);
        edtRegistName = (EditText) findViewById(R.id.edt_regist_name);
        btnRegisterVerifyCode = (TextView) findViewById(R.id.btn_register_verifyCode);
        edtRegistVercode = (EditText) findViewById(R.id.edt_regist_vercode);
        edtRegistPwd = (EditText) findViewById(R.id.edt_regist_pwd);
        btnRegist = (Button) findViewById(R.id.btn_regist);
        ll_regist_invite = (LinearLayout) findViewById(R.id.ll_regist_invite);
        btnRegist.setText("完成");
        // Runs for 60000 ms in 1000 ms ticks. It takes the button and the code field, so it is
        // built only after those views are found.
        timeCount = new TimeCount(60000, 1000, btnRegisterVerifyCode, edtRegistVercode);
    }

    @Override
    protected void loadData() {

        // Hides the invite row of the shared layout, because this screen never reads it.
        ll_regist_invite.setVisibility(View.GONE);
    }

    private void resetPassword() {
        String phone = edtRegistName.getText().toString().trim();
        String vercode = edtRegistVercode.getText().toString().trim();
        String pwd = edtRegistPwd.getText().toString().trim();
        // The checks run in a fixed order: code, then phone, then password. Only the first one
        // that fails is reported.
        if (StringUtils.isEmpty(vercode)) {
            ToastUtil.showShort("请输入验证码");
        } else if (!CheckUtils.isMobile(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
        } else if (!CheckUtils.isValidPassword(pwd).equals("YES")) {
            ToastUtil.showShort(CheckUtils.isValidPassword(pwd));
        } else {
            DialogUtil.showLoadingDialog(this);
            HttpUtils.post("app_common/forget_do", new Req_Regist(phone, pwd, vercode), new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean res_baseBean) {
                    ToastUtil.showShort("恭喜您密码修改成功");
                    finish();
                }

                @Override
                public void onFailure(int code, String message) {

                    ToastUtil.showShort(message);
                }
            });
        }
    }

    private void sendVercode() {

        String phone = edtRegistName.getText().toString().trim();
        if (!CheckUtils.isMobile(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
        } else {
            // The countdown starts as soon as the phone passes the check, before the server
            // replies.
            timeCount.start();
            DialogUtil.showLoadingDialog(this, "发送中..");
            HttpUtils.post("app_common/forget_send_code", new Req_VerCode(phone), new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean res_baseBean) {

                }

                @Override
                public void onFailure(int code, String message) {

                    ToastUtil.showShort(message);
                    timeCount.cancel();//结束计时器
                    // onFinish is called directly after cancel, so the timer's end-of-count
                    // handling runs now instead of after the full 60 seconds.
                    timeCount.onFinish();
                }
            });
        }
    }

    @Override
    protected void setEvent() {

        btnRegisterVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVercode();
            }
        });

        btnRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }
}
