/*
 * Shows a short toast whose custom view is a status icon followed by the message. The view is
 * built in code from the application context, so it can be called without a screen. The overload
 * with an offset centers the toast, moved vertically by yOffset pixels.
 */
package com.lorvera.baselibrary.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ConvertUtils;
import com.lorvera.baselibrary.R;
import com.lorvera.baselibrary.base.BaseApp;

/**
 * Toast with a success or failure icon before the message.
 */
public class ToastStatus {

    public static void Toasts(boolean success, String msg) {
        make(success, msg).show();
    }

    public static void Toasts(boolean success, String msg, int yOffset) {
        Toast toast = make(success, msg);
        // Gravity.CENTER puts the toast in the middle of the screen. yOffset then shifts it down
        // for positive values and up for negative ones.
        toast.setGravity(Gravity.CENTER, 0, yOffset);
        toast.show();
    }

    /**
     * A new layout and Toast are built on every call. success picks the icon drawable, and msg
     * becomes the text.
     */
    private static Toast make(boolean success, String msg) {
        Context context = BaseApp.getInstance();
        LinearLayout layout = new LinearLayout(context);
        // The 12dp padding, converted to pixels for the device, is used around the whole box and
        // again as the gap between the icon and the text.
        int padding = ConvertUtils.dp2px(12);
        layout.setPadding(padding, padding, padding, padding);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        ImageView icon = new ImageView(context);
        icon.setImageResource(success ? R.drawable.img_toast_success : R.drawable.img_toast_fail);
        layout.addView(icon);
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        // Only the left side of the text is padded, which separates it from the icon without
        // adding extra vertical padding.
        text.setPadding(padding, 0, 0, 0);
        text.setText(msg);
        layout.addView(text);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}
