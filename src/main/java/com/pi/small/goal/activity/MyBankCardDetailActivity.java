/*
 * init reads the card from the intent, loadData wraps it in a one-item list for the shared card
 * adapter, and the right button opens a confirm dialog. A confirmed unbind posts to the server;
 * success broadcasts REFREASH_BANK_CARD and closes the screen, while failure shows the server
 * message and stays.
 */
package com.pi.small.goal.activity;

import android.view.View;
import android.widget.ListView;

import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.ui.dialog.MessageDialog;
import com.pi.small.goal.R;
import com.pi.small.goal.adapter.MyBankCardAdapter;
import com.pi.small.goal.module.Req_BankInfo;
import com.pi.small.goal.utils.Constant;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/***
 * @Description 我的银行卡详情
 * Shows the one card passed in by MyBankCardActivity and lets the user unbind it.
 */
public class MyBankCardDetailActivity extends BaseActivity {

    private ListView lv_my_bank_card;
    private MyBankCardAdapter myBankCardAdapter;
    private Req_BankInfo req_bindBankCard;

    @Override
    protected void init() {
        setTitle("我的银行卡");
        myBankCardAdapter = new MyBankCardAdapter(this);
        // Read under the same key MyBankCardActivity writes; if the extra is missing this is null.
        req_bindBankCard = (Req_BankInfo) getIntent().getSerializableExtra("req_bindBankCard");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_my_bank);
        lv_my_bank_card = (ListView) findViewById(R.id.lv_my_bank_card);
    }

    @Override
    protected void loadData() {
        // The adapter takes a list, so the one card is wrapped in a single-item list.
        List<Req_BankInfo> list = new ArrayList<>();
        list.add(req_bindBankCard);
        myBankCardAdapter.refresh(list);
    }

    @Override
    protected void setEvent() {
        lv_my_bank_card.setAdapter(myBankCardAdapter);
        setRightButton("管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button labelled 管理 goes straight to the unbind confirmation with this card's
                // number.
                unBindBankCard(req_bindBankCard.getCardNum());
            }
        });
    }

    private void unBindBankCard(String cardNum) {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage("是否解绑该银行卡");
        messageDialog.setRightBtn("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is closed before the request so that the loading dialog shows alone.
                messageDialog.dismiss();
                DialogUtil.showLoadingDialog(mContext);
                HttpUtils.post("appu_bankCard/removeBankCard", new Req_BankInfo(cardNum), new BaseCallBack() {
                    @Override
                    public void onSuccess(Res_BaseBean t) {
                        // The post lets MainActivity refresh its cached cards; finishing returns
                        // to the card list, which reloads on resume.
                        EventBus.getDefault().post(Constant.REFREASH_BANK_CARD);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // On failure the screen stays open and shows the server's message.
                        ToastUtil.showShort(message);
                    }
                });
            }
        });
        messageDialog.setLeftBtn("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });
        messageDialog.show();

    }

}
