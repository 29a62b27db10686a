/*
 * Maps a plan-list reply. Each DataBean holds a plan, its map info, its points and its virtual
 * walls, and all of them are Serializable, so a plan can go whole through Java serialization.
 */
package com.lorvera.baselibrary.httpbean.maps;

import java.io.Serializable;
import java.util.List;

public class PlanListBean {
    public String generalMessage;
    public List<DataBean> data;
    public int code;
    public String message;

    public static class PointBean implements Serializable {
        public String pointId;
        public String pointName;
        public String mapId;
        public PosOri position;
        public PosOri orientation;
        public int index;
        /**
         * Boxed Integer, so it may be null; unboxing a null throws NullPointerException.
         */
        public Integer deleted;
        public int pointType;
    }

    public static class WallBean implements Serializable {
        public List<PosOri> points;
        public String pointSeq;
        public String wallId;
        public String planId;
        public String wallName;
        public String wallDesc;
        public String createdBy;
        public String lastUpdated;
        public double expansion;
        public Integer deleted;
    }

    /**
     * One four-float type serves both position and orientation, so a position also carries a w
     * field.
     */
    public static class PosOri implements Serializable {
        public float x;
        public float y;
        public float z;
        public float w;
    }

    public static class DataBean implements Serializable {
        public String planId;
        public String planName;
        public int planType;
        public String planDesc;
        public String mapId;
        /**
         * Defaults: repeat is the string "1", planArea is empty and regionNum is -1 until a reply
         * or a caller sets them.
         */
        public String repeat = "1";
        public long lastUpdated;
        public String createdBy;
        public String global;
        /**
         * deleted is a String here but an Integer in PointBean and WallBean.
         */
        public String deleted;
        public boolean isAdd;
        public String planArea = "";
        public int regionNum = -1;
        public boolean planItemSelect = false;
        public boolean queueItemSelect = false;
        public MapListBean.DataBean mapInfo;
        public List<PointBean> points;
        public List<WallBean> virtualWalls;
        public boolean check;
    }
}
