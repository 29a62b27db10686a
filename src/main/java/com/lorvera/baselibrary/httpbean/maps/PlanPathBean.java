/*
 * Maps a plan-path reply: path, attributes and planArea as a double, with pathPositions left
 * untyped as Object.
 */
package com.lorvera.baselibrary.httpbean.maps;

import java.io.Serializable;

public class PlanPathBean implements Serializable{
    public DataBean data;
    public String message;
    public int code;
    public Object generalMessage;

    public static class DataBean implements Serializable{
        public Object pathPositions;
        public String pointsAttribute;
        public String planId;
        public String robotId;
        public String path;
        public String pathAttribute;
        /**
         * A double here, unlike the String planArea of PlanListBean.DataBean.
         */
        public double planArea;
    }
}
