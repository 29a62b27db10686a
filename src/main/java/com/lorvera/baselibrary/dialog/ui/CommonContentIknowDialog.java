/*
 * Centered acknowledgement dialog with a title, a content text and a single confirm button. The
 * constructor stores its arguments and builds the view at once through initView. Tapping the
 * button hides the dialog and then calls onConfirm. There is no cancel button, so the listener
 * only needs OnCommonBaseListener.
 */
package com.lorvera.baselibrary.dialog.ui;

import android.app.Activity;
import android.widget.TextView;

import com.lorvera.baselibrary.R;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.dialog.listener.OnCommonBaseListener;

public class CommonContentIknowDialog extends BaseDialog {
    private final Activity mActivity;

    private final String title;
    private final String content;
    /**
     * May be null; the button then only closes the dialog.
     */
    private final OnCommonBaseListener onCommonBaseListener;

    private TextView mTvText;
    private TextView mContent;
    private TextView mBtnConfirm;
    private DialogView mConfirmView;

    public CommonContentIknowDialog(Activity activity, String title, String content, OnCommonBaseListener onCommonBaseListener) {
        super();
        this.mActivity = activity;
        this.title = title;
        this.content = content;
        this.onCommonBaseListener = onCommonBaseListener;
        initView();
    }

    private void initView() {
        mConfirmView = DialogManager.getInstance().initView(mActivity, R.layout.layout_common_content_iknow);
        mTvText = mConfirmView.findViewById(R.id.mTvText);
        mContent = mConfirmView.findViewById(R.id.mContent);
        mBtnConfirm = mConfirmView.findViewById(R.id.mBtnConfirm);

        //内容
        mTvText.setText(this.title);
        mContent.setText(this.content);

        // Hides before the callback, so the dialog is already closing when onConfirm runs.
        mBtnConfirm.setOnClickListener(v -> {
            hide();
            if (onCommonBaseListener != null) {
                onCommonBaseListener.onConfirm();
            }
        });
    }


    /**
     * Replaces the layout's button label and returns this, so the call can be chained before show.
     */
    public CommonContentIknowDialog setConfirmText(String text) {
        mBtnConfirm.setText(text);
        return this;
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        DialogManager.getInstance().show(mConfirmView);
    }

    /**
     * 去除显示
     */
    @Override
    public void hide() {
        DialogManager.getInstance().hide(mConfirmView);
    }

}
