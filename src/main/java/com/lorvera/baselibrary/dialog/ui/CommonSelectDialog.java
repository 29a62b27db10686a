/*
 * Bottom-anchored choice dialog with two options and a cancel entry. The constructor stores the
 * texts and listener, then builds the view at once through DialogManager. After that, show and
 * hide only pass that same DialogView back to DialogManager. A tap on either option closes the
 * dialog first and then reports that option's text to the listener.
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
 * 描述： 选择框弹窗
 */
public class CommonSelectDialog extends BaseDialog {

    private Activity mActivity;
    private DialogView mSelectView;
    /**
     * Labels for the two option rows; each click callback is given the same string back.
     */
    private String oneText, twoText;
    private OnCommonSelectListener listener;

    public CommonSelectDialog(Activity activity, String oneText, String twoText, OnCommonSelectListener listener) {
        mActivity = activity;
        this.oneText = oneText;
        this.twoText = twoText;
        this.listener = listener;
        initView();
    }

    private void initView() {
        mSelectView = DialogManager.getInstance().initView(mActivity, R.layout.layout_common_select, Gravity.BOTTOM);

        TextView tvOne = mSelectView.findViewById(R.id.mTvOne);
        TextView tvTwo = mSelectView.findViewById(R.id.mTvTwo);
        TextView tvCancel = mSelectView.findViewById(R.id.mTvCancel);

        //设置显示文案内容
        tvOne.setText(oneText);
        tvTwo.setText(twoText);
        // Hide before calling back, so the listener may open another dialog without this one still
        // showing. A null listener makes the option just close the dialog.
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

        // Cancel only closes; the listener gets no call, so callers cannot tell cancel from a
        // dismissal.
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
