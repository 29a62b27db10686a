/*
 * Holds four lists of id-and-name pairs in the common envelope.
 */
package com.lorvera.baselibrary.httpbean.device;

import java.util.ArrayList;
import java.util.List;

public class ProjectsBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;


    public static class DataBean {
        /**
         * Each list starts as an empty ArrayList, so a fresh DataBean yields empty lists rather
         * than null until a field is reassigned.
         */
        public List<ClassifyBean> status = new ArrayList<>();
        public List<ClassifyBean> classify = new ArrayList<>();
        public List<ClassifyBean> projects = new ArrayList<>();
        public List<ClassifyBean> serviceCondition = new ArrayList<>();

        public static class ClassifyBean {

            public String id;
            public String name;
        }
    }
}
