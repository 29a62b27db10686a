package com.lorvera.washingrobot.ui.device.dialog.listener;

/**
 * Callback of MapsTypeDialog: one slot per map type.
 */
public interface OnMapsTypeListener {
    /**
     * The slots carry no data; the implementer decides what each one means.
     */
    void oneClick();

    void twoClick();
}
