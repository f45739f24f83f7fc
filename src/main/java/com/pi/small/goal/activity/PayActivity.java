/*
 * Lets the user pay for, support or move money out of a goal, choosing either a pay type from a
 * list (balance, WeChat, Alipay) or a saved bank card picked in a bottom dialog. init reads the
 * amount in fen, the prepared request objects, requestType and targetId from the intent, and
 * initView and loadData shape the layout and the pay list from requestType. The two choices are
 * held in res_payTypePay and req_bankInfoPay. The pay button is gated by the agreement checkbox
 * and goes through goalCash or pay to a server POST. Replies carrying Ping++ charge JSON go to
 * Pingpp.createPayment, whose outcome returns in onActivityResult.
 */
package com.pi.small.goal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hw.common.ui.NoSvListView;
import com.hw.common.ui.SmoothCheckBox;
import com.hw.common.ui.dialog.BottomDialog;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.ui.password.PassValitationPopwindow;
import com.hw.common.utils.basicUtils.MathUtil;
import com.pi.small.goal.R;
import com.pi.small.goal.adapter.BankCardDialogAdapter;
import com.pi.small.goal.adapter.PayTypeAdapter;
import com.pi.small.goal.module.Req_AddGoalTwo;
import com.pi.small.goal.module.Req_BankInfo;
import com.pi.small.goal.module.Req_GoalCashBank;
import com.pi.small.goal.module.Req_GoalDetail;
import com.pi.small.goal.module.Req_Pay;
import com.pi.small.goal.module.Req_Support;
import com.pi.small.goal.module.Res_Pay;
import com.pi.small.goal.module.Res_PayType;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.Constant;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付
 */

public class PayActivity extends BaseActivity {
    private ListView lv_pay;
    private PayTypeAdapter payTypeAdapter;

    private BottomDialog mDialog;
    /**
     * Amount in fen as passed by the caller; null or empty means the user types it in yuan in
     * edt_pay_money, which getMoney then converts.
     */
    private String money = null;//金额
    /**
     * Codes: REQUEST_PAY_RECHARGE top-up with a typed amount, REQUEST_PAY_GOAL goal recharge,
     * REQUEST_PAY_SUPPORT goal support, REQUEST_GOAL_CACH transfer goal money out. Any other value
     * is treated as immediate payment for display only.
     */
    private int requestType = -1;
    /**
     * Goal the money belongs to; required when transferring out and sent with every cash-out
     * request.
     */
    private String targetId = "";
    private LinearLayout ll_goal_pay_low;
    private Button btn_goal_pay;
    private TextView tvPayUnion;
    private TextView tvPayShouyi;
    private TextView tvPayMoney;
    private LinearLayout ll_pay_second_top;
    private LinearLayout ll_pay_top;
    private LinearLayout ll_pay_third;
    private EditText edt_pay_money;
    private TextView tv_pay_title;
    private SmoothCheckBox cbPayLaw;
    /**
     * Pay type chosen from lv_pay; set by the list click handler and read by pay, goalCash and
     * onActivityResult.
     */
    private Res_PayType res_payTypePay;//第三方支付 余额
    /**
     * Bank card chosen in the bottom dialog, holding its password once entered; when set, pay and
     * goalCash use it ahead of any list choice.
     */
    private Req_BankInfo req_bankInfoPay;//云账户支付

    /**
     * Prepared goal recharge request from the intent; pay type, card and password are filled in
     * here just before it is posted.
     */
    private Req_AddGoalTwo req_addGoalTwo;
    private Req_Support req_support;

    @Override
    protected void init() {
        setTitle("支付");
        payTypeAdapter = new PayTypeAdapter(this);
        mDialog = BottomDialog.create(getSupportFragmentManager());
        // The intent amount is in fen; initView divides it by 100 for display, so "1250" shows as
        // 12.5.
        money = getIntent().getStringExtra("money");
        req_addGoalTwo = (Req_AddGoalTwo) getIntent().getSerializableExtra("Req_AddGoalTwo");
        req_support = (Req_Support) getIntent().getSerializableExtra("Req_Support");
        // Defaults to -1, which falls into the display-only branches of initView and loadData.
        requestType = getIntent().getIntExtra("requestType", -1);
        targetId = getIntent().getStringExtra("targetId");
    }


