/*
 * Bottom dialog of actions for one clean-schedule item: time setting, clean list, delete and a
 * fast toggle, which pass their labels to the first through fourth OnTimingListener methods. The
 * fast toggle starts checked from the item's is_default flag when the dialog is built.
 */
package com.lorvera.washingrobot.ui.device.timing.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.httpbean.device.CleanListBean;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.timing.dialog.listener.OnTimingListener;

public class TimingSettingDialog extends BaseDialog {

    private Activity mActivity;
    private DialogView mDialogView;
    private TextView timeSetting, cleanList, delete;
    private OnTimingListener listener;
    private CheckedTextView fast;
    private CleanListBean.DataBean model;

    /**
     * model is read inside initView, so it must be non-null here.
     */
    public TimingSettingDialog(Activity activity, CleanListBean.DataBean model, OnTimingListener listener) {
        this.mActivity = activity;
        this.listener = listener;
        this.model = model;

        initView();
    }

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_timing_setting, Gravity.BOTTOM);
        timeSetting = mDialogView.findViewById(R.id.timeSetting);
        cleanList = mDialogView.findViewById(R.id.cleanList);
        delete = mDialogView.findViewById(R.id.delete);
        fast = mDialogView.findViewById(R.id.fast);

        // Only is_default equal to 1 checks the toggle; tapping it does not change the check here,
        // it only passes the label on and closes the dialog.
        fast.setChecked(model.is_default == 1 ? true : false);

        // Each action hides the dialog only when a listener is set; with a null listener, taps do
        // nothing and the dialog stays open.
        timeSetting.setOnClickListener(v -> {
            if (listener != null) {
                listener.oneClick(timeSetting.getText().toString());
                hide();
            }
        });
        cleanList.setOnClickListener(v -> {
            if (listener != null) {
                listener.twoClick(cleanList.getText().toString());
                hide();
            }
        });
        delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.threeClick(delete.getText().toString());
                hide();
            }
        });
        fast.setOnClickListener(v -> {
            if (listener != null) {
                listener.fourClick(fast.getText().toString());
                hide();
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
