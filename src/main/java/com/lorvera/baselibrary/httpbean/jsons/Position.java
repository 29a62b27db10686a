package com.lorvera.baselibrary.httpbean.jsons;

/**
 * A map point (metres), sent in region and plan JSON; z is the heading or 0.
 */
public class Position {
    public float x;
    public float y;
    public float z;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Position(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
