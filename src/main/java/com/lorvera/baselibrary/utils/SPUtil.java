package com.lorvera.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvera.baselibrary.base.BaseApp;

/**
 * 本地存储: app-wide SharedPreferences. Needs only the application, so it works before the privacy
 * consent and before any screen exists. A missing string reads as "".
 */
public class SPUtil {
    /**
     * Renaming the file leaves every stored value behind in the old one.
     */
    private static final String SP_NAME = "washingrobot";
    private static final SPUtil mInstance = new SPUtil();

    private SPUtil() {
    }

    public static SPUtil getInstance() {
        return mInstance;
    }

    /**
     * Looked up on each call, so nothing is held before the application exists.
     */
    private SharedPreferences sp() {
        return BaseApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        // apply() updates memory at once and writes to disk later, so a read right after sees the
        // new value.
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
