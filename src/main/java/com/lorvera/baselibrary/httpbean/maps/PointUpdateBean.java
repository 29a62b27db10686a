/*
 * Flat point update: id, name, type, position x to z, orientation ox to ow, elevator ids as one
 * string, and an isDel int.
 */
package com.lorvera.baselibrary.httpbean.maps;

import java.io.Serializable;

public class PointUpdateBean implements Serializable {
    public String id;
    public String name;
    public int type;
    public float x;
    public float y;
    public float z;
    public float ox;
    public float oy;
    public float oz;
    public float ow;
    public String eleids;
    public int isDel;
}
