// Stand-in for the XXPermissions library (com.hjq.permissions), written for this project.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

/** Hook before the system is asked for permissions that are not yet granted. */
public interface IPermissionInterceptor {

    /** Runs request to ask the system; an interceptor may first explain why, or not ask at all. */
    default void launchPermissionRequest(Activity activity, List<String> denied, Runnable request) {
        request.run();
    }
}
