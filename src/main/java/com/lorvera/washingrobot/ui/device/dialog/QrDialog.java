/*
 * Centred dialog showing a QR code for the given id string. The layout is inflated in the
 * constructor, and the code bitmap is produced in a task posted to the app's shared handler, so
 * the image is set after construction returns.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.washingrobot.R;

public class QrDialog extends BaseDialog {
    private Activity mActivity;
    private String id;
    private DialogView mDeviceDialog;
    private ImageView qr;


    /**
     * The id is the exact text encoded into the code.
     */
    public QrDialog(Activity mActivity,String id) {
        this.mActivity = mActivity;
        this.id = id;
        initView();
    }

    private void initView() {
        mDeviceDialog = DialogManager.getInstance().initView(mActivity, R.layout.layout_device_qr, Gravity.CENTER);
        qr = mDeviceDialog.findViewById(R.id.qr);
        // Posting moves the synchronous encode out of the constructor; if show runs before the
        // task, the dialog can appear briefly without its image.
        BaseApp.getInstance().mHandler.post(()->{
            // The code is 110 pixels square, drawn in black on the encoder's white; the colour
            // resource is resolved to the colour value the encoder takes.
            qr.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(id,110, mActivity.getResources().getColor(R.color.black)));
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
