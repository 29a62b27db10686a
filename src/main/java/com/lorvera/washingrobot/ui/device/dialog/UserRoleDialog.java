/*
 * Bottom sheet for picking one of two roles, ordinary user or project manager, with a cancel
 * button. As in RoleSelectDialog, the starting position highlights the current role. Here, though,
 * tapping a role recolours it, reports it and closes the sheet in one step, so there is no save
 * button.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.washingrobot.R;

public class UserRoleDialog extends BaseDialog {
    private Activity mActivity;
    private OnItemClickListener listener;
    private DialogView mDialogView;
    private TextView tv_usual_user;
    private TextView tv_project_manager;
    private TextView btn_cancel;
    /**
     * 0 marks the ordinary user and 2 the project manager; any other value, including the default
     * -1, highlights neither row.
     */
    private int position = -1;

    public UserRoleDialog(Activity mActivity, int position, OnItemClickListener listener) {
        this.mActivity = mActivity;
        this.listener = listener;
        this.position = position;
        initView();
    }

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_user_role, Gravity.BOTTOM);
        tv_usual_user = mDialogView.findViewById(R.id.tv_usual_user);
        tv_project_manager = mDialogView.findViewById(R.id.tv_project_manager);
        btn_cancel = mDialogView.findViewById(R.id.btn_cancel);

        if (position == 0){
            tv_usual_user.setTextColor(mActivity.getResources().getColor(R.color.c3978f6));
            tv_project_manager.setTextColor(mActivity.getResources().getColor(R.color.c050F1A));
        }else if (position == 2){
            tv_project_manager.setTextColor(mActivity.getResources().getColor(R.color.c3978f6));
            tv_usual_user.setTextColor(mActivity.getResources().getColor(R.color.c050F1A));
        }else {
            tv_project_manager.setTextColor(mActivity.getResources().getColor(R.color.c050F1A));
            tv_usual_user.setTextColor(mActivity.getResources().getColor(R.color.c050F1A));
        }

        // The listener is called before hide, so it receives the role while the sheet is still
        // shown; with no listener the tap neither recolours, reports nor closes.
        tv_usual_user.setOnClickListener(v -> {
            if (listener!=null){
                tv_usual_user.setTextColor(mActivity.getResources().getColor(R.color.c3978f6));
                tv_project_manager.setTextColor(mActivity.getResources().getColor(R.color.c050F1A));
                listener.onItemClick(0,tv_usual_user.getText().toString());
                hide();
            }
        });
        tv_project_manager.setOnClickListener(v -> {
            if (listener!=null){
                tv_project_manager.setTextColor(mActivity.getResources().getColor(R.color.c3978f6));
                tv_usual_user.setTextColor(mActivity.getResources().getColor(R.color.c050F1A));
                listener.onItemClick(2,tv_project_manager.getText().toString());
                hide();
            }
        });
        // Closes without any callback, so no role is reported.
        btn_cancel.setOnClickListener(v -> {
            hide();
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

    public interface OnItemClickListener {
        void onItemClick(int position, String role);
    }
}
