/*
 * Receives a request's outcome: the raw OkHttp response, a failure code and message, or progress.
 */
package com.lorvera.baselibrary.http.response;

import okhttp3.Response;

public interface IResponseHandler {
    public void onSuccess(Response response);
    public void onFailure(int statusCode, String error_msg);
    public void onProgress(long progress, long total);
}
