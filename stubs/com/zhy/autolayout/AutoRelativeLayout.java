// Replacement for AutoLayout's AutoRelativeLayout (com.zhy.autolayout), written for this project.
// The plain RelativeLayout, without the design-size scaling.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
