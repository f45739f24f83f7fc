/*
 * Single-line text input in the MessageDialog frame: an EditText takes the message slot, and
 * getText returns its trimmed contents.
 */
package com.hw.common.ui.dialog;

import android.content.Context;
import android.widget.EditText;

/**
 * 单行编辑对话框：MessageDialog的框架，内容为输入框
 */
public class EditDialog extends MessageDialog {

    private final EditText edtText;

    public EditDialog(Context context) {
        this(context, new EditText(context));
    }

    /**
     * The private constructor receives the EditText so the same instance can go to super and also
     * be kept in edtText.
     */
    private EditDialog(Context context, EditText edtText) {
        super(context, edtText);
        this.edtText = edtText;
        edtText.setSingleLine(true);
    }

    public void setEditTitle(String title) {
        setTitle(title);
    }

    public void setEditText(String text) {
        edtText.setText(text);
        // Places the cursor after the set text.
        edtText.setSelection(edtText.getText().length());
    }

    public String getText() {
        return edtText.getText().toString().trim();
    }
}
