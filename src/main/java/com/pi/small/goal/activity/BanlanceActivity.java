/*
 * Shows the balance handed over in the launching screen's "money" extra, and opens either the
 * withdrawal screen or the payment screen set up for recharging. BaseActivity calls init,
 * initView, loadData and setEvent in that order. That order lets the extra be read before the
 * layout is inflated and written into the text view only after initView has found it.
 */
package com.pi.small.goal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pi.small.goal.R;
import com.pi.small.goal.utils.Constant;

/**
 * 余额一级界面
 */
public class BanlanceActivity extends BaseActivity {

    private LinearLayout btnMyCash;//提现
    private LinearLayout btnMyRecharge;//充值
    private TextView tvAllMoney;
    private String money;


    @Override
    protected void init() {
        setTitle("余额");
        // If the caller set no "money" extra this is null, and setText(null) in loadData leaves
        // the amount blank.
        money = getIntent().getStringExtra("money");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_total_money);
        tvAllMoney = (TextView) findViewById(R.id.tv_all_money);
        btnMyCash = (LinearLayout) findViewById(R.id.btn_my_cash);
        btnMyRecharge = (LinearLayout) findViewById(R.id.btn_my_recharge);
    }

    @Override
    protected void loadData() {
        tvAllMoney.setText(money);
    }

    @Override
    protected void setEvent() {
        btnMyCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(CachActivity.class);
            }
        });

        btnMyRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Uses the same key-and-constant style that CachActivity uses with "tradeType", so
                // the opened screen can tell which payment flow to run.
                bundle.putInt("requestType", Constant.REQUEST_PAY_RECHARGE);
                startActivity(PayActivity.class, bundle);
            }
        });
    }
}
