/*
 * User list in the common envelope; wrapper and entries both implement Serializable, and status,
 * isonline and appRole are ints with no range checked here.
 */
package com.lorvera.baselibrary.httpbean.account;

import java.io.Serializable;
import java.util.List;

public class UserlistBean implements Serializable {

    public int code;
    public String message;
    public String generalMessage;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String id;
        public String name;
        public String account;
        public int status;
        public String avatar;
        public int isonline;
        public int appRole;
    }
}
