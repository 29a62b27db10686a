package com.lorvera.baselibrary.httpbean.bean;

import java.io.Serializable;

/**
 * Serializable option with a display name, a selection flag and a code.
 */
public class SpeedBean implements Serializable {
    public String name;
    public boolean isSelect;
    public String code;

    /**
     * The only constructor takes all three values.
     */
    public SpeedBean(String name, boolean isSelect, String code) {
        this.name = name;
        this.isSelect = isSelect;
        this.code = code;
    }
}
