/*
 * Turns an OkHttp response into typed callbacks. The body is read once, and its JSON "code" field
 * picks the path. A 200 body is parsed with fastjson into the subclass's type argument, while
 * other codes trigger toasts, global events or a cleared robot id before onFailure. Each callback
 * to the subclass is posted through MyOkHttp.mHandler rather than called directly.
 */
package com.lorvera.baselibrary.http.response;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.MyOkHttp;
import com.lorvera.baselibrary.http.ip.HttpIp;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Fastjson结果处理的回调
 *
 */
public abstract class FastjsonResponseHandler<T> implements IResponseHandler {
    private Type mType;   //泛型的实际类型
    private boolean isShowDefaultToast = true;

    /**
     * Reads T from the generic superclass, so the handler must be a direct parameterized subclass,
     * e.g. new FastjsonResponseHandler<User>(){}. For a raw subclass getGenericSuperclass returns
     * a plain Class, and the constructor throws.
     */
    public FastjsonResponseHandler() {
        Type superClass = getClass().getGenericSuperclass();
        if (superClass != null && !(superClass instanceof Class)) {
            mType = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        } else {
            throw new RuntimeException("Missing type parameter.");
        }
    }

    /**
     * Same type capture as the no-argument constructor; false suppresses the toast only for codes
     * that reach the default branch.
     */
    public FastjsonResponseHandler(boolean isShowDefaultToast) {
        Type superClass = getClass().getGenericSuperclass();
        if (superClass != null && !(superClass instanceof Class)) {
            mType = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        } else {
            throw new RuntimeException("Missing type parameter.");
        }
        this.isShowDefaultToast = isShowDefaultToast;
    }

    private Type getType() {
        return mType;
    }

    public abstract void onSuccess(int statusCode, T response);

    public final void onSuccess(Response response) {
        ResponseBody body = response.body();
        String responseString;
        try {
            responseString = body.string();
            LogUtils.dTag("HttpManager", responseString);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e("onResponse fail read response body");
            MyOkHttp.mHandler.post(() -> onFailure(response.code(), "fail read response body"));
            return;
        } finally {
            // Runs after a failed read as well, so the body is released on both paths.
            body.close();
        }

        try {
            JSONObject jsonObj = new JSONObject(responseString);
            // optInt gives 0 when "code" is missing or not numeric, and 0 falls into the default
            // branch.
            int code = jsonObj.optInt("code");
            switch (code) {
                case 200:
                    // Parsed before posting, so a fastjson error is caught below rather than
                    // inside the posted callback.
                    final T obj = JSON.parseObject(responseString, getType());
                    MyOkHttp.mHandler.post(() -> onSuccess(code, obj));
                    break;
                case 503:
                case 505: {
                    ToastUtils.showShort(jsonObj.optString("message"));
                    // A token-expired event, carrying text such as "505:message", is sent only
                    // when RELEASE_HOST equals this exact address. Any other host posts a logout
                    // event instead.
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
                    // The robot id is emptied before USED_DEVICE is posted.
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
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("HttpManager", "onResponse fail parse fastjson, body=" + responseString);
            // Covers a body that is not a JSON object and a fastjson parse failure; the reported
            // code is the HTTP status, not the body's code.
            MyOkHttp.mHandler.post(() -> onFailure(response.code(), "fail parse fastjson, body=" + responseString));
        }
    }

    public void onProgress(long progress, long total) {
    }

}
