/*
 * Download callback: subclasses must handle finish, progress and failure, while cancel and start
 * default to doing nothing.
 */
package com.lorvera.baselibrary.http.response;

import java.io.File;

/**
 * 下载回调
 *
 */
public abstract class DownloadResponseHandler {

    public abstract void onFinish(File download_file);

    public abstract void onProgress(long progress, long total);

    public abstract void onFailure(String error_msg);

    public void onCancel() {
    }

    public void onStart(long total) {
    }
}
