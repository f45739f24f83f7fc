package com.hw.common.ui.password;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hw.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 6位支付密码输入弹框，构造时即在parent底部弹出；输满6位后关闭并回调
 */
public class PassValitationPopwindow extends PopupWindow {

    private static final int NUMBER_COUNT = 6;

    private StringBuilder mPwd = new StringBuilder();
    private List<TextView> mNumberViews = new ArrayList<>();
    private OnInputNumberCodeCallback mCallback;

    public PassValitationPopwindow(final Activity activity, final Class<?> forgetActivity, int type, View parent,
                                   OnInputNumberCodeCallback callback) {
        super(activity);
        this.mCallback = callback;
        int dp = (int) activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF2F2F2);

        TextView title = new TextView(activity);
        title.setId(R.id.tv_set_pop_pwd);
        title.setText("请输入支付密码");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 16 * dp, 0, 16 * dp);
        root.addView(title);

        LinearLayout boxes = new LinearLayout(activity);
        boxes.setPadding(20 * dp, 0, 20 * dp, 0);
        int[] ids = {R.id.pop_number_1_textView, R.id.pop_number_2_textView, R.id.pop_number_3_textView,
                R.id.pop_number_4_textView, R.id.pop_number_5_textView, R.id.pop_number_6_textView};
        for (int id : ids) {
            TextView box = new TextView(activity);
            box.setId(id);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(dp, 0xFFCCCCCC);
            box.setBackgroundDrawable(border);
            boxes.addView(box, new LinearLayout.LayoutParams(0, 44 * dp, 1));
            mNumberViews.add(box);
        }
        root.addView(boxes);

        TextView forget = new TextView(activity);
        forget.setId(R.id.tv_forget_recharge_pwd);
        forget.setText("忘记密码?");
        forget.setTextColor(0xFF3399FF);
        forget.setGravity(Gravity.RIGHT);
        forget.setPadding(20 * dp, 10 * dp, 20 * dp, 10 * dp);
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.startActivity(new Intent(activity, forgetActivity));
            }
        });
        root.addView(forget);

        ExpandGridView keypad = new ExpandGridView(activity);
        keypad.setId(R.id.numbers_gridView);
        keypad.setBackgroundColor(0xFFCCCCCC);
        keypad.setHorizontalSpacing(1);
        keypad.setVerticalSpacing(1);
        keypad.setAdapter(new NumberAdapter(activity));
        keypad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p, View view, int position, long id) {
                onKey(position);
            }
        });
        root.addView(keypad);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        showAtLocation(parent != null ? parent : activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void onKey(int position) {
        if (position == 9) {
            mPwd.setLength(0);
        } else if (position == 11) {
            if (mPwd.length() > 0) {
                mPwd.deleteCharAt(mPwd.length() - 1);
            }
        } else if (mPwd.length() < NUMBER_COUNT) {
            mPwd.append(position == 10 ? 0 : position + 1);
        }
        for (int i = 0; i < NUMBER_COUNT; i++) {
            mNumberViews.get(i).setText(i < mPwd.length() ? "●" : "");
        }
        if (mPwd.length() == NUMBER_COUNT) {
            String pwd = mPwd.toString();
            mPwd.setLength(0);
            dismiss();
            if (mCallback != null) {
                mCallback.onSuccess(pwd);
            }
        }
    }

    public interface OnInputNumberCodeCallback {
        void onSuccess(String pwd);
    }
}
