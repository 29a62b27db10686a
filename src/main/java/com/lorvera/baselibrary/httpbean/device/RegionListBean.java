package com.lorvera.baselibrary.httpbean.device;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable list of regions, each with a shape id, a name, int types and a points string. isDel
 * is an Integer, so it can be null, unlike the primitive ints beside it.
 */
public class RegionListBean implements Serializable {

    public int code;
    public String message;
    public String generalMessage;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String shapeId;
        public int point_type;
        public int shapeType;
        public String points;
        public String shapeName;
        public Integer isDel;
        public boolean isAdd;
    }
}
