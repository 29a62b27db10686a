/*
 * Reports which of the two options was picked in CommonPassDialog, with its text.
 */
package com.lorvera.baselibrary.dialog.listener;

public interface OnCommonSelectListener {
    void oneClick(String one);
    void twoClick(String two);
}
