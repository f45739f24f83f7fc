/*
 * Asks for a new phone number, checks its format with CheckUtils.isMobile and posts it to the
 * endpoint that sends a verification code for binding. On success it opens
 * AddBindCardVercodeActivity with the number and this screen's name, then finishes. init and
 * loadData are empty because the screen needs no data up front.
 */
package com.pi.small.goal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.CheckUtils;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_VerCode;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

public class BindPhoneActivity extends BaseActivity {

    private Button btnBindPhone;
    private EditText edtBindPhone;

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_bind_phone);
        edtBindPhone = (EditText) findViewById(R.id.edt_bind_phone);
        btnBindPhone = (Button) findViewById(R.id.btn_bind_phone);
    }

    @Override
    protected void loadData() {

    }



    /**
     * 发送绑定手机修改的验证码
     */
    private void reSendBindPhoneCode() {
        // Trimmed so that stray spaces do not make a valid number fail the format check.
        final String mphone = edtBindPhone.getText().toString().trim();
        if (!CheckUtils.isMobile(mphone)) {
            ToastUtil.showShort("请输入正确的手机号");
        } else {
            // The loading dialog is shown only once the number passes the check, just before the
            // request starts.
            DialogUtil.showLoadingDialog(this);
            HttpUtils.post("appu_user/bind_mphone_send_code", new Req_VerCode(mphone), new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean t) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bankPhone", mphone);
                    // The number travels under "bankPhone" and this screen's name under
                    // "activity", so the next screen knows which flow opened it.
                    bundle.putString("activity", "BindPhoneActivity");
                    startActivity(AddBindCardVercodeActivity.class, bundle);
                    // Finishing here means Back from the verification screen skips this one.
                    finish();
                }

                @Override
                public void onFailure(int status, String msg) {
                    // On failure the server message is shown and the screen stays open, so the
                    // user can correct the number and tap again.
                    ToastUtil.showShort(msg);
                }
            });
        }
    }


    @Override
    protected void setEvent() {
        btnBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reSendBindPhoneCode();
            }
        });
    }


}
