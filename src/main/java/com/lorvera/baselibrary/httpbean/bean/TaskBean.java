package com.lorvera.baselibrary.httpbean.bean;

import java.util.List;

/**
 * Schedule request; all scalar fields are strings, including repetition.
 */
public class TaskBean {

    /**
     * arrangeCode : 任务ID
     * endTime : 终止日期
     * jobList : [{"repetition":"取值为 {0~9}","planId":"任务 id"}]
     * repetition : 取值为 {0~9}
     * robotId : 机器人id
     * cleanIntensity : 吸尘强度取值为 {auto, low, medium, high, max}
     * taskMode : 清扫方式,，取值为 {dust, mop, all}
     * startTime : 开始日期
     * taskCode : 任务代号,，取值为 {once, dayOfWeek, weekOfMonth, yearOfWeek , circulation}
     */

    public String arrangeCode;
    public String arrangeTime;
    public String endTime;
    public String repetition;
    public String robotId;
    public String cleanIntensity;
    public String taskMode;
    public String startTime;
    public String taskCode;
    /**
     * Each job pairs a planId with its own repetition value.
     */
    public List<JobBean> jobList;

    public static class JobBean {
        /**
         * repetition : 取值为 {0~9}
         * planId : 任务 id
         */

        public String repetition;
        public String planId;
    }
}
