/*
 * Callbacks fired by CommonTimeDialog after it hides, one for each option row.
 */
package com.lorvera.washingrobot.ui.message.dialog;

public interface OnCommonTimeListener {

    public void oneClick();

    public void twoClick();

    public void threeClick();
}
