/*
 * Offers two choices in a bottom dialog and reports which one was tapped through an
 * OnCommonSelectListener. Each choice hides the dialog and then calls oneClick or twoClick with an
 * empty string, so the caller learns which option was picked from the method called, not from its
 * argument.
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

public class DeviceMapDialog extends BaseDialog {


    private DialogView mDialogView;
    private Activity mActivity;// 上下文
    /**
     * Optional; with a null listener, both options only close the dialog.
     */
    private OnCommonSelectListener listener;

    public DeviceMapDialog(Activity activity, OnCommonSelectListener onCommonDeviceListener) {
        this.mActivity =activity;
        this.listener =onCommonDeviceListener;
        initView();
    }

    private TextView deviceMap1 ;
    private TextView deviceMap2 ;

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.layout_common_device_map, Gravity.BOTTOM);
        deviceMap1 = mDialogView.findViewById(R.id.deviceMap1);
        deviceMap2 =mDialogView.findViewById(R.id.deviceMap2);
        // Hiding runs before the null check, so the dialog closes whether or not a listener was
        // given.
        deviceMap1.setOnClickListener(v -> {
           hide();
            if (listener != null) {
                listener.oneClick("");
            }
        });
        deviceMap2.setOnClickListener(v -> {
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
