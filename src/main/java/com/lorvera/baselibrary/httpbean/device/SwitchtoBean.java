/*
 * Envelope whose data pairs an int count with a msg string.
 */
package com.lorvera.baselibrary.httpbean.device;

public class SwitchtoBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public static class DataBean {

        public int count;
        public String msg;
    }
}
