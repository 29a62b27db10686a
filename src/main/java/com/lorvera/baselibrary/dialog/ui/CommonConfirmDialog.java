/*
 * Centered confirmation dialog with one text line and cancel and confirm buttons. Both
 * constructors store their arguments and then call initView. initView inflates the layout, fills
 * in the text, applies any custom button labels and wires the clicks. Each button hides the dialog
 * before calling onCancel or onConfirm. Setters change the views after construction, and show and
 * hide go through DialogManager.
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

public class CommonConfirmDialog extends BaseDialog {
    private final Activity mActivity;

    private final String title;
    private final OnCommonConfirmListener mOnCommonConfirmListener;

    private TextView mTvText;
    private TextView mBtnCancel;
    private TextView mBtnConfirm;
    private DialogView mConfirmView;
    /**
     * Optional button labels; they stay null with the three-argument constructor, which leaves the
     * layout's own labels.
     */
    private String rightBtnText;
    private String leftBtnText;

    public CommonConfirmDialog(Activity activity, String title, OnCommonConfirmListener onCommonConfirmListener) {
        super();
        this.mActivity = activity;
        this.title = title;
        this.mOnCommonConfirmListener = onCommonConfirmListener;
        initView();
    }

    /**
     * leftBtnText labels the cancel button and rightBtnText the confirm button. Both are assigned
     * before initView because initView reads them.
     */
    public CommonConfirmDialog(Activity activity, String title, String leftBtnText, String rightBtnText, OnCommonConfirmListener onCommonConfirmListener) {
        super();
        this.mActivity = activity;
        this.title = title;
        this.rightBtnText = rightBtnText;
        this.leftBtnText = leftBtnText;
        this.mOnCommonConfirmListener = onCommonConfirmListener;
        initView();
    }

    private void initView() {
        mConfirmView = DialogManager.getInstance().initView(mActivity, R.layout.layout_common_confirm);
        mTvText = mConfirmView.findViewById(R.id.mTvText);
        mBtnCancel = mConfirmView.findViewById(R.id.mBtnCancel);
        mBtnConfirm = mConfirmView.findViewById(R.id.mBtnConfirm);

        //内容
        mTvText.setText(this.title);
        // Null or empty labels keep the layout's default text; for example, passing null for
        // leftBtnText leaves the cancel label as it is.
        if (!TextUtils.isEmpty(leftBtnText)){
            mBtnCancel.setText(leftBtnText);
        }
        if (!TextUtils.isEmpty(rightBtnText)){
            mBtnConfirm.setText(rightBtnText);
        }

        // A null listener is allowed; the button then only closes the dialog.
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

    /**
     * Works at any time after construction because initView has already looked up mTvText; the
     * stored title field is not updated.
     */
    public void setTitle(String title){
        mTvText.setText(title);
    }

    public void setTitle(SpannableString title){
        mTvText.setText(title);
    }

    /**
     * Returns this so the call can be chained before show; setCancelText returns nothing.
     */
    public CommonConfirmDialog setConfirmText(String text){
        mBtnConfirm.setText(text);
        return this;
    }

    public void setCancelText(String text){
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

    /**
     * 设置是否能点击非窗口区域取消
     */
    public void setCancelable(boolean cancel) {
        mConfirmView.setCancelable(cancel);
    }
}
