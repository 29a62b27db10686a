package com.lorvera.baselibrary.httpbean.device;

import java.io.Serializable;

/**
 * Every field is a String, even numeric codes; sche_date and mode_type default to empty strings.
 */
public class CleanModeBean implements Serializable {
    public String status;  //0:关，1:开
    public String id;  //计划id
    public String name;  //任务名称
    public String repeat;  //重复次数
    public String plans_reapeat;
    public String sche_date = "";  //	任务一览显示图像
    public String start;  //开始时间
    public String end;  //结束时间
    public String sche_type; //0:立即开始 1:按天 2:按周 3:按月
    public String plans_id;
    /**
     * Defaults to 3 unless set.
     */
    public String mode = "3"; //0：单次 4：自建常用 3：自建不常用
    public String mode_type = "";  //默认地图
}
