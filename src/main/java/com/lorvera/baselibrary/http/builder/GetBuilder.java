/*
 * Sends a GET whose params are appended to the url's query string before the shared send path
 * runs.
 */
package com.lorvera.baselibrary.http.builder;

import android.app.Activity;

import com.lorvera.baselibrary.http.MyOkHttp;
import com.lorvera.baselibrary.http.response.IResponseHandler;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET with the params as query string.
 */
public class GetBuilder extends OkHttpRequestBuilderHasParam<GetBuilder> {

    public GetBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    @Override
    public void enqueue(IResponseHandler responseHandler) {
        enqueue(responseHandler, null);
    }

    public void enqueue(IResponseHandler responseHandler, Activity host) {
        // parse returns null for a url it cannot read; mUrl then stays as it is, and send reports
        // the bad url through onFailure with code 0.
        HttpUrl url = HttpUrl.parse(mUrl);
        if (url != null && mParams != null) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (String key : mParams.keySet()) {
                urlBuilder.addQueryParameter(key, mParams.get(key));
            }
            mUrl = urlBuilder.build().toString();
        }
        send(new Request.Builder().get(), responseHandler, host);
    }
}
