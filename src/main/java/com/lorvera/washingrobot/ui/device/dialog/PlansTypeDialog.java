/*
 * Bottom sheet offering up to four plan choices plus cancel, built once in the constructor from
 * the dialog_plans_type layout through DialogManager. The map bean passed in decides whether the
 * third and fourth choices are shown. Every tap, including cancel, goes through the single
 * onClick, which forwards to the matching OnPlansTypeListener method and then hides the sheet.
 * show and hide only hand the same DialogView to DialogManager, so the instance can be shown again
 * after it is hidden.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.listener.OnPlansTypeListener;

public class PlansTypeDialog extends BaseDialog implements View.OnClickListener {
    private Activity mActivity;
    private OnPlansTypeListener listener;
    private MapListBean.DataBean mapBean;

    private DialogView mDialogView;

    private TextView item1;
    private TextView item2;
    private TextView item3;
    private TextView item4;

    private TextView mTvCancel;

    public PlansTypeDialog(Activity mActivity, MapListBean.DataBean mapBean,OnPlansTypeListener listener) {
        this.mActivity = mActivity;
        this.listener = listener;
        this.mapBean = mapBean;
        initView();
    }

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_plans_type, Gravity.BOTTOM);
        item1 = mDialogView.findViewById(R.id.item1);
        item2 = mDialogView.findViewById(R.id.item2);
        item3 = mDialogView.findViewById(R.id.item3);
        item4 = mDialogView.findViewById(R.id.item4);
        mTvCancel = mDialogView.findViewById(R.id.mTvCancel);
        // Items 3 and 4 appear only for a non-null map whose is_use flag is true; a null map hides
        // them just as is_use false does.
        if (mapBean != null && mapBean.is_use) {
            item3.setVisibility(View.VISIBLE);
            item4.setVisibility(View.VISIBLE);
        }else {
            item3.setVisibility(View.GONE);
            item4.setVisibility(View.GONE);
        }
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void show() {
        DialogManager.getInstance().show(mDialogView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(mDialogView);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Cancel has no case here, so it reaches hide below with no callback; with a null
            // listener every tap just hides.
            switch (v.getId()) {
                case R.id.item1:
                    listener.oneClick();
                    break;
                case R.id.item2:
                    listener.twoClick();
                    break;
                case R.id.item3:
                    listener.threeClick();
                    break;
                case R.id.item4:
                    listener.fourClick();
                    break;
            }
        }
        hide();
    }
}
