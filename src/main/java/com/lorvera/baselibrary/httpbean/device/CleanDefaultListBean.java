/*
 * List of default cleaning entries, each with a map avatar, name, id, long timestamp, and mode,
 * intensity and repeat strings; value is typed Object, so it accepts any shape.
 */
package com.lorvera.baselibrary.httpbean.device;

import java.util.List;

public class CleanDefaultListBean {

    public int code;
    public String message;
    public String generalMessage;
    public List<DataBean> data;

    public static class DataBean {

        public String map_avatar;
        public String name;
        public String id;
        public long timestamp;
        public Object value;
        public String mode;
        public String intensity;
        public String repeat;
    }
}
