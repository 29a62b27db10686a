/*
 * Classic load-more footer whose loading and finished captions come from this library's string
 * resources.
 */
package com.lorvera.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorvera.baselibrary.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * describe 自定义Footer
 */
public class CustomClassicsFooter extends ClassicsFooter {
    /**
     * 构造函数
     */
    public CustomClassicsFooter(Context context) {
        super(context);
        // These inherited fields are assigned after the superclass constructor returns, so these
        // strings are the ones the footer keeps. Both constructors do the same.
        mTextLoading = context.getResources().getString(R.string.loading);
        mTextFinish = context.getResources().getString(R.string.load_finish);
    }

    /**
     * 构造函数
     */
    public CustomClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextLoading = context.getResources().getString(R.string.loading);
        mTextFinish = context.getResources().getString(R.string.load_finish);
    }
}
