/*
 * Ping message whose type defaults to "ping"; language is left for the caller to set.
 */
package com.lorvera.baselibrary.socket.imBean;

public class PingBean {

    public String type = "ping";
    public String language;
}
