/*
 * Base of the request builders: fluent setters collect url, tag and headers, and send() turns them
 * into an OkHttp call whose answer goes through MyCallback. Each subclass chooses the method and
 * body in enqueue and then calls send. The T parameter lets every setter return the subclass type,
 * so a chain can go on with the subclass's own methods.
 */
package com.lorvera.baselibrary.http.builder;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.lorvera.baselibrary.dialog.ui.LoadingDialog;
import com.lorvera.baselibrary.http.MyOkHttp;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.response.IResponseHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Base of the request builders: url, tag and headers.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String mUrl;
    protected Object mTag;
    protected Map<String, String> mHeaders;
    protected MyOkHttp mMyOkHttp;

    public OkHttpRequestBuilder(MyOkHttp myOkHttp) {
        mMyOkHttp = myOkHttp;
    }

    public T url(String url) {
        this.mUrl = url;
        // The unchecked cast returns the subclass type; it is correct only while each subclass
        // names itself as T.
        return (T) this;
    }

    public T tag(Object tag) {
        this.mTag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        // The map is stored, not copied, so a later addHeader writes into the caller's map.
        this.mHeaders = headers;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (this.mHeaders == null) {
            mHeaders = new LinkedHashMap<>();
        }
        mHeaders.put(key, val);
        return (T) this;
    }

    protected void appendHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (String key : headers.keySet()) {
                // header() replaces any earlier value with the same name, so each key ends up with
                // exactly one value.
                builder.header(key, headers.get(key));
            }
        }
    }

    /**
     * Sends the request built so far; with a host activity a loading dialog shows until the
     * answer arrives. A request that cannot be built reports failure code 0.
     */
    protected void send(Request.Builder builder, IResponseHandler responseHandler, Activity host) {
        try {
            builder.url(mUrl);
            appendHeaders(builder, mHeaders);
            if (mTag != null) {
                builder.tag(mTag);
            }
            LoadingDialog loadingDialog = null;
            if (host != null && !host.isFinishing()) {
                loadingDialog = new LoadingDialog(host);
                loadingDialog.show();
            }
            mMyOkHttp.getOkHttpClient().newCall(builder.build())
                    .enqueue(new MyCallback(responseHandler, loadingDialog));
        } catch (Exception e) {
            // This failure is reported at once on the calling thread, not through the main-thread
            // handler; code 0 keeps it apart from the network code -520 and from HTTP status
            // codes.
            LogUtils.e("enqueue error:" + e.getMessage());
            responseHandler.onFailure(0, e.getMessage());
        }
    }

    abstract void enqueue(IResponseHandler responseHandler);
}
