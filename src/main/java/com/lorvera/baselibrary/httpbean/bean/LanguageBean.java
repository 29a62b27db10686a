package com.lorvera.baselibrary.httpbean.bean;

/**
 * One row of the language list: the stored language code, its shown name and whether it is the
 * chosen one.
 */
public class LanguageBean {

    private String code;
    private String name;
    /**
     * Marks the row of the chosen language in the list.
     */
    private boolean select;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
