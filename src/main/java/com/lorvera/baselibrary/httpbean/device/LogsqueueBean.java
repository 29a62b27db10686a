/*
 * List of queue entries shaped like LogQueueBean but with a long timestamp and an Object value.
 * type starts as an empty string, so a freshly built entry holds an empty type rather than null.
 */
package com.lorvera.baselibrary.httpbean.device;

import com.lorvera.baselibrary.httpbean.maps.MapListBean;

import java.util.List;

public class LogsqueueBean {

    public int code;
    public String message;
    public String generalMessage;
    public List<DataBean> data;

    public static class DataBean {

        public String name;
        public String id;
        public long timestamp;
        public Object value;
        public String type = "";
        public String points;
        public String remain;
        public MapListBean.DataBean mapinfo;
        public float overarea;
        public float remianarea;
        public int status;
    }
}
