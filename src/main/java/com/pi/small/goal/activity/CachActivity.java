/*
 * Withdrawal screen. loadData takes the first card from AppCache, or goes to the add-card screen
 * and finishes when there is none. onResume reloads the balance each time the screen is shown and
 * enables the button only when the balance is positive. Tapping the button hides the keyboard and
 * opens a password popup; its success callback calls cach, which posts the amount in cents with
 * the selected card. The bank-card dialog and setViewBank share mReq_BankInfo, so the last card
 * picked is the one sent.
 */
package com.pi.small.goal.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hw.common.ui.NoSvListView;
import com.hw.common.ui.dialog.BottomDialog;
import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.ui.password.PassValitationPopwindow;
import com.hw.common.utils.basicUtils.MathUtil;
import com.pi.small.goal.R;
import com.pi.small.goal.adapter.BankCardDialogAdapter;
import com.pi.small.goal.module.Req_BankInfo;
import com.pi.small.goal.module.Req_Base;
import com.pi.small.goal.module.Req_Cach;
import com.pi.small.goal.module.Res_UserBalance;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.Constant;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

import java.util.List;

/**
 * 提现界面
 */
public class CachActivity extends BaseActivity {

    /**
     * Used only to hide the keyboard before the password popup opens.
     */
    private InputMethodManager imm;

    private LinearLayout llCach;
    private ImageView imgCachBankIcon;
    private TextView tvCachBankNum;
    private EditText edtCachMoney;
    private TextView tvCanCach;
    private TextView tvCachAll;
    private Button btnCach;

    //获取的银行卡信息
    private Req_BankInfo mReq_BankInfo;

    //我的余额
    private Double userBanlance = 0.00;

    //选择的银行卡弹出框
    private BottomDialog mDialog;

    private String targetId = "";

