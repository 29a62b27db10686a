/*
 * Sends a PATCH whose body is the params as a URL-encoded form, built by the same helper
 * PostBuilder uses; null params give an empty form.
 */
package com.lorvera.baselibrary.http.builder;

import android.app.Activity;

import com.lorvera.baselibrary.http.MyOkHttp;
import com.lorvera.baselibrary.http.response.IResponseHandler;

import okhttp3.Request;

/**
 * PATCH of the params as a form.
 */
public class PatchBuilder extends OkHttpRequestBuilderHasParam<PatchBuilder> {

    public PatchBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    @Override
    public void enqueue(IResponseHandler responseHandler) {
        enqueue(responseHandler, null);
    }

    public void enqueue(IResponseHandler responseHandler, Activity host) {
        send(new Request.Builder().patch(PostBuilder.formBody(mParams)), responseHandler, host);
    }
}
