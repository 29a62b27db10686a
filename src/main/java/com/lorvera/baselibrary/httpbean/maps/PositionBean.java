/*
 * Three-float position; it is Serializable so MapListBean.DataBean can hold it when serialized.
 */
package com.lorvera.baselibrary.httpbean.maps;

import java.io.Serializable;

public class PositionBean implements Serializable {
    public float x;
    public float y;
    public float z;
}
