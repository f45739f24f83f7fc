/*
 * Dialog listing text options in a white column under an optional grey title. Each addItem appends
 * a row in call order; tapping a row dismisses the dialog and then runs that row's callback, so
 * the callback may open another dialog.
 */
package com.hw.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选项列表对话框，点击选项后先关闭再回调
 */
public class MessageListDialog extends Dialog {

    private LinearLayout root;
    private TextView tvTitle;
    /**
     * Density truncated to an int, reused for every row's padding.
     */
    private int dp;

    public MessageListDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dp = (int) context.getResources().getDisplayMetrics().density;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(280 * dp);
        tvTitle = createText(0xFF999999);
        tvTitle.setVisibility(View.GONE);
        root.addView(tvTitle);
        setContentView(root);
    }

    private TextView createText(int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        // 14dp top and bottom padding gives each row its tap height.
        tv.setPadding(0, 14 * dp, 0, 14 * dp);
        return tv;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void addItem(String text, final onListDialogItemClickListener listener) {
        TextView item = createText(0xFF333333);
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null listener just closes the dialog.
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        root.addView(item);
    }

    public interface onListDialogItemClickListener {
        void onClick();
    }
}
