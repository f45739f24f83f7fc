/*
 * Lets the user pick one bank card from the list cached by AppCache.getMyBank. The chosen card is
 * passed as the Serializable extra "req_bankInfo" to ForgetRpwdSecond, and this screen closes. If
 * no list is cached, it opens AddBankCardOneActivity and closes instead. The list is read again on
 * every onResume. req_bankInfo holds the current selection until the button is pressed.
 */
package com.pi.small.goal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.pi.small.goal.R;
import com.pi.small.goal.adapter.ForgetRpwdAdapter;
import com.pi.small.goal.module.Req_BankInfo;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.ToastUtil;

import java.util.List;

public class ForgetRpwdFirst extends BaseActivity {

    private ListView lvForgetRpwd;
    private Button btnForgetRpwdFirst;

    private ForgetRpwdAdapter forgetRpwdAdapter;
    /**
     * The picked card. It stays null until a row is tapped, and while it is null the button only
     * shows a toast.
     */
    private Req_BankInfo req_bankInfo;

    @Override
    protected void init() {

        setTitle("忘记密码");
        forgetRpwdAdapter = new ForgetRpwdAdapter(this);
    }

    @Override
    protected void initView() {

        addContentView(R.layout.activity_forget_rpwd_first);
        lvForgetRpwd = (ListView) findViewById(R.id.lv_forget_rpwd);
        btnForgetRpwdFirst = (Button) findViewById(R.id.btn_forget_rpwd_first);
    }

    @Override
    protected void onResume() {
        super.onResume();

        List<Req_BankInfo> req_bankInfoList = AppCache.getMyBank();
        // Only a null list causes the redirect. An empty list just shows no rows, and then nothing
        // can be picked.
        if (req_bankInfoList != null){
            showContent();
            forgetRpwdAdapter.refresh(req_bankInfoList);
        }else {
            startActivity(AddBankCardOneActivity.class);
            finish();
        }
    }

    @Override
    protected void loadData() {


    }

    @Override
    protected void setEvent() {


        lvForgetRpwd.setAdapter(forgetRpwdAdapter);
        lvForgetRpwd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Checks the tapped row and unchecks every other row, so at most one card is
                // marked, then redraws the list.
                for (int i = 0; i < forgetRpwdAdapter.getDatas().size(); i ++){
                    if (i == position){
                        forgetRpwdAdapter.getItem(i).setChecked(true);
                    }else {
                        forgetRpwdAdapter.getItem(i).setChecked(false);
                    }
                }
                forgetRpwdAdapter.notifyDataSetChanged();
                req_bankInfo = forgetRpwdAdapter.getItem(position);
            }
        });

        btnForgetRpwdFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (req_bankInfo == null){
                    ToastUtil.showShort("请选择银行卡");
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("req_bankInfo", req_bankInfo);
                    startActivity(ForgetRpwdSecond.class, bundle);
                    // Finishing here removes this screen from the back stack, so going back from
                    // the next step skips it.
                    finish();
                }
            }
        });
    }
}
