/*
 * Sends a POST. A JSON string set with jsonParams takes precedence; otherwise the params go as a
 * URL-encoded form, and formBody is shared with PatchBuilder.
 */
package com.lorvera.baselibrary.http.builder;

import android.app.Activity;

import com.lorvera.baselibrary.http.MyOkHttp;
import com.lorvera.baselibrary.http.response.IResponseHandler;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of a JSON body when jsonParams is set, else of the params as a form.
 */
public class PostBuilder extends OkHttpRequestBuilderHasParam<PostBuilder> {
    /**
     * Also used by PutBuilder for its JSON bodies.
     */
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String mJsonParams;

    public PostBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    public PostBuilder jsonParams(String json) {
        this.mJsonParams = json;
        return this;
    }

    @Override
    public void enqueue(IResponseHandler responseHandler) {
        enqueue(responseHandler, null);
    }

    public void enqueue(IResponseHandler responseHandler, Activity host) {
        RequestBody body;
        // When both are set, the params are ignored.
        if (mJsonParams != null) {
            body = RequestBody.create(mJsonParams, JSON);
        } else {
            body = formBody(mParams);
        }
        send(new Request.Builder().post(body), responseHandler, host);
    }

    static RequestBody formBody(java.util.Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // Null params give an empty form body.
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // A null value is sent as an empty field, because FormBody.Builder.add does not
                // accept null.
                builder.add(key, value == null ? "" : value);
            }
        }
        return builder.build();
    }
}
