/*
 * Shows another user's profile from values passed in the intent, together with that user's goals
 * in a two-column staggered grid. loadData fills the header, fetches the goals and asks whether
 * the user is already followed. The follow button's label holds the follow state: a successful
 * check, follow or unfollow rewrites it, and a click reads it to choose which request to send. The
 * chat button opens a private chat keyed on the owner id, and tapping a goal opens its detail
 * screen with that goal's id.
 */
package com.pi.small.goal.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hw.common.adapter.OnItemClickListener;
import com.hw.common.ui.dialog.DialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pi.small.goal.R;
import com.pi.small.goal.adapter.MasonryAdapter;
import com.pi.small.goal.module.Req_Attention;
import com.pi.small.goal.module.Req_OtherUserInfo;
import com.pi.small.goal.module.Res_FindTarget;
import com.pi.small.goal.module.Res_Page;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.ImageLoaderConfig;
import com.pi.small.goal.utils.ToastUtil;
import com.pi.small.goal.web.BaseCallBack;
import com.pi.small.goal.web.HttpUtils;
import com.pi.small.goal.web.Res_BaseBean;

import io.rong.imkit.RongIM;

/**
 * 他人信息
 */

public class OtherUserInfoActivity extends BaseActivity {
    private LinearLayout llOtherUserinfo;
    private ImageView imgOtherUserHead;
    private TextView imgOtherUserName;
    private TextView imgOtherUserMotto;
    private LinearLayout llOtherBottom;
    private TextView btnOtherAttention;
    private TextView btnOtherChat;
    private RecyclerView rlOtherUserinfo;
    /**
     * Bound to the RecyclerView in setEvent and filled with the goal rows of the request made in
     * loadData.
     */
    protected MasonryAdapter masonryAdapter;
    private String userHead = "";//头像
    private String userName = "";
    private String targetId = "";
    private String owerAutograph = "";
    /**
     * The user id used in every request on this screen and, with a prefix, as the chat target.
     */
    private String owerId = "";
    @Override
    protected void init() {
        setTitle("个人信息");
        masonryAdapter = new MasonryAdapter(this);
        // getStringExtra returns null for a missing extra, so these assignments can replace the
        // empty-string defaults with null.
        owerId = getIntent().getStringExtra("owerId");//用户id
        userHead = getIntent().getStringExtra("userHead");
        userName = getIntent().getStringExtra("userName");
        targetId = getIntent().getStringExtra("targetId");
        owerAutograph = getIntent().getStringExtra("owerAutograph");
    }

    @Override
    protected void initView() {
        addContentView(R.layout.activity_other_userinfo);
        llOtherUserinfo = (LinearLayout) findViewById(R.id.ll_other_userinfo);
        imgOtherUserHead = (ImageView) findViewById(R.id.img_other_user_head);
        imgOtherUserName = (TextView) findViewById(R.id.img_other_user_name);
        imgOtherUserMotto = (TextView) findViewById(R.id.img_other_user_motto);
        llOtherBottom = (LinearLayout) findViewById(R.id.ll_other_bottom);
        btnOtherAttention = (TextView) findViewById(R.id.btn_other_attention);
        btnOtherChat = (TextView) findViewById(R.id.btn_other_chat);
        rlOtherUserinfo = (RecyclerView) findViewById(R.id.rl_other_userinfo);
        rlOtherUserinfo.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SpacesItemDecoration decoration = new SpacesItemDecoration(8);
        rlOtherUserinfo.addItemDecoration(decoration);
    }

    @Override
    protected void loadData() {
        //获取信息设置信息
        imgOtherUserName.setText(userName);
        imgOtherUserMotto.setText(owerAutograph);
        // The head value passed in the intent is turned into a URL by AppCache.getPicUrl and
        // loaded with the 360 square image options.
        ImageLoader.getInstance().displayImage(AppCache.getPicUrl(userHead), imgOtherUserHead, ImageLoaderConfig.getSquareImage(360));
        HttpUtils.post("app_common/getTargetPagerByUser", new Req_OtherUserInfo(owerId), new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                Res_Page res_page = t.getData(Res_Page.class);
                // Copies the profile's head value onto each returned row before the list goes to
                // the adapter.
                for (Res_FindTarget res_findTarget : res_page.getRows()){
                    res_findTarget.setOwerHead(userHead);
                }
                // Replaces any rows the adapter already holds, so reloading does not add them
                // again.
                masonryAdapter.refresh(res_page.getRows());
            }

            @Override
            public void onFailure(int status, String msg) {
                ToastUtil.showShort(msg);
            }
        });
        Req_OtherUserInfo req_otherUserInfo = new Req_OtherUserInfo(owerId);
        // The check request carries the owner id both as its constructor argument and as the
        // follow field.
        req_otherUserInfo.setFollow(owerId);
        HttpUtils.post("appu_follow/check", req_otherUserInfo, new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                // Only a successful check changes the label to "取消关注"; a failed one leaves the
                // label as the layout set it, which the click handler reads as the state.
                btnOtherAttention.setText("取消关注");
            }

            @Override
            public void onFailure(int status, String msg) {

            }
        });

    }

    /**
     * 关注
     */
    private void attention() {
        DialogUtil.showLoadingDialog(this);//显示加载
        HttpUtils.post("appu_follow/add", new Req_Attention(owerId), new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                // Changing the label makes the next click take the unfollow branch; on failure it
                // stays the same, so a second click tries to follow again.
                btnOtherAttention.setText("取消关注");
            }

            @Override
            public void onFailure(int status, String msg) {

            }
        });
    }

    /**
     * 取消关注
     */
    private void unAttention() {
        DialogUtil.showLoadingDialog(this);//显示加载
        HttpUtils.post("appu_follow/del", new Req_Attention(owerId), new BaseCallBack() {
            @Override
            public void onSuccess(Res_BaseBean t) {
                // Setting the label back to exactly "关注" makes the next click follow again.
                btnOtherAttention.setText("关注");
            }

            @Override
            public void onFailure(int status, String msg) {

            }
        });
    }

    @Override
    protected void setEvent() {
        btnOtherAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击关注/取消关注
                if (btnOtherAttention.getText().toString().equals("关注")) {
                    attention();
                } else {
                    unAttention();
                }
            }
        });
        btnOtherChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //聊天
                RongIM.getInstance().startPrivateChat(mContext, "user"+owerId, userName);
            }
        });
        rlOtherUserinfo.setAdapter(masonryAdapter);
        masonryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Bundle bundle = new Bundle();
                // Looks up the tapped goal by its adapter position and passes its targetId to the
                // detail screen.
                bundle.putString("targetId", masonryAdapter.getItem(position).getTargetId());
                startActivity(GoalDetailActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    /**
     * Sets the spacing around grid cells; the space value is used directly as the Rect offset,
     * which is in pixels.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Each cell gets space on its left, right and bottom, so with 8 two side-by-side cells
            // end up 16 apart and stacked cells 8 apart.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildAdapterPosition(view) == 0) {
                // Only adapter position 0 gets a top offset, so the other cell in the first row
                // starts without one.
                outRect.top = space;
            }
        }
    }
}
