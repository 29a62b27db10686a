package com.lorvera.baselibrary.httpbean.message;

/**
 * Firmware check of one device: update 1 = a newer firmware exists, 0 = up to date.
 */
public class NewfirmwareBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public static class DataBean {

        /**
         * An int flag, not a boolean.
         */
        public int update;
    }
}
