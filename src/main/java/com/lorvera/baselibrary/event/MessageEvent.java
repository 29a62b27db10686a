/*
 * Event object with an int type code and an optional payload, which stays null when built with the
 * type alone.
 */
package com.lorvera.baselibrary.event;

/**
 * 描述： 发送消息
 */
public class MessageEvent {

    public Object object;

    public int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }

}
