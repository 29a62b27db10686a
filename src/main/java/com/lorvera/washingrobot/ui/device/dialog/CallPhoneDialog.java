/*
 * Shows a bottom dialog with a single line that reads a call prompt followed by the given phone
 * number. Tapping that line runs the caller's listener, and tapping outside the dialog dismisses
 * it.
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

public class CallPhoneDialog  extends BaseDialog {
    private DialogView dialogView;//定义布局
    private Activity mActivity;// 上下文
    private View.OnClickListener clickListener;
    private String phone;

    public CallPhoneDialog(Activity mActivity,String phone,View.OnClickListener clickListener) {
        this.mActivity = mActivity;
        this.phone=phone;
        this.clickListener=clickListener;
        initView();
    }

    private void initView() {
        dialogView = DialogManager.getInstance().initView(mActivity, R.layout.layout_call_phone_dialog, Gravity.BOTTOM);
        dialogView.setCanceledOnTouchOutside(true);
        TextView title =(TextView) dialogView.findViewById(R.id.phone);
        // The number is appended straight after the R.string.text_call text with no separator, so
        // any spacing has to come from the string resource.
        title.setText(mActivity.getResources().getString(R.string.text_call)+phone);
        // The dialog does not hide itself on this tap; closing it is left to the caller's listener
        // or to a touch outside.
        title.setOnClickListener(clickListener);
    }

    @Override
    public void show() {
        DialogManager.getInstance().show(dialogView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(dialogView);
    }
}
