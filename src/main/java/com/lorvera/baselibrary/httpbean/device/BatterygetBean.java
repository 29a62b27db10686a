package com.lorvera.baselibrary.httpbean.device;

/**
 * Battery settings; auto_charge is an int flag, not a boolean.
 */
public class BatterygetBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public static class DataBean {

        public int warn_threshold;
        public int auto_charge;
        public int up_threshold;
    }
}
