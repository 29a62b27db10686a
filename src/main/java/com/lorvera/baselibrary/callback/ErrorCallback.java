/*
 * Supplies the load-failure layout that LoadSir displays when this callback state is shown.
 */
package com.lorvera.baselibrary.callback;

import com.lorvera.baselibrary.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 加载失败回调页面
 */

public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_error_view;
    }
}
