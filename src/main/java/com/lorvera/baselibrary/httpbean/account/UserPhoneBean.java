/*
 * Result envelope whose data payload is a single string rather than a nested object.
 */
package com.lorvera.baselibrary.httpbean.account;

public class UserPhoneBean {

    public int code;
    public String message;
    public String generalMessage;
    public String data;
}
