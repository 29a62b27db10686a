/*
 * Bottom-anchored picker that shows eight caller-supplied labels plus a cancel entry. The
 * constructor stores the labels and the listener, then builds the view at once, so show can be
 * called right after construction. Tapping a label hides the dialog first and then reports that
 * label's stored text through the matching listener method. Cancel only hides. Showing and hiding
 * are delegated to DialogManager.
 */
package com.lorvera.baselibrary.dialog.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.lorvera.baselibrary.R;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;

public class AddressSelectDialog extends BaseDialog {
    private DialogView mSelectView;
    private Activity mActivity;

    /**
     * Labels for the eight rows, in order; each is also the value passed back when its row is
     * tapped.
     */
    private String oneText, twoText, threeText, fourText, fiveText, sixText, sevenText, eightText;

    private OnAddressSelectListener listener;

    /**
     * Arguments map one to one onto rows mTvOne to mTvEight. The listener may be null, in which
     * case taps just close the dialog.
     */
    public AddressSelectDialog(Activity activity, String one, String two, String three, String four, String five, String six, String seven, String eight, OnAddressSelectListener onAddressSelectListener) {
        this.mActivity = activity;
        this.oneText = one;
        this.twoText = two;
        this.threeText = three;
        this.fourText = four;
        this.fiveText = five;
        this.sixText = six;
        this.sevenText = seven;
        this.eightText = eight;
        this.listener = onAddressSelectListener;
        initView();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // Gravity.BOTTOM places the sheet at the lower edge of the screen, unlike the centered
        // default.
        mSelectView = DialogManager.getInstance().initView(mActivity, R.layout.layout_address_select, Gravity.BOTTOM);
        TextView mTvOne = mSelectView.findViewById(R.id.mTvOne);
        TextView mTvTwo = mSelectView.findViewById(R.id.mTvTwo);
        TextView mTvThree = mSelectView.findViewById(R.id.mTvThree);
        TextView mTvFour = mSelectView.findViewById(R.id.mTvFour);
        TextView mTvFive = mSelectView.findViewById(R.id.mTvFive);
        TextView mTvSix = mSelectView.findViewById(R.id.mTvSix);
        TextView mTvSeven = mSelectView.findViewById(R.id.mTvSeven);
        TextView mTvEight = mSelectView.findViewById(R.id.mTvEight);
        TextView mTvCancel = mSelectView.findViewById(R.id.mTvCancel);
        mTvOne.setText(oneText);
        mTvTwo.setText(twoText);
        mTvThree.setText(threeText);
        mTvFour.setText(fourText);
        mTvFive.setText(fiveText);
        mTvSix.setText(sixText);
        mTvSeven.setText(sevenText);
        mTvEight.setText(eightText);

        // Hides before calling back, so the dialog is already closing when the listener runs.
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

        mTvThree.setOnClickListener(view -> {
            hide();
            if (listener != null) {
                listener.threeClick(threeText);
            }
        });

        mTvFour.setOnClickListener(view -> {
            hide();
            if (listener != null) {
                listener.fourClick(fourText);
            }
        });

        mTvFive.setOnClickListener(view -> {
            hide();
            if (listener != null) {
                listener.fiveClick(fiveText);
            }
        });

        mTvSix.setOnClickListener(view -> {
            hide();
            if (listener != null) {
                listener.sixClick(sixText);
            }
        });

        mTvSeven.setOnClickListener(view -> {
            hide();
            if (listener != null) {
                listener.sevenClick(sevenText);
            }
        });

        mTvEight.setOnClickListener(view -> {
            hide();
            if (listener != null) {
                listener.eightClick(eightText);
            }
        });

        // Cancel reports nothing, since the listener interface has no cancel method.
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

    /**
     * One method per row, each receiving the text stored for that row at construction.
     */
    public interface OnAddressSelectListener {
        void oneClick(String one);

        void twoClick(String two);

        void threeClick(String three);

        void fourClick(String four);

        void fiveClick(String five);

        void sixClick(String six);

        void sevenClick(String seven);

        void eightClick(String eight);
    }
}
