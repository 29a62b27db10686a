/*
 * Process-wide singleton that builds DialogView instances with the shared Theme_Dialog style and
 * shows or closes them. Every dialog class in this package creates its view through initView and
 * routes show and hide through this manager. The manager checks the current visibility first and
 * only prints exceptions.
 */
package com.lorvera.baselibrary.dialog;

import android.content.Context;
import android.view.Gravity;

import com.lorvera.baselibrary.R;

public class DialogManager {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private volatile static DialogManager mInstance = null;

    // 私有化构造函数
    private DialogManager() {

    }

    /**
     * Created lazily. The outer check skips locking after the first call, and the inner check
     * stops two threads from both constructing an instance.
     */
    public static DialogManager getInstance() {
        if (mInstance == null) {
            synchronized (DialogManager.class) {
                if (mInstance == null) {
                    mInstance = new DialogManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化dialog_view
     */
    public DialogView initView(Context context, int layoutId) {
        // Centered by default. The overload below takes the gravity, for example Gravity.BOTTOM
        // for the bottom-anchored pickers.
        return new DialogView(context, layoutId, R.style.Theme_Dialog, Gravity.CENTER);
    }

    public DialogView initView(Context context, int layoutId, int gravity) {
        return new DialogView(context, layoutId, R.style.Theme_Dialog, gravity);
    }

    /**
     * 显示dialog
     */
    public void show(DialogView dialogView) {
        // Skips null and already-visible dialogs, so repeated show calls are harmless; failures
        // are printed and not rethrown.
        if (dialogView != null && !dialogView.isShowing()) {
            try {
                dialogView.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭dialog
     */
    public void hide(DialogView dialogView) {
        if (dialogView != null && dialogView.isShowing()) {
            try {
                dialogView.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
