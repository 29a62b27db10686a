/*
 * Holds a project list result: a numeric code, two message strings and a list of project records,
 * each with a selection flag that can be toggled in place. Every type in the graph implements
 * Serializable, so a whole instance can go through Java object serialization.
 */
package com.lorvera.baselibrary.httpbean.account;

import java.io.Serializable;
import java.util.List;

public class ProjectListBean implements Serializable {

    public int code;
    public String message;
    public String generalMessage;
    public List<Data> data;

    public static class Data implements Serializable {

        /**
         * These Object-typed fields accept any value; if one holds an object that is not
         * Serializable, serializing the bean throws NotSerializableException.
         */
        public Object createBy;
        public Object createTime;
        public Object updateBy;
        public Object updateTime;
        public Object remark;
        public Params params;
        public String projectId;
        public String projectName;
        public String projectDesc;
        public String projectAddr;
        public String orgId;
        public int lowestFloor;
        public int highestFloor;
        public int projectType;
        public int version;
        public String creator;
        public String createdTime;
        public int delete;
        public Object searchValue;

        public boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public static class Params implements Serializable{
        }
    }
}
