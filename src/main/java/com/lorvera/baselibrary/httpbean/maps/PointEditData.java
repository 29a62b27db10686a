/*
 * Maps a point-list reply whose Data entries mirror PointEditBean without drawable or iconUrl,
 * each with nested Serializable pose classes.
 */
package com.lorvera.baselibrary.httpbean.maps;

import java.io.Serializable;
import java.util.List;

public class PointEditData implements Serializable {
    public int code;
    public String message;
    public String generalMessage;
    public List<Data> data;

    public static class Data implements Serializable {
        /**
         * A boolean here, while the plan beans use int, Integer or String for deleted.
         */
        public boolean deleted;
        public String pointId;
        public String pointName;
        public String robotId;
        public String mapId;
        public int pointType;
        public Position position;
        public Orientation orientation;
        /**
         * No initializer, unlike PointEditBean.elevatorIds, so it stays null until set.
         */
        public List<String> elevatorIds;

        public static class Position implements Serializable {
            public float x;
            public float y;
            public float z;
        }

        public static class Orientation implements Serializable {
            public float x;
            public float y;
            public float z;
            public float w;
        }
    }
}
