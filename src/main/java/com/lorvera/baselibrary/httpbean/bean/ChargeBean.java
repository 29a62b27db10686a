/*
 * Envelope with two booleans, result and data, each false until assigned.
 */
package com.lorvera.baselibrary.httpbean.bean;

public class ChargeBean {

    public int code;
    public String message;
    public String generalMessage;
    public boolean result;
    public boolean data;
}
