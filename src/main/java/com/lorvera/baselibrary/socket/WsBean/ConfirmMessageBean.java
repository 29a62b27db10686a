/*
 * Holds a message identifier and a language string as public fields.
 */
package com.lorvera.baselibrary.socket.WsBean;

public class ConfirmMessageBean {
    public String uuid; // 当前消息的唯一标识
    public String language;
}
