/*
 * Input dialog with a title, one text field and cancel and confirm buttons, built through
 * DialogManager's layout-only initView. Both buttons hide the dialog before notifying the
 * listener. Because the views are kept, the field's text stays readable through getInputText after
 * hiding. Setters called after construction can change the title, the button texts and a length
 * limit on the field.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.app.Activity;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.washingrobot.R;

public class UpdatePwdDialog extends BaseDialog {

    private final Activity mActivity;
    private DialogView mConfirmView;
    private TextView mTvText;
    private TextView mBtnConfirm;
    private TextView mBtnCancel;

    private ClearEditText et_input;

    private String title;
    private String hitText;
    private String cancelText;
    private String sureText;

    private String content;
    private final OnCommonConfirmListener mOnCommonConfirmListener;

    /**
     * Hint and button texts stay null here, so the layout's own hint and labels are kept.
     */
    public UpdatePwdDialog(Activity mActivity, String title, String content, OnCommonConfirmListener onCommonConfirmListener) {
        this.mActivity = mActivity;
        this.title = title;
        this.content = content;
        this.mOnCommonConfirmListener = onCommonConfirmListener;
        initView();
    }

    /**
     * An empty or null argument leaves the layout's default for that view, because initView
     * applies only non-empty strings.
     */
    public UpdatePwdDialog(Activity mActivity, String title, String hitText,String cancelText,String sureText, OnCommonConfirmListener onCommonConfirmListener) {
        this.mActivity = mActivity;
        this.title = title;
        this.hitText = hitText;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.mOnCommonConfirmListener = onCommonConfirmListener;
        initView();
    }

    private void initView() {
        mConfirmView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_update_pwd);
        mTvText = mConfirmView.findViewById(R.id.mTvText);
        mBtnCancel = mConfirmView.findViewById(R.id.mBtnCancel);
        mBtnConfirm = mConfirmView.findViewById(R.id.mBtnConfirm);

        et_input = mConfirmView.findViewById(R.id.et_input);


        if (!TextUtils.isEmpty(title)) {
            mTvText.setText(title);
        }

        if (!TextUtils.isEmpty(hitText)) {
            et_input.setHint(hitText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            mBtnCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(sureText)) {
            mBtnConfirm.setText(sureText);
        }
        mBtnCancel.setOnClickListener(v -> {
            hide();
            if (mOnCommonConfirmListener != null) {
                mOnCommonConfirmListener.onCancel();
            }
        });
        // hide runs before onConfirm, so the listener sees a closed dialog but can still call
        // getInputText.
        mBtnConfirm.setOnClickListener(v -> {
            hide();
            if (mOnCommonConfirmListener != null) {
                mOnCommonConfirmListener.onConfirm();
            }
        });
    }

    /**
     * Leading and trailing spaces are dropped, so "  abc " gives "abc" and an empty field gives
     * "".
     */
    public String getInputText() {
        return et_input.getText().toString().trim();
    }

    /**
     * 设置标题消息
     *
     * @param title
     */
    public void setTitle(String title) {
        mTvText.setText(title);
    }

    public void setTitle(SpannableString title) {
        mTvText.setText(title);
    }

    /**
     * Returns this so calls can be chained, as in setConfirmText("OK").show().
     */
    public UpdatePwdDialog setConfirmText(String confirmText) {
        mBtnConfirm.setText(confirmText);
        return this;
    }

    public void setCancelText(String cancelText) {
        mBtnCancel.setText(cancelText);
    }

    @Override
    public void show() {
        DialogManager.getInstance().show(mConfirmView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(mConfirmView);
    }

    /**
     * Replaces any filters already on the field with a single length filter; with i = 6, input
     * stops at six characters.
     */
    public void setMaxInputLength(int i) {
        InputFilter[] filters = {new InputFilter.LengthFilter(i)};
        et_input.setFilters(filters);
    }
}
