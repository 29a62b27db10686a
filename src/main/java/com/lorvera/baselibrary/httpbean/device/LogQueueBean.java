/*
 * Holds a list of queue entries, each tying an id, name, status and type to map info, a points
 * string, area figures as floats and an origin with x, y and z.
 */
package com.lorvera.baselibrary.httpbean.device;

import com.lorvera.baselibrary.httpbean.maps.MapListBean;

import java.util.List;

public class LogQueueBean {
    public int code;
    public String message;
    public String generalMessage;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * itemSelect starts false, and nothing in this class changes it.
         */
        public boolean itemSelect;

        public String id;

        public String remain;
        public MapListBean.DataBean mapinfo;
        public String points;
        public float overarea;

        public float planCovered;
        public float planUncovered;

        public float remianarea;
        public String name;
        public int status;
        public String type;
        public Origin origin;
        public String reportImgUrl;

        public static class Origin {
            public float x;
            public float y;
            public float z;
        }
    }
}
