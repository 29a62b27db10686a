/*
 * Toggles a password EditText between masked and plain text, with a CheckedTextView eye icon
 * holding the state. The method that forces the field back to masked resets both the icon and the
 * field together.
 */
package com.lorvera.baselibrary.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckedTextView;
import android.widget.EditText;

/**
 * Shows or hides a password field with its eye toggle (checked = shown).
 */
public class SeePassword {

    public static void seePassword(CheckedTextView eye, EditText pwd) {
        // The icon is flipped first, and the transformation below is chosen from its new state. An
        // unchecked icon becomes checked, so the text is shown in plain form.
        eye.setChecked(!eye.isChecked());
        pwd.setTransformationMethod(eye.isChecked()
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the current text.
        pwd.setSelection(pwd.getText().length());
    }

    /**
     * Unlike seePassword, this does not depend on the current state. The field ends up masked even
     * if it was already hidden.
     */
    public static void closePassword(CheckedTextView eye, EditText pwd) {
        eye.setChecked(false);
        pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwd.setSelection(pwd.getText().length());
    }
}
