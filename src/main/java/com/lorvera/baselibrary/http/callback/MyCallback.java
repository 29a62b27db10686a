package com.lorvera.baselibrary.http.callback;

import com.lorvera.baselibrary.dialog.ui.LoadingDialog;
import com.lorvera.baselibrary.http.MyOkHttp;
import com.lorvera.baselibrary.http.response.IResponseHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands an OkHttp answer to the response handler: a 2xx body to onSuccess (the handler parses it
 * and posts to the main thread itself), any other status or a network failure to onFailure on the
 * main thread; a network failure has the code -520.
 */
public class MyCallback implements Callback {
    /**
     * Negative, so it cannot be mistaken for an HTTP status code.
     */
    public static final int NETWORK_ERROR = -520;

    private final IResponseHandler mResponseHandler;
    private final LoadingDialog mLoadingDialog;

    public MyCallback(IResponseHandler responseHandler, LoadingDialog loadingDialog) {
        mResponseHandler = responseHandler;
        mLoadingDialog = loadingDialog;
    }

    private void hideLoading() {
        if (mLoadingDialog != null) {
            // OkHttp calls back on its own threads, so hiding is posted to the main thread.
            MyOkHttp.mHandler.post(mLoadingDialog::hide);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        hideLoading();
        // A cancelled call reports nothing to the handler, but the dialog is still hidden.
        if (call.isCanceled()) {
            return;
        }
        MyOkHttp.mHandler.post(() -> mResponseHandler.onFailure(NETWORK_ERROR, e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        hideLoading();
        if (response.isSuccessful()) {
            // Called on the OkHttp thread with the response still open; it is not closed here.
            mResponseHandler.onSuccess(response);
        } else {
            int code = response.code();
            // Closed here because its body is never read.
            response.close();
            MyOkHttp.mHandler.post(() -> mResponseHandler.onFailure(code, "fail status=" + code));
        }
    }
}
