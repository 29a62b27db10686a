package com.lorvera.baselibrary.httpbean.message;

import java.util.List;

/**
 * Devices with messages in one category, each with its latest message (timestamp in seconds).
 */
public class NewdevicelistBean {

    public int code;
    public String message;
    public String generalMessage;
    public List<DataBean> data;

    public static class DataBean {

        public DeviceBean device;
        /**
         * Seconds: multiply by 1000 for millisecond APIs such as Date.
         */
        public long timestamp;
        public String msg;
        /**
         * Unread messages of this device in the category.
         */
        public int unreads;
        public int type;

        public static class DeviceBean {

            public String id;
            public String name;
            public String sn;
        }
    }
}
