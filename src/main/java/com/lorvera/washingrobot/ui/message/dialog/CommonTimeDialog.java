/*
 * Bottom-anchored dialog offering three options with caller-supplied labels, plus a cancel button.
 * The constructor stores the labels and listener and then builds the view at once, so the view
 * exists before show or hide is called. Each option click hides the dialog first and then calls
 * the matching listener method. Cancel only hides.
 */
package com.lorvera.washingrobot.ui.message.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.washingrobot.R;

public class CommonTimeDialog extends BaseDialog {

    /**
     * Created once in initView and reused by every show and hide call.
     */
    private DialogView mSelectView;
    private Activity mActivity;
    private OnCommonTimeListener listener;
    private String text1, text2, text3;

    public CommonTimeDialog(Activity activity, String text1, String text2, String text3, OnCommonTimeListener listener) {
        mActivity = activity;
        this.listener = listener;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        // Must run after the fields above are assigned, because it copies the three labels into
        // the view.
        initView();
    }

    private void initView() {
        mSelectView = DialogManager.getInstance().initView(mActivity, R.layout.layout_common_time, Gravity.BOTTOM);
        TextView one = mSelectView.findViewById(R.id.mTvOne);
        one.setText(text1);
        TextView two = mSelectView.findViewById(R.id.mTvTwo);
        two.setText(text2);
        TextView three = mSelectView.findViewById(R.id.mTvThree);
        three.setText(text3);
        TextView cancel = mSelectView.findViewById(R.id.mTvCancel);
        // The listener is null-checked on each click, so with no listener the options still
        // dismiss the dialog.
        one.setOnClickListener(v -> {
            hide();
            if (listener != null) listener.oneClick();
        });
        two.setOnClickListener(v -> {
            hide();
            if (listener != null) listener.twoClick();
        });
        three.setOnClickListener(v -> {
            hide();
            if (listener != null) listener.threeClick();
        });
        cancel.setOnClickListener(v -> hide());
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
