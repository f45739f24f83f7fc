/*
 * Collects a payment password through SetPwdFragment and sends it to one of three endpoints chosen
 * by the "activity" intent extra. init reads the extras and builds the fragment, loadData adds it
 * to ll_recharge_pwd, and setEvent hooks its callback, so the fragment must exist before the later
 * two run. "ForgetRpwdSecond" sends the request carried in the intent with the new pay password,
 * "ChangeRpwdSecond" sends old and new passwords, and any other value, including none, sends the
 * code extra with the new password to the bank-card endpoint, then posts a refresh event and sets
 * BIND_CARD_SUCCESS.
 */
package com.pi.small.goal.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.ui.password.SetPwdFragment;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_AddBankCard;
import com.pi.small.goal.module.Req_RecharePwd;
import com.pi.small.goal.utils.Constant;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;
import com.ypy.eventbus.EventBus;

/**
 * 描述:设置支付密码
 */
public class SetRechargePwdActivity extends BaseActivity {
    private SetPwdFragment setPwdFragment;
    private LinearLayout ll_recharge_pwd;
    private String phone;
    private String code;
    /**
     * Turned into "" in init when the extra is missing, so the equals checks in setEvent never run
     * on null.
     */
    private String activity = "";
    private Req_RecharePwd req_recharePwd;

    @Override
    protected void init() {
        setTitle("支付密码");
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        activity = getIntent().getStringExtra("activity");
        if (TextUtils.isEmpty(activity)) {
            activity = "";
        }
        req_recharePwd = (Req_RecharePwd) getIntent().getSerializableExtra("Req_RecharePwd");
        // The forget flow needs the request built by the previous step; without it the screen
        // shows an error and closes.
        if (!TextUtils.isEmpty(activity) && activity.equals("ForgetRpwdSecond") && req_recharePwd == null) {
            ToastUtil.showShort("信息错误，请重新输入");
            finish();
        } else {
            setPwdFragment = new SetPwdFragment();
            // setThreePwd is called only for the change flow, the one branch whose callback uses
            // oldPwd.
            if (!TextUtils.isEmpty(activity)&&activity.equals("ChangeRpwdSecond")){
                setPwdFragment.setThreePwd();
            }
        }
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_set_recharge_pwd);
        ll_recharge_pwd = (LinearLayout) findViewById(R.id.ll_recharge_pwd);
    }

    @Override
    protected void loadData() {
        // Adds the fragment built in init into the container found in initView.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.ll_recharge_pwd, setPwdFragment);
        transaction.commit();
    }

    /**
     * 修改密码
     */
    private void changePwd(String oldPwd, String newPwd) {
        // A fresh request separate from the req_recharePwd field, carrying only the old and new
        // passwords.
        Req_RecharePwd req_recharePwd = new Req_RecharePwd();
        req_recharePwd.setOldPass(oldPwd);
        req_recharePwd.setNewPass(newPwd);
        HttpUtils.post("appu_user/changePayPass", req_recharePwd, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean res_baseBean) {
                ToastUtil.showShort("设置成功");
                finish();
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showShort(s);
            }
        });
    }

    /**
     * 忘记密码
     */
    private void forgetPwd(String newPwd) {
        // Fills the pay password into the request received through the intent, keeping whatever
        // the earlier step set on it.
        req_recharePwd.setPayPass(newPwd);
        DialogUtil.showLoadingDialog(this);
        HttpUtils.post("appu_bankCard/forgetPayPassTwo", req_recharePwd, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean res_baseBean) {
                ToastUtil.showShort("设置成功");
                finish();
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showShort(s);
            }
        });
    }

    /**
     * 设置新密码
     */
    private void setNewPwd(String newPwd) {
        DialogUtil.showLoadingDialog(this);
        // Pairs the code extra from the intent with the new password.
        Req_AddBankCard req_addBankCard = new Req_AddBankCard(code, newPwd);
        HttpUtils.post("appu_bankCard/faddBankCardThree", req_addBankCard, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean res_baseBean) {
                // REFREASH_BANK_CARD is posted and result BIND_CARD_SUCCESS is set before
                // finishing, so listeners and the caller learn of the new password.
                EventBus.getDefault().post(Constant.REFREASH_BANK_CARD);
                setResult(Constant.BIND_CARD_SUCCESS,new Intent());
                ToastUtil.showShort("设置成功");
                finish();
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showShort(s);
            }
        });
    }

    @Override
    protected void setEvent() {
        setPwdFragment.setCallBack(new SetPwdFragment.OnInputNumberCodeCallback() {
            @Override
            public void onSuccess(String newPwd, String oldPwd) {
                if (activity.equals("ForgetRpwdSecond")) {
                    forgetPwd(newPwd);
                } else if(activity.equals("ChangeRpwdSecond")){
                    changePwd(oldPwd,newPwd);
                }else {
                    setNewPwd(newPwd);
                }
            }
        });
    }
}
