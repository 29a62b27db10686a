/*
 * Supplies the empty-data page layout that the LoadSir library shows for this callback state.
 */
package com.lorvera.baselibrary.callback;

import com.lorvera.baselibrary.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 自定义空回调页面
 */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty_data_view;
    }
}
