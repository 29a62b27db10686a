package com.lorvera.baselibrary.httpbean.device;

import com.lorvera.baselibrary.httpbean.maps.MapListBean;

/**
 * Holds one map-use record: organization and robot names, an image url, an int usestatus and
 * nested map info.
 */
public class UsemapBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public static class DataBean {

        public String organ_name;
        public int usestatus;
        public String robot_name;
        public String image_url;
        public MapListBean.DataBean mapinfo;
        public String name;
    }
}
