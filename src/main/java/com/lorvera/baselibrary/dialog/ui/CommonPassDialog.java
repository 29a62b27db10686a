/*
 * Bottom-anchored chooser with two caller-labelled options and a cancel entry. The constructor
 * stores the labels and the listener, then builds the view at once. Tapping an option hides the
 * dialog and then passes that option's text to oneClick or twoClick. Cancel only hides and reports
 * nothing.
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

public class CommonPassDialog extends BaseDialog {
    private DialogView mSelectView;
    private Activity mActivity;

    /**
     * Shown on the two option rows and passed back unchanged when the matching row is tapped.
     */
    private String oneText, twoText;

    private OnCommonSelectListener listener;

    public CommonPassDialog(Activity activity, String one, String two, OnCommonSelectListener onCommonSelectListener) {
        this.mActivity = activity;
        this.oneText = one;
        this.twoText = two;
        this.listener = onCommonSelectListener;
        initView();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // Gravity.BOTTOM anchors the sheet to the lower edge of the screen instead of the centered
        // default.
        mSelectView = DialogManager.getInstance().initView(mActivity, R.layout.layout_common_pass, Gravity.BOTTOM);
        TextView mTvOne = mSelectView.findViewById(R.id.mTvOne);
        TextView mTvTwo = mSelectView.findViewById(R.id.mTvTwo);
        TextView mTvCancel = mSelectView.findViewById(R.id.mTvCancel);
        mTvOne.setText(oneText);
        mTvTwo.setText(twoText);

        // The listener may be null, in which case a tap only closes the sheet.
        mTvOne.setOnClickListener(view -> {
            hide();
            if (listener != null) {
                listener.oneClick(oneText);
            }
        });

        mTvTwo.setOnClickListener(view -> {
            hide();
            if (listener != null) {
                listener.twoClick(twoText);
            }
        });

        mTvCancel.setOnClickListener(view -> {
            hide();
        });
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        DialogManager.getInstance().show(mSelectView);
    }

    /**
     * 去除显示
     */
    @Override
    public void hide() {
        DialogManager.getInstance().hide(mSelectView);
    }
}
