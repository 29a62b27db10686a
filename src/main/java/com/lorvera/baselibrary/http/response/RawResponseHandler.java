/*
 * Hands the subclass the response body as a raw string, choosing the path from the body's JSON
 * "code" field. A 200 succeeds, 503 and 505 toast and post a session event, and 706 clears the
 * robot id. Anything else fails with an optional toast. Callbacks are posted through
 * MyOkHttp.mHandler.
 */
package com.lorvera.baselibrary.http.response;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.MyOkHttp;
import com.lorvera.baselibrary.http.ip.HttpIp;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原始字符串结果处理的回调
 * <p>
 */
public abstract class RawResponseHandler implements IResponseHandler {
    private boolean isShowDefaultToast = true;

    public RawResponseHandler() {

    }

    /**
     * false suppresses the toast only in the default branch; 503 and 505 always toast.
     */
    public RawResponseHandler(boolean isShowDefaultToast) {
        this.isShowDefaultToast = isShowDefaultToast;
    }

    public abstract void onSuccess(int statusCode, String response);

    public final void onSuccess(Response response) {
        ResponseBody body = response.body();
        String responseString;
        try {
            responseString = body.string();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e("HttpManager", "onResponse fail read response body");
            MyOkHttp.mHandler.post(() -> onFailure(response.code(), "fail read response body"));
            return;
        } finally {
            // Closed on both the successful and the failed-read path.
            body.close();
        }

        LogUtils.dTag("HttpManager", responseString);
        try {
            JSONObject jsonObj = new JSONObject(responseString);
            // A missing or non-numeric code becomes 0 and falls to default, e.g. {"message":"x"}
            // gives onFailure(0, "x").
            int code = jsonObj.optInt("code");
            switch (code) {
                case 200:
                    // Unlike the other branches, this passes the HTTP status rather than the
                    // body's code, along with the unparsed string.
                    MyOkHttp.mHandler.post(() -> onSuccess(response.code(), responseString));
                    break;
                case 503:
                case 505: {
                    ToastUtils.showShort(jsonObj.optString("message"));
                    // Token-expired event only for this exact host, otherwise a logout event.
                    if(HttpIp.RELEASE_HOST.equals("http://203.0.113.30:28080/fleetapi/")){
                        EventManager.post(new MessageEvent(Constants.TOCKEN_EXPIRED, code + ":" + jsonObj.optString("message")));
                    }else {
                        EventManager.post(Constants.LOGOUT_TYPE);
                    }
                    String msg = jsonObj.optString("message");
                    MyOkHttp.mHandler.post(() -> onFailure(code, msg));
                    break;
                }
                case 706: {    // 机器ID失效
                    BaseApp.getInstance().robotId = "";
                    EventManager.post(Constants.USED_DEVICE);
                    String msg = jsonObj.optString("message");
                    MyOkHttp.mHandler.post(() -> onFailure(code, msg));
                    break;
                }
                default:
                    String msg = jsonObj.optString("message");
                    if(isShowDefaultToast){
                        ToastUtils.showShort(msg);
                    }
                    MyOkHttp.mHandler.post(() -> onFailure(code, msg));
                    break;
            }

        } catch (JSONException e) {
            // Only JSONException is caught here, so a non-JSON body is reported with a fixed 404
            // and the parser's message, whatever the HTTP status was.
            MyOkHttp.mHandler.post(() -> onFailure(404, e.getMessage()));
            e.printStackTrace();
        }
    }

    public void onProgress(long progress, long total) {
    }

}
