/*
 * Maps a version-info reply: data names the robot and carries four version strings for separate
 * components.
 */
package com.lorvera.baselibrary.httpbean.maps;

public class VersionInfoBean {

    /**
     * code : 200
     * message : OK
     * data : {"robotId":"aupin0001","plcCurrentVersion":"0.0.4","backendVersion":"v0.0.9","onboardVersion":"20200119","autorsVersion":"nav.1.0.0"}
     * generalMessage : null
     */

    public int code;
    public String message;
    public Data data;
    public Object generalMessage;

    public static class Data {
        /**
         * robotId : aupin0001
         * plcCurrentVersion : 0.0.4
         * backendVersion : v0.0.9
         * onboardVersion : 20200119
         * autorsVersion : nav.1.0.0
         */

        public String robotId;
        /**
         * Every version is a String because the sample values mix forms: dotted numbers, a leading
         * v, a plain digit run and a prefixed name.
         */
        public String plcCurrentVersion;
        public String backendVersion;
        public String onboardVersion;
        public String autorsVersion;
    }
}
