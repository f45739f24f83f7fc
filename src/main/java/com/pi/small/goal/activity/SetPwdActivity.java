/*
 * Offers two payment password actions and closes itself after either. Change opens
 * SetRechargePwdActivity in its change-password branch, and forget opens ForgetRpwdFirst.
 */
package com.pi.small.goal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pi.small.goal.R;

/**
 * 描述:设置支付密码
 */
public class SetPwdActivity extends BaseActivity {

    private TextView btnSetPwdChange;
    private TextView btnSetPwdForget;

    @Override
    protected void init() {
        setTitle("支付密码");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_set_pwd);
        btnSetPwdChange = (TextView) findViewById(R.id.btn_set_pwd_change);
        btnSetPwdForget = (TextView) findViewById(R.id.btn_set_pwd_forget);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {
        btnSetPwdChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Key and value must match the "ChangeRpwdSecond" string that
                // SetRechargePwdActivity compares against in init and setEvent.
                bundle.putString("activity", "ChangeRpwdSecond");
                startActivity(SetRechargePwdActivity.class, bundle);
                finish();
            }
        });
        btnSetPwdForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ForgetRpwdFirst.class);
                finish();
            }
        });
    }

}
