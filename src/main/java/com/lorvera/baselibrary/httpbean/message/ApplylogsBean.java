package com.lorvera.baselibrary.httpbean.message;

import java.util.List;

/**
 * One page of device-use applications; status 0 = waiting, 1 = approved, 2 = refused.
 */
public class ApplylogsBean {

    /**
     * code, message and generalMessage form the reply envelope shared with the other message
     * beans.
     */
    public int code;
    public String message;
    public String generalMessage;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String avatar;
        public String msg;
        public long timestamp;
        public int status;
    }
}
