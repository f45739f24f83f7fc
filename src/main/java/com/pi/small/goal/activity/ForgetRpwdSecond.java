/*
 * Shows the card chosen in ForgetRpwdFirst and asks for its full card number and a second number.
 * Both values go to appu_bankCard/forgetPayPassOne. On success it opens SetRechargePwdActivity
 * with an "activity" marker and the same Req_RecharePwd that was sent, then closes. On failure the
 * server's message is shown and the fields stay editable for another try.
 */
package com.pi.small.goal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_BankInfo;
import com.pi.small.goal.module.Req_RecharePwd;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

public class ForgetRpwdSecond extends BaseActivity {

    private TextView tvForgetRpwdSecond;
    private EditText edtForgetRpwdBankCard;
    private EditText edtForgetRpwdBankId;
    private Button btnForgetRpwdTwo;


    private Req_BankInfo req_bankInfo;

    @Override
    protected void init() {

        // The card comes in as the Serializable extra "req_bankInfo". Without that extra, a toast
        // is shown and the screen finishes.
        req_bankInfo = (Req_BankInfo) getIntent().getSerializableExtra("req_bankInfo");
        if (req_bankInfo == null){
            ToastUtil.showShort("暂无银行卡信息");
            finish();
        }
    }

    @Override
    protected void initView() {

        addContentView(R.layout.activity_forget_rpwd_second);
        tvForgetRpwdSecond = (TextView) findViewById(R.id.tv_forget_rpwd_second);
        edtForgetRpwdBankCard = (EditText) findViewById(R.id.edt_forget_rpwd_bank_card);
        edtForgetRpwdBankId = (EditText) findViewById(R.id.edt_forget_rpwd_bank_id);
        btnForgetRpwdTwo = (Button) findViewById(R.id.btn_forget_rpwd_two);
    }

    @Override
    protected void loadData() {

        // Builds the prompt from the card's bank name and its getSubCardNum value, shown in
        // parentheses after the name, so the user knows which card to type.
        tvForgetRpwdSecond.setText("请输入您"+req_bankInfo.getBankName()+"("+req_bankInfo.getSubCardNum()+")"+"的卡号");
    }

    private void checkBankInfo(){

        String bankNum = edtForgetRpwdBankCard.getText().toString().trim();
        String idNum = edtForgetRpwdBankId.getText().toString().trim();
        // Both fields must be non-blank after trimming. No other check is made before the request
        // is sent.
        if (TextUtils.isEmpty(bankNum) || TextUtils.isEmpty(idNum)){
            ToastUtil.showShort("请输入完整信息");
        }else {

            // Declared final so the callback can pass on the very object that the server accepted.
            final Req_RecharePwd req_recharePwd = new Req_RecharePwd(bankNum, idNum);
            HttpUtils.post("appu_bankCard/forgetPayPassOne", req_recharePwd, new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean res_baseBean) {

                    Bundle bundle = new Bundle();
                    // The marker value is this class's simple name, "ForgetRpwdSecond".
                    bundle.putString("activity", "ForgetRpwdSecond");
                    bundle.putSerializable("Req_RecharePwd", req_recharePwd);
                    startActivity(SetRechargePwdActivity.class, bundle);
                    finish();
                }

                @Override
                public void onFailure(int code, String message) {

                    ToastUtil.showShort(message);
                }
            });

        }
    }

    @Override
    protected void setEvent() {


        btnForgetRpwdTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkBankInfo();
            }
        });
    }
}
