/*
 * Holds a device page: an int count beside a list of device records whose status fields are ints
 * coded as their inline comments give. Unlike most envelopes here, it has no generalMessage field.
 */
package com.lorvera.baselibrary.httpbean.device;

import java.util.List;

public class DeviceListBean {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public int count;

        public List<DataBean> list;

        public static class DataBean {
            public int deviceStatus;//    存储硬件状态：1-已激活，2-未激活
            public String avatar;//    存储硬件头像url
            public String deviceName;//    机器人设备名
            public int useStatus;//    0-未使用，1-使用中
            public int deviceType;//    0-清洁机器人，1-配送机器人
            public String deviceId;//    主键ID
            public int deviceOnlineStatus;//    0-离线，1-在线
            public String deviceSN;//    机器人序列号

        }
    }
}
