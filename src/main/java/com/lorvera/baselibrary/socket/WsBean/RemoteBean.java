/*
 * Minimal message carrying only a type and a uuid.
 */
package com.lorvera.baselibrary.socket.WsBean;

public class RemoteBean {

    public String type;
    public String uuid;
}
