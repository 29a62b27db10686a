/*
 * Upload result with a code, two messages and a data object holding one avatar string.
 */
package com.lorvera.baselibrary.httpbean.account;

public class UploadHeadBean {

    public int code;
    public DataBean data;
    public String message;
    public String generalMessage;

    public static class DataBean {

        public String avatar;
    }
}
