package com.lorvera.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * FrameLayout that hands the window insets to every child, so each tab page can fit the system
 * bars on its own.
 */
public class WindowInsetsFrameLayout extends FrameLayout {

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // The default dispatch stops at the first child that consumes the insets. Here every child
        // gets its own copy of the full insets.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.dispatchApplyWindowInsets(new WindowInsets(insets));
        }
        // Returned unconsumed, so the parent sees the insets as untouched.
        return insets;
    }
}
