package com.lorvera.baselibrary.httpbean.message;

import java.io.Serializable;
import java.util.List;

/**
 * Firmware update history of one device; each entry is Serializable so it can be handed to the
 * detail screen. Timestamp in seconds.
 */
public class FirmwarelogsBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public static class DataBean {

        public List<ContentBean> content;

        /**
         * Only the entries are Serializable, not the enclosing classes.
         */
        public static class ContentBean implements Serializable {

            public String version;
            public String text;
            /**
             * Seconds: multiply by 1000 for millisecond APIs such as Date.
             */
            public long timestamp;
        }
    }
}
