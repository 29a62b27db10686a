/*
 * A Dialog with the given theme and layout whose window spans the screen width, takes the height
 * of its content and is placed by the gravity flag, for example Gravity.BOTTOM to sit at the
 * bottom.
 */
package com.lorvera.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing one layout, placed at the given gravity, full width.
 */
public class DialogView extends Dialog {

    public DialogView(Context context, int layoutId, int themeResId, int gravity) {
        super(context, themeResId);
        setContentView(layoutId);
        // getWindow() can return null; the dialog then keeps the size its theme gives it.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = gravity;
            window.setAttributes(params);
        }
    }
}
