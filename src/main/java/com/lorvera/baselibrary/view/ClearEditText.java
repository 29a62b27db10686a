/*
 * An EditText that shows a clear icon in its right compound drawable slot while it has focus and
 * holds text, and empties itself when that icon is tapped. The view is its own focus listener and
 * text watcher: focus changes and text edits toggle the icon, and onTouchEvent hit-tests the icon
 * when the finger is released.
 */
package com.lorvera.baselibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.lorvera.baselibrary.R;

/**
 * 自定义EditText
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * clear 按钮图片
     */
    private Drawable mClearDrawable;
    /**
     * 是否获取焦点
     */
    private boolean hasFoucs;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set before
     * the icon can show. The view registers itself as focus listener; replacing that listener from
     * outside stops the icon from following focus.
     */
    private void init() {
        //获取clear图片
        mClearDrawable = getCompoundDrawables()[2];
        // Index 2 of getCompoundDrawables is the right drawable, so an icon set in the layout
        // takes precedence over the default one.
        if (mClearDrawable == null) {        //获取不到就使用默认图片
            mClearDrawable = getResources().getDrawable(R.drawable.img_input_delete);
        }
        //设置clear图片Bounds。就是显示区域
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        //默认隐藏clear按钮
        setClearIconVisible(false);
        //设置焦点改变监听
        this.setOnFocusChangeListener(this);
        //设置输入框文字改变监听
        this.addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                //判断是否按在clear按钮上
                if (getCompoundDrawables()[2] != null && isEnabled()) {
                    // The slot is read afresh on each release; while the icon is hidden the slot
                    // is null and taps are ignored.
                    boolean isInnerWidth;
                    boolean isInnerHeight;
                    //获取clear按钮的区域
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    int height = getCompoundDrawables()[2].getBounds().height();
                    int height1 = getHeight();
                    int fontHeight = (height1 - height) / 2;
                    // Horizontally the icon occupies the strip between the total right padding and
                    // the plain right padding; vertically it is taken to be centred. Example: a
                    // view height of 100 and an icon height of 40 give a hit band from y 30 to 70.
                    isInnerWidth =
                            x > (getWidth() - getTotalPaddingRight()) && (x < (getWidth() - getPaddingRight()));
                    isInnerHeight =
                            y > fontHeight && y < (fontHeight + height);
                    if (isInnerWidth && isInnerHeight) {
                        // Clearing fires onTextChanged, which hides the icon again because the
                        // field is focused.
                        this.setText("");
                    }
                }
                break;
        }

        // A tap on the icon is still handed to the superclass, so normal cursor and focus handling
        // still happen.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored so that onTextChanged only shows the icon while the field has focus.
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // The left, top and bottom drawables are passed back unchanged, so only the right slot
        // changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
