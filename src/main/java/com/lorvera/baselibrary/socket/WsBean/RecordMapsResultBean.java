/*
 * Public-field record of type, uuid, robot id and an integer status.
 */
package com.lorvera.baselibrary.socket.WsBean;

public class RecordMapsResultBean {
    public String type;
    public String uuid;
    public String robotid;
    public int status;
}
