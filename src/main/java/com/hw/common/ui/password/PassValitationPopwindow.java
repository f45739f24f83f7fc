/*
 * Collects a six-digit pay password in a popup at the bottom of the screen, and the constructor
 * inflates the layout, wires the keypad and the forgot-password link, and shows the window at
 * once. Each key press edits one shared buffer and redraws the six dot cells from its length. On
 * the sixth digit it dismisses the popup and passes the string to the callback.
 */
package com.hw.common.ui.password;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hw.common.R;

/**
 * 6位支付密码输入弹框(布局include_pwd_pop，键盘NumberAdapter)，构造时即在parent底部弹出；输满6位后关闭并回调
 */
public class PassValitationPopwindow extends PopupWindow {

    /**
     * There are six dot cells, and their count is also the password length that ends input.
     */
    private static final int[] NUMBER_IDS = {R.id.pop_number_1_textView, R.id.pop_number_2_textView,
            R.id.pop_number_3_textView, R.id.pop_number_4_textView, R.id.pop_number_5_textView, R.id.pop_number_6_textView};

    /**
     * Holds the digits typed so far, and only the keypad listener changes it.
     */
    private final StringBuilder mPwd = new StringBuilder();

    public PassValitationPopwindow(final Activity activity, final Class<?> forgetActivity, int type, View parent,
                                   final OnInputNumberCodeCallback callback) {
        super(activity);
        final View root = LayoutInflater.from(activity).inflate(R.layout.include_pwd_pop, null);
        ((TextView) root.findViewById(R.id.tv_set_pop_pwd)).setText("请输入支付密码");
        root.findViewById(R.id.tv_forget_recharge_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.startActivity(new Intent(activity, forgetActivity));
            }
        });
        ExpandGridView keypad = (ExpandGridView) root.findViewById(R.id.numbers_gridView);
        keypad.setAdapter(new NumberAdapter(activity));
        keypad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p, View view, int position, long id) {
                // The adapter's key: a digit, or "清空" / "删除".
                String key = (String) p.getItemAtPosition(position);
                if ("清空".equals(key)) {
                    mPwd.setLength(0);
                } else if ("删除".equals(key)) {
                    // Delete on an empty buffer keeps the length at 0 instead of -1.
                    mPwd.setLength(Math.max(0, mPwd.length() - 1));
                } else {
                    mPwd.append(key);
                }
                // Cell i shows a dot while i is less than the number of digits typed, so after
                // three digits cells 0 to 2 show dots and cells 3 to 5 are blank.
                for (int i = 0; i < NUMBER_IDS.length; i++) {
                    ((TextView) root.findViewById(NUMBER_IDS[i])).setText(i < mPwd.length() ? "●" : "");
                }
                if (mPwd.length() == NUMBER_IDS.length) {
                    String pwd = mPwd.toString();
                    // The buffer is emptied before the callback, so the next key press starts
                    // again from zero.
                    mPwd.setLength(0);
                    dismiss();
                    if (callback != null) {
                        callback.onSuccess(pwd);
                    }
                }
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set together with outside touch, which PopupWindow needs before
        // a touch outside the popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The popup shows from the constructor and falls back to the activity's decor view when
        // parent is null. The anchor view must already be attached to a window.
        showAtLocation(parent != null ? parent : activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnInputNumberCodeCallback {
        void onSuccess(String pwd);
    }
}
