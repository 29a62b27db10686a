// Stand-in for the XXPermissions library (com.hjq.permissions), written for this project.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all is true when every permission asked for was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never is true when the system will no longer ask for the denied permissions. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
