/*
 * Result envelope whose data names a single organization by id and name string.
 */
package com.lorvera.baselibrary.httpbean.account;

public class UserorganBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public static class DataBean {

        public String id;
        public String name;
    }
}
