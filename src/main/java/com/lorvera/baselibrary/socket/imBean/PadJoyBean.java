/*
 * Joystick message: robot id plus angle and speed stored as strings. Type and mode are fixed, and
 * each instance gets a fresh random UUID.
 */
package com.lorvera.baselibrary.socket.imBean;

import java.util.UUID;

/**
 * 遥感消息
 */
public class PadJoyBean {

    public String robotid;
    public String angle;
    public String speed;

    public final String type = "padjoy";
    public final String uuid = UUID.randomUUID().toString();
    public final String mode = "1";

    /**
     * @param angle 遥感角度
     * @param speed 速度比例
     */
    public PadJoyBean(String robotid, float angle , float speed) {
        this.robotid = robotid;
        // String.valueOf(float) keeps float text form, e.g. 0.5f becomes "0.5".
        this.angle = String.valueOf(angle);
        this.speed = String.valueOf(speed);
    }

}
