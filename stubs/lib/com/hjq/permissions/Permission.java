// Stand-in for the XXPermissions library (com.hjq.permissions), written for this project.
package com.hjq.permissions;

/** The permission names the app asks for. */
public final class Permission {
    public static final String CAMERA = "android.permission.CAMERA";
    /** All-files access; granted on a settings page (Android 11+), as storage write before that. */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
