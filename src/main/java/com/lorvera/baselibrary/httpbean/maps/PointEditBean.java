/*
 * Editable point with pose, type, icon and elevator ids, serializable as a whole.
 */
package com.lorvera.baselibrary.httpbean.maps;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PointEditBean implements Serializable {

    /**
     * Transient because Drawable is not Serializable; it is skipped when written and null after
     * reading back.
     */
    public transient Drawable drawable;

    public String iconUrl;
    public boolean deleted;
    public String pointId;
    public String pointName;
    public String robotId;
    public String mapId;
    public int pointType;
    public Position position;
    public Orientation orientation;
    /**
     * Starts as an empty list, so callers can add ids without a null check.
     */
    public List<String> elevatorIds=new ArrayList<>();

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
