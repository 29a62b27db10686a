/*
 * Callback for dialogs with a single confirming action, such as CommonContentIknowDialog.
 */
package com.lorvera.baselibrary.dialog.listener;

public interface OnCommonBaseListener {
    void onConfirm();
}
