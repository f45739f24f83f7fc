/*
 * Shows the signed-in user's phone number from the cached user info, masked by
 * RegexUtils.phoneNoHide. The button opens BindPhoneActivity and finishes this screen, so going
 * back from there does not return here.
 */
package com.pi.small.goal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hw.common.utils.basicUtils.RegexUtils;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Res_UserInfo;
import com.pi.small.goal.utils.AppCache;

/***
 * 描述：修改手机号
 */
public class ChangePhoneActivity extends BaseActivity {

    private EditText edtChangePhone;
    private Button btnChangePhone;

    @Override
    protected void init() {
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_change_phone);
        edtChangePhone = (EditText) findViewById(R.id.edt_change_phone);
        btnChangePhone = (Button) findViewById(R.id.btn_change_phone);
    }

    @Override
    protected void loadData() {

        Res_UserInfo res_userInfo = AppCache.getUserInfo();
        // If no user info is cached, the field is left empty.
        if (res_userInfo != null) {
            edtChangePhone.setText(RegexUtils.phoneNoHide(res_userInfo.getMphone()));
        }
    }

    @Override
    protected void setEvent() {

        btnChangePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BindPhoneActivity.class);
                finish();
            }
        });
    }
}
