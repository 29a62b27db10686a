package com.lorvera.baselibrary.utils;

import android.text.Editable;

/**
 * Told when the text of a watched field has changed.
 */
public interface OnTextWatcherListener {
    /**
     * Called after every change, including text set by code.
     */
    void afterTextChanged(Editable editable);
}
