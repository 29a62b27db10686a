/*
 * Bottom sheet with two choices, key and joy, reported through the shared OnCommonSelectListener.
 * Each tap hides the sheet first and then calls the listener: key maps to oneClick and joy to
 * twoClick. Both pass an empty string, since this sheet picks no further value.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.dialog.listener.OnCommonSelectListener;
import com.lorvera.washingrobot.R;

public class RemoteModeDialog extends BaseDialog {
    private Activity mActivity;
    private OnCommonSelectListener listener;
    private DialogView mDialogView;

    private TextView key;
    private TextView joy;


    public RemoteModeDialog(Activity mActivity, OnCommonSelectListener listener) {
        this.mActivity = mActivity;
        this.listener = listener;
        initView();
    }

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.layout_remote_mode, Gravity.BOTTOM);
        key = mDialogView.findViewById(R.id.key);
        joy = mDialogView.findViewById(R.id.joy);
        // Hiding before the callback means a listener that opens another dialog does so with this
        // one already closed; with no listener the tap only hides.
        key.setOnClickListener(v -> {
            hide();
            if (listener != null) {
                listener.oneClick("");
            }
        });
        joy.setOnClickListener(v -> {
            hide();
            if (listener != null) {
                listener.twoClick("");
            }
        });
    }

    @Override
    public void show() {
        DialogManager.getInstance().show(mDialogView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(mDialogView);
    }
}
