/*
 * Callback with four click methods, each passing a string.
 */
package com.lorvera.washingrobot.ui.device.timing.dialog.listener;

public interface OnTimingListener {
    void oneClick(String s);

    void twoClick(String s);

    void threeClick(String s);

    void fourClick(String s);

}
