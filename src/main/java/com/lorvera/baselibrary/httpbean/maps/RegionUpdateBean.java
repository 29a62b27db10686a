/*
 * Region update with name, id, type, an isDel flag and an all-capitals POINTS string.
 */
package com.lorvera.baselibrary.httpbean.maps;

public class RegionUpdateBean {
    public String shapeName;
    public String shapeId;
    public int shapeType;
    public int isDel;
    public String POINTS;
}
