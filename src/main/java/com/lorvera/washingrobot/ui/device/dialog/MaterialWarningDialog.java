/*
 * Shows a centered warning with a title and message passed to the constructor, a close button and
 * a view button, built from dialog_material_warning. Close only hides it, while the view button
 * hides it and then calls OnMyClickListener.onView.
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

public class MaterialWarningDialog extends BaseDialog{


    private Activity mActivity;
    private DialogView mDialogView;
    private TextView tv_title,tv_close,tv_msg, tv_view;
    private OnMyClickListener onMyClickListener;
    private String msgText;
    private String title;

    public interface OnMyClickListener{
        void onView();
    }

    public MaterialWarningDialog(Activity activity,String msgText,String title,  OnMyClickListener onMyClickListener) {
        this.mActivity = activity;
        this.onMyClickListener=onMyClickListener;
        this.msgText=msgText;
        this.title=title;
        initView();
    }

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_material_warning, Gravity.CENTER);
        tv_title=mDialogView.findViewById(R.id.tv_title);
        tv_close=mDialogView.findViewById(R.id.tv_close);
        tv_view=mDialogView.findViewById(R.id.tv_view);
        tv_msg=mDialogView.findViewById(R.id.tv_msg);
        // The text is set once here; msgText and title are not read again, so changing them later
        // has no effect.
        tv_msg.setText(msgText);
        tv_title.setText(title);

        tv_view.setOnClickListener(v -> {
            // With no listener the view button does nothing, not even hide.
            if (onMyClickListener!=null){
                hide();
                onMyClickListener.onView();
            }
        });

        tv_close.setOnClickListener(v -> hide());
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
