/*
 * Envelope whose data holds two int volumes and an enableAudio flag that is false unless set.
 */
package com.lorvera.baselibrary.httpbean.device;

public class VolumeGetBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public static class DataBean {

        public int volume;
        public int audioVolume;
        public boolean enableAudio;
    }
}
