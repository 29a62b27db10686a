/*
 * Callback with one method for each of the two popup menu items.
 */
package com.lorvera.washingrobot.window.impl;

public interface OnPopMainClickListener {
    void oneClick();
    void twoClick();
}
