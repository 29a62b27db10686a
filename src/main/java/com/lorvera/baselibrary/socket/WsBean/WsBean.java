/*
 * Empty class with no fields or methods.
 */
package com.lorvera.baselibrary.socket.WsBean;

public class WsBean {
}
