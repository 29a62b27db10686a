/*
 * List of cleaning schedule entries with identifiers, date and time strings, mode fields and a map
 * name. status and is_default are ints, while check is a boolean that starts false and is not tied
 * to any other field here.
 */
package com.lorvera.baselibrary.httpbean.device;

import java.util.List;

public class CleanListBean {

    public int code;
    public String message;
    public String generalMessage;
    public List<DataBean> data;

    public static class DataBean {

        public String mode_type;
        public int status;
        public String id;
        public String plans_id;
        public String sche_date;
        public String start;
        public String name;
        public String end;
        public String type;
        public String time;
        public String plans_reapeat;
        public int is_default;
        public String repeat;
        public String sche_type;
        public String mode;
        public boolean check;
        public String mapName;
    }
}
