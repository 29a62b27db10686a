/*
 * Public-field record pairing a type, uuid and numeric code with a boolean result.
 */
package com.lorvera.baselibrary.socket.WsBean;

public class NearChargeBean {

    public String type;
    public String uuid;
    public int code;
    public boolean result;
}
