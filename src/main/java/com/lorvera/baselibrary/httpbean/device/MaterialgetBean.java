/*
 * List of material entries; percent and total are ints, timestamp is a long and the rest are
 * strings. Only the entry type implements Serializable, so an entry can be serialized on its own.
 */
package com.lorvera.baselibrary.httpbean.device;

import java.io.Serializable;
import java.util.List;

public class MaterialgetBean {

    public int code;
    public String message;
    public String generalMessage;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String title;
        public String buy;
        public String work;
        public String name;
        public String left;
        public String value;
        public String id;
        public long timestamp;
        public String icon;
        public int percent;
        public int total;
        public String suggest;
        public String info;
        public String type;
    }
}
