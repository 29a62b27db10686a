package com.lorvera.baselibrary.httpbean.message;

import java.util.List;

/**
 * One page of a device's warning log; timestamp in seconds.
 */
public class WarnlogBean {

    public int code;
    public String message;
    public String generalMessage;
    public List<DataBean> data;

    public static class DataBean {

        public String msg;
        /**
         * Seconds: multiply by 1000 for millisecond APIs.
         */
        public long timestamp;
    }
}
