/*
 * Describes one map region for a robot: map and region ids, a name, a category, a shape type, the
 * outline points and a toDelete flag. Every field is public and most also have a getter and
 * setter, so both paths read and write the same value.
 */
package com.lorvera.baselibrary.httpbean.jsons;

import java.util.List;

public class RegionListJsonBean {
    /**
     * robotId has no getter or setter, unlike the other fields.
     */
    public String robotId;
    public String mapId;     // 地图id
    public String shapeId;     // 区域id
    public String shapeName;     // 区域名称

    public int getShapeCategory() {
        return shapeCategory;
    }

    public void setShapeCategory(int shapeCategory) {
        this.shapeCategory = shapeCategory;
    }

    public int shapeCategory; //区域分类(1.清扫，2.禁区，3.升降，4.减速)

    /**
     * Boxed Integer, so it can be null, unlike the int shapeCategory; unboxing a null throws
     * NullPointerException.
     */
    public Integer shapeType;  // 0:自由绘制 1:矩形 2:圆形
    public List<Position> points;
    public boolean toDelete;
    public RegionListJsonBean() {
    }

    public boolean isToDelete() {
        return toDelete;
    }

    public void setToDelete(boolean toDelete) {
        this.toDelete = toDelete;
    }

    public String getShapeId() {
        return shapeId;
    }

    public void setShapeId(String shapeId) {
        this.shapeId = shapeId;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getShapeName() {
        return shapeName;
    }

    public void setShapeName(String shapeName) {
        this.shapeName = shapeName;
    }

    public Integer getShapeType() {
        return shapeType;
    }

    public void setShapeType(Integer shapeType) {
        this.shapeType = shapeType;
    }

    public List<Position> getPoints() {
        return points;
    }

    public void setPoints(List<Position> points) {
        this.points = points;
    }
}
