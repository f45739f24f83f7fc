/*
 * Shows a receipt once a support, withdrawal or recharge request is accepted. init copies the card
 * number, amount, trade type, pay type and bank name from the intent. initView masks the card
 * number, fills the card and amount lines and picks the titles from tradeType. The single button
 * only closes the screen.
 */
package com.pi.small.goal.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pi.small.goal.R;
import com.pi.small.goal.utils.Constant;

public class TradeSuccessActicity extends BaseActivity {

	private TextView tvTradeTitle;
	private TextView tv_trade_bank_type;
	private TextView tvTradeBankCard;
	private TextView tvTradeMoneyTitle;
	private TextView tvTradeBankMoney;
	private Button btnTradeSuccess;
	
	private String cardNo = "";
	private String money = "";
	private String payType = "";
	private String bankName = "";
	/**
	 * Kept when the intent has no "tradeType" extra, because getIntExtra returns the given
	 * default.
	 */
	private int tradeType = Constant.REQUEST_SUPPORT;
	
	@Override
	protected void init() {
		cardNo = getIntent().getStringExtra("cardNo");
		money = getIntent().getStringExtra("money");
		tradeType = getIntent().getIntExtra("tradeType", tradeType);
		payType = getIntent().getStringExtra("payType");
		bankName = getIntent().getStringExtra("bankName");
	}

	@Override
	protected void initView() {
	    addContentView(R.layout.activity_trade_success);
        tvTradeTitle = (TextView)findViewById(R.id.tv_trade_title);
        tv_trade_bank_type = (TextView)findViewById(R.id.tv_trade_bank_type);
        tvTradeBankCard = (TextView)findViewById(R.id.tv_trade_bank_card);
        tvTradeMoneyTitle = (TextView)findViewById(R.id.tv_trade_money_title);
        tvTradeBankMoney = (TextView)findViewById(R.id.tv_trade_bank_money);
        btnTradeSuccess = (Button)findViewById(R.id.btn_trade_success);
        
        // Numbers longer than five characters are cut to their last four, so "1234567890" shows as
        // "7890"; five or fewer characters are shown whole.
        if(!TextUtils.isEmpty(cardNo) && cardNo.length() > 5){
        	cardNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
        }
        // Gives text such as "BankName(7890)". A tradeType matching no case leaves the layout's
        // own titles in place.
        tvTradeBankCard.setText(bankName + "("+cardNo+")");
        tvTradeBankMoney.setText(money);
		switch (tradeType) {
		case Constant.REQUEST_SUPPORT:
		    setTitle("支持详情");
			tvTradeTitle.setText("支持受理成功");
        	tvTradeMoneyTitle.setText("支持金额");
			break;
		case Constant.REQUEST_CASH:
			setTitle("提现详情");
			tvTradeTitle.setText("申请提现受理成功");
        	tvTradeMoneyTitle.setText("提现金额");
			break;
		case Constant.REQUEST_RECHARGE:
		    setTitle("充值详情");
            tvTradeTitle.setText("充值受理成功");
            tvTradeMoneyTitle.setText("充值金额");
            break;
		case Constant.REQUEST_ALI_WEICHART:
            setTitle("充值详情");
            // For REQUEST_ALI_WEICHART the card line set above is replaced by payType.
            tv_trade_bank_type.setText("支持方式");
            tvTradeBankCard.setText(payType);
            tvTradeTitle.setText("充值受理成功");
            tvTradeMoneyTitle.setText("充值金额");
            break;
		}
	}
	
	@Override
	protected void loadData() {
	}

	@Override
	protected void setEvent() {
		btnTradeSuccess.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
	}
}
