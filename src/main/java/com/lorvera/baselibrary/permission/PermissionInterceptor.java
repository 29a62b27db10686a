package com.lorvera.baselibrary.permission;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.IPermissionInterceptor;
import com.lorvera.baselibrary.R;

import java.util.List;

/**
 * Tells the user why a permission is wanted just before the system is asked for it.
 * Type 0 is storage, 1 is the camera.
 */
public class PermissionInterceptor implements IPermissionInterceptor {

    /**
     * 1 picks the camera reason; every other value, including the default 0, picks the storage
     * reason.
     */
    private final int type;

    public PermissionInterceptor() {
        this(0);
    }

    public PermissionInterceptor(int type) {
        this.type = type;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> denied, Runnable request) {
        // The toast only informs the user. The request is started at once, without waiting for it
        // to be read.
        ToastUtils.showLong(activity.getString(type == 1 ? R.string.permission_camera_reason : R.string.permission_storage_reason));
        request.run();
    }
}
