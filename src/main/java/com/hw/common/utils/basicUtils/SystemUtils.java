/*
 * Fills a verification-code field from incoming SMS. SmsContent is a ContentObserver: on each
 * change it is told about, it reads the newest inbox message and reports success or failure
 * through onSmsListener.
 */
package com.hw.common.utils.basicUtils;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemUtils {

    /**
     * onSmsSuccess runs after the field is filled. onSmsonFailure runs after any change that
     * yields no usable code, including a failed query.
     */
    public interface onSmsListener {
        void onSmsSuccess();

        void onSmsonFailure();
    }

    /**
     * 监听短信库，收到含关键字的短信时把其中的验证码填入输入框
     */
    public static class SmsContent extends ContentObserver {

        private Activity activity;
        private EditText target;
        private String keyword;
        private onSmsListener listener;

        public SmsContent(Activity activity, Handler handler, EditText target, String keyword, onSmsListener listener) {
            super(handler);
            this.activity = activity;
            this.target = target;
            this.keyword = keyword;
            this.listener = listener;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            String code = null;
            Cursor cursor = null;
            try {
                // Messages are sorted newest first and only the first row is read, so only the
                // latest message is checked.
                cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                        new String[]{"body"}, null, null, "date desc");
                if (cursor != null && cursor.moveToFirst()) {
                    String body = cursor.getString(cursor.getColumnIndex("body"));
                    // A null keyword accepts any message.
                    if (body != null && (keyword == null || body.contains(keyword))) {
                        // Takes the first run of 4 to 8 digits, so "验证码123456，5分钟有效" yields
                        // "123456" and a 10-digit run yields its first 8 digits.
                        Matcher matcher = Pattern.compile("\\d{4,8}").matcher(body);
                        if (matcher.find()) {
                            code = matcher.group();
                        }
                    }
                }
            } catch (Exception e) {
                // A failed query is logged and leaves code null, which leads to the failure
                // callback.
                MLogUtil.e("SmsContent " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (code != null) {
                target.setText(code);
                // Places the cursor after the inserted code.
                target.setSelection(code.length());
                if (listener != null) {
                    listener.onSmsSuccess();
                }
            } else if (listener != null) {
                listener.onSmsonFailure();
            }
        }
    }
}
