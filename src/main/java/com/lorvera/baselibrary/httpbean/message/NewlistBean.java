/*
 * Response listing message categories, each with an icon, a title, the latest message text and an
 * unread count.
 */
package com.lorvera.baselibrary.httpbean.message;

import java.util.List;

/**
 * Message categories; type 0 = device-use applications, 1 = firmware updates, 2/3 = device messages.
 */
public class NewlistBean {

    public int code;
    public String message;
    public String generalMessage;
    public List<DataBean> data;

    public static class DataBean {

        public String icon;
        public String title;
        public String msg;
        /**
         * The number of unread messages in that category.
         */
        public int unreads;
        public int type;
    }
}
