package com.lorvera.baselibrary.httpbean.jsons;

/**
 * A region corner or edge midpoint (metres) with its edit state, used while a region's points
 * are rebuilt.
 */
public class PosBean {
    public double x;
    public double y;
    public double z;
    /**
     * middle marks an edge midpoint rather than a corner; focus marks the point being edited.
     */
    public boolean middle;
    public boolean focus;

    /**
     * Both flags start false.
     */
    public PosBean(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean isMiddle() {
        return middle;
    }

    public void setMiddle(boolean middle) {
        this.middle = middle;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
