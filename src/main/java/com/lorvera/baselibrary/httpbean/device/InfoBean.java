/*
 * Describes one device: a type and avatar string plus two nested groups, one for software
 * identifiers and versions and one for hardware specifications. Every field, including battery,
 * weight and power, is a String, so any numeric use must parse it first and handle text that is
 * not a number.
 */
package com.lorvera.baselibrary.httpbean.device;

public class InfoBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public static class DataBean {

        public SoftwareBean software;
        public String type;
        public HardwareBean hardware;
        public String avatar;

        public static class SoftwareBean {

            public String protversion;
            public String sn;
            public String backendversion;
            public String frontendversion;
            public String id;
            public String autoversion;
            public String name;
        }

        public static class HardwareBean {

            public String size;
            public String battery;
            public String protect;
            public String model;
            public String charge;
            public String weight;
            public String power;
            public String worktemp;
        }
    }
}
