/*
 * Response wrapper with code, message and generalMessage as in the message beans, and the two
 * passwords nested in data.
 */
package com.lorvera.baselibrary.httpbean.bean;

/**
 * A robot's screen-lock and secure passwords, each sent as Base64 text.
 */
public class PwdBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as received; nothing here decodes the Base64.
         */
        public String screenLockPassword;
        public String securePassword;

        public String getScreenLockPassword() {
            return screenLockPassword;
        }

        public String getSecurePassword() {
            return securePassword;
        }
    }
}
