/*
 * Common contract that lets callers show and hide any dialog wrapper the same way.
 */
package com.lorvera.baselibrary.dialog.base;

public abstract class BaseDialog {

    public abstract void show();

    public abstract void hide();
}
