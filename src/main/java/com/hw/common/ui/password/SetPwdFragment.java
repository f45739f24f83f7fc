/*
 * Runs a six-digit payment password entry: a grid keypad pushes digits onto a stack, the six boxes
 * are redrawn from that stack after each key, and each full entry moves a small state machine
 * forward. By default the first full entry is stored and must be typed again; a match goes to the
 * registered callback, a mismatch restarts the confirmation. After setThreePwd, the first entry is
 * kept as the original password before those two steps, and both values reach the callback. The
 * callback must be set before a confirmation can complete.
 */
package com.hw.common.ui.password;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hw.common.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SetPwdFragment extends Fragment {

    // 密码符号
    private static final String PASSWORD_NUMBER_SYMBOL = "●";
    // 密码长度
    private static final int NUMBER_COUNT = 6;
    /**
     * Keypad grid positions: 0 to 8 are digits 1 to 9, 9 clears, 10 is zero, 11 deletes.
     */
    private static final int NUMBER_BUTTON_CLEAR = 9;
    private static final int NUMBER_BUTTON_ZERO = 10;
    private static final int NUMBER_BUTTON_DELETE = 11;
    // 6位密码
    private TextView mNumber1TextView, mNumber2TextView, mNumber3TextView, mNumber4TextView, mNumber5TextView,
            mNumber6TextView;
    private ExpandGridView mNumbersGridView;
    // 显示小圆点or数字
    private boolean mIsPassword = true;
    // 栈存储输入的数字
    private Stack<Integer> mNumberStack;
    // 保存密码框的List
    private List<TextView> mNumberViewList;
    private NumberAdapter mNumberAdapter;
    private OnInputNumberCodeCallback mCallback;
    private TextView tv_set_pop_pwd;
    // 首次密码
    private String secondPwd = "";
    // 原密码
    private String oldPwd = "";
    /**
     * When true, an original password is collected before the new one; the click handler reads it
     * on every completed entry.
     */
    private Boolean isShowThreePwd = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /*
     * 布局view初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_pwd_pop, container, false);

        mNumber1TextView = (TextView) view.findViewById(R.id.pop_number_1_textView);
        mNumber2TextView = (TextView) view.findViewById(R.id.pop_number_2_textView);
        mNumber3TextView = (TextView) view.findViewById(R.id.pop_number_3_textView);
        mNumber4TextView = (TextView) view.findViewById(R.id.pop_number_4_textView);
        mNumber5TextView = (TextView) view.findViewById(R.id.pop_number_5_textView);
        mNumber6TextView = (TextView) view.findViewById(R.id.pop_number_6_textView);

        // The forgot-password link is hidden and the prompt line is shown for this setting flow.
        view.findViewById(R.id.tv_forget_recharge_pwd).setVisibility(View.INVISIBLE);
        tv_set_pop_pwd = (TextView) view.findViewById(R.id.tv_set_pop_pwd);
        tv_set_pop_pwd.setVisibility(View.VISIBLE);
        // init must run before the boxes are added, because it creates mNumberViewList; it also
        // gives each new view an empty stack.
        init();

        // 保存密码框的集合，用于后期遍历 设置密码的显示
        mNumberViewList.add(mNumber1TextView);
        mNumberViewList.add(mNumber2TextView);
        mNumberViewList.add(mNumber3TextView);
        mNumberViewList.add(mNumber4TextView);
        mNumberViewList.add(mNumber5TextView);
        mNumberViewList.add(mNumber6TextView);

        // 数字键盘
        mNumbersGridView = (ExpandGridView) view.findViewById(R.id.numbers_gridView);
        mNumbersGridView.setAdapter(mNumberAdapter);

        // 监听
        setEvent();
        return view;
    }

    /*
    初始化数据
     */
    private void init() {
        mNumberStack = new Stack<>();
        mNumberViewList = new ArrayList<>();
        mNumberAdapter = new NumberAdapter(getActivity());
    }

    /*
     设置点击事件
     */
    private void setEvent() {
        // Only the original-password prompt is set here; otherwise the prompt keeps the layout's
        // text.
        if (isShowThreePwd) {
            tv_set_pop_pwd.setText("请输入原支付密码,用于支付验证");
        }
        // 点击
        mNumbersGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clear already empties the stack and redraws, so it skips the refresh and
                // completion check below.
                if (position == NUMBER_BUTTON_CLEAR) {
                    // 清空
                    clearnNumber();
                } else {
                    // Delete pops without redrawing, so it relies on the shared refresh that
                    // follows.
                    if (position == NUMBER_BUTTON_DELETE) {
                        // 删除
                        deleteNumber();
                    } else {
                        // Zero sits at position 10, so the other digits are position + 1: tapping
                        // position 4 pushes 5.
                        if (position == NUMBER_BUTTON_ZERO) {
                            //0
                            mNumberStack.push(0);
                        } else {
                            // 1~9键
                            mNumberStack.push(position + 1);
                        }
                    }
                    // 刷新
                    refreshNumberViews(mNumberStack);
                    // 输入完毕
                    if (mNumberStack.size() == NUMBER_COUNT) {
                        // 最终密码
                        StringBuilder codeBuilder = new StringBuilder();
                        // Stack iterates bottom to top, so digits come out in typing order:
                        // positions 0, 1, 2, 10, 4, 5 give "123056".
                        for (int number : mNumberStack) {
                            codeBuilder.append(number);
                        }
                        // Entries are routed by which value is still empty: original password
                        // first (three-step mode only), then the first new entry, then the
                        // confirmation.
                        if (isShowThreePwd && TextUtils.isEmpty(oldPwd)) {
                            // 保存原密码
                            showFirsrPwd(codeBuilder.toString());
                        } else if (TextUtils.isEmpty(secondPwd)) {
                            showSecondPwd(codeBuilder.toString());
                        } else if (secondPwd.equals(codeBuilder.toString())) {
                            // The callback gets the confirmed new password and the original one,
                            // which stays empty unless three-step mode is on.
                            mCallback.onSuccess(secondPwd, oldPwd);
                        } else {
                            tv_set_pop_pwd.setText("密码不一致，请重新输入密码");
                            // Only the first new entry is discarded on mismatch; a stored original
                            // password is kept, so the user retypes the new password twice.
                            secondPwd = "";
                            clearnNumber();
                        }
                    }
                }
            }
        });
    }

    /*
    设置是否显示三次的密码
     */
    public void setThreePwd() {
        // Call before the view is created so setEvent shows the original-password prompt at start.
        isShowThreePwd = true;
    }

    private void showOldPwd() {
        tv_set_pop_pwd.setText("请输入原支付密码,用于支付验证");
        clearnNumber();
    }

    /**
     * Each stage stores the completed entry, changes the prompt and empties the boxes for the next
     * entry.
     */
    private void showFirsrPwd(String pwd) {
        oldPwd = pwd;
        tv_set_pop_pwd.setText("请输入新的支付密码");
        clearnNumber();
    }

    /**
     * 显示重复输入密码UI
     */
    private void showSecondPwd(String pwd) {
        // secondPwd holds the first typing of the new password, which the next full entry is
        // compared against.
        secondPwd = pwd;
        tv_set_pop_pwd.setText("请再次输入密码");
        clearnNumber();
    }

    /*
     输入code完毕，回调
     */
    public void setCallBack(OnInputNumberCodeCallback callBack) {
        this.mCallback = callBack;
    }

    /*
     清空数据
     */
    public void clearnNumber() {
        // The redraw is needed because the boxes change only through refreshNumberViews.
        mNumberStack.clear();
        refreshNumberViews(mNumberStack);
    }

    /*
     删除位
     */
    public void deleteNumber() {
        // Pops only when digits exist and does not redraw; the keypad handler refreshes
        // afterwards.
        if (!mNumberStack.empty()) {
            if (mNumberStack.size() <= NUMBER_COUNT) {
                mNumberStack.pop();
            }
        }
    }

    /*
     刷新密码UI
     */
    public void refreshNumberViews(Stack<Integer> mNumberStack) {
        // 遍历密码框
        int size = mNumberViewList.size();
        for (int i = 0; i < size; i++) {
            int numSize = mNumberStack.size();
            // Box i is filled once at least i + 1 digits are stored: with three digits, boxes 0 to
            // 2 show the symbol and 3 to 5 are blanked. mIsPassword is never changed here, so the
            // symbol is always used.
            if (i < numSize) {
                if (mIsPassword) {
                    mNumberViewList.get(i).setText(PASSWORD_NUMBER_SYMBOL);
                } else {
                    mNumberViewList.get(i).setText(String.valueOf(mNumberStack.get(i)));
                }
            } else {
                // 清空密码框
                mNumberViewList.get(i).setText("");
            }
        }
    }

    /*
      输入完毕后的回调接口
     */
    public interface OnInputNumberCodeCallback {
        /**
         * secondPwd is the confirmed new password; oldPwd is the original, empty outside
         * three-step mode.
         */
        void onSuccess(String secondPwd, String oldPwd);
    }
}
