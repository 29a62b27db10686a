/*
 * Carries one wall's id, an int deleted flag and its points as one string.
 */
package com.lorvera.baselibrary.httpbean.maps;

public class PlanWallUpdateBean {
    public String wallId;
    public int deleted;

    public String points;//","拼接

}
