/*
 * Supplies a second empty-data layout as its own LoadSir callback, separate from EmptyCallback.
 */
package com.lorvera.baselibrary.callback;

import com.lorvera.baselibrary.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 自定义空回调页面1
 */
public class EmptyCallback1 extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty_data_view_1;
    }
}
