/*
 * Starts a screen with the robot's device id, and optionally its SN, as intent extras under
 * Constants keys. It can also start a screen for a result. The two plain variants work from any
 * Context.
 */
package com.lorvera.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorvera.baselibrary.base.Constants;

/**
 * Opens a device screen with the robot's id (and SN) as extras.
 */
public class StartActivityById {

    public static void startActivityByDeviceId(Context context, Class<?> cls, String deviceId) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(Constants.DEVICEIDSTR, deviceId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * This is the same as startActivityByDeviceId, with the SN added under its own key. A null sn
     * is stored as a null extra.
     */
    public static void startActivityByDeviceId_Sn(Context context, Class<?> cls, String deviceId, String sn) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(Constants.DEVICEIDSTR, deviceId);
        intent.putExtra(Constants.DEVICESNSTR, sn);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * This variant needs an Activity. The started screen's result comes back to that activity's
     * onActivityResult with requestCode.
     */
    public static void startActivityByDeviceIdResult(Activity activity, Class<?> cls, String deviceId, int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(Constants.DEVICEIDSTR, deviceId);
        activity.startActivityForResult(intent, requestCode);
    }
}
