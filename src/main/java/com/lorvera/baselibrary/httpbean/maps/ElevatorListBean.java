/*
 * Maps an elevator-list reply; each DataBean pairs a name and id with an isSelect flag that starts
 * false.
 */
package com.lorvera.baselibrary.httpbean.maps;

import java.util.List;

public class ElevatorListBean {
    public String generalMessage;
    public List<DataBean> data;
    public int code;
    public String message;
    public static class DataBean {
        public String name;
        public String id;
        public boolean isSelect;

    }
}
