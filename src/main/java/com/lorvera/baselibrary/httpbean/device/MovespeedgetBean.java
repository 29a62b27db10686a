/*
 * Envelope whose data carries trajOptMaxVel as a string, which must be parsed before numeric use.
 */
package com.lorvera.baselibrary.httpbean.device;

public class MovespeedgetBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public static class DataBean {

        public String trajOptMaxVel;
    }
}
