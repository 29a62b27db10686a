/*
 * Maps a point-list reply with each pose flattened into floats from positionX to orientationW, and
 * with elevator ids in one String, eleids.
 */
package com.lorvera.baselibrary.httpbean.maps;

import java.io.Serializable;
import java.util.List;

public class PointListBean implements Serializable {
    public List<DataBean> data;
    public int code;
    public String message;
    public String generalMessage;

    public static class DataBean implements Serializable {
        public float positionX;
        public float positionY;
        public float positionZ;
        public float orientationX;
        public float orientationY;
        public float orientationZ;
        public float orientationW;
        /**
         * A single String, unlike the List<String> elevatorIds of PointEditData.
         */
        public String eleids;
        public String mapId;
        public String pointId;
        public String pointName;
        public int pointType;
    }
}
