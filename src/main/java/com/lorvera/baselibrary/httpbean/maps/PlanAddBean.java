/*
 * Reply to adding a plan, carrying one plan rather than a list.
 */
package com.lorvera.baselibrary.httpbean.maps;

public class PlanAddBean {
    public String generalMessage;
    public PlanListBean.DataBean data;
    public int code;
    public String message;
}
