/*
 * Persists the logged-in user's data as a JSON string under SP_LOGIN in the SPUtil store and
 * rebuilds the bean from that string on every read. Each edit method runs the same cycle: read the
 * bean, change one field, write it back, then post CHANGE_ACCOUNT. Posting comes last, so
 * receivers that read the cache see the updated value.
 */
package com.lorvera.baselibrary.data;

import com.alibaba.fastjson.JSON;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.httpbean.account.LoginBean;
import com.lorvera.baselibrary.utils.SPUtil;

/**
 * desc: Login缓存
 */
public class LoginCache {
    public static String SP_LOGIN = "SP_LOGIN";


    /**
     * login信息
     */
    public static LoginBean.DataBean loginBean() {
        // Parses afresh on every call, so each caller gets a new object, and changing it has no
        // effect until it is passed to setLogin.
        return JSON.parseObject(SPUtil.getInstance().getString(SP_LOGIN), LoginBean.DataBean.class);
    }

    /**
     * login信息
     */
    public static void setLogin(LoginBean.DataBean dataBean) {
        SPUtil.getInstance().put(SP_LOGIN, JSON.toJSONString(dataBean));
    }

    /**
     * 清除Login信息
     */
    public static void cleanLogin() {
        SPUtil.getInstance().remove(SP_LOGIN);
    }

    /**
     * Requires a stored login, because the loaded bean is dereferenced at once; the event is
     * posted only after saving, so receivers calling loginBean get the new nike value.
     */
    public static void editNike(String nike){
        LoginBean.DataBean dataBean = loginBean();
        dataBean.nike = nike;
        setLogin(dataBean);
        EventManager.post(Constants.CHANGE_ACCOUNT);
    }

    public static void editPhone(String phone){
        LoginBean.DataBean dataBean = loginBean();
        dataBean.phone = phone;
        setLogin(dataBean);
        EventManager.post(Constants.CHANGE_ACCOUNT);
    }

    public static void editAvatar(String avatar){
        LoginBean.DataBean dataBean = loginBean();
        dataBean.avatar = avatar;
        setLogin(dataBean);
        EventManager.post(Constants.CHANGE_ACCOUNT);
    }

}
