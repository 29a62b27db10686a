/*
 * Centred message dialog with a formatted info line, a free-text content line and a confirm button
 * that only hides it. All text is filled once in the constructor, so an instance always shows the
 * content it was built with.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.httpbean.account.UserorganBean;
import com.lorvera.washingrobot.R;

public class ProjectInfoDialog extends BaseDialog {
    private Activity mActivity;
    private String contentStr;
    private UserorganBean userorganBean;
    private int strId;
    private DialogView mDeviceDialog;


    /**
     * strId must name a string resource that takes one format argument; userorganBean and its data
     * are read without a check, so both must be non-null.
     */
    public ProjectInfoDialog(Activity mActivity, int strId, String contentStr, UserorganBean userorganBean) {
        this.mActivity = mActivity;
        this.userorganBean = userorganBean;
        this.strId = strId;
        this.contentStr = contentStr;
        initView();
    }

    private void initView() {
        mDeviceDialog = DialogManager.getInstance().initView(mActivity, R.layout.layout_project_info, Gravity.CENTER);
        TextView info = mDeviceDialog.findViewById(R.id.info);
        TextView content = mDeviceDialog.findViewById(R.id.content);
        content.setText(contentStr);
        // The organisation's name fills the resource's placeholder, so a template "Project: %s"
        // with the name "A" gives "Project: A".
        info.setText(mActivity.getResources().getString(strId,userorganBean.data.name));
        mDeviceDialog.findViewById(R.id.confirm).setOnClickListener(v -> {
            hide();
        });
    }

    @Override
    public void show() {
        DialogManager.getInstance().show(mDeviceDialog);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(mDeviceDialog);
    }
}
