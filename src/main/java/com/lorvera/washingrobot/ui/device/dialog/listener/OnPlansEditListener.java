package com.lorvera.washingrobot.ui.device.dialog.listener;

/**
 * Callback of PlansEditDialog: one slot per menu item.
 */
public interface OnPlansEditListener {
    /**
     * The slots carry no arguments; the implementer keeps the plan it acts on.
     */
    void oneClick();

    void twoClick();

    void threeClick();
}
