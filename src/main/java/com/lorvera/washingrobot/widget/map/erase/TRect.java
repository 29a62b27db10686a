/*
 * Plain mutable rectangle with float edges and a flag marking an eraser stroke.
 */
package com.lorvera.washingrobot.widget.map.erase;

public class TRect {
    public float   left, top, right, bottom;
   public boolean isEraser; //是否是橡皮擦
}
