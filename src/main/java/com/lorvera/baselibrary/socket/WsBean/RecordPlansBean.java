/*
 * Wraps a list of plan points, reusing the point type of the HTTP map beans.
 */
package com.lorvera.baselibrary.socket.WsBean;

import com.lorvera.baselibrary.httpbean.maps.PlanListBean;

import java.util.List;

public class RecordPlansBean {

    public List<PlanListBean.PointBean> points;
}
