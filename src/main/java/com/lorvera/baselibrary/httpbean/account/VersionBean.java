/*
 * Holds one version record; versioncode is an int here, so it compares numerically, unlike the
 * String in VersionListBean.
 */
package com.lorvera.baselibrary.httpbean.account;

public class VersionBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public static class DataBean {

        public int id;
        public int versioncode;
        public String versionname;
        public String url;
        public String content;
        public int type;
    }
}
