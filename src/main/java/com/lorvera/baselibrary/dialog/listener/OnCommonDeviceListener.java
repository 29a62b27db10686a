/*
 * Receives the chosen list item's text and its position from CommonDeviceDialog.
 */
package com.lorvera.baselibrary.dialog.listener;

public interface OnCommonDeviceListener {
    void oneClick(String item,int position);
}
