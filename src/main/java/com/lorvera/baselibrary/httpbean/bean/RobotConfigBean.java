/*
 * Holds a robot configuration: battery thresholds as doubles, charge and cleaning flags, cron and
 * map strings, and module and wait settings. The outer and nested types both implement
 * Serializable, but the Object fields must hold serializable values for serialization to succeed.
 */
package com.lorvera.baselibrary.httpbean.bean;

import java.io.Serializable;

public class RobotConfigBean implements Serializable {

    public int code;
    public String message;
    public Object generalMessage;
    public DataBean data;

    public static class DataBean implements Serializable {

        public double highBatteryThreshold;
        public double lowBatteryThreshold;
        public boolean autoCharge;
        public boolean useEba;
        public Object needAttachSide;
        public int currentApplyCleanIntensity; //0-变频关，1-标准，2-静音，3-强劲
        public int currentApplyCleanMode; //1-模式一，2-模式二，3-模式三，4-模式四
        public Object toResumeTask;
        public String rebootCron;
        public String returnMap;
        public String defaultTask;
        public String currentLanguage;
        public int moduleType; //0-清扫，1-微拓，2-上海微拓，3-四楼微拓，4-高仙微拓
        public Object highEfficiencyMode;
        public int exceptionWaitSeconds; //异常后等待时长

    }
}
