/*
 * Envelope whose data holds a single url string.
 */
package com.lorvera.baselibrary.httpbean.device;

public class LogsreportBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public static class DataBean {

        public String url;
    }
}
