/*
 * Envelope whose data is a plain string and whose generalMessage is an Object.
 */
package com.lorvera.baselibrary.httpbean.device;

public class TaskModeBean {

    public int code;
    public String message;
    public Object generalMessage;
    public String data;
}
