// Replacement for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), written for this project.
// A dialog listing the first column's options (with the second column's single label, if any);
// tapping a row hands its index to the listener, "取消" closes it.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a plain list dialog instead of the library's wheel pickers. Only the first column can be
 * chosen, so the listener always receives 0 for the second and third index.
 */
public class OptionsPickerView<T> {
    private final Builder builder;
    private final Dialog dialog;
    private final ListView listView;

    private OptionsPickerView(final Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.setTitle("请选择");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setId(android.R.id.list);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView cancel = new TextView(context);
        cancel.setId(android.R.id.button2);
        cancel.setText("取消");
        cancel.setTextColor(builder.cancelColor);
        cancel.setTextSize(18);
        cancel.setPadding(40, 30, 40, 30);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                builder.listener.onOptionsSelect(position, 0, 0, view);
            }
        });
        dialog.setContentView(root);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        // The second column shows only when it has exactly one entry, and then as a suffix on
        // every row, e.g. "3" + "岁". The third list is ignored.
        String label = options2Items != null && options2Items.size() == 1 ? String.valueOf(options2Items.get(0)) : "";
        List<String> rows = new ArrayList<>();
        for (T item : options1Items) {
            rows.add(item + label);
        }
        listView.setAdapter(new ArrayAdapter<String>(builder.context, android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextSize(builder.textSize);
                tv.setTextColor(builder.submitColor);
                return tv;
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int textSize = 18;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setContentTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
