/*
 * Collects a support amount for a goal and passes it on to PayActivity. init reads the target's
 * head image key, name and target id from the launching intent. loadData shows the name and avatar
 * and attaches a watcher that keeps the amount to two decimals. The support button then checks the
 * agreement box, the target id and the amount, in that order, before packing a Req_Support in
 * cents into a Bundle for the payment screen and closing.
 */
package com.pi.small.goal.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.common.ui.SmoothCheckBox;
import com.hw.common.utils.basicUtils.MathUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.R;
import com.pi.small.goal.module.Req_Support;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.Constant;
import com.pi.small.goal.utils.ImageLoaderConfig;
import com.pi.small.goal.utils.ToastUtil;

public class SupportGoalActivity extends BaseActivity {

	/**
	 * Filled from intent extras in init; getStringExtra returns null for an absent extra, so these
	 * can become null there.
	 */
	private String userHead = "";
	private String userName = "";
	private String targetId = "";
	
	private TextView btn_support;
	private TextView imgSupportUserName;
	private EditText edtSupportMoney;
	private ImageView imgSupportUserHead;
	private SmoothCheckBox cbSupportLaw;
	private LinearLayout llSupportMoney;
	private LinearLayout imgSupportBack;
	
	@Override
	protected void init() {
		hideTitle();
		userHead = getIntent().getStringExtra("userHead");
		userName = getIntent().getStringExtra("userName");
		targetId = getIntent().getStringExtra("targetId");
	}

	@Override
	protected void initView() {
		addContentView(R.layout.activity_support_other);
		
		imgSupportBack = (LinearLayout)findViewById(R.id.img_support_back);
        imgSupportUserHead = (ImageView)findViewById(R.id.img_support_user_head);
        imgSupportUserName = (TextView)findViewById(R.id.img_support_user_name);
        llSupportMoney = (LinearLayout)findViewById(R.id.ll_support_money);
        edtSupportMoney = (EditText)findViewById(R.id.edt_support_money);
        cbSupportLaw = (SmoothCheckBox)findViewById(R.id.cb_support_law);
        btn_support = (TextView)findViewById(R.id.btn_support);
        
        // Starts ticked so that the agreement check in the support click passes unless the user
        // clears the box.
        cbSupportLaw.setChecked(true);
	}

	@Override
	protected void loadData() {
		imgSupportUserName.setText(userName);
		ImageLoader.getInstance().displayImage(AppCache.getPicUrl(userHead), imgSupportUserHead, 
		        ImageLoaderConfig.getSquareImage(360));
		
		edtSupportMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Allow at most two digits after the decimal point
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                // posDot > 0 skips a dot at index 0, so ".125" is left as typed.
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2)
                    {
                        // Removes one character, the third decimal: "1.234" has posDot 1 and three
                        // decimals, so delete(4, 5) gives "1.23". Editing the Editable here fires
                        // afterTextChanged again, so a pasted "1.2345" becomes "1.235" and then
                        // "1.23", one character per call.
                        edt.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });
	}

	@Override
	protected void setEvent() {
		btn_support.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // A missing target id closes the screen, since there is no goal to support.
                if(!cbSupportLaw.isChecked()){
                    ToastUtil.showShort("请勾选协议");
                }else if(TextUtils.isEmpty(targetId)){
                    ToastUtil.showShort("目标未选择请重新选择");
                    finish();
                }else{
                    String money = edtSupportMoney.getText().toString().trim();
                    // Converts yuan to cents, rounded to the nearest cent, e.g. "12.5" gives 1250 and
                    // "36.8" gives 3680. Any amount under 0.005 becomes 0 and is rejected below.
                    int fen = (int) Math.round(MathUtil.stringToDouble(money) * 100);
                    if(fen <= 0){
                        ToastUtil.showShort("请输入支持金额");
                    }else{
                        Req_Support req_support = new Req_Support(fen, targetId);
                        Bundle bundle = new Bundle();
                        
                        // The amount goes in twice, inside the request and as the cent count in
                        // text, so 12.5 yuan travels as 1250 and "1250".
                        bundle.putSerializable("Req_Support", req_support);
                        bundle.putString("money", String.valueOf(fen));
                        bundle.putInt("requestType", Constant.REQUEST_PAY_SUPPORT);
                        
                        startActivity(PayActivity.class, bundle);
                        // Closing this form after launching payment means Back from the payment
                        // screen does not return to it.
                        finish();
                    }
                }
            }
        });
		imgSupportBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The back area behaves like the system Back key.
                onBackPressed();
            }
        });
	}

}
