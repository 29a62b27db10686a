/*
 * Public-field data holder with five string fields and no behaviour.
 */
package com.lorvera.baselibrary.socket.WsBean;

public class ApplyUseDeviceBean {

    public String type;
    public String uuid;
    public String name;
    public String title;
    public String msg;
}
