/*
 * Runs the login screen, which offers three ways in: phone number with password, phone number with
 * an SMS code, and QQ, WeChat or Weibo authorization. Password and code login each send one
 * HttpUtils.post. The third-party paths first gather a token and profile from the platform SDK,
 * then thirdLogin sends two chained requests, app_thirdlogin/login and then app_common/tokenLogin.
 * Every path that succeeds hands the final Res_UserInfo to HttpUtils.loginRongYun. onClick reads
 * imm from init and the views from initView. The password and code forms share one screen, and the
 * text of btn_login_by_pwd records which one is showing.
 */
package com.pi.small.goal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.utils.basicUtils.CheckUtils;
import com.hw.common.utils.basicUtils.MLogUtil;
import com.hw.common.utils.basicUtils.StringUtils;
import com.hw.common.utils.basicUtils.SystemUtils;
import com.pi.small.goal.MyApplication;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_Base;
import com.pi.small.goal.module.Req_Login;
import com.pi.small.goal.module.Req_Regist;
import com.pi.small.goal.module.Req_ThirdLogin;
import com.pi.small.goal.module.Req_VerCode;
import com.pi.small.goal.module.Res_UserInfo;
import com.pi.small.goal.utils.AndroidShare;
import com.pi.small.goal.utils.Constant;
import com.pi.small.goal.utils.TimeCount;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.NoHttpHelper;
import com.pi.small.goal.web.Res_BaseBean;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录窗口
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The phone number typed here is read by password login, code login and the code request
     * alike.
     */
    private EditText edtLoginName;
    /**
     * edtLoginPwd is read only by login(); edt_login_vercode is read by loginByVerCode and also
     * handed to TimeCount and to the SMS observer.
     */
    private EditText edtLoginPwd, edt_login_vercode;
    /**
     * btn_login_by_pwd has two jobs: it first switches to the password form, and once that form is
     * showing it opens the forgot-password screen.
     */
    private TextView btnLoginRegist, btn_login_by_pwd, btn_login_verifyCode;
    private ImageView btnLoginWeichat, btnLoginWeibo, btnLoginQq, btn_login_close;
    private Button btn_login;

    /**
     * ll_login_pwd and ll_login_vercode are toggled as a pair in onClick, so exactly one of them
     * is visible at a time.
     */
    private LinearLayout ll_login_pwd;//密码
    private LinearLayout ll_login_vercode;//验证码
    private InputMethodManager imm;//软键盘
    private AndroidShare androidShare;
    private TimeCount timeCount;//发送验证码时间计时器
    /**
     * The most recently registered SMS observer. It is null until a code request succeeds, and it
     * is unregistered when a newer request replaces it and in onDestroy.
     */
    private SystemUtils.SmsContent smsContent;


    @Override
    protected void init() {
        hideTitle();
        // This one AndroidShare instance serves QQ, Weibo and WeChat login, and onActivityResult
        // also reads its SSO handler.
        androidShare = new AndroidShare(this, MyApplication.shareTitle, MyApplication.shareContent, MyApplication.shareUrl, "");
        // qqLoginListener is an instance field, so it is set when the object is constructed and is
        // already non-null when this runs.
        androidShare.addQQSharePlatForm(MyApplication.qqAppId, "", qqLoginListener);
        // This is the same Weibo redirect address that loginBySina passes when it starts
        // authorization.
        androidShare.addSinaSharePlatForm(MyApplication.sinaAppId, "https://api.weibo.com/oauth2/default.html");
        // The keyboard manager is used by onClick, thirdLogin and the WeChat callback to hide the
        // soft keyboard.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initView() {
        // The layout must be attached before any findViewById call below, or the lookups find
        // nothing.
        addContentView(R.layout.activity_login);
        edtLoginName = findViewById(R.id.edt_login_name);
        edtLoginPwd = findViewById(R.id.edt_login_pwd);
        edt_login_vercode = findViewById(R.id.edt_login_vercode);
        btn_login_by_pwd = findViewById(R.id.btn_login_by_pwd);
        btn_login_verifyCode = findViewById(R.id.btn_login_verifyCode);
        btnLoginWeichat = findViewById(R.id.btn_login_weichat);
        btnLoginWeibo = findViewById(R.id.btn_login_weibo);
        btnLoginQq = findViewById(R.id.btn_login_qq);
        btnLoginRegist = findViewById(R.id.btn_login_regist);
        btn_login = findViewById(R.id.btn_login);

        ll_login_pwd = findViewById(R.id.ll_login_pwd);
        ll_login_vercode = findViewById(R.id.ll_login_vercode);
        btn_login_close = findViewById(R.id.btn_login_close);

        // 60 * 1000 gives a 60000 ms run with 1000 ms steps, so 60 ticks. sendLoginVercode starts
        // it, and it is cancelled on a failed send and in onDestroy.
        timeCount = new TimeCount(60 * 1000, 1000, btn_login_verifyCode, edt_login_vercode);
    }

    /**
     * Nothing is loaded when the screen opens; every request waits for a click.
     */
    @Override
    protected void loadData() {

    }

    /**
     * The checks run in a fixed order. For example, an empty name with any password stops at the
     * first toast, while "abc" with a password reaches the phone-format toast. Because of trim,
     * input made only of spaces counts as empty.
     */
    private void login() {
        String name = edtLoginName.getText().toString().trim();
        String pwd = edtLoginPwd.getText().toString().trim();
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(pwd)) {
            ToastUtil.showShort("请输入用户名或密码");
            return;
        }
        if (!CheckUtils.isMobile(name)) {
            ToastUtil.showShort("手机号码错误，请重新输入");
            return;
        }
        DialogUtil.showLoadingDialog(this);
        HttpUtils.post("app_common/login", new Req_Login(name, pwd), new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                // A successful reply with no user data ends silently, with no toast and no
                // navigation.
                final Res_UserInfo userInfo = t.getData(Res_UserInfo.class);
                if (userInfo != null) {
                    HttpUtils.loginRongYun(LoginActivity.this, userInfo);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                ToastUtil.showShort(msg);
            }
        });
    }

    /**
     * 验证码登陆
     */
    private void loginByVerCode() {
        // The phone number is checked before the code, so a bad number with an empty code shows
        // only the phone message.
        String phone = edtLoginName.getText().toString().trim();
        String code = edt_login_vercode.getText().toString().trim();
        if (!CheckUtils.isMobile(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort("请输入验证码");
        } else {
            DialogUtil.showLoadingDialog(this);
            // Req_Regist is reused here as the request body, carrying the phone number and the
            // code.
            HttpUtils.post("app_common/mlogin_do", new Req_Regist(phone, code), new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean t) {
                    final Res_UserInfo userInfo = t.getData(Res_UserInfo.class);
                    if (userInfo != null) {
                        HttpUtils.loginRongYun(LoginActivity.this, userInfo);
                    }
                }

                @Override
                public void onFailure(int status, String msg) {
                    ToastUtil.showShort(msg);
                }
            });
        }
    }

    /**
     * 获取短信验证码
     */
    private void sendLoginVercode() {
        // An invalid number returns at once: no countdown starts and no request is sent.
        String phone = edtLoginName.getText().toString().trim();
        if (!CheckUtils.isMobile(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
        } else {
            // The countdown starts before the request goes out, so it is already running while the
            // request is pending.
            timeCount.start();
            DialogUtil.showLoadingDialog(this, "发送中..");
            HttpUtils.post("app_common/mlogin_send_code", new Req_VerCode(phone), new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean res_baseBean) {
                    try {
                        // Both listener methods are empty, so the observer reports nothing back to
                        // this screen.
                        SystemUtils.SmsContent content = new SystemUtils.SmsContent(LoginActivity.this, new Handler(), edt_login_vercode, "云短信", new SystemUtils.onSmsListener() {
                            @Override
                            public void onSmsSuccess() {

                            }

                            @Override
                            public void onSmsonFailure() {

                            }
                        });
                        // This watches the SMS provider so the incoming code can be written into
                        // edt_login_vercode. Any exception here is swallowed, so a failure to
                        // observe leaves the login flow unaffected. An observer from an earlier
                        // request is dropped, so only one watches.
                        if (smsContent != null) mContext.getContentResolver().unregisterContentObserver(smsContent);
                        smsContent = content;
                        mContext.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(int status, String msg) {
                    ToastUtil.showShort(msg);
                    // cancel stops the pending ticks, and calling onFinish directly runs the
                    // end-of-countdown handling straight away instead of waiting out the 60 s.
                    timeCount.cancel();
                    timeCount.onFinish();
                }

            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration is started with request code REGIST_SUCCESS. A result code of REGIST_SUCCESS
        // closes this screen, and dispatch below still runs.
        if (resultCode == Constant.REGIST_SUCCESS) {
            finish();
        }
        // Only request code 11101 is sent to Tencent with qqLoginListener. Every other code goes
        // to the Weibo SSO handler, and only when one exists.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            //sso 授权回调
            if (androidShare.getSsoHandler() != null) {
                androidShare.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void setEvent() {
        btn_login.setOnClickListener(this);
        btnLoginRegist.setOnClickListener(this);
        btnLoginQq.setOnClickListener(this);
        btnLoginWeibo.setOnClickListener(this);
        btnLoginWeichat.setOnClickListener(this);
        btn_login_verifyCode.setOnClickListener(this);
        btn_login_close.setOnClickListener(this);
        btn_login_by_pwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //隐藏软键盘
        imm.hideSoftInputFromWindow(edtLoginName.getWindowToken(), 0);
        // The keyboard is hidden from both fields before any branch runs, so every button click
        // closes it.
        imm.hideSoftInputFromWindow(edtLoginPwd.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.btn_login_close://返回验证码登陆
                // This goes back to the code form. INVISIBLE keeps the close button's space in the
                // layout, and setting the text back makes the mode check in the btn_login case
                // choose code login.
                ll_login_pwd.setVisibility(View.GONE);
                ll_login_vercode.setVisibility(View.VISIBLE);
                btn_login_close.setVisibility(View.INVISIBLE);
                btn_login_by_pwd.setText("账户密码登录");
                break;
            case R.id.btn_login_verifyCode://发送短信验证码
                sendLoginVercode();
                break;
            case R.id.btn_login:
                // The text of btn_login_by_pwd doubles as the mode flag: "账户密码登录" means the code
                // form is showing, anything else means the password form is. The same literal is
                // compared here and in the btn_login_by_pwd case, and set in the btn_login_close
                // case, so it must stay identical in all three places.
                if (btn_login_by_pwd.getText().toString().equals("账户密码登录")) {
                    loginByVerCode();//验证码登陆
                } else {
                    login();//密码登陆
                }
                break;
            case R.id.btn_login_regist://注册
                // REGIST_SUCCESS serves as the request code here, and onActivityResult compares
                // the result code against the same constant.
                startActivityForResult(RegistActivity.class, Constant.REGIST_SUCCESS, null);
                break;
            case R.id.btn_login_by_pwd://密码登录
                // Trace of the flow: on the first tap the text is "账户密码登录", so the password form
                // is shown and the text becomes "忘记密码". The next tap then fails the check and
                // opens ForgetPwdActivity, until btn_login_close sets the text back.
                if (btn_login_by_pwd.getText().toString().equals("账户密码登录")) {
                    ll_login_pwd.setVisibility(View.VISIBLE);
                    ll_login_vercode.setVisibility(View.GONE);
                    btn_login_by_pwd.setText("忘记密码");
                    btn_login_close.setVisibility(View.VISIBLE);
                } else {
                    startActivity(ForgetPwdActivity.class);//忘记密码界面
                }
                break;
            case R.id.btn_login_weichat://微信
                loginByWeiXin();
                break;
            case R.id.btn_login_weibo://微博
                loginBySina();
                break;
            case R.id.btn_login_qq://QQ
                loginByQQ();
                break;
        }
    }


    /**
     * QQ and Weibo reach this point with their loading dialog still open, while WeChat has already
     * closed its own. Dismissing first and then showing again leaves exactly one dialog in every
     * case.
     */
    private void thirdLogin(Req_ThirdLogin req_ThirdLogin) {
        //隐藏软键盘
        imm.hideSoftInputFromWindow(edtLoginName.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(edtLoginPwd.getWindowToken(), 0);
        DialogUtil.dismissLoadingDialog();
        DialogUtil.showLoadingDialog(this);
        // On failure a toast is shown and tokenLogin is never sent.
        HttpUtils.post("app_thirdlogin/login", req_ThirdLogin, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                final Res_UserInfo userInfo = t.getData(Res_UserInfo.class);
                // A reply without user data ends the flow here, as tokenLogin's does below.
                if (userInfo == null) return;
                Req_Base req_base = new Req_Base();
                // The token from the first reply is the only field sent to tokenLogin, and the
                // user info from that second reply is what goes to loginRongYun.
                req_base.setToken(userInfo.getToken());

                HttpUtils.post("app_common/tokenLogin", req_base, new BaseCallBack() {
                    @Override
                    public void onSuccess(Res_BaseBean t) {
                        // This userInfo shadows the outer one; only the tokenLogin reply is used
                        // from here on.
                        final Res_UserInfo userInfo = t.getData(Res_UserInfo.class);
                        if (userInfo != null) {
                            HttpUtils.loginRongYun(LoginActivity.this, userInfo);
                        }
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        ToastUtil.showShort(msg);
                    }
                });
            }

            @Override
            public void onFailure(int status, String msg) {
                ToastUtil.showShort(msg);
            }
        });
    }


    /**
     * qq登陆的监听
     */
    IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object value) {
            // If value is not a JSONObject, or ret is missing, the exception handler below closes
            // the loading dialog.
            if (null != value) {
                try {
                    JSONObject jo = (JSONObject) value;
                    int ret = jo.getInt("ret");
                    // Only ret == 0 continues. Any other value closes the loading dialog with no
                    // further request.
                    if (ret == 0) {
                        final Req_ThirdLogin req_ThirdLogin = new Req_ThirdLogin();
                        String openID = jo.getString("openid");
                        String accessToken = jo.getString("access_token");
                        // expires_in is read as a string and passed to setAccessToken together
                        // with the openid. This gives the Tencent instance the token it needs to
                        // build the QQToken used for the profile request.
                        String expires = jo.getString("expires_in");
                        req_ThirdLogin.setThirdParty("qq");
                        req_ThirdLogin.setToken(accessToken);
                        // The login type is 1 for QQ, 2 for WeChat (loginByWeiXin) and 3 for Weibo (loginBySina).
                        req_ThirdLogin.setLoginType(1);
                        androidShare.getTencent().setOpenId(openID);
                        androidShare.getTencent().setAccessToken(accessToken, expires);
                        UserInfo qqUserInfo = new UserInfo(mContext, androidShare.getTencent().getQQToken());
                        qqUserInfo.getUserInfo(new IUiListener() {
                            @Override
                            public void onComplete(Object response) {
                                if (null != response) {
                                    try {
                                        JSONObject jo = (JSONObject) response;
                                        MLogUtil.e("QQ用户信息 " + jo);
                                        String nickName = jo.getString("nickname");
                                        String gender = jo.getString("gender");
                                        // figureurl becomes the photo URL, and the nickname fills
                                        // both username and nickname.
                                        String head = jo.getString("figureurl");
                                        if (!StringUtils.isEmpty(gender)) {
                                            if (gender.equals("男")) {
                                            }
                                        }
                                        req_ThirdLogin.setUsername(nickName);
                                        req_ThirdLogin.setNickname(nickName);
                                        req_ThirdLogin.setPhotoUrl(head);
                                        // thirdLogin is reached only after the profile call
                                        // succeeds. Profile errors, cancellation and JSON
                                        // exceptions close the loading dialog and end the flow.
                                        thirdLogin(req_ThirdLogin);
                                    } catch (Exception e1) {
                                        DialogUtil.dismissLoadingDialog();
                                    }
                                }
                            }

                            @Override
                            public void onError(UiError error) {
                                DialogUtil.dismissLoadingDialog();
                            }

                            @Override
                            public void onCancel() {
                                DialogUtil.dismissLoadingDialog();
                            }
                        });
                    } else {
                        DialogUtil.dismissLoadingDialog();
                    }
                } catch (Exception e) {
                    DialogUtil.dismissLoadingDialog();
                }
            }
        }

        @Override
        public void onError(UiError error) {
            DialogUtil.dismissLoadingDialog();
            // The SDK's error message is appended to the failure toast and also logged.
            ToastUtil.showShort("登录失败" + error.errorMessage);
            MLogUtil.e("onError" + error.errorMessage);
        }

        @Override
        public void onCancel() {
            DialogUtil.dismissLoadingDialog();

        }
    };

    /**
     * 使用QQ进行登录
     */
    private void loginByQQ() {
        // The result arrives through onActivityResult under request code 11101 and then reaches
        // qqLoginListener, which is also the listener given here.
        DialogUtil.showLoadingDialog(this);
        androidShare.addQQLoginPlatForm(MyApplication.qqAppId, qqLoginListener);
    }

    /**
     * 使用微信Api进行登录
     */
    private void loginByWeiXin() {
        DialogUtil.showLoadingDialog(this);
        // Both inputs lose focus before the WeChat authorization screen takes over.
        edtLoginName.clearFocus();
        edtLoginPwd.clearFocus();
        androidShare.loginByWX(new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The dialog is closed here first; thirdLogin then shows a new one.
                DialogUtil.dismissLoadingDialog();
                MLogUtil.e("微信用户信息=== " + map);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(edtLoginName.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(edtLoginPwd.getWindowToken(), 0);
                //微信授权成功获取相关信息
                Req_ThirdLogin req_ThirdLogin = new Req_ThirdLogin();
                req_ThirdLogin.setThirdParty("wechat");
                // The token comes from androidShare, not from the callback map. The map supplies
                // nickname, headimgurl and openid, and Map.get returns null for any key that is
                // missing.
                req_ThirdLogin.setToken(androidShare.getWxAccessToken());
                req_ThirdLogin.setUsername(map.get("nickname"));
                req_ThirdLogin.setNickname(map.get("nickname"));
                req_ThirdLogin.setPhotoUrl(map.get("headimgurl"));
                req_ThirdLogin.setWeChatOpenId(map.get("openid"));
                // A login type of 2 marks this as WeChat.
                req_ThirdLogin.setLoginType(2);
                thirdLogin(req_ThirdLogin);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                DialogUtil.dismissLoadingDialog();
            }
        });
    }


    /**
     * 使用新浪微博进行登录
     */
    private void loginBySina() {
        DialogUtil.showLoadingDialog(this);
        androidShare.addSinaLoginPlatForm(MyApplication.sinaAppId, "https://api.weibo.com/oauth2/default.html", new WeiboAuthListener() {
            @Override
            public void onWeiboException(WeiboException exception) {
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onComplete(Bundle values) {
                // An invalid session logs the returned code and closes the dialog, and no profile
                // request is made.
                Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
                if (accessToken.isSessionValid()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("access_token", accessToken.getToken());
                    params.put("uid", accessToken.getUid());
                    // The Weibo profile is requested with the access token and uid from the
                    // authorization result.
                    NoHttpHelper.getInstance().get("https://api.weibo.com/2/users/show.json", params, new OnResponseListener<String>() {
                        @Override
                        public void onStart(int what) {
                        }

                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            MLogUtil.e("返回数据: " + response.get().toString());
                            try {
                                JSONObject jsonObject = new JSONObject(response.get().toString());
                                String icon = jsonObject.getString("profile_image_url");
                                String name = jsonObject.getString("name");
                                String nickName = jsonObject.getString("screen_name");
                                // The constructor arguments are, in order: platform "weibo",
                                // token, name, screen name and profile image URL.
                                Req_ThirdLogin req_thirdLogin = new Req_ThirdLogin("weibo", accessToken.getToken(), name, nickName, icon);
                                req_thirdLogin.setLoginType(3);
                                thirdLogin(req_thirdLogin);
                            } catch (JSONException e) {
                                // A malformed profile reply closes the dialog and ends the flow,
                                // and no login request is sent.
                                e.printStackTrace();
                                DialogUtil.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onFailed(int what, String url, Object tag, Exception e, int responseCode, long networkMillis) {
                            MLogUtil.e("新浪登录失败onFailed： " + e.getMessage());
                            // A failed profile fetch still proceeds to thirdLogin, using a
                            // placeholder name for both username and nickname and an empty photo
                            // URL.
                            thirdLogin(new Req_ThirdLogin("weibo", accessToken.getToken(), "新浪微博用户", "新浪微博用户", ""));
                        }

                        @Override
                        public void onFinish(int what) {
                        }
                    });
                } else {
                    DialogUtil.dismissLoadingDialog();
                    MLogUtil.e("新浪登录失败： " + values.getString("code"));
                }
            }

            @Override
            public void onCancel() {
                DialogUtil.dismissLoadingDialog();
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SMS observer and the countdown hold this screen, so both end with it.
        if (smsContent != null) mContext.getContentResolver().unregisterContentObserver(smsContent);
        // Cancelling stops the countdown ticks, so no pending tick arrives after the screen is
        // gone.
        timeCount.cancel();
    }
}
