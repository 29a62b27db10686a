// Stand-in for the XXPermissions library (com.hjq.permissions), written for this project.
package com.hjq.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Checks permissions and asks the activity's result registry for the missing ones: runtime
 * permissions through the system dialog, all-files access through its settings page.
 */
public final class XXPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor = new IPermissionInterceptor() {
    };

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Unlike the library, which in debug mode checks each requested permission against the
     * manifest and fails on one that is not declared, this stub asks without any such check.
     */
    public void request(OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        interceptor.launchPermissionRequest(activity, denied, () -> ask(activity, denied, callback));
    }

    private boolean isGranted(String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? Environment.isExternalStorageManager()
                    : isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks once, then reports what is granted now. */
    private void ask(ComponentActivity activity, List<String> denied, OnPermissionCallback callback) {
        String key = "XXPermissions#" + NEXT_KEY.getAndIncrement();
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        Runnable done = () -> {
            launcher[0].unregister();
            report(activity, callback);
        };
        boolean allFiles = denied.contains(Permission.MANAGE_EXTERNAL_STORAGE);
        if (allFiles && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ActivityResultLauncher<Intent> settings = activity.getActivityResultRegistry()
                    .register(key, new ActivityResultContracts.StartActivityForResult(), result -> done.run());
            launcher[0] = settings;
            // Only the settings page opens here, so any other denied permission in the same
            // request, such as CAMERA, is not asked for; the library asks for both kinds in one
            // request.
            settings.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
            return;
        }
        List<String> names = new ArrayList<>(denied);
        if (allFiles) {
            names.remove(Permission.MANAGE_EXTERNAL_STORAGE);
            // Below Android 11 the library puts both storage read and storage write in place of
            // all-files access, while this stub asks for write alone and isGranted checks write
            // alone.
            names.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ActivityResultLauncher<String[]> dialog = activity.getActivityResultRegistry()
                .register(key, new ActivityResultContracts.RequestMultiplePermissions(), result -> done.run());
        launcher[0] = dialog;
        dialog.launch(names.toArray(new String[0]));
    }

    private void report(ComponentActivity activity, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isGranted(permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= !Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }
}
