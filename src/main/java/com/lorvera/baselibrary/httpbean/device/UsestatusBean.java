/*
 * Holds a device status snapshot: identity strings, battery and robotStatus as ints, several
 * booleans for recording and task state, water levels as strings, plus nested totals and a current
 * cleaning summary.
 */
package com.lorvera.baselibrary.httpbean.device;

public class UsestatusBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public static class DataBean {

        public String avatar;
        public TotalBean total;
        public String sewageWater;
        public String freshWater;
        public CleanBean clean;
        public String online;
        public boolean mapRecording;
        public String type;
        public String name;
        public String id;
        public boolean recordingPlan;
        public String work_status;
        public boolean location;
        /**
         * navStatus is an Integer, so it is null when unset, while the int and boolean fields
         * beside it read 0 or false.
         */
        public Integer navStatus;
        public int battery;
        public boolean haveTaskRunning;
        public int unreadQuantity;
        public int robotStatus;
        public String sn;

        public static class TotalBean {

            public String count;
            public String area;
            public String hour;
        }

        /**
         * percent and repeat are ints; every other field of this cleaning summary is a String.
         */
        public static class CleanBean {

            public String date_type;
            public String title;
            public String end;
            public String start;
            public String left_hour;
            public String use_hour;
            public int percent;
            public String task_mode;
            public int repeat;
            public String mode_type;
            public String date;
            public String area;
        }
    }
}
