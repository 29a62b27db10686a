package com.lorvera.baselibrary.httpbean.device;

import java.util.List;

/**
 * List of related devices with sn, id, name, type and avatar strings and int isonline and status
 * fields.
 */
public class RelatedsBean {

    public int code;
    public String message;
    public String generalMessage;
    public List<DataBean> data;

    public static class DataBean {

        public String sn;
        public String id;
        public String name;
        public String type;
        public int isonline;
        public String avatar;
        public int status;
        /**
         * The explicit 0 matches the value an int field gets by default.
         */
        public int robotStatus = 0; //0=空闲, 1=任务执行, 2=故障, 3=升级, 4=电量不足, 5=清扫, 6=录制计划, 目前包括0 5 6 非任务执行
    }
}