    @Override
    protected void init() {
        setTitle("提现");
        targetId = getIntent().getStringExtra("targetId");
        // Created once here; each showUnioPayDialog call sets its layout and listener again before
        // showing it.
        mDialog = BottomDialog.create(getSupportFragmentManager());
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_cach);
        llCach = (LinearLayout) findViewById(R.id.ll_cach);
        imgCachBankIcon = (ImageView) findViewById(R.id.img_cach_bank_icon);
        tvCachBankNum = (TextView) findViewById(R.id.tv_cach_bank_num);
        edtCachMoney = (EditText) findViewById(R.id.edt_cach_money);
        tvCanCach = (TextView) findViewById(R.id.tv_can_cach);
        tvCachAll = (TextView) findViewById(R.id.tv_cach_all);
        btnCach = (Button) findViewById(R.id.btn_cach);


    }


    /**
     * 加载余额
     */
    private void loadBalance() {
        // Req_Base is sent with no extra fields.
        HttpUtils.post("appu_user/getMoneys", new Req_Base(), new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                Res_UserBalance res_userBalance = t.getData(Res_UserBalance.class);
                // The server amount is in cents: 12345 becomes 123.45.
                userBanlance = res_userBalance.getMoney()/100;
                tvCanCach.setText("可提现金额 " + String.format("%.2f", userBanlance) + " 元");
                //余额不足不让提现
                if (userBanlance <= 0) {
                    btnCach.setEnabled(false);
                }else {
                    btnCach.setEnabled(true);
                }
            }

            @Override
            public void onFailure(int status, String msg) {

            }
        });
        // Re-attached on every loadBalance call and so on every resume, each time replacing the
        // previous listener. It writes the last loaded balance with two decimals, e.g. 123.4
        // becomes "123.40".
        tvCachAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtCachMoney.setText(String.format("%.2f", userBanlance));
            }
        });
    }


    /**
     * 提现操作
     *
     */
    private void cach(String pwd) {
        final String money = edtCachMoney.getText().toString().trim();
        // With no card selected, the card number and bank name both become empty strings.
        final String bankNum = mReq_BankInfo == null ? "" : mReq_BankInfo.getCardNum();
        final String bankName = mReq_BankInfo == null ? "" : mReq_BankInfo.getBankName();

        // Only an empty field is rejected here.
        if (TextUtils.isEmpty(money)) {
            ToastUtil.showShort("请输入提现金额");
        } else {
            //提交时转换为以分为单位
            Double fen = (double) Math.round(MathUtil.stringToDouble(money) * 100);
            // Shown just before the request starts.
            DialogUtil.showLoadingDialog(this);
            // The typed yuan amount is sent in cents, rounded to the nearest one. For example,
            // "12.5" becomes 1250.0 and "0.29" 29.0 before MathUtil.subZeroAndDot turns it into
            // the request string.
            HttpUtils.post("appu_order/createUnsPayDrawMoneyOrder", new Req_Cach(MathUtil.subZeroAndDot(fen+""), bankNum, pwd), new BaseCallBack() {
                @Override
                public void onSuccess(Res_BaseBean t) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cardNo", bankNum);
                    // The success screen gets the amount exactly as typed, not the cent value that
                    // was sent.
                    bundle.putString("money", money);
                    bundle.putString("bankName", bankName);
                    bundle.putInt("tradeType", Constant.REQUEST_CASH);
                    // tradeType Constant.REQUEST_CASH is passed to the shared success screen.
                    startActivity(TradeSuccessActicity.class, bundle);
                    finish();
                }

                @Override
                public void onFailure(int status, String msg) {
                    ToastUtil.showShort(msg);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so returning from another screen shows the current balance.
        // When loadData finishes the activity during onCreate, onResume is not reached.
        loadBalance();
    }

    @Override
    protected void loadData() {
        //加载银行卡信息
        List<Req_BankInfo> bankCardList = AppCache.getMyBank();
        // The first cached card is the default; the user can change it in the card dialog.
        if (bankCardList != null && bankCardList.size() > 0) {
            Req_BankInfo req_bankInfo = bankCardList.get(0);
            setViewBank(req_bankInfo);
        } else {
            //没有银行卡跳转添加银行卡
            startActivity(AddBankCardOneActivity.class);
            // Finishing keeps Back on the add-card screen from returning to a withdrawal screen
            // that has no card.
            finish();
        }

    }

    /**
     * 填充银行卡信息
     *
     * @param req_bankInfo
     */
    private void setViewBank(Req_BankInfo req_bankInfo) {
        // Stored for cach to send, whether it came from loadData or from the dialog.
        mReq_BankInfo = req_bankInfo;
        String cardNo = req_bankInfo.getCardNum();
        Glide.with(mContext).load(req_bankInfo.getBankLogo()).into(imgCachBankIcon);
        // Numbers longer than 5 characters show as the bank name plus the last 4 digits, e.g.
        // "6222021234567890" becomes "Name(7890)"; shorter numbers show as they are, without the
        // bank name.
        if (cardNo.length() > 5) {
            cardNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
            cardNo = req_bankInfo.getBankName() + "(" + cardNo + ")";
        }
        tvCachBankNum.setText(cardNo);
    }

    /**
     * 银行卡选择弹出框
     */
    private void showUnioPayDialog() {
        // bindView runs on every show and reads AppCache again, so the list reflects the cache at
        // the moment the dialog opens.
        mDialog.setLayoutRes(R.layout.dialog_pay_bank)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        ImageView ivPopDismiss = (ImageView) v.findViewById(R.id.iv_pop_dismiss);
                        TextView tvPopTitle = (TextView) v.findViewById(R.id.tv_pop_title);
                        NoSvListView lvLayoutCardList = (NoSvListView) v.findViewById(R.id.lv_layout_card_list);
                        TextView tvDialogCardNew = (TextView) v.findViewById(R.id.tv_dialog_card_new);
                        //初始化视图
                        tvPopTitle.setText("银行卡选择");
                        final BankCardDialogAdapter bankCardDialogAdapter = new BankCardDialogAdapter(CachActivity.this);
                        //获取缓存的银行卡列表
                        List<Req_BankInfo> bankCardList = AppCache.getMyBank();
                        // If the cache is null the list stays empty with no item listener, but the
                        // add-card and close buttons still work.
                        if (bankCardList != null) {
                            bankCardDialogAdapter.refresh(bankCardList);
                            lvLayoutCardList.setAdapter(bankCardDialogAdapter);
                            lvLayoutCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The picked card replaces mReq_BankInfo and the label; the
                                    // next withdrawal uses it.
                                    setViewBank(bankCardDialogAdapter.getItem(position));
                                    mDialog.dismiss();

                                }
                            });

                        }

                        tvDialogCardNew.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                // This activity stays open, so after a card is added the user
                                // comes back here.
                                startActivity(AddBankCardOneActivity.class);
                            }
                        });

                        //关闭弹出框
                        ivPopDismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDialog.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    protected void setEvent() {
        //银行卡选择
        tvCachBankNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnioPayDialog();
            }
        });

        btnCach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭软键盘
                imm.hideSoftInputFromWindow(edtCachMoney.getWindowToken(), 0);
                //输入密码弹框
                new PassValitationPopwindow(CachActivity.this, ForgetRpwdFirst.class,2,
                        findViewById(R.id.ll_cach), new PassValitationPopwindow.OnInputNumberCodeCallback() {
                    @Override
                    public void onSuccess(final String pwd) {
                        cach(pwd);
                    }
                });

            }
        });

    }
}