    @Override
    protected void initView() {
        addContentView(R.layout.activity_pay);
        lv_pay = (ListView) findViewById(R.id.lv_pay);
        tv_pay_title = (TextView) findViewById(R.id.tv_pay_title);
        tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        tvPayShouyi = (TextView) findViewById(R.id.tv_pay_shouyi);
        tvPayUnion = (TextView) findViewById(R.id.tv_pay_union);
        cbPayLaw = (SmoothCheckBox) findViewById(R.id.cb_pay_law);


        ll_pay_second_top = (LinearLayout) findViewById(R.id.ll_pay_second_top);
        ll_pay_top = (LinearLayout) findViewById(R.id.ll_pay_top);
        ll_goal_pay_low = (LinearLayout) findViewById(R.id.ll_goal_pay_low);
        ll_pay_third = (LinearLayout) findViewById(R.id.ll_pay_third);
        edt_pay_money = (EditText) findViewById(R.id.edt_pay_money);
        btn_goal_pay = (Button) findViewById(R.id.btn_goal_pay);
        // Top-up hides the fixed-amount rows and shows the amount input, because the amount comes
        // from the user instead of the intent.
        if (requestType == Constant.REQUEST_PAY_RECHARGE) {//第三方支付
            ll_pay_second_top.setVisibility(View.GONE);
            ll_pay_top.setVisibility(View.GONE);
            ll_pay_third.setVisibility(View.VISIBLE);
        } else if (requestType == Constant.REQUEST_GOAL_CACH) {//转出金额
            tv_pay_title.setText("转出金额");
            setTitle("资金转出");
            tvPayShouyi.setText("转出余额即时到账,转出银行卡预计2小时到账");
            tvPayShouyi.setVisibility(View.VISIBLE);
            btn_goal_pay.setText("转出");
            ll_goal_pay_low.setVisibility(View.GONE);
            ll_pay_top.setVisibility(View.GONE);
            // Shows the intent amount in yuan, e.g. "5000" becomes 50.0.
            tvPayMoney.setText((MathUtil.stringToDouble(money) / 100.0) + "");
            // finish only schedules closing; the rest of the activity setup still runs with the
            // empty targetId.
            if (TextUtils.isEmpty(targetId)) {
                ToastUtil.showShort("目标id不能为空");
                finish();
            }
        } else {//立即支付
            tvPayMoney.setText((MathUtil.stringToDouble(money) / 100.0) + "");
        }

    }

