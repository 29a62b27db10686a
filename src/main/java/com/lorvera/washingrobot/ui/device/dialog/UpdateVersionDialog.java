/*
 * Centred update prompt that shows the new version name and hands the download URL to
 * OnUpdateListener on confirm. It can also fetch and install the package itself. downLoadApk
 * secures storage access suited to the platform version and then calls downApk. downApk swaps the
 * confirm button for a progress bar and streams the file through the app's shared HTTP client.
 * When the download finishes it hides the dialog and installs the file only if its package name
 * and signatures match the running app.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.http.response.DownloadResponseHandler;
import com.lorvera.baselibrary.httpbean.account.VersionBean;
import com.lorvera.washingrobot.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class UpdateVersionDialog extends BaseDialog {
    private Activity mActivity;
    private DialogView dialogView;
    private VersionBean versionBean;
    private final OnUpdateListener onUpdateListener;
    TextView tv_version;
    TextView tv_content;
    TextView tv_sure;
    TextView tv_cancel;
    FrameLayout pbLayout;
    ProgressBar progressBar;

    private String apkUrl;

    /**
     * Set once from versionBean.data.url in initView.
     */
    public String getApkUrl() {
        return apkUrl;
    }

    /**
     * versionBean and its data are read without a check in initView, so both must be non-null.
     */
    public UpdateVersionDialog(Activity mActivity,
                               VersionBean versionBean,
                               OnUpdateListener onUpdateListener
    ) {
        this.mActivity = mActivity;
        this.versionBean = versionBean;
        this.onUpdateListener = onUpdateListener;
        initView();
    }

    private void initView() {
        dialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_update_version, Gravity.CENTER);
        tv_version = dialogView.findViewById(R.id.tv_version);
        tv_content = dialogView.findViewById(R.id.tv_content);
        tv_version.setText(mActivity.getString(R.string.find_new_version)+" "+versionBean.data.versionname);
        tv_content.setText(mActivity.getString(R.string.function_optimization_early_access));

        apkUrl = versionBean.data.url;
        tv_sure = dialogView.findViewById(R.id.tv_sure);
        tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        pbLayout = dialogView.findViewById(R.id.pbLayout);
        progressBar = dialogView.findViewById(R.id.progress);

        // Confirm neither hides the dialog nor starts anything itself; the listener receives the
        // URL and decides what to do.
        tv_sure.setOnClickListener(v -> {
            if (onUpdateListener != null) {
                onUpdateListener.onSure(versionBean.data.url);
            }
        });
        // Both hiding and onCancel depend on a listener being set; with none, cancel leaves the
        // dialog open.
        tv_cancel.setOnClickListener(v -> {
            if (onUpdateListener != null) {
                hide();
                onUpdateListener.onCancel();
            }
        });
    }


    /**
     * On Android 11 and later without all-files access, this call only opens the system settings
     * page for this package with request code 999, and nothing is downloaded. On Android 6 to 10
     * it asks for read and write storage at runtime, then downloads when granted or shows a toast
     * when denied. Below 6 it downloads directly.
     */
    public void downLoadApk(String apkurl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//Android 11
            if (Environment.isExternalStorageManager()){
                downApk(apkurl);
            }else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + AppUtils.getAppPackageName()));
                mActivity.startActivityForResult(intent,999);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android 6
            PermissionUtils.permissionGroup(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> granted) {
                    downApk(apkurl);
                }

                @Override
                public void onDenied(List<String> deniedForever, List<String> denied) {
                    ToastUtils.showShort(mActivity.getString(R.string.failed_to_obtain_storage_permission));
                }
            }).request();
        } else {//小于Android 6
            downApk(apkurl);
        }
    }






    /**
     * 下载Apk
     *
     * @param url
     */
    public void downApk(String url) {
        // The confirm button is removed so it cannot start a second download while the bar is
        // shown.
        tv_sure.setVisibility(View.GONE);
        pbLayout.setVisibility(View.VISIBLE);
        // The target is a fixed path under the external storage root, which is why downLoadApk
        // secures storage access first.
        BaseApp.getInstance().mMyOkHttp
                .download()
                .url(url)
                .filePath(Environment.getExternalStorageDirectory() + "/robot/robot.apk")
                .tag(this)
                .enqueue(new DownloadResponseHandler() {
                    @Override
                    public void onFinish(File downloadFile) {
                        // Hiding first lets the installer screen, or the failure toast, appear
                        // with the dialog already closed.
                        hide();
                        // The archive must declare this app's package name and carry the same
                        // signatures as the installed copy; any other file is treated like a
                        // failed download.
                        if (isSignedLikeThisApp(downloadFile)) {
                            AppUtils.installApp(downloadFile);
                        } else {
                            ToastUtils.showShort(mActivity.getString(R.string.download_failed_please_try_again));
                        }
                    }

                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {
                        // Both counts are cut to whole MiB before dividing, so progress moves in
                        // MiB steps: 5,767,168 of 20,971,520 bytes becomes 5 of 20, giving 25.
                        // While the total is under 1 MiB both sides are 0, 0.0/0.0 is NaN, and the
                        // cast turns it into 0.
                        int progress = (int)(((double)btoMb(currentBytes) / (double)btoMb(totalBytes))*100);
                        progressBar.setProgress(progress);
                    }

                    @Override
                    public void onFailure(String error_msg) {
                        hide();
                        ToastUtils.showShort(mActivity.getString(R.string.download_failed_please_try_again));
                    }

                });
    }

    private int btoMb(long totalBytes) {
        // 1048576 is 1024 × 1024, and integer division drops the remainder, so 1,572,864 bytes
        // gives 1.
        return (int) (totalBytes/1048576);
    }

    private boolean isSignedLikeThisApp(File apk) {
        if (apk == null) {
            return false;
        }
        PackageManager pm = mActivity.getPackageManager();
        String ownPackage = mActivity.getPackageName();
        // GET_SIGNATURES has the parser fill in the archive's signing certificates; a null result
        // means the file could not be read as a package.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !ownPackage.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(ownPackage, PackageManager.GET_SIGNATURES);
            // An unsigned archive fails even if the installed list is also empty, and
            // Arrays.equals needs the same certificates in the same order.
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the installed package counts as a mismatch.
            return false;
        }
    }


    @Override
    public void show() {
        DialogManager.getInstance().show(dialogView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(dialogView);
    }

    public interface OnUpdateListener {
        void onSure(String url);

        void onCancel();
    }
}
