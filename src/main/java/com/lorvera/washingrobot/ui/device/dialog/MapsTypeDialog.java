/*
 * Offers two map choices and a cancel button in a bottom-anchored dialog built from
 * dialog_maps_type. All three buttons share one click handler. For the two items it calls oneClick
 * or twoClick on OnMapsTypeListener, and then it hides the dialog.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.listener.OnMapsTypeListener;

public class MapsTypeDialog extends BaseDialog implements View.OnClickListener {


    private Activity mActivity;
    private DialogView mDialogView;
    private TextView item1, item2, mTvCancel;
    private OnMapsTypeListener listener;

    public MapsTypeDialog(Activity activity, OnMapsTypeListener listener) {
        this.mActivity = activity;
        this.listener = listener;
        initView();
    }

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_maps_type, Gravity.BOTTOM);
        item1 = mDialogView.findViewById(R.id.item1);
        item2 = mDialogView.findViewById(R.id.item2);
        mTvCancel = mDialogView.findViewById(R.id.mTvCancel);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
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
    public void onClick(View v) {
        // With no listener, every button just hides the dialog.
        if (listener != null) {
            switch (v.getId()) {
                // mTvCancel matches no case, so a tap on it only reaches the hide below.
                case R.id.item1:
                    listener.oneClick();
                    break;
                case R.id.item2:
                    listener.twoClick();
                    break;
            }
        }
        // Unlike MoreFunctionDialog, the listener runs here before the dialog is hidden.
        hide();
    }

}
