/*
 * Both public entry points differ only in the file suffix and share download. That method checks
 * the URL, picks a target folder, shows a loading dialog and enqueues a download on the app-wide
 * HTTP client, tagged with the activity. Every outcome of the download hides the dialog. Success
 * and failure also show a toast, but cancel does not. Nothing is returned; the user learns the
 * result only from the toast.
 */
package com.lorvera.washingrobot.ui.device.record;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.dialog.ui.LoadingDialog;
import com.lorvera.baselibrary.http.response.DownloadResponseHandler;
import com.lorvera.baselibrary.utils.DateUtils;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.washingrobot.R;

import java.io.File;

/**
 * Downloads an exported report (Excel or PDF) into the app's own download folder, which needs no
 * storage permission, and tells the user where the file was saved.
 */
public class ReportDownLoadUtils {

    /**
     * Saves the download under a .xlsx name; what the file contains depends only on the URL.
     */
    public static void DownLoadExcel(Activity activity, String url) {
        download(activity, url, ".xlsx");
    }

    /**
     * Same as DownLoadExcel but with a .pdf suffix.
     */
    public static void DownLoadPwd(Activity activity, String url) {
        download(activity, url, ".pdf");
    }

    private static void download(Activity activity, String url, String suffix) {
        // A null or empty URL ends here with the failure toast, before any dialog is shown or
        // request made.
        if (TextUtils.isEmpty(url)) {
            ToastStatus.Toasts(false, activity.getString(R.string.download_failed_please_try_again));
            return;
        }
        // getExternalFilesDir returns null when shared storage is unavailable. In that case a
        // Downloads subfolder of internal storage is used instead.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        // A new name per export, so an unfinished earlier download is never resumed into it.
        File file = new File(dir, "report_" + DateUtils.formatDateYYMMDD_HHMMSS(System.currentTimeMillis()) + suffix);
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        BaseApp.getInstance().mMyOkHttp
                .download()
                .url(url)
                .filePath(file.getAbsolutePath())
                .tag(activity)
                .enqueue(new DownloadResponseHandler() {
                    @Override
                    public void onFinish(File downloadFile) {
                        loadingDialog.hide();
                        // The toast shows the path of the File handed to the handler, so the user
                        // can find the saved report.
                        ToastStatus.Toasts(true, activity.getString(R.string.report_saved_to, downloadFile.getAbsolutePath()));
                    }

                    // Progress is ignored; only the loading dialog shows that work is going on.
                    @Override
                    public void onProgress(long progress, long total) {
                    }

                    @Override
                    public void onFailure(String error_msg) {
                        loadingDialog.hide();
                        ToastStatus.Toasts(false, activity.getString(R.string.download_failed_please_try_again));
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled download only closes the dialog, with no toast.
                        loadingDialog.hide();
                    }
                });
    }
}
