/*
 * Result record with public fields; uuid is a long here, while most sibling beans use a string.
 */
package com.lorvera.baselibrary.socket.WsBean;

public class LocationResultBean {
    public String type;
    public long uuid;
    public int code;
    public String msg;
    public int status; // 0:authing  3:inited
}
