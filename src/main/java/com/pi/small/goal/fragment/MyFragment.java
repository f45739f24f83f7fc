/*
 * Builds the personal page. onCreateView binds the header texts, avatar and a set of tappable
 * entries, setEvent wires each entry to an activity, and onResume reloads the data every time the
 * page returns to the front. Money figures come from an asynchronous post as raw amounts that are
 * divided by 100 for display. Nickname, signature and avatar path are read synchronously from
 * AppCache. The balance-detail entry forwards the balance text currently on screen, so what it
 * sends depends on whether the money reply has arrived yet.
 */
package com.pi.small.goal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.R;
import com.pi.small.goal.activity.BanlanceActivity;
import com.pi.small.goal.activity.CachActivity;
import com.pi.small.goal.activity.CollectActivity;
import com.pi.small.goal.activity.MyAttentionActivity;
import com.pi.small.goal.activity.MyBankCardActivity;
import com.pi.small.goal.activity.MyProtifyActivity;
import com.pi.small.goal.activity.PayActivity;
import com.pi.small.goal.activity.SetActivity;
import com.pi.small.goal.activity.UserInfoActivity;
import com.pi.small.goal.module.Res_UserInfo;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.Constant;
import com.pi.small.goal.utils.ImageLoaderConfig;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

/**
 * 我的
 * Shows the wallet figures from the server and the profile fields from AppCache.
 */
public class MyFragment extends BaseFragment{
    /**
     * All views are bound once in onCreateView and then read or written by the load and click
     * methods. They are null before that call.
     */
    private ImageView imgUserHead;
    private TextView tvUserName,tvUserMotto, tvMyBalance,tv_all_money,tvMyGoalMoney; //昵称,个性签名,余额,总金额,目标金额
    private LinearLayout btn_my_attention,btnMyCollect, btnMyBank,btnMyCash,btnMyRecharge,btnMySet,ll_user_info,btn_my_banlance_detail,btn_my_protify_detail;//我的关注,我的收藏,我的银行卡,我的提现,我的充值,设置,个人信息,余额明细,收益明细

    @Override
    protected void init() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View my = inflater.inflate(R.layout.fragment_my, container, false);
        imgUserHead = (ImageView) my.findViewById(R.id.img_user_head);
        tvUserName = (TextView) my.findViewById(R.id.tv_user_name);
        tvUserMotto = (TextView) my.findViewById(R.id.tv_user_motto);
        tvMyBalance = (TextView) my.findViewById(R.id.tv_my_balance);
        tv_all_money= (TextView) my.findViewById(R.id.tv_all_money);
        tvMyGoalMoney= (TextView) my.findViewById(R.id.tv_my_goal_money);
        btn_my_attention = (LinearLayout) my.findViewById(R.id.btn_my_attention);
        btnMyCollect = (LinearLayout) my.findViewById(R.id.btn_my_collect);
        btnMyBank = (LinearLayout) my.findViewById(R.id.btn_my_bank);
        btnMyCash = (LinearLayout) my.findViewById(R.id.btn_my_cash);
        btnMyRecharge = (LinearLayout) my.findViewById(R.id.btn_my_recharge);
        btnMySet = (LinearLayout) my.findViewById(R.id.btn_my_set);
        ll_user_info = (LinearLayout) my.findViewById(R.id.ll_user_info);
        btn_my_banlance_detail = (LinearLayout) my.findViewById(R.id.btn_my_banlance_detail);
        btn_my_protify_detail = (LinearLayout) my.findViewById(R.id.btn_my_protify_detail);
        return my;
    }

    //获取我的余额
    private void loadBalance(){
        // Sends no request body. The reply is parsed as Res_UserInfo, the same type AppCache holds
        // for the profile.
        HttpUtils.post("appu_user/getMoneys",null,new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                    Res_UserInfo resUserInfo = t.getData(Res_UserInfo.class);
                if (resUserInfo!=null){
                    // Each amount is divided by 100.0 and shown with Double's default text form:
                    // money 12345 shows as 123.45, and a target amount of 5000 as 50.0.
                    tvMyBalance.setText(""+resUserInfo.getMoney().doubleValue()/100.0);
                    tvMyGoalMoney.setText(""+resUserInfo.getTargetMoney().doubleValue()/100.0);
                    // The two raw amounts are summed before dividing, so money 12345 plus
                    // targetMoney 5000 shows 173.45.
                    tv_all_money.setText(""+(resUserInfo.getMoney().doubleValue()+resUserInfo.getTargetMoney().doubleValue())/100.0);
                }
            }

            // On failure nothing is updated, so the earlier figures, or the layout's initial text,
            // stay on screen.
            @Override
            public void onFailure(int status, String msg) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both run on every resume, so the page shows the latest server amounts and the current
        // AppCache profile each time it comes back.
        loadBalance();
        loadUserInfo();
    }

    //具体加载用户信息
    private void loadUserInfo() {
        // If AppCache holds no user, every header view keeps what it showed before.
        Res_UserInfo res_userInfo = AppCache.getUserInfo();
        if (res_userInfo!=null){
            tvUserName.setText(res_userInfo.getNickName());
            // A null or empty signature hides the motto line instead of leaving a blank row. A
            // later non-empty one makes it visible again.
            if (TextUtils.isEmpty(res_userInfo.getAutograph()))
                tvUserMotto.setVisibility(View.GONE);
            else {
                tvUserMotto.setVisibility(View.VISIBLE);
                tvUserMotto.setText(res_userInfo.getAutograph());
            }
                // The stored head path goes through AppCache.getPicUrl before the shared
                // ImageLoader loads it asynchronously, using the options from
                // ImageLoaderConfig.getSquareImage(360).
                ImageLoader.getInstance().displayImage(AppCache.getPicUrl(res_userInfo.getHeadPath()),imgUserHead, ImageLoaderConfig.getSquareImage(360));
        }
    }



    @Override
    protected void loadData() {

    }

    @Override
    protected void setEvent() {
        // Every listener starts an activity. Only the balance-detail and recharge entries also
        // pass a Bundle of extras.
        btn_my_protify_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyProtifyActivity.class);
            }
        });
        btn_my_banlance_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Sends the displayed text, already divided by 100, rather than the raw amount.
                // Before the first successful money reply this is whatever text the layout gave
                // the view.
                bundle.putString("money",tvMyBalance.getText().toString());
                startActivity(BanlanceActivity.class,bundle);
            }
        });
        btn_my_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyAttentionActivity.class);
            }
        });
        //我的收藏
        btnMyCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CollectActivity.class);
            }
        });

        //我的银行卡
        btnMyBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyBankCardActivity.class);
            }
        });

        //我的提现
        btnMyCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CachActivity.class);
            }
        });
        //我的充值
        btnMyRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The request type is sent as an int extra under the requestType key.
                bundle.putInt("requestType", Constant.REQUEST_PAY_RECHARGE); //钱包充值
                startActivity(PayActivity.class,bundle);
            }
        });
        //设置
        btnMySet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SetActivity.class);
            }
        });
        //个人设置
        ll_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UserInfoActivity.class);
            }
        });
    }
}
