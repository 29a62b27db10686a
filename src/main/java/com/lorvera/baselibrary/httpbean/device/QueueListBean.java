/*
 * List of queue entries with map info, a points string, an int index, the strings reapeat and
 * global, and two booleans, check and itemSelect, both false until set.
 */
package com.lorvera.baselibrary.httpbean.device;

import com.lorvera.baselibrary.httpbean.maps.MapListBean;

import java.util.List;

public class QueueListBean {

    public int code;
    public String message;
    public String generalMessage;
    public List<DataBean> data;

    public static class DataBean {

        public boolean check;
        public String name;
        public String id;
        public long timestamp;
        public Object value;
        public String type;
        public String global;
        public String reapeat;
        public int index;
        public String points;
        public boolean itemSelect;
        public MapListBean.DataBean mapinfo;
    }
}
