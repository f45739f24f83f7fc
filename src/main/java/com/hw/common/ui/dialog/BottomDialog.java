/*
 * DialogFragment that shows a caller-chosen layout as a full-width panel at the bottom of the
 * screen. create keeps the FragmentManager, setLayoutRes and setViewListener configure it in a
 * chained style, onCreateView inflates the layout and hands it to bindView, and onStart styles the
 * window. show and dismiss check isAdded, so repeated calls do nothing extra.
 */
package com.hw.common.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部弹出框：加载给定的布局，创建视图时回调bindView；可反复show
 */
public class BottomDialog extends DialogFragment {

    private static final String TAG = "BottomDialog";

    private FragmentManager mFragmentManager;
    private int mLayoutRes;
    private ViewListener mViewListener;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.mFragmentManager = manager;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, so only the inflated layout shows.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mLayoutRes is read here, so setLayoutRes must come before show.
        View v = inflater.inflate(mLayoutRes, container, false);
        if (mViewListener != null) {
            mViewListener.bindView(v);
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The transparent background lets the layout's own shape show; bottom gravity and
        // MATCH_PARENT width place it as a bottom panel.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        this.mLayoutRes = layoutRes;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        this.mViewListener = listener;
        return this;
    }

    public BottomDialog show() {
        // Skips showing while the fragment is already added, so it is never added twice under the
        // same tag.
        if (!isAdded()) {
            show(mFragmentManager, TAG);
        }
        return this;
    }

    @Override
    public void dismiss() {
        if (isAdded()) {
            // Allows state loss so dismissing after the activity has saved its state does not
            // throw.
            super.dismissAllowingStateLoss();
        }
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
