// Replacement for AutoLayout's AutoFrameLayout (com.zhy.autolayout), written for this project.
// The plain FrameLayout, without the design-size scaling.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {
    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
