package com.lorvera.baselibrary.httpbean.maps;

import java.util.List;

/**
 * data is a list and may be empty, or null when the key is absent, so check it before iterating.
 */
public class DeviceBean {

    /**
     * code : 200
     * message : OK
     * data : [{"aliveStatus":1,"check":false,"deleted":0,"lifecycleStatus":0,"mapId":null,"orgId":null,"projectId":null,"robotBatch":null,"robotId":"test0002","robotName":"test","robotType":0,"lastOnline":0,"sizeLength":1,"sizeHeight":2.5,"sizeWidth":0.5}]
     */

    public int code;
    public String message;
    public List<Data> data;

    public static class Data {
        /**
         * aliveStatus : 1
         * check : false
         * deleted : 0
         * lifecycleStatus : 0
         * mapId : null
         * orgId : null
         * projectId : null
         * robotBatch : null
         * robotId : test0002
         * robotName : test
         * robotType : 0
         * lastOnline : 0
         * sizeLength : 1.0
         * sizeHeight : 2.5
         * sizeWidth : 0.5
         */

        public int aliveStatus;
        public boolean check;
        public int deleted;
        public int lifecycleStatus;
        public String mapId;
        public String orgId;
        public String projectId;
        public String robotBatch;
        public String robotId;
        public String robotName;
        public int robotType;
        public long lastOnline;
        /**
         * The size fields are doubles with no unit stated; the sample gives length 1, height 2.5
         * and width 0.5.
         */
        public double sizeLength;
        public double sizeHeight;
        public double sizeWidth;
    }
}
