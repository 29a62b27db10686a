/*
 * Maps one work-status reply: code and message (200 and OK in the sample) wrap a Data object of
 * integer device readings, and generalMessage and currentTask are untyped Objects because the
 * sample shows both only as null.
 */
package com.lorvera.baselibrary.httpbean.device;

public class WorkStatusBean {


    /**
     * code : 200
     * message : OK
     * data : {"percent":0,"leftTime":0,"cleanArea":0,"power":97,"freshWater":0,"sewageWater":0,"deviceState":1,"currentTask":null}
     * generalMessage : null
     */

    public int code;
    public String message;
    public Data data;
    public Object generalMessage;

    public static class Data {
        /**
         * percent : 0
         * leftTime : 0
         * cleanArea : 0
         * power : 97
         * freshWater : 0
         * sewageWater : 0
         * deviceState : 1
         * currentTask : null
         */

        public int percent;
        public int leftTime;
        public int cleanArea;
        public int power;
        public int freshWater;
        public int sewageWater;
        public int deviceState;
        /**
         * Untyped, since the sample shows only null; callers must check it before casting.
         */
        public Object currentTask;
    }
}
