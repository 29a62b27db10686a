package com.lorvera.washingrobot.ui.device.dialog.listener;

/**
 * Callback of PlansTypeDialog: one slot per plan type.
 */
public interface OnPlansTypeListener {
    /**
     * PlansCreateActivity maps slots one to four to types 0, 2, 1 and 3.
     */
    void oneClick();

    void twoClick();

    void threeClick();

    void fourClick();
}
