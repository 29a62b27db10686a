package com.lorvera.baselibrary.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands only the changed text on to its listener; being one object, it can be
 * kept as a view's tag and removed from that view again.
 */
public class TextWatcherListener implements TextWatcher {
    private final OnTextWatcherListener listener;

    /**
     * The listener must not be null; it is called on every change.
     */
    public TextWatcherListener(OnTextWatcherListener listener) {
        this.listener = listener;
    }

    /**
     * Left empty on purpose: only the finished text is passed on.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.afterTextChanged(s);
    }
}
