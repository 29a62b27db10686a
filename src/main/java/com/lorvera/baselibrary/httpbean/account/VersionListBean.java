/*
 * List of version records; only the entries implement Serializable, so an entry can be serialized
 * alone but the wrapper cannot, and versioncode here is a String.
 */
package com.lorvera.baselibrary.httpbean.account;

import java.io.Serializable;
import java.util.List;

public class VersionListBean {

    public int code;
    public String message;
    public String generalMessage;
    public List<DataBean> data;

    public static class DataBean implements Serializable{

        public int id;
        public String versioncode;
        public String versionname;
        public String url;
        public String content;
        public String time;
        public int type;
        public String title;
    }
}
