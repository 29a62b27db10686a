package com.lorvera.washingrobot.ui.device.dialog.listener;

/**
 * Callback of DeviceInfoDialog: confirm passes whether "add the device" is checked.
 */
public interface OnAddDeviceListener {
    /**
     * False still confirms the dialog; it only means the device is not added.
     */
    void onConfirm(boolean addDevice);

    void onCancel();
}
