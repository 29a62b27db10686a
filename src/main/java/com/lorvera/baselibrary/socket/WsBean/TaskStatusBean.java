/*
 * Task status record: task id, a 0/1 result, and task details such as name, area, elapsed time,
 * progress and planned path points.
 */
package com.lorvera.baselibrary.socket.WsBean;

import com.lorvera.baselibrary.httpbean.maps.PlanListBean;
import com.lorvera.baselibrary.httpbean.maps.PositionBean;

import java.util.List;

public class TaskStatusBean {

    public String taskid;
    public int result; // 0 成功，1 失败
    public String type;
    public String uuid;

    // task 类型字段
    public String name; // 任务名称
    public String area; // 面积
    public String time; // 用时 => 00:01:12
    public int hour;
    public String percent;
    public List<PlanListBean.PointBean> planPoints; // 路径点
    public List<PositionBean> globalPlanroute;
    public List<List<PositionBean>> globalPlanPath;
    /**
     * Boxed Integer, so an absent value stays null instead of becoming 0.
     */
    public Integer planType; // 路径规则(0 区域顺序、1 优先直线横向、2 优先直线纵向) 默认0

}
