/*
 * Hands out one request builder per HTTP method, each built around this instance so it can reach
 * the shared OkHttpClient. The builders send their calls through that client, and the callbacks
 * post their results to the main thread through the static mHandler. cancel walks the client's
 * dispatcher to stop the calls that carry a given tag.
 */
package com.lorvera.baselibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.lorvera.baselibrary.http.builder.DeleteBuilder;
import com.lorvera.baselibrary.http.builder.DownloadBuilder;
import com.lorvera.baselibrary.http.builder.GetBuilder;
import com.lorvera.baselibrary.http.builder.PatchBuilder;
import com.lorvera.baselibrary.http.builder.PostBuilder;
import com.lorvera.baselibrary.http.builder.PutBuilder;
import com.lorvera.baselibrary.http.builder.UploadBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry to the HTTP client: one builder per request kind; answers reach the handlers on the main
 * thread through {@link #mHandler}.
 */
public class MyOkHttp {
    /**
     * Created when the class loads and bound to the main looper, so runnables posted from OkHttp's
     * worker threads run on the UI thread.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    private final OkHttpClient mOkHttpClient;

    public MyOkHttp(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public GetBuilder get() {
        return new GetBuilder(this);
    }

    public PostBuilder post() {
        return new PostBuilder(this);
    }

    public PutBuilder put() {
        return new PutBuilder(this);
    }

    public PatchBuilder patch() {
        return new PatchBuilder(this);
    }

    public DeleteBuilder delete() {
        return new DeleteBuilder(this);
    }

    public UploadBuilder upload() {
        return new UploadBuilder(this);
    }

    public DownloadBuilder download() {
        return new DownloadBuilder(this);
    }

    /**
     * Cancels the queued and running requests tagged with the given object.
     */
    public void cancel(Object tag) {
        // A call is either still waiting in the dispatcher queue or already running, so both lists
        // are checked; tag must not be null, because equals is called on it.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
