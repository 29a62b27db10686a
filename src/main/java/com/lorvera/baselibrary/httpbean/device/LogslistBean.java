/*
 * List of log summaries with date, hour, percent and area as strings, start and end times as
 * longs, and an isCheck flag that starts false.
 */
package com.lorvera.baselibrary.httpbean.device;

import java.util.List;

public class LogslistBean {

    public int code;
    public String message;
    public String generalMessage;
    public List<DataBean> data;

    public static class DataBean {

        public int status;
        public String date;
        public String icon;
        public String name;
        public String hour;
        public String id;
        public String percent;
        public String area;
        public String type;
        public boolean isCheck;
        public long startTime;
        public long endTime;
        public String time;
    }
}
