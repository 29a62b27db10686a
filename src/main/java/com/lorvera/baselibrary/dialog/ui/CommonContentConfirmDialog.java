/*
 * Centered confirmation dialog with a title, a content text, and cancel and confirm buttons. Every
 * constructor stores its arguments and calls initView, which inflates the layout and fills in the
 * title and content. The longer constructors relabel the buttons afterwards, because the button
 * views exist only once initView has run. Tapping either button hides the dialog before calling
 * onCancel or onConfirm on the optional listener.
 */
package com.lorvera.baselibrary.dialog.ui;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorvera.baselibrary.R;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;

public class CommonContentConfirmDialog extends BaseDialog {
    private final Activity mActivity;

    private final String title;
    private final String content;
    private final OnCommonConfirmListener mOnCommonConfirmListener;

    private TextView mTvText;
    private TextView mContent;
    private TextView mBtnCancel;
    private TextView mBtnConfirm;
    private DialogView mConfirmView;

    public CommonContentConfirmDialog(Activity activity, String title, String content, OnCommonConfirmListener onCommonConfirmListener) {
        super();
        this.mActivity = activity;
        this.title = title;
        this.content = content;
        this.mOnCommonConfirmListener = onCommonConfirmListener;
        initView();
    }

    /**
     * leftText relabels the cancel button and rightText the confirm button; null or empty values
     * keep the layout defaults.
     */
    public CommonContentConfirmDialog(Activity activity, String title, String content, String leftText, String rightText, OnCommonConfirmListener onCommonConfirmListener) {
        super();
        this.mActivity = activity;
        this.title = title;
        this.content = content;
        this.mOnCommonConfirmListener = onCommonConfirmListener;
        initView();
        // Must come after initView, because mBtnCancel and mBtnConfirm are still null before it
        // runs.
        if (!TextUtils.isEmpty(leftText)) {
            mBtnCancel.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            mBtnConfirm.setText(rightText);
        }
    }

    /**
     * color is a color resource id rather than a color value, because it is resolved through
     * getResources().getColor; it tints only the cancel button.
     */
    public CommonContentConfirmDialog(Activity activity, String title, String content, String leftText, String rightText, int color, OnCommonConfirmListener onCommonConfirmListener) {
        super();
        this.mActivity = activity;
        this.title = title;
        this.content = content;
        this.mOnCommonConfirmListener = onCommonConfirmListener;
        initView();
        // The color is applied only together with a non-empty leftText, so with a null leftText
        // the cancel button also keeps its default color.
        if (!TextUtils.isEmpty(leftText)) {
            mBtnCancel.setText(leftText);
            mBtnCancel.setTextColor(mActivity.getResources().getColor(color));
        }
        if (!TextUtils.isEmpty(rightText)) {
            mBtnConfirm.setText(rightText);
        }
    }

    private void initView() {
        mConfirmView = DialogManager.getInstance().initView(mActivity, R.layout.layout_common_content_confirm);
        mTvText = mConfirmView.findViewById(R.id.mTvText);
        mContent = mConfirmView.findViewById(R.id.mContent);
        mBtnCancel = mConfirmView.findViewById(R.id.mBtnCancel);
        mBtnConfirm = mConfirmView.findViewById(R.id.mBtnConfirm);

        //内容
        mTvText.setText(this.title);
        mContent.setText(this.content);

        // Hides first, so the dialog is already closing when the listener runs; with a null
        // listener the tap only closes it.
        mBtnCancel.setOnClickListener(v -> {
            hide();
            if (mOnCommonConfirmListener != null) {
                mOnCommonConfirmListener.onCancel();
            }
        });
        mBtnConfirm.setOnClickListener(v -> {
            hide();
            if (mOnCommonConfirmListener != null) {
                mOnCommonConfirmListener.onConfirm();
            }
        });
    }

    public void setTitle(String title) {
        mTvText.setText(title);
    }

    /**
     * This overload accepts a SpannableString, so styled spans in the title are kept.
     */
    public void setTitle(SpannableString title) {
        mTvText.setText(title);
    }


    /**
     * Returns this for chaining, e.g. new
     * CommonContentConfirmDialog(...).setConfirmText(text).show().
     */
    public CommonContentConfirmDialog setConfirmText(String text) {
        mBtnConfirm.setText(text);
        return this;
    }

    public void setCancelText(String text) {
        mBtnCancel.setText(text);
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
