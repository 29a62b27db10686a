/*
 * Downloads one url to a file and can resume. enqueue records the task with the app's DownloadMgr,
 * sends the request (with a Range header when a partial file exists) and streams the body into the
 * partial file. It then renames that file over the target and clears the task, and every handler
 * call is posted to the main thread. Only the success path calls taskFinished, so a task stays
 * recorded after a failure or a cancel.
 */
package com.lorvera.baselibrary.http.builder;

import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.http.MyOkHttp;
import com.lorvera.baselibrary.http.download_mgr.DownloadMgr;
import com.lorvera.baselibrary.http.response.DownloadResponseHandler;
import com.lorvera.baselibrary.http.response.IResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a url into filePath. The bytes go to filePath + ".download" first, so an unfinished
 * download continues from there (Range request) the next time; the handler is called on the main
 * thread.
 */
public class DownloadBuilder extends OkHttpRequestBuilder<DownloadBuilder> {
    private String mFilePath;

    public DownloadBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    public DownloadBuilder filePath(String filePath) {
        this.mFilePath = filePath;
        return this;
    }

    @Override
    void enqueue(IResponseHandler responseHandler) {
        throw new UnsupportedOperationException("a download needs a DownloadResponseHandler");
    }

    public Call enqueue(DownloadResponseHandler handler) {
        DownloadMgr mgr = BaseApp.getInstance().mDownloadMgr;
        File target = new File(mFilePath);
        File part = new File(mFilePath + ".download");
        // The bytes already in the partial file set the resume point: with 4096 bytes there, the
        // request asks for "bytes=4096-".
        long done = part.exists() ? part.length() : 0;
        Request.Builder builder = new Request.Builder().url(mUrl);
        appendHeaders(builder, mHeaders);
        if (mTag != null) {
            builder.tag(mTag);
        }
        if (done > 0) {
            builder.header("Range", "bytes=" + done + "-");
        }
        if (mgr != null) {
            mgr.taskStarted(mUrl, mFilePath);
        }
        // Copied into a local so the callback clears the task under the url this request actually
        // used.
        String url = mUrl;
        Call call = mMyOkHttp.getOkHttpClient().newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call that is cancelled before its answer arrives ends here with no handler
                // call at all.
                if (!call.isCanceled()) {
                    MyOkHttp.mHandler.post(() -> handler.onFailure(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    int code = response.code();
                    response.close();
                    MyOkHttp.mHandler.post(() -> handler.onFailure("fail status=" + code));
                    return;
                }
                // Only a 206 answer continues the file. A 200 means the server sent the whole
                // body, so counting starts again at 0 and the partial file is overwritten, since
                // append is false. Example: done is 4096 and a 206 answer carries 6000 bytes, so
                // total is 10096.
                boolean resumed = response.code() == 206;
                long current = resumed ? done : 0;
                long total = response.body().contentLength() + current;
                MyOkHttp.mHandler.post(() -> handler.onStart(total));
                // With no DownloadMgr the threshold is 0, so every write is flushed.
                int flushBytes = mgr == null ? 0 : mgr.getSaveProgressBytes();
                File dir = part.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                try (InputStream in = response.body().byteStream();
                     FileOutputStream out = new FileOutputStream(part, resumed)) {
                    byte[] buffer = new byte[8192];
                    long unflushed = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        unflushed += read;
                        if (unflushed >= flushBytes) {
                            out.flush();
                            unflushed = 0;
                        }
                        long progress = current;
                        // One progress post goes out for each buffer read, and each read is at
                        // most 8192 bytes.
                        MyOkHttp.mHandler.post(() -> handler.onProgress(progress, total));
                    }
                } catch (IOException e) {
                    // Cancelling a running call makes the stream read fail, so a cancelled call
                    // reports onCancel here instead of onFailure.
                    if (call.isCanceled()) {
                        MyOkHttp.mHandler.post(handler::onCancel);
                    } else {
                        MyOkHttp.mHandler.post(() -> handler.onFailure(e.getMessage()));
                    }
                    return;
                }
                // The old target is deleted first because whether renameTo can replace an existing
                // file depends on the platform.
                target.delete();
                if (!part.renameTo(target)) {
                    MyOkHttp.mHandler.post(() -> handler.onFailure("cannot write " + target));
                    return;
                }
                if (mgr != null) {
                    mgr.taskFinished(url);
                }
                MyOkHttp.mHandler.post(() -> handler.onFinish(target));
            }
        });
        return call;
    }
}