    @Override
    protected void loadData() {
        List<Res_PayType> payTypeList = new ArrayList<>();
        // Transfer out offers only the balance as a list destination; bank cards are offered
        // through tvPayUnion instead.
        if (requestType == Constant.REQUEST_GOAL_CACH) {//转出金额
            Res_PayType res_payType = new Res_PayType(R.mipmap.icon_balance, "余额", 0);
            payTypeList.add(res_payType);
        } else {//立即支付
            // Top-up cannot use the balance as its source, so the balance option is left out for
            // REQUEST_PAY_RECHARGE.
            if (requestType != Constant.REQUEST_PAY_RECHARGE) {
                //目标支持共用
                Res_PayType res_payType = new Res_PayType(R.mipmap.icon_balance, "余额支付", 0);
                payTypeList.add(res_payType);
            }
            // The codes 0, 2 and 1 given to balance, WeChat and Alipay are what pay() later reads
            // through getPayType.
            Res_PayType res_payType = new Res_PayType(R.mipmap.icon_wechat, "微信支付", 2);
            payTypeList.add(res_payType);
            payTypeList.add(new Res_PayType(R.mipmap.icon_alipay, "支付宝支付", 1));
        }
        // The list is filled here, while the adapter is attached to lv_pay in setEvent.
        payTypeAdapter.refresh(payTypeList);

        //控制输入框为两位小数
        edt_pay_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                // Without a dot, or with the dot first, the text is left alone.
                if (posDot <= 0) {
                    return;
                }
                // Trims a third decimal: for "3.456" the dot is at 1, 5 - 1 - 1 = 3 > 2, so the
                // character at index 4 is removed, giving "3.45". Each call removes one character,
                // so a typed digit beyond two decimals is simply dropped.
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });

    }

    /**
     * 转出金额
     */
    private void goalMoneyCash() {
        // The loading dialog is shown before the request; success toasts and closes the screen,
        // failure only toasts the server message.
        DialogUtil.showLoadingDialog(this);
        // The id is passed both to the constructor and through setTargetId, so the body carries
        // targetId either way.
        Req_GoalDetail req_goalDetail = new Req_GoalDetail(targetId);

        req_goalDetail.setTargetId(targetId);
        HttpUtils.post("appu_target/drawTargetMoney", req_goalDetail, new BaseCallBack() {
                    @Override
                    public void onSuccess(Res_BaseBean t) {
                        ToastUtil.showShort("转出成功");
                        finish();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        ToastUtil.showShort(msg);
                    }
                }

        );
    }

    /**
     * 支付到银行卡
     *
     * @param req_goalCashBank
     */
    private void goalCashBank(Req_GoalCashBank req_goalCashBank) {
        DialogUtil.showLoadingDialog(this);
        // Card cash-out sends the card number, the goal and the password the user entered in the
        // password popup.
        HttpUtils.post("appu_order/createUnsPayDrawMoneyOrderToTarget", req_goalCashBank, new BaseCallBack() {
                    @Override
                    public void onSuccess(Res_BaseBean t) {
                        ToastUtil.showShort("转出银行卡受理成功");
                        finish();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        ToastUtil.showShort(msg);
                    }
                }

        );
    }


    /**
     * 转出钱
     */
    private void goalCash() {

        // A chosen card goes to the bank-card endpoint; otherwise a chosen list item (only the
        // balance is offered here) goes to the plain drawTargetMoney call.
        if (req_bankInfoPay != null) {
            Req_GoalCashBank req_goalCashBank = new Req_GoalCashBank(req_bankInfoPay.getCardNum(), targetId, req_bankInfoPay.getPwd());
            goalCashBank(req_goalCashBank);
        } else if (res_payTypePay != null) {
            goalMoneyCash();
        } else {
            ToastUtil.showShort("请选择转出方式");
        }

    }

    /**
     * Req_Support
     * 目标支持
     */
    private void goalSupport(Req_Support req_support) {
        DialogUtil.showLoadingDialog(this);
        HttpUtils.post("appu_target/supportTarget", req_support, new BaseCallBack() {
                    @Override
                    public void onSuccess(Res_BaseBean t) {
                        Res_Pay res_pay = t.getData(Res_Pay.class);
                        // No charge JSON means the server settled the support itself, such as from
                        // balance or card, so the screen closes with a success toast.
                        if (res_pay == null || TextUtils.isEmpty(res_pay.getPingJson())) {
                            ToastUtil.showShort("恭喜您,支持成功");
                            finish();
                            return;
                        }
                        // Ping++ opens the WeChat or Alipay flow; its result comes back through
                        // onActivityResult with Pingpp.REQUEST_CODE_PAYMENT.
                        Pingpp.createPayment(PayActivity.this, res_pay.getPingJson());
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        ToastUtil.showShort(msg);
                    }
                }

        );
    }


    /**
     * 目标充值
     */
    private void goalRecharge(Req_AddGoalTwo req_addGoalTwo) {
        DialogUtil.showLoadingDialog(this);
        HttpUtils.post("appu_target/addItem", req_addGoalTwo, new BaseCallBack() {
                    @Override
                    public void onSuccess(Res_BaseBean t) {
                        Res_Pay res_pay = t.getData(Res_Pay.class);
                        // Same rule as goalSupport: without charge JSON the request is taken as
                        // submitted and the screen closes; with it Ping++ handles the payment.
                        if (res_pay == null || TextUtils.isEmpty(res_pay.getPingJson())) {
                            ToastUtil.showShort("您的充值请求已提交，请稍后查看充值状态");
                            finish();
                            return;
                        }
                        Pingpp.createPayment(PayActivity.this, res_pay.getPingJson());
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        ToastUtil.showShort(msg);
                    }
                }

        );
    }

    /**
     * 第三方支付 ,充值
     *
     * @param req_pay
     */
    private void payPing(Req_Pay req_pay) {

        // Rejects zero or negative fen before any request, e.g. an empty or "0" input.
        if (req_pay.getAmount() <= 0) {
            ToastUtil.showShort("金额不能为0");
            return;
        }

        DialogUtil.showLoadingDialog(this);
        HttpUtils.post("appu_order/createPingPlusRechargeOrder", req_pay, new BaseCallBack() {
                    @Override
                    public void onSuccess(Res_BaseBean t) {
                        Res_Pay res_pay = t.getData(Res_Pay.class);
                        // A missing data body returns silently, with no toast and no payment
                        // started.
                        if (res_pay == null) {
                            return;
                        }
                        Pingpp.createPayment(PayActivity.this, res_pay.getPingJson());

                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        ToastUtil.showShort(msg);
                    }
                }

        );
    }


    /**
     * Dispatches on selection: card first, then list type, each routed by requestType. A null
     * request object for REQUEST_PAY_GOAL or REQUEST_PAY_SUPPORT closes the screen.
     */
    private void pay() {
        //银行卡支付
        if (req_bankInfoPay != null) {
            UniPayPre(req_bankInfoPay);
        }
        //第三方支付
        else if (res_payTypePay != null) {

            if (requestType == Constant.REQUEST_PAY_RECHARGE) {//第三方支付
                // Top-up takes its amount from getMoney, in fen, and the selected pay type code.
                Req_Pay req_pay = new Req_Pay(getMoney());
                req_pay.setPayType(res_payTypePay.getPayType());
                payPing(req_pay);
            } else if (requestType == Constant.REQUEST_PAY_GOAL) {//充值
                if (req_addGoalTwo == null) {
                    ToastUtil.showShort("支付过期，请重新输入");
                    finish();
                    return;
                }
                req_addGoalTwo.setPayType(res_payTypePay.getPayType());
                goalRecharge(req_addGoalTwo);
            } else if (requestType == Constant.REQUEST_PAY_SUPPORT) {//目标支持
                if (req_support == null) {
                    ToastUtil.showShort("支付过期，请重新输入");
                    finish();
                    return;
                }
                req_support.setPayType(res_payTypePay.getPayType());
                // Pay type 0 is the balance, which needs the payment password: the popup collects
                // it and only its success callback posts the support.
                if (res_payTypePay.getPayType() == 0) {

                    // The popup is anchored on the ll_pay root view; ForgetRpwdFirst is given as
                    // the screen for a forgotten password.
                    new PassValitationPopwindow(PayActivity.this, ForgetRpwdFirst.class, 2, findViewById(R.id.ll_pay), new PassValitationPopwindow.OnInputNumberCodeCallback() {
                        @Override
                        public void onSuccess(String pwd) {
                            req_support.setPayPass(pwd);
                            goalSupport(req_support);
                        }
                    });
                } else {
                    goalSupport(req_support);
                }

            }
        } else {

            // Neither a card nor a list item is chosen, so only a hint is shown.
            if (requestType == Constant.REQUEST_GOAL_CACH) {
                ToastUtil.showShort("请选择转出方式");
            } else {
                ToastUtil.showShort("请选择支付方式");
            }
        }
    }


    @Override
    protected void setEvent() {
        btn_goal_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement box is checked by default in setEvent, so this only blocks users
                // who untick it.
                if (cbPayLaw.isChecked()) {
                    if (requestType == Constant.REQUEST_GOAL_CACH) {//转出金额
                        goalCash();
                    } else {
                        pay();
                    }
                } else {
                    ToastUtil.showShort("请勾选服务协议");

                }


            }
        });
        cbPayLaw.setChecked(true);
        lv_pay.setAdapter(payTypeAdapter);
        // Single choice: only the clicked row is marked checked, every other row is cleared, and
        // the clicked item becomes res_payTypePay.
        lv_pay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Res_PayType res_payType = payTypeAdapter.getItem(position);
                for (int i = 0; i < payTypeAdapter.getDatas().size(); i++) {
                    if (i == position) {
                        payTypeAdapter.getItem(i).setChecked(true);
                    } else {
                        payTypeAdapter.getItem(i).setChecked(false);
                    }
                }
                payTypeAdapter.notifyDataSetChanged();
                res_payTypePay = res_payType;
            }
        });
        tvPayUnion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the card dialog clears the list checkmarks on screen; res_payTypePay
                // keeps its value.
                for (Res_PayType res_payType : payTypeAdapter.getDatas()) {
                    res_payType.setChecked(false);
                }
                payTypeAdapter.notifyDataSetChanged();
                showUnioPayDialog();
            }
        });
    }


    /**
     * 银联充值
     *
     * @param req_pay
     */
    private void unionPay(final Req_Pay req_pay) {

        if (req_pay.getAmount() <= 0) {
            ToastUtil.showShort("金额不能为0");
            return;
        }
        DialogUtil.showLoadingDialog(this);
        HttpUtils.post("appu_order/createUnsPayRechargeOrder", req_pay, new BaseCallBack() {
                    @Override
                    public void onSuccess(Res_BaseBean t) {
                        Bundle bundle = new Bundle();
                        bundle.putString("cardNo", req_pay.getBankCardNum());
                        // The success screen gets the amount in yuan, e.g. 1250 fen becomes
                        // "12.5", along with the card and bank name.
                        bundle.putString("money", (req_pay.getAmount() / 100.0) + "");
                        bundle.putString("bankName", req_pay.getBankName());
                        bundle.putInt("tradeType", Constant.REQUEST_RECHARGE);
                        startActivity(TradeSuccessActicity.class, bundle);
                        finish();


                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        ToastUtil.showShort(msg);
                    }
                }

        );
    }

    /**
     * Returns fen. An intent amount is already in fen. A typed amount is in yuan and is scaled,
     * then rounded to the nearest fen, e.g. "12.5" gives 1250 and "19.99" gives 1999.
     */
    private Integer getMoney() {
        Integer fen = 0;
        if (TextUtils.isEmpty(money)) {
            Double typedFen = MathUtil.stringToDouble(edt_pay_money.getText().toString().trim()) * 100.0;
            // Math.round gives a long, which is cast to int; rounding turns a double such as
            // 1998.9999999 from "19.99" into 1999.
            fen = (int) Math.round(typedFen);
        } else {
            // The intent amount is already in fen and is only rounded, not scaled.
            fen = (int) Math.round(MathUtil.stringToDouble(money));
        }
        return fen;
    }

    /**
     * 银联在线支付
     * bankNum  req_bankInfo.getCardNum()
     * 云账户支付
     */
    private void UniPayPre(final Req_BankInfo req_bankInfo) {

        // Card payment: top-up sends card number and bank name with the amount; goal recharge and
        // support use pay type 3 with the card number. Any other requestType does nothing here.
        if (requestType == Constant.REQUEST_PAY_RECHARGE) {
            Req_Pay req_pay = new Req_Pay(getMoney());
            req_pay.setBankCardNum(req_bankInfo.getCardNum());
            req_pay.setBankName(req_bankInfo.getBankName());
            unionPay(req_pay);

        } else if (requestType == Constant.REQUEST_PAY_GOAL) {
            if (req_addGoalTwo == null) {
                ToastUtil.showShort("支付过期，请重新输入");
                finish();
                return;
            }
            // Goal recharge by card carries the card number but not the password, unlike support
            // below.
            req_addGoalTwo.setPayType(3);
            req_addGoalTwo.setBankNum(req_bankInfo.getCardNum());
            goalRecharge(req_addGoalTwo);
        } else if (requestType == Constant.REQUEST_PAY_SUPPORT) {
            if (req_support == null) {
                ToastUtil.showShort("支付过期，请重新输入");
                finish();
                return;
            }
            req_support.setPayType(3);
            req_support.setBankNum(req_bankInfo.getCardNum());
            // Support by card passes on the password the user entered in the card dialog.
            req_support.setPayPass(req_bankInfo.getPwd());
            goalSupport(req_support);
        }

    }


    /**
     * 显示底层弹出菜单
     */
    private void showUnioPayDialog() {
        // Clears the previous card first, so closing the dialog without picking leaves no card
        // selected.
        req_bankInfoPay = null;

        mDialog.setLayoutRes(R.layout.dialog_pay_bank)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        ImageView ivPopDismiss = (ImageView) v.findViewById(R.id.iv_pop_dismiss);
                        TextView tvPopTitle = (TextView) v.findViewById(R.id.tv_pop_title);
                        LinearLayout layout = (LinearLayout) v.findViewById(R.id.pop_layout_card_list);
                        NoSvListView lvLayoutCardList = (NoSvListView) v.findViewById(R.id.lv_layout_card_list);
                        TextView tvDialogCardNew = (TextView) v.findViewById(R.id.tv_dialog_card_new);
                        tvPopTitle.setText("银行卡选择");
                        final BankCardDialogAdapter bankCardDialogAdapter = new BankCardDialogAdapter(PayActivity.this);
                        // Cards come from AppCache; if the list is null, no adapter is attached
                        // and only the add-card and close actions work.
                        List<Req_BankInfo> bankCardList = AppCache.getMyBank();
                        if (bankCardList != null) {
                            bankCardDialogAdapter.refresh(bankCardList);
                            lvLayoutCardList.setAdapter(bankCardDialogAdapter);
                            lvLayoutCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    mDialog.dismiss();
                                    final Req_BankInfo req_bankInfo = bankCardDialogAdapter.getItem(position);
                                    // The card is stored and labelled at once, before the password
                                    // step, and stays selected if that step is not finished.
                                    req_bankInfoPay = req_bankInfo;
                                    tvPayUnion.setText(req_bankInfo.getBankName() + "(" + req_bankInfo.getSubCardNum() + ")");
                                    new PassValitationPopwindow(PayActivity.this, ForgetRpwdFirst.class, 2, findViewById(R.id.ll_pay), new PassValitationPopwindow.OnInputNumberCodeCallback() {
                                        @Override
                                        public void onSuccess(String pwd) {
                                            // The password is kept on the same card object, which
                                            // goalCash and UniPayPre read.
                                            req_bankInfo.setPwd(pwd);
                                            req_bankInfoPay = req_bankInfo;
                                            tvPayUnion.setText(req_bankInfo.getBankName() + "(" + req_bankInfo.getSubCardNum() + ")");
                                            // A successful password entry pays or transfers right
                                            // away, without a press on the pay button.
                                            if (requestType == Constant.REQUEST_GOAL_CACH) {//转出银行卡
                                                goalCash();
                                            } else {
                                                UniPayPre(req_bankInfo);
                                            }

                                        }
                                    });
                                }
                            });
                        }


                        tvDialogCardNew.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                // Adding a card opens another screen; this dialog is not refreshed
                                // when it returns.
                                startActivity(AddBankCardOneActivity.class);
                            }
                        });
                        ivPopDismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        });
                    }
                })
                .show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Ping++ reports its outcome as the pay_result string; only "success" opens the
                // trade success screen, and any other value is shown as a toast.
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    Bundle bundle = new Bundle();
                    //成功的代码
                    bundle.putString("payType", res_payTypePay.getName());
                    // getMoney is recalculated here, so it reads the intent amount or the current
                    // input text, e.g. 1250 fen gives "12.5".
                    bundle.putString("money", (getMoney() / 100.0) + "");
                    bundle.putInt("tradeType", Constant.REQUEST_ALI_WEICHART);
                    startActivity(TradeSuccessActicity.class, bundle);
                    finish();
                } else {
                    ToastUtil.showShort(result);
                }


                data.getExtras().getString("error_msg");
                data.getExtras().getString("extra_msg");
            }
        }
    }
}
