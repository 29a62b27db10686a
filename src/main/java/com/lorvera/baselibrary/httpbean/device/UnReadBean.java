/*
 * Envelope whose data is a single int, which is 0 when unset.
 */
package com.lorvera.baselibrary.httpbean.device;

public class UnReadBean {

    public int code;
    public String message;
    public Object generalMessage;
    public int data;
}
