package com.lorvera.baselibrary.httpbean.jsons;

/**
 * A map point (metres), sent in region and plan JSON; z is the heading or 0.
 */
public class Position {
    public float x;
    public float y;
    public float z;

    /**
     * z stays 0 here, meaning no heading.
     */
    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Doubles are narrowed to float, about 7 significant digits: 12.3456789 becomes about
     * 12.345679.
     */
    public Position(double x, double y, double z) {
        this.x = (float) x;
        this.y = (float) y;
        this.z = (float) z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public void setX(double x) {
        this.x = (float) x;
    }

    public void setY(double y) {
        this.y = (float) y;
    }
}
