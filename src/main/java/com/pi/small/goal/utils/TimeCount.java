/*
 * Counts down on a verification-code button: each tick disables the button and shows the whole
 * seconds left, and when the time runs out the button and the phone field are enabled again.
 */
package com.pi.small.goal.utils;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {

    private TextView btn;
    private EditText et_phone;

    public TimeCount(long millisInFuture, long countDownInterval, TextView btn, EditText et_phone) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.et_phone = et_phone;
    }


    @Override
    public void onFinish() {
        btn.setText("重新验证");
        btn.setEnabled(true);
        et_phone.setEnabled(true);

    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        // Integer division drops the fraction: 59500 ms left shows "59秒".
        btn.setText(millisUntilFinished / 1000 + "秒");

    }
}
