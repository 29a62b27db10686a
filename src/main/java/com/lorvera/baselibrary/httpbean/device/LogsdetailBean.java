/*
 * Holds one cleaning log's detail. Most measures, such as areas and percentages, are Strings,
 * while percent is an int and startTime and endTime are longs; timestamp and value are typed
 * Object. Code reading these must parse the strings and check the Object fields' runtime type
 * before use.
 */
package com.lorvera.baselibrary.httpbean.device;

public class LogsdetailBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public static class DataBean {

        public String status;
        public String name;
        public String effect;
        public String water_comsumer;
        public String left_area;
        public String over_area;
        public String runtime;
        public String id;
        public Object timestamp;
        public String left_percent;
        public Object value;
        public int percent;
        public String over_percent;
        public String ele_percent;
        public String water_percent;
        public String coveredArea;
        public String uncoveredArea;
        public String totalCircle;
        public String executedCircle;
        public String time;
        public String author;
        public long startTime;
        public long endTime;
        public String plan_area;
        public String cleanedArea;
        public String ele_consumer;
        public String mode;
    }
}
