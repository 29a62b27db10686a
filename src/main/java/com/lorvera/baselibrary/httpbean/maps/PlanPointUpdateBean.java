/*
 * Flat update for one plan point: position in x, y and z, orientation in ox to ow, and an int
 * deleted flag.
 */
package com.lorvera.baselibrary.httpbean.maps;

public class PlanPointUpdateBean {
    public String pointId;
    public int index;
    public float x;
    public float y;
    public float z;
    public float ox;
    public float oy;
    public float oz;
    public float ow;
    public int deleted;
}
