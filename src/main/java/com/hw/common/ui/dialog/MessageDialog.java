/*
 * Builds a white dialog in code: an optional title, a content view, and a row of two equal
 * buttons. The package constructor lays out this frame around any TextView, which EditDialog uses
 * for its input; the public constructor passes a plain TextView and then styles it as a centered
 * message. The title hides itself when empty, and each button stays hidden until setLeftBtn or
 * setRightBtn gives it text and a listener.
 */
package com.hw.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题(空则隐藏)、内容、左右两个按钮(设置后才显示)；EditDialog换内容为输入框
 */
public class MessageDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMessage;
    private Button btnLeft;
    private Button btnRight;

    public MessageDialog(Context context) {
        this(context, new TextView(context));
        // Styling runs after this(...), so it applies only to the plain message and not to
        // EditDialog's input.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        tvMessage.setTextSize(16);
        tvMessage.setTextColor(0xFF333333);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(0, 0, 0, 20 * dp);
    }

    /** The frame with the given view as its content. */
    MessageDialog(Context context, TextView content) {
        super(context);
        // Must come before setContentView, which this constructor calls at its end.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(20 * dp, 20 * dp, 20 * dp, 10 * dp);
        // At least 280dp wide, e.g. 840px at density 3.
        root.setMinimumWidth(280 * dp);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, 0, 0, 10 * dp);
        tvTitle.setVisibility(View.GONE);
        root.addView(tvTitle);

        tvMessage = content;
        root.addView(tvMessage);

        LinearLayout buttons = new LinearLayout(context);
        // Both buttons share the row by weight 1; if only one is shown it takes the full width.
        btnLeft = addButton(buttons);
        btnRight = addButton(buttons);
        root.addView(buttons);
        setContentView(root);
    }

    private Button addButton(LinearLayout parent) {
        Button button = new Button(getContext());
        button.setVisibility(View.GONE);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        // A null or empty title hides the title view.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setLeftBtn(String text, View.OnClickListener listener) {
        setButton(btnLeft, text, listener);
    }

    public void setRightBtn(String text, View.OnClickListener listener) {
        setButton(btnRight, text, listener);
    }

    private static void setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        // The listener replaces any earlier one; setButton itself does not dismiss the dialog.
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
