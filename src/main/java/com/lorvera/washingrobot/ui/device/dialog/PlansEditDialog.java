/*
 * Offers three actions in a bottom-anchored dialog built from dialog_plans_edit, with one shared
 * click handler for all three items. The handler calls oneClick, twoClick or threeClick on
 * OnPlansEditListener for item1, item2 and item3. It then always hides the dialog, even when no
 * listener is set.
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
import com.lorvera.washingrobot.ui.device.dialog.listener.OnPlansEditListener;

public class PlansEditDialog extends BaseDialog implements View.OnClickListener {
    private Activity mActivity;
    private DialogView mDialogView;
    private TextView item1,item2,item3;
    private OnPlansEditListener listener;

    public PlansEditDialog(Activity activity, OnPlansEditListener listener) {
        this.mActivity = activity;
        this.listener = listener;
        initView();
    }

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_plans_edit, Gravity.BOTTOM);
        item1 = mDialogView.findViewById(R.id.item1);
        item2 = mDialogView.findViewById(R.id.item2);
        item3 = mDialogView.findViewById(R.id.item3);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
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
        // The listener runs before hide, so it is called while the dialog is still showing.
        if (listener!=null){
            switch (v.getId()){
                case R.id.item1:
                    listener.oneClick();
                    break;
                case R.id.item2:
                    listener.twoClick();
                    break;
                case R.id.item3:
                    listener.threeClick();
                    break;
            }
        }
        // Reached for every click, so any item closes the dialog whether or not a listener exists.
        hide();
    }

}
