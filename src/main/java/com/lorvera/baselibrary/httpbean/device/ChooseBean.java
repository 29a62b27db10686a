/*
 * Serializable pair of mode strings, both starting empty.
 */
package com.lorvera.baselibrary.httpbean.device;

import java.io.Serializable;

public class ChooseBean implements Serializable {
    public String mode = "";
    public String mode_type = "";

    public ChooseBean() {

    }

    /**
     * Assigns the arguments as given, so passing null replaces the empty default.
     */
    public ChooseBean(String mode, String mode_type) {
        this.mode = mode;
        this.mode_type = mode_type;
    }
}
