/*
 * Adds identifying headers to each request passing through OkHttp. Token and Mobile-User-Id come
 * from the cached login, or are empty strings when none is cached. The app version code, a
 * language value derived from the saved Language preference, and BaseApp's robotId are added in
 * both cases.
 */
package com.lorvera.baselibrary.http.interceptor;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.httpbean.account.LoginBean;
import com.lorvera.baselibrary.utils.LocaleUtils;
import com.lorvera.baselibrary.utils.SPUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamsInterceprot implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request=chain.request();
        LoginBean.DataBean dataBean=  LoginCache.loginBean();
        Request newBuilder= null;
        // addHeader appends rather than replaces, so a request that already has one of these
        // header names ends up with both values.
        if(ObjectUtils.isEmpty(dataBean))    {
             newBuilder= request.newBuilder().addHeader("Token","").addHeader("Mobile-User-Id","").addHeader("X-Api-Version",""+ AppUtils.getAppVersionCode()).addHeader("Language", LocaleUtils.getLanStr(SPUtil.getInstance().getString("Language"))).addHeader("Robot-Id", BaseApp.getInstance().robotId).build();

        }else {
             newBuilder= request.newBuilder().addHeader("Token",dataBean.token).addHeader("Mobile-User-Id",dataBean.openid).addHeader("X-Api-Version",""+ AppUtils.getAppVersionCode()).addHeader("Language", LocaleUtils.getLanStr(SPUtil.getInstance().getString("Language"))).addHeader("Robot-Id", BaseApp.getInstance().robotId).build();

        }
        return chain.proceed(newBuilder);
    }
}
