/*
 * Holds a list of named groups, each with an int id and a list of entries under the field vaule;
 * every entry has an int value, id, long timestamp and name.
 */
package com.lorvera.baselibrary.httpbean.device;

import java.util.List;

public class CleanmodegetBean {

    public int code;
    public String message;
    public String generalMessage;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String name;
        public List<VauleBean> vaule;

        public static class VauleBean {

            public int value;
            public String id;
            public long timestamp;
            public String name;
        }
    }
}
