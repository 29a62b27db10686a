/*
 * Sends a PUT whose body is the jsonParams string, typed as JSON; this builder has no form params.
 */
package com.lorvera.baselibrary.http.builder;

import android.app.Activity;

import com.lorvera.baselibrary.http.MyOkHttp;
import com.lorvera.baselibrary.http.response.IResponseHandler;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * PUT of a JSON body.
 */
public class PutBuilder extends OkHttpRequestBuilder<PutBuilder> {
    /**
     * Starts non-null, so a PUT sent without a jsonParams call still gets a body instead of
     * passing null to RequestBody.create.
     */
    private String mJsonParams = "";

    public PutBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    public PutBuilder jsonParams(String json) {
        this.mJsonParams = json;
        return this;
    }

    @Override
    public void enqueue(IResponseHandler responseHandler) {
        enqueue(responseHandler, null);
    }

    public void enqueue(IResponseHandler responseHandler, Activity host) {
        send(new Request.Builder().put(RequestBody.create(mJsonParams, PostBuilder.JSON)), responseHandler, host);
    }
}
