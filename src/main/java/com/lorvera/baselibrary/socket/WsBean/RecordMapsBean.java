/*
 * Map recording payload: map data as a string, a closed-loop flag, a serial, and a nested config
 * with an origin array and a float resolution.
 */
package com.lorvera.baselibrary.socket.WsBean;

/**
 * 录制地图数据
 */
public class RecordMapsBean {

    public String bytes;
    /** true 闭环地图，false拓展地图 */
    public boolean closedLoopStatus;
    public ConfigBean config;
    public String serial;

    public static class ConfigBean{
        public float[] origin;
        public float resolution;
    }
}
