/*
 * Wraps the shared OkHttp client held by BaseApp to send API requests, building each address as
 * HttpIp.getIp() plus a path such as those in ApiMethod. The form-style helpers first add openid
 * and token from the cached login to the caller's parameter map. They then log a copy with the
 * token removed and enqueue the request with the caller's tag, handler and Activity. The JSON
 * helpers, postGetData and download skip the credential step.
 */
package com.lorvera.baselibrary.http.httpApi;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.http.ip.HttpIp;
import com.lorvera.baselibrary.http.response.DownloadResponseHandler;
import com.lorvera.baselibrary.http.response.IResponseHandler;
import com.lorvera.baselibrary.httpbean.account.LoginBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RequestUtils {

    /**
     * params is written to, so callers must pass a mutable map. When no login is cached, only the
     * caller's parameters are sent. When a login is cached, its values overwrite any openid or
     * token the caller set.
     */
    public static void getData(Object tag, String url, Map<String, String> params, IResponseHandler response, Activity context){
        LoginBean.DataBean dataBean=  LoginCache.loginBean();
        if (!ObjectUtils.isEmpty(dataBean)){
            params.put("openid",dataBean.openid);
            params.put("token",dataBean.token);
        }
        // The log is built from withoutToken so the token stays out of the debug log, while the
        // map actually sent still holds it.
        LogUtils.dTag("HttpManager",withoutToken(params).toString());
        BaseApp.getInstance().mMyOkHttp.get().url(HttpIp.getIp() + url).params(params).tag(tag).enqueue(response,context);
    }

    public static void postData(Object tag, String url, Map<String, String> params, IResponseHandler response, Activity context){
        LoginBean.DataBean dataBean=  LoginCache.loginBean();
        if (!ObjectUtils.isEmpty(dataBean)){
            params.put("openid",dataBean.openid);
            params.put("token",dataBean.token);
        }
        LogUtils.dTag("HttpManager",withoutToken(params).toString());
        BaseApp.getInstance().mMyOkHttp.post().url(HttpIp.getIp() + url).params(params).tag(tag).enqueue(response,context);
    }

    /**
     * The JSON body is sent as given: no openid or token is merged in, so callers must include any
     * needed fields themselves, and the whole string is logged.
     */
    public static void postJsonData(Object tag, String url, String params, IResponseHandler response, Activity context){
        LogUtils.dTag("HttpManager",params);
        BaseApp.getInstance().mMyOkHttp.post().url(HttpIp.getIp() + url).jsonParams(params).tag(tag).enqueue(response,context);
    }

    public static void putJsonData(Object tag, String url, String params, IResponseHandler response, Activity context){
        LogUtils.dTag("HttpManager",params);
        BaseApp.getInstance().mMyOkHttp.put().url(HttpIp.getIp() + url).jsonParams(params).tag(tag).enqueue(response,context);
    }

    /**
     * Despite its name this issues a GET. Unlike getData it neither adds credentials nor filters
     * the token from the logged map.
     */
    public static void postGetData(Object tag, String url, Map<String, String> params, IResponseHandler response, Activity context){
        LogUtils.dTag("HttpManager",params);
        BaseApp.getInstance().mMyOkHttp.get().url(HttpIp.getIp() + url).params(params).tag(tag).enqueue(response,context);
    }

    public static void deleteData(Object tag, String url, Map<String, String> params, IResponseHandler response, Activity context){
        LoginBean.DataBean dataBean=  LoginCache.loginBean();
        if (!ObjectUtils.isEmpty(dataBean)){
            params.put("openid",dataBean.openid);
            params.put("token",dataBean.token);
        }
        LogUtils.dTag("HttpManager",withoutToken(params).toString());
        BaseApp.getInstance().mMyOkHttp.delete().url(HttpIp.getIp() + url).params(params).tag(tag).enqueue(response,context);
    }

    public static void patchData(Object tag, String url, Map<String, String> params, IResponseHandler response, Activity context){
        LoginBean.DataBean dataBean=  LoginCache.loginBean();
        if (!ObjectUtils.isEmpty(dataBean)){
            params.put("openid",dataBean.openid);
            params.put("token",dataBean.token);
        }
        LogUtils.dTag("HttpManager",withoutToken(params).toString());
        BaseApp.getInstance().mMyOkHttp.patch().url(HttpIp.getIp() + url).params(params).tag(tag).enqueue(response,context);
    }

    /**
     * RQF_UPLOAD is passed straight to the client's enqueue. An empty or null filePath sends the
     * parameters alone; otherwise the file is attached under the part name image.
     */
    public static void Upload(Object tag, int RQF_UPLOAD, String url, Map<String, String> params, String filePath, IResponseHandler uResponse, Activity context){
        LoginBean.DataBean dataBean=  LoginCache.loginBean();
        if (!ObjectUtils.isEmpty(dataBean)){
            params.put("openid",dataBean.openid);
            params.put("token",dataBean.token);
        }
        LogUtils.dTag("HttpManager",withoutToken(params).toString());
        if(TextUtils.isEmpty(filePath)){
            BaseApp.getInstance().mMyOkHttp.upload().url(HttpIp.getIp() + url).params(params).tag(tag).enqueue(RQF_UPLOAD,uResponse,context);
        }else {
            BaseApp.getInstance().mMyOkHttp.upload().url(HttpIp.getIp() + url).params(params).addFile("image",new File(filePath)).tag(tag).enqueue(RQF_UPLOAD,uResponse,context);

        }
    }

    /**
     * url is used exactly as given, with no HttpIp prefix and no credentials, so callers pass a
     * full address.
     */
    public static void download(Object tag, String url, String filePath, DownloadResponseHandler dResponse){
        BaseApp.getInstance().mMyOkHttp.download().url(url).filePath(filePath).tag(tag).enqueue(dResponse);
    }

    // Copy of the params for logging, without the session token
    private static Map<String, String> withoutToken(Map<String, String> params){
        // Copying keeps the removal off the map being sent, and openid still appears in the log.
        Map<String, String> copy = new HashMap<>(params);
        copy.remove("token");
        return copy;
    }
}
