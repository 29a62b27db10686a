/*
 * Plan task reply whose data stays an untyped Object, so callers must cast it.
 */
package com.lorvera.baselibrary.httpbean.maps;

public class PlanTaskBean {
    public int code;
    public String message;
    public String generalMessage;
    public Object data;
}
