/*
 * Bottom sheet for choosing between two roles, an ordinary user and a project manager, with cancel
 * and save buttons. The starting position highlights the current role. Tapping a role recolours
 * the pair and reports it at once without closing the sheet, while save closes it and reports
 * position 3. The text colours are the only selection state kept; no field records which row was
 * last tapped.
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

public class RoleSelectDialog extends BaseDialog {
    private Activity mActivity;
    private OnItemClickListener listener;
    private DialogView mDialogView;
    private TextView tv_usual_user;
    private TextView tv_project_manager;
    private TextView btn_cancel;
    private TextView btn_save;
    /**
     * Role code: 0 is the ordinary user and 2 the project manager; any other value, including the
     * default -1, highlights neither row.
     */
    private int position = -1;

    public RoleSelectDialog(Activity mActivity,int position, OnItemClickListener listener) {
        this.mActivity = mActivity;
        this.listener = listener;
        this.position = position;
        initView();
    }

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_role_select, Gravity.BOTTOM);
        tv_usual_user = mDialogView.findViewById(R.id.tv_usual_user);
        tv_project_manager = mDialogView.findViewById(R.id.tv_project_manager);
        btn_cancel = mDialogView.findViewById(R.id.btn_cancel);
        btn_save = mDialogView.findViewById(R.id.btn_save);

        // At most one row carries the highlight colour c3978f6 at a time; the other gets c050F1A.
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

        // The recolouring sits inside the listener check, so with no listener a tap changes
        // nothing.
        tv_usual_user.setOnClickListener(v -> {
            if (listener!=null){
                tv_usual_user.setTextColor(mActivity.getResources().getColor(R.color.c3978f6));
                tv_project_manager.setTextColor(mActivity.getResources().getColor(R.color.c050F1A));
                listener.onItemClick(0,tv_usual_user.getText().toString());
            }
        });
        tv_project_manager.setOnClickListener(v -> {
            if (listener!=null){
                tv_project_manager.setTextColor(mActivity.getResources().getColor(R.color.c3978f6));
                tv_usual_user.setTextColor(mActivity.getResources().getColor(R.color.c050F1A));
                listener.onItemClick(2,tv_project_manager.getText().toString());
            }
        });
        // Cancel closes without any callback, so a role already reported by a tap stays reported.
        btn_cancel.setOnClickListener(v -> {
            hide();
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                // Save always sends 3 with the project-manager label, whichever row is
                // highlighted; this call has no null check, so a listener is needed whenever save
                // can be tapped.
                listener.onItemClick(3,tv_project_manager.getText().toString());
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

    public interface OnItemClickListener {
        void onItemClick(int position, String role);
    }
}
