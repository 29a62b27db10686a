/*
 * Maps a map-list reply; each DataBean describes one map with its id, resolution, floor, origin
 * positions, avatars, creation time and flags.
 */
package com.lorvera.baselibrary.httpbean.maps;

import java.io.Serializable;
import java.util.List;

public class MapListBean {
    public String generalMessage;
    public List<DataBean> data;
    public int code;
    public String message;
//    "resolution": 0.05,
//    "floor": "第1层",
//    "original": {
//        "x": -14.95,
//        "y": -10.35,
//        "z": 0.0
//    },
//            "avatar1": "",
//            "createdTime": 1601523002000,

    public static class DataBean implements Serializable {
        public String id;
        /**
         * A float here, while MapDetailBean keeps resolution as a double.
         */
        public float resolution;
        public String floor;
        /**
         * PositionBean is Serializable, which Java serialization of DataBean requires for original
         * and original1.
         */
        public PositionBean original;
        public String avatar;
        public String avatar1;
        public long createdTime;
        public boolean is_use;
        public String name;
        public boolean is_navback;

        //是否隐藏小车起始点标记
        public boolean hasTask;

        public boolean is_add;
        public PositionBean original1;
        public boolean identifyTriangle;

    }
}
