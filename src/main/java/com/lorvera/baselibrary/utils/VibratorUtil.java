/*
 * Gives a one-off vibration of a given length when the device has a vibrator. Otherwise it does
 * nothing.
 */
package com.lorvera.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Short haptic feedback, e.g. when a drag starts.
 */
public class VibratorUtil {

    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // This covers both a missing service and hardware without a vibrator. Either way the call
        // returns quietly instead of failing.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // From API 26 the VibrationEffect API is used, and createOneShot requires a duration above
        // zero. Older releases fall back to the duration-only vibrate call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }
}
