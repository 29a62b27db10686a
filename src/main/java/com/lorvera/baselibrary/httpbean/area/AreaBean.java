/*
 * Pairs an area name with a num string and holds no other logic.
 */
package com.lorvera.baselibrary.httpbean.area;

public class AreaBean {
    public String name;
    public String num;
}
