/*
 * Two-option permission prompt that appears at the top of the screen, not the bottom. Construction
 * stores the texts and listener and builds the view once through DialogManager, and show and hide
 * reuse that same DialogView. A tap on either option closes the prompt and then reports that
 * option's text to the listener. Cancel only closes it.
 */
package com.lorvera.baselibrary.dialog.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.lorvera.baselibrary.R;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.dialog.listener.OnCommonSelectListener;

/**
 * 描述： 权限申请提示弹窗
 */
public class PermissionDialog extends BaseDialog {

    private Activity mActivity;
    private DialogView mSelectView;
    private String oneText, twoText;
    private OnCommonSelectListener listener;

    public PermissionDialog(Activity activity, String oneText, String twoText, OnCommonSelectListener listener) {
        mActivity = activity;
        this.oneText = oneText;
        this.twoText = twoText;
        this.listener = listener;
        initView();
    }

    private void initView() {
        // Gravity.TOP places this prompt at the top; the rest of the setup follows the bottom
        // select dialog.
        mSelectView = DialogManager.getInstance().initView(mActivity, R.layout.layout_permission, Gravity.TOP);

        TextView tvOne = mSelectView.findViewById(R.id.mTvOne);
        TextView tvTwo = mSelectView.findViewById(R.id.mTvTwo);
        TextView tvCancel = mSelectView.findViewById(R.id.mTvCancel);

        //设置显示文案内容
        tvOne.setText(oneText);
        tvTwo.setText(twoText);
        // Hide first, then call back with the label shown; with no listener the tap only closes
        // the prompt.
        tvOne.setOnClickListener(v -> {
            hide();
            if (listener != null) {
                listener.oneClick(oneText);
            }
        });

        tvTwo.setOnClickListener(v -> {
            hide();
            if (listener != null) {
                listener.twoClick(twoText);
            }
        });

        // No listener call on cancel, so the caller hears nothing when the user declines this way.
        tvCancel.setOnClickListener(v -> hide());
    }

    @Override
    public void show() {
        DialogManager.getInstance().show(mSelectView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(mSelectView);
    }


}
