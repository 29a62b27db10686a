package com.lorvera.baselibrary.http.ip;

import com.blankj.utilcode.util.LogUtils;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.httpbean.account.LoginBean;

public class HttpIp {

    private static final String MAP_IP = "http://203.0.113.20/dist/index.html#/charge/state";

    // The system properties fleet.api and fleet.ws point the app at another fleet server (tests and
    // the start command use a local stand-in); without them the fixed addresses below apply.
    public static String RELEASE_HOST  = System.getProperty("fleet.api", "http://203.0.113.10:28080/fleetapi/");
    public static String WS_HOST  = System.getProperty("fleet.ws", "ws://203.0.113.10:28080/fleetapi/websocketapp/");



    /**
     * Returns RELEASE_HOST as it stands at call time, so assigning the public field redirects
     * later requests.
     */
    public  static String getIp(){
        return RELEASE_HOST;
    }

    /**
     * Needs a logged-in LoginCache bean. The result is WS_HOST + openid + "/" + token, e.g. openid
     * "u1" and token "t9" end in ".../u1/t9". The token also goes to the debug log.
     */
    public  static  String getIm(){
       LoginBean.DataBean userInfoBean = LoginCache.loginBean();
        LogUtils.dTag("ImManager",WS_HOST + userInfoBean.openid+"/"+userInfoBean.token);
        return  WS_HOST + userInfoBean.openid+"/"+userInfoBean.token;
    }

    /**
     * The query follows the "#/charge/state" fragment, and values are appended without URL
     * encoding.
     */
    public static  String getMapIp( String deviceId){
        LoginBean.DataBean userInfoBean = LoginCache.loginBean();
       return   new StringBuffer().append(MAP_IP).append("?openid=")
                .append(userInfoBean.openid)
                .append("&token=")
                .append(userInfoBean.token)
                .append("&deviceId=")
                .append(deviceId)
                .append("&isAdmin=")
                .append(userInfoBean.is_admin).toString();
    }
}
