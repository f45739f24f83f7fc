/*
 * Shows account settings and routes to related screens. onResume reads the cached user info and
 * fills the certification label, the payment password label and the phone label. The click
 * handlers on the payment password and phone labels then branch on the texts written there, so
 * those labels also carry state. Clear cache asks for confirmation before emptying the ImageLoader
 * memory and disk caches, and logout drops the cached user, logs out of RongIM and opens
 * LoginActivity.
 */
package com.pi.small.goal.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.common.ui.dialog.MessageDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Res_UserInfo;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.ToastUtil;

import io.rong.imkit.RongIM;

/**
 * 描述:设置界面
 */
public class SetActivity extends BaseActivity {
    private TextView tv_my_pay_pwd;
    private TextView tvMyPhone;
    private TextView tvUserinfoCertification;
    private LinearLayout btnMyHelp;
    private LinearLayout btnMyCleanCach;
    private LinearLayout btnMyAbout;
    private Button btnLoginOut;

    @Override
    protected void init() {
        setTitle("设置");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_set);
        tv_my_pay_pwd = (TextView) findViewById(R.id.tv_my_pay_pwd);
        tvMyPhone = (TextView) findViewById(R.id.tv_my_phone);
        tvUserinfoCertification = (TextView) findViewById(R.id.tv_userinfo_certification);
        btnMyHelp = (LinearLayout) findViewById(R.id.btn_my_help);
        btnMyCleanCach = (LinearLayout) findViewById(R.id.btn_my_clean_cach);
        btnMyAbout = (LinearLayout) findViewById(R.id.btn_my_about);
        btnLoginOut = (Button) findViewById(R.id.btn_login_out);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so changes made on child screens show on return; with no cached
        // user the labels keep their layout text.
        Res_UserInfo userInfo = AppCache.getUserInfo();
        if(userInfo != null){
            // A realAuth of 1 disables the certification label, so its click handler does not run,
            // and blanks the payment password label; any other value enables it and sets "未设置".
            if(userInfo.getRealAuth() == 1){
                tvUserinfoCertification.setText("已认证");
                tvUserinfoCertification.setEnabled(false);
                tv_my_pay_pwd.setText("");
            }else {
                tvUserinfoCertification.setText("未认证");
                tvUserinfoCertification.setEnabled(true);
                tv_my_pay_pwd.setText("未设置");
            }
            // A null or empty phone shows "未绑定", which the phone click handler checks for.
            if(TextUtils.isEmpty(userInfo.getMphone())){
                tvMyPhone.setText("未绑定");
            }else {
                tvMyPhone.setText(userInfo.getMphone());
            }
        }
    }
    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {
        tv_my_pay_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "未设置" appears only when the user is uncertified, so that case goes to bank-card
                // setup first; any other text, including the blank set for certified users, goes
                // to SetPwdActivity.
                if(tv_my_pay_pwd.getText().toString().equals("未设置")){
                    startActivity(AddBankCardOneActivity.class);
                }else{
                    startActivity(SetPwdActivity.class);
                }
                // The settings screen closes after either branch, so the next resume happens in a
                // new instance.
                finish();
            }
        });
        tvMyPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unbound phone goes to binding, a shown number goes to changing it.
                if(tvMyPhone.getText().toString().equals("未绑定")){
                    startActivity(BindPhoneActivity.class);
                }else{
                    startActivity(ChangePhoneActivity.class);
                }
            }
        });
        tvUserinfoCertification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AddBankCardOneActivity.class);
            }
        });
        btnMyHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(FeedBackActivity.class);
                finish();
            }
        });
        btnMyCleanCach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MessageDialog messageDialog = new MessageDialog(SetActivity.this);
                messageDialog.setTitle("");
                messageDialog.setMessage("清除缓存将导致部分数据丢失,您确定继续?");
                // Nothing is cleared unless the right button is pressed; the left one only
                // dismisses.
                messageDialog.setRightBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both the memory cache and the disk cache are emptied, so images load
                        // again from their sources afterwards.
                        ImageLoader.getInstance().clearMemoryCache();
                        ImageLoader.getInstance().clearDiskCache();
                        ToastUtil.showShort("清理完成");
                        messageDialog.dismiss();
                    }
                });
                messageDialog.setLeftBtn("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        messageDialog.dismiss();
                    }
                });
                messageDialog.show();
            }
        });
        btnMyAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AboutActivity.class);
            }
        });
        btnLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cached user is cleared before the messaging logout and the move to
                // LoginActivity; finish keeps settings off the back stack.
                AppCache.saveUserInfo(null);
                RongIM.getInstance().logout();
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }
}
