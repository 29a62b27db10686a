/*
 * Shows the installed version, asks the server for a newer one, then downloads and installs it.
 * The update button calls version(), which on a higher server versioncode stores the APK url and
 * swaps update for download. download then runs a storage-permission check that picks a path by
 * API level and ends in downApk. That happens at once, or after the user comes back through
 * onActivityResult or onRequestPermissionsResult, both keyed by request code 999. The downloaded
 * file is installed only if its package name and signatures match the running app.
 */
package com.lorvera.washingrobot.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.DownloadResponseHandler;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.account.VersionBean;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

import java.io.File;
import java.util.Arrays;

public class UpdateActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.versionName)
    TextView versionName;
    @BindView(R.id.record)
    TextView record;
    @BindView(R.id.update)
    TextView update;
    @BindView(R.id.download)
    TextView download;
    @BindView(R.id.progress)
    ProgressBar pb;
    @BindView(R.id.pbLayout)
    FrameLayout pbLayout;

    /**
     * Set only by a successful version() check that finds a newer build; read by every path that
     * reaches downApk.
     */
    private String apkurl;

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void initView() {
        title.setTitle(getString(R.string.check_update_two));
        title.setBackgroundTrans();
        versionName.setText(getString(R.string.current_version) + "：" + AppUtils.getAppVersionName());

    }

    @OnClick({R.id.record, R.id.update, R.id.download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record://更新记录
                ActivityUtils.startActivity(UpdateRecordActivity.class);
                break;
            case R.id.update://立即更新
                version();
                break;
            case R.id.download://更新
                downLoadApk(apkurl);
                break;
        }
    }

    //版本更新
    private void version() {
        ApiManager.version(this, new FastjsonResponseHandler<VersionBean>() {
            @Override
            public void onSuccess(int statusCode, VersionBean bean) {
                // A strictly greater code is needed: server 12 against installed 11 offers the
                // download, while an equal 11 only shows the up-to-date toast.
                if (bean.data.versioncode > AppUtils.getAppVersionCode()) {
                    ToastUtils.showShort(getString(R.string.check_new_version));
                    download.setVisibility(View.VISIBLE);
                    update.setVisibility(View.GONE);
                    apkurl = bean.data.url;
                } else {
                    ToastUtils.showShort(getString(R.string.is_new_version));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    private void downLoadApk(String apkurl) {
        // Android 11 and later need all-files access granted in system settings, Android 6 to 10
        // need runtime read and write permissions, and older versions download at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                downApk(apkurl);
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + AppUtils.getAppPackageName()));
                // The result comes back to onActivityResult, which checks the access again rather
                // than relying on the result code.
                startActivityForResult(intent, 999);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // If either permission is missing, both are requested; the answer is handled in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 999);
            } else {
                downApk(apkurl);
            }
        } else {
            downApk(apkurl);
        }
    }


    private void downApk(String apkurl) {
        //下载apk
        download.setVisibility(View.GONE);
        pbLayout.setVisibility(View.VISIBLE);
        // The request is tagged with this activity, and the file is written to robot/robot.apk
        // under the external storage root.
        BaseApp.getInstance().mMyOkHttp.download().url(apkurl)
                .filePath(Environment.getExternalStorageDirectory() + "/" + "robot/robot.apk")
                .tag(this)
                .enqueue(new DownloadResponseHandler() {
                    @Override
                    public void onFinish(File downloadFile) {
                        // An APK from another package, or signed with other keys, is deleted and
                        // reported as a failed download instead of being installed.
                        if (isSameSignedPackage(downloadFile)) {
                            AppUtils.installApp(downloadFile);
                        } else {
                            downloadFile.delete();
                            ToastUtils.showShort(getString(R.string.download_failed_please_try_again));
                        }
                    }

                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {
                        // Both sizes are cut to whole megabytes before dividing, so the bar moves
                        // in MB steps: 5.5 MB of 12.3 MB gives 5 / 12 * 100 = 41.
                        int progress = (int) ((double) bytesToMb(currentBytes) / bytesToMb(totalBytes) * 100);
                        pb.setProgress(progress);
                    }

                    @Override
                    public void onFailure(String error_msg) {
                        ToastUtils.showShort(getString(R.string.download_failed_please_try_again));
                    }
                });

    }

    /**
     * Returns true only if the archive can be parsed, names this app's package, carries
     * signatures, and its signature array equals the installed app's element by element in order.
     * A missing installed package also gives false.
     */
    private boolean isSameSignedPackage(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 将字节转换为mb单位
     */
    private int bytesToMb(long bytes) {
        // Integer division truncates: 1,572,864 bytes (1.5 MB) gives 1.
        int MB = 1024 * 1024;
        return (int) (bytes / MB);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the all-files access page (Android 11+): the download goes on once it is granted.
        if (requestCode == 999 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                downApk(apkurl);
            } else {
                ToastUtils.showShort(getString(R.string.failed_to_obtain_storage_permission));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permissions are read again instead of using grantResults, so the download starts
        // only if both are held now.
        if (requestCode == 999) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShort(getString(R.string.failed_to_obtain_storage_permission));
            } else {
                downApk(apkurl);
            }
        }
    }
}
