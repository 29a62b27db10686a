/*
 * Envelope whose data holds the current type and strong values as strings.
 */
package com.lorvera.baselibrary.httpbean.device;

public class CleanmodeCurgetBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public static class DataBean {

        public String type;
        public String strong;
    }
}
