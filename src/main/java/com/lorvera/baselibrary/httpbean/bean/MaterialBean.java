package com.lorvera.baselibrary.httpbean.bean;

import java.io.Serializable;

/**
 * Serializable record of a uuid, robot id, title, type, message text and int category.
 */
public class MaterialBean implements Serializable {

    public String uuid;
    public String robotId;
    public String title;
    public String type;
    public String msg;
    public int category;
}
