package com.hw.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 单行编辑对话框
 */
public class EditDialog extends Dialog {

    private TextView tvTitle;
    private EditText edtText;
    private Button btnLeft;
    private Button btnRight;

    public EditDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(20 * dp, 20 * dp, 20 * dp, 10 * dp);
        root.setMinimumWidth(280 * dp);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle);

        edtText = new EditText(context);
        edtText.setSingleLine(true);
        root.addView(edtText);

        LinearLayout buttons = new LinearLayout(context);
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

    public void setEditTitle(String title) {
        tvTitle.setText(title);
    }

    public void setEditText(String text) {
        edtText.setText(text);
        edtText.setSelection(edtText.getText().length());
    }

    public String getText() {
        return edtText.getText().toString().trim();
    }

    public void setLeftBtn(String text, View.OnClickListener listener) {
        btnLeft.setText(text);
        btnLeft.setOnClickListener(listener);
        btnLeft.setVisibility(View.VISIBLE);
    }

    public void setRightBtn(String text, View.OnClickListener listener) {
        btnRight.setText(text);
        btnRight.setOnClickListener(listener);
        btnRight.setVisibility(View.VISIBLE);
    }
}
