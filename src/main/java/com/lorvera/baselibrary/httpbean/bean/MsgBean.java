/*
 * Envelope whose data holds four independent booleans, one per message kind, each false unless
 * set.
 */
package com.lorvera.baselibrary.httpbean.bean;

public class MsgBean {

    public int code;
    public String message;
    public String generalMessage;
    public Data data;

    public static class Data {

        public boolean exceptionAlert;
        public boolean sysNotice;
        public boolean operationLog;
        public boolean deviceUpdateMsg;
    }
}
