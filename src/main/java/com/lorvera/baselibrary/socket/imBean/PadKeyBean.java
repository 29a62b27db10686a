/*
 * Virtual direction-key message: a robot id and a direction code taken from the Direction enum,
 * with a fixed type and a new random UUID per instance.
 */
package com.lorvera.baselibrary.socket.imBean;

import java.util.UUID;

/**
 * 虚拟摇杆消息
 */
public class PadKeyBean {

    public String robotid;
    public String direction;

    public final String type = "padkey";
    public final String uuid = UUID.randomUUID().toString();

    /**
     * Each constant carries the string code that is sent: STOP "0" through TURN_RIGHT "4".
     */
    public enum Direction{
        STOP("0"),
        FORWARD("1"),
        BACKWARD("2"),
        TURN_LEFT("3"),
        TURN_RIGHT("4");

        private final String mDirection;

        Direction(String direction) {
            this.mDirection = direction;
        }

        public String getDirection() {
            return mDirection;
        }
    }

    /**
     * @param direction
     * 0:停止
     * 1:前进
     * 2:后退
     * 3:向左
     * 4:向右
     */
    public PadKeyBean(String robotid, Direction direction) {
        this.robotid = robotid;
        // direction must be non-null; calling getDirection on null throws NullPointerException.
        this.direction = direction.getDirection();
    }

}
