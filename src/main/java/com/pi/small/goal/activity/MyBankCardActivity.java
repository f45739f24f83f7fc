/*
 * Shows the user's bound bank cards and opens a detail screen for the one tapped. loadBankCard
 * asks the server for the cards, stores the result in AppCache for other screens and fills the
 * list, or shows a no-data message when the request fails. Each row is handed to
 * MyBankCardDetailActivity as a serialized Req_BankInfo under the "req_bindBankCard" key.
 */
package com.pi.small.goal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hw.common.ui.dialog.DialogUtil;
import com.hw.common.ui.dialog.MessageDialog;
import com.pi.small.goal.R;
import com.pi.small.goal.adapter.MyBankCardAdapter;
import com.pi.small.goal.module.Req_BankInfo;
import com.pi.small.goal.module.Res_BankCard;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.Constant;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;
import com.ypy.eventbus.EventBus;

/***
 * @Description 我的银行卡
 * Lists the user's bank cards. The list reloads on every resume, so cards added or removed in
 * other screens show up.
 */
public class MyBankCardActivity extends BaseActivity {

    private ListView lv_my_bank_card;
    private MyBankCardAdapter myBankCardAdapter;

    @Override
    protected void init() {
        setTitle("我的银行卡");
        myBankCardAdapter = new MyBankCardAdapter(this);
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_my_bank);
        lv_my_bank_card = (ListView) findViewById(R.id.lv_my_bank_card);

    }

    @Override
    protected void loadData() {

    }

    private void loadBankCard() {
        // The loading dialog is shown before each fetch, including the one after an unbind.
        DialogUtil.showLoadingDialog(this);
        HttpUtils.post("appu_bankCard/getMyBandCards", null, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                Res_BankCard res_bankCard = t.getData(Res_BankCard.class);
                // The cache is written before the list is filled, so other screens see the same
                // cards as this one.
                AppCache.saveMyBank(res_bankCard);
                showContent();
                myBankCardAdapter.refresh(res_bankCard.getCards());
            }

            @Override
            public void onFailure(int code, String message) {
                // Any failure, not only an empty card list, shows the no-bank-card message.
                showNoData("暂无银行卡信息");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBankCard();
    }

    @Override
    protected void setEvent() {
        setRightButton("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddBankCardOneActivity.class);
            }
        });
        lv_my_bank_card.setAdapter(myBankCardAdapter);
        lv_my_bank_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Req_BankInfo req_bindBankCard = myBankCardAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // This key must match the one MyBankCardDetailActivity reads in init.
                bundle.putSerializable("req_bindBankCard", req_bindBankCard);
                startActivity(MyBankCardDetailActivity.class, bundle);
            }
        });
    }

    private void unBindBankCard(String cardNum) {
        final MessageDialog messageDialog = new MessageDialog(MyBankCardActivity.this);
        messageDialog.setMessage("是否解绑该银行卡");
        messageDialog.setRightBtn("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                messageDialog.dismiss();
                DialogUtil.showLoadingDialog(mContext);
                HttpUtils.post("bankCard/delete", new Req_BankInfo(cardNum), new BaseCallBack() {
                    @Override
                    public void onSuccess(Res_BaseBean t) {
                        // The REFREASH_BANK_CARD post makes MainActivity update its cached cards,
                        // and this list is then fetched again.
                        EventBus.getDefault().post(Constant.REFREASH_BANK_CARD);
                        loadBankCard();
                    }

                    @Override
                    public void onFailure(int code, String message) {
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
