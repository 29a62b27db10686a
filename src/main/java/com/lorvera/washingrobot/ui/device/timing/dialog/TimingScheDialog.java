/*
 * Bottom dialog offering four schedule options and a cancel row, where each option passes its own
 * label to the matching OnTimingListener method. Every tap, including cancel, closes the dialog
 * afterwards.
 */
package com.lorvera.washingrobot.ui.device.timing.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.timing.dialog.listener.OnTimingListener;

public class TimingScheDialog extends BaseDialog implements View.OnClickListener {

    private Activity mActivity;
    private DialogView mDialogView;
    private TextView item1, item2, item3, item4, mTvCancel;
    private OnTimingListener listener;

    /**
     * The layout is built once here and reused by every later show and hide.
     */
    public TimingScheDialog(Activity activity, OnTimingListener listener) {
        this.mActivity = activity;
        this.listener = listener;

        initView();
    }

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_timing_sche, Gravity.BOTTOM);
        item1 = mDialogView.findViewById(R.id.item1);
        item2 = mDialogView.findViewById(R.id.item2);
        item3 = mDialogView.findViewById(R.id.item3);
        item4 = mDialogView.findViewById(R.id.item4);
        mTvCancel = mDialogView.findViewById(R.id.mTvCancel);

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void show() {
        DialogManager.getInstance().show(mDialogView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(mDialogView);
    }

    @Override
    public void onClick(View view) {
        // When the listener is null, or the tap is on mTvCancel, which has no case, nothing is
        // forwarded.
        if (listener != null) {
            switch (view.getId()) {
                case R.id.item1:
                    listener.oneClick(item1.getText().toString());
                    break;
                case R.id.item2:
                    listener.twoClick(item2.getText().toString());
                    break;
                case R.id.item3:
                    listener.threeClick(item3.getText().toString());
                    break;
                case R.id.item4:
                    listener.fourClick(item4.getText().toString());
                    break;
            }
        }

        // Runs for every tap, so the dialog closes whether or not a listener was called.
        hide();
    }
}
