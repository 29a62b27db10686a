/*
 * Shows a numeric entry dialog with a title, a text field, plus and minus buttons, and cancel and
 * confirm buttons. It is built once in the constructor from the dialog_edit_num layout through the
 * shared DialogManager. The minus and plus buttons parse the field, step it by one and write it
 * back, while confirm hands the trimmed text to the OnConfirmListener. show and hide only pass the
 * single inflated view to DialogManager, so one instance can be shown again and keeps whatever the
 * user last typed.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.utils.NumUtil;
import com.lorvera.washingrobot.R;

public class EditNumDialog extends BaseDialog {
    /**
     * Used both to inflate the dialog view and, after confirm, to hide the soft keyboard.
     */
    final Activity mActivity;
    private final OnConfirmListener onConfirmListener;
    private TextView mTvText, mBtnCancel, mBtnConfirm;
    private EditText et_input;
    private ImageView iv_reduce, iv_add;
    private DialogView mConfirmView;
    private String title;
    private String content;

    public interface OnConfirmListener {
        void onCancel();

        void onSure(String content);
    }

    public EditNumDialog(Activity activity, String title, String content,
                         OnConfirmListener onConfirmListener) {
        this.mActivity = activity;
        this.title = title;
        this.content = content;
        this.onConfirmListener = onConfirmListener;
        initView();
    }

    private void initView() {
        mConfirmView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_edit_num);
        mTvText = mConfirmView.findViewById(R.id.mTvText);
        mBtnCancel = mConfirmView.findViewById(R.id.mBtnCancel);
        mBtnConfirm = mConfirmView.findViewById(R.id.mBtnConfirm);
        et_input = mConfirmView.findViewById(R.id.et_input);
        iv_reduce = mConfirmView.findViewById(R.id.iv_reduce);
        iv_add = mConfirmView.findViewById(R.id.iv_add);

        // A null or empty title or content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            mTvText.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            et_input.setText(content);
        }

        // Cancel hides the dialog before telling the listener, and the typed text is not passed
        // on.
        mBtnCancel.setOnClickListener(v -> {
            hide();
            if (onConfirmListener != null) {
                onConfirmListener.onCancel();
            }
        });

        mBtnConfirm.setOnClickListener(v -> {
            // Empty or whitespace-only input is ignored and the dialog stays open, so nothing
            // reaches the listener.
            if(TextUtils.isEmpty(et_input.getText().toString().trim())){
                return;
            }
            hide();
            if (onConfirmListener != null) {
                onConfirmListener.onSure(et_input.getText().toString().trim());
                // The keyboard is hidden 100 ms later on the app handler, and only when a listener
                // is set.
                BaseApp.getInstance().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.hideSoftInput(mActivity);
                    }
                }, 100);
            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read, trimmed and parsed on every tap, so typed edits count: "7"
                // becomes "8".
                int num = NumUtil.parseInt(et_input.getText().toString().trim());
                num++;
                et_input.setText("" + num);
            }
        });
        iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = NumUtil.parseInt(et_input.getText().toString().trim());
                // The minus button stops at 1: "3" becomes "2", while "1" or any lower value stays
                // as it is.
                if (num <= 1) {
                    return;
                }
                num--;
                et_input.setText("" + num);
            }
        });
    }

    @Override
    public void show() {
        DialogManager.getInstance().show(mConfirmView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(mConfirmView);
    }

    public void setMaxInputLength(int maxLength) {
        // Replaces every filter on the field with one length limit of maxLength characters.
        InputFilter[] filters=new InputFilter[1];
        filters[0]=new InputFilter.LengthFilter(maxLength);
        et_input.setFilters(filters);
    }

}
