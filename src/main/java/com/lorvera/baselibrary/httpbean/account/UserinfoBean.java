/*
 * Result envelope whose data holds a user's name, phone and avatar, all kept as strings.
 */
package com.lorvera.baselibrary.httpbean.account;

public class UserinfoBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public static class DataBean {

        public String username;
        public String phone;
        public String avatar;
    }
}
