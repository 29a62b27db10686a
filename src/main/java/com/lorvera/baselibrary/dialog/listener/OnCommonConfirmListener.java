/*
 * Adds a cancel callback for two-button dialogs like CommonConfirmDialog and
 * CommonContentConfirmDialog.
 */
package com.lorvera.baselibrary.dialog.listener;

public interface OnCommonConfirmListener extends OnCommonBaseListener{
    void onCancel();
}
