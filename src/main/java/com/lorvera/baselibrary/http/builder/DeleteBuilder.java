/*
 * Builds and sends an HTTP DELETE through the shared OkHttp client, with the params sent as a form
 * body. When a host Activity is given, a LoadingDialog is shown and handed to MyCallback together
 * with the response handler. Any exception thrown while building or sending is logged and toasted,
 * and is then reported as onFailure with code 0.
 */
package com.lorvera.baselibrary.http.builder;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.dialog.ui.LoadingDialog;
import com.lorvera.baselibrary.http.MyOkHttp;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.response.IResponseHandler;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class DeleteBuilder extends OkHttpRequestBuilderHasParam<DeleteBuilder> {

    public DeleteBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    /**
     * Kept as a field and set only when a host is given; a later call without a host does not
     * clear it.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void enqueue(IResponseHandler responseHandler) {
        // With no host there is no loading dialog.
        enqueue(responseHandler, null);
    }

    public void enqueue(IResponseHandler responseHandler, Activity host) {
        try {
            if (mUrl == null || mUrl.length() == 0) {
                // An empty or null URL gets here and is reported through the catch block below,
                // not thrown to the caller.
                throw new IllegalArgumentException("url can not be null !");
            }
            Request.Builder builder = new Request.Builder()
                    .url(mUrl).delete();
            appendHeaders(builder, mHeaders);
            if (mTag != null) {
                builder.tag(mTag);
            }

            FormBody.Builder requestBuilder = new FormBody.Builder();
            appendParams(requestBuilder, mParams);
            RequestBody requestBody = requestBuilder.build();
            // The later delete(requestBody) replaces the body-less delete() set above, so the
            // request carries the params as a form-encoded body, empty when there are none.
            builder.delete(requestBody);

            if (host != null) {
                loadingDialog = new LoadingDialog(host);
                loadingDialog.show();
            }

            Request request = builder.build();
            mMyOkHttp.getOkHttpClient()
                    .newCall(request)
                    .enqueue(new MyCallback(responseHandler, loadingDialog));
        } catch (Exception e) {
            LogUtils.e("Delete enqueue error:" + e.getMessage());
            ToastUtils.showShort(e.getMessage());
            // Status 0 marks a failure that happened locally, before any response came back.
            responseHandler.onFailure(0, e.getMessage());
        }
    }

    /**
     * Null or empty maps add nothing; entries are added in the map's iteration order, which is
     * insertion order for maps made by addParam.
     */
    private void appendParams(FormBody.Builder builder, Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
        }
    }

}
