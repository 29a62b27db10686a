/*
 * Holds one page's title, three label/value pairs and a status code, default -1.
 */
package com.lorvera.washingrobot.ui.device.pager;

public class DeviceStatusBean {

    public String[] name = new String[3];
    public String title;
    public String[] data = new String[3];
    public int robotStatus = -1;
}
