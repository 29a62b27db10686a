/*
 * Shows a centred card describing a device from an InfoBean: its image, type, software name and
 * serial, plus a toggle the user can tick. Cancel and confirm both hide the card first and then
 * notify the optional listener; confirm also passes whether the toggle is ticked.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.httpbean.device.InfoBean;
import com.lorvera.baselibrary.utils.GlideManager;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.listener.OnAddDeviceListener;

public class DeviceInfoDialog extends BaseDialog {




    private DialogView mDeviceDialog;
    private Activity mActivity;// 上下文
    private InfoBean infoBean;
    /**
     * May be null; both buttons check it before calling it.
     */
    private final OnAddDeviceListener mOnCommonConfirmListener;



    public DeviceInfoDialog(Activity mActivity, InfoBean infoBean, OnAddDeviceListener onCommonConfirmListener) {
        this.mActivity = mActivity;
        this.infoBean =infoBean;
        this.mOnCommonConfirmListener = onCommonConfirmListener;
        initView();
    }



    private void initView() {
        mDeviceDialog = DialogManager.getInstance().initView(mActivity, R.layout.layout_device_info, Gravity.CENTER);
        ImageView  deviceImg=mDeviceDialog.findViewById(R.id.deviceImg);
        TextView  model=mDeviceDialog.findViewById(R.id.model);
        TextView    name= mDeviceDialog.findViewById(R.id.name);
        TextView mDeviceNumber = (TextView) mDeviceDialog.findViewById(R.id.id);
        CheckedTextView  mCheckedTextView = (CheckedTextView) mDeviceDialog.findViewById(R.id.use);
        // CheckedTextView does not toggle itself on click, so this handler flips the state. The
        // value is read only when confirm is pressed.
        mCheckedTextView.setOnClickListener(v -> {
            mCheckedTextView.setChecked(!mCheckedTextView.isChecked());
        });

        TextView mBtnCancel = (TextView)mDeviceDialog.findViewById(R.id.mBtnCancel);
        TextView mBtnConfirm= (TextView) mDeviceDialog.findViewById(R.id.mBtnConfirm);

        // infoBean, its data and data.software must all be non-null, or building the view throws
        // here or in the lines that follow.
        GlideManager.getInstance().loadUrl(mActivity, infoBean.data.avatar,deviceImg);
        name.setText(infoBean.data.type);
        model.setText(infoBean.data.software.name);
        // The serial is shown with an "SN: " prefix.
        mDeviceNumber.setText("SN: "+infoBean.data.software.sn);
        // Because hide runs before the callback, the dialog stays closed even if the listener
        // throws or opens another dialog.
        mBtnCancel.setOnClickListener(v -> {
            hide();
            if (mOnCommonConfirmListener != null) {
                mOnCommonConfirmListener.onCancel();
            }
        });
        mBtnConfirm.setOnClickListener(v -> {
            hide();
            if (mOnCommonConfirmListener != null) {
                mOnCommonConfirmListener.onConfirm(mCheckedTextView.isChecked());
            }
        });

    }


    @Override
    public void show() {
        DialogManager.getInstance().show(mDeviceDialog);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(mDeviceDialog);
    }


}
