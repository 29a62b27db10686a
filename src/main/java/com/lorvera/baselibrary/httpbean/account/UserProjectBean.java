/*
 * Describes one user record wrapped in a code-and-message envelope; the user carries account, role
 * and organization identifiers, three long time fields and a list of projects. Nothing here
 * implements Serializable, and projectType is a String here but an int in ProjectListBean, so the
 * two project types cannot be used in place of each other.
 */
package com.lorvera.baselibrary.httpbean.account;

import java.util.List;

public class UserProjectBean {

    public int code;
    public Data data;
    public String message;
    public Object generalMessage;

    public static class Data {

        public Object organization;
        public String userId;
        public String leaderId;
        public String username;
        public String password;
        public String telNum;
        public Object email;
        /**
         * These three times are primitive longs, so they read 0 when no value is assigned.
         */
        public long registerTime;
        public long effectTime;
        public long failureTime;
        public String roleId;
        public String orgId;
        public Object role;
        public Object permissions;
        public Object userPermission;
        public int locked;
        public int deleted;
        public Object remainingPeriod;
        public Object lastOnline;
        public Object avatar;
        public List<Projects> projects;
        public String account;

        public static class Projects {

            public int deleted;
            public int version;
            public String projectId;
            public String projectName;
            public String projectType;
            public String projectDesc;
            public String orgId;
            public long createdTime;
            public String creator;
            public String projectAddr;
            public int lowestFloor;
            public int highestFloor;
            public int altitude;
            public double latitude;
            public double longitude;
            public Object maps;
            public Object robots;
            public Object users;
            public Object organization;
        }
    }
}
