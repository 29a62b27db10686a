/*
 * Presents a bottom-anchored choice between two export formats, built from dialog_export in the
 * constructor, with cancel and confirm buttons. Tapping either checkable item checks it, unchecks
 * the other and reports the choice at once through OnSelectListener: 0 for ct_pdf and 1 for
 * ct_excel. Confirm and cancel both hide the dialog and then call OnCommonConfirmListener with no
 * type, so the caller must keep the last value received from onSelect. If neither item is tapped,
 * onSelect is never called and the checked state is whatever the layout sets.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.washingrobot.R;

public class ExportDialog extends BaseDialog {


    private Activity mActivity;
    private DialogView mDialogView;
    private CheckedTextView ct_pdf, ct_excel;
    private TextView tv_cancel, tv_sure;
    /**
     * May be null, and then confirm and cancel only hide the dialog.
     */
    private OnCommonConfirmListener onCommonConfirmListener;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener{
        void onSelect(int type);
    }

    public ExportDialog(Activity activity, OnCommonConfirmListener onCommonConfirmListener,OnSelectListener onSelectListener) {
        this.mActivity = activity;
        this.onCommonConfirmListener = onCommonConfirmListener;
        this.onSelectListener=onSelectListener;
        initView();
    }

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_export, Gravity.BOTTOM);
        ct_pdf = mDialogView.findViewById(R.id.ct_pdf);
        ct_excel = mDialogView.findViewById(R.id.ct_excel);
        tv_cancel = mDialogView.findViewById(R.id.tv_cancel);
        tv_sure = mDialogView.findViewById(R.id.tv_sure);

        ct_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking the other item here keeps at most one format checked after any tap.
                ct_pdf.setChecked(true);
                ct_excel.setChecked(false);
                if (onSelectListener!=null){
                    onSelectListener.onSelect(0);
                }
            }
        });
        ct_excel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ct_excel.setChecked(true);
                ct_pdf.setChecked(false);
                if (onSelectListener!=null){
                    onSelectListener.onSelect(1);
                }
            }
        });

        // Confirm carries no format; the caller already got it through onSelect.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                if (onCommonConfirmListener!=null){
                    onCommonConfirmListener.onConfirm();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                if (onCommonConfirmListener!=null){
                    onCommonConfirmListener.onCancel();
                }
            }
        });
    }

    @Override
    public void show() {
        DialogManager.getInstance().show(mDialogView);
    }


    @Override
    public void hide() {
        DialogManager.getInstance().hide(mDialogView);
    }


}
