/*
 * RadioGroup that lays its children out left to right and starts a new row when the next child
 * would not fit. onMeasure measures each visible child and replays the row wrapping to find the
 * total height, storing the row step in line_height. onLayout repeats the same wrapping with that
 * stored step, so it needs a measure pass to have run first. Spacing comes from XML attributes or
 * from the setters.
 */
package com.lorvera.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.lorvera.baselibrary.R;

/**
 * description: 可自动换行的RadioGroup
 */
public class FlowRadioGroup extends RadioGroup {
    //水平的间距
    private int horizontal_spacing = 0;
    //垂直的间距
    private int vertical_spacing = 0;
    //行高
    private int line_height;

    /**
     * Without attributes, both spacings stay 0.
     */
    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getDimension returns pixels as a float, which the cast truncates; a missing attribute
        // keeps the current 0. recycle hands the TypedArray back and must come after the reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowRadioGroup);
        horizontal_spacing = (int) a.getDimension(R.styleable.FlowRadioGroup_horizontalSpacing,
                horizontal_spacing);
        vertical_spacing = (int) a.getDimension(R.styleable.FlowRadioGroup_verticalSpacing,
                vertical_spacing);
        a.recycle();
    }

    // 负责设置子类的测量模式和大小 根据所有子类设置自己的宽和高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 获得它的父容器为它设置的测量模式和大小
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        //获取子控件数量
        int count = getChildCount();
        //子View的left
        int childLeft = getPaddingLeft();
        //子View的top
        int childTop = getPaddingTop();
        //子View的高度
        int childHeight;

        // 如果是warp_content情况下，记录宽和高
        int mode = MeasureSpec.getMode(heightMeasureSpec);

        // Under AT_MOST, children may be at most as tall as the height offered. Otherwise, EXACTLY
        // included, they are measured with no height limit.
        if (mode == MeasureSpec.AT_MOST) {
            childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        } else {
            childHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        //每次测量重新计算行高
        line_height = 0;
        //遍历子View
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            int childWidth;
            // Each child may be at most as wide as the whole group, so one very wide child is
            // capped at the group width.
            childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            child.measure(childWidth, childHeight);

            //获取View的宽高 循环过程中累加，为后续换行做基础
            int child_width = child.getMeasuredWidth();

            // line_height is the tallest visible child in the whole group plus the vertical
            // spacing, so every row advances by the same step, not by its own height.
            line_height = Math.max(line_height, child.getMeasuredHeight() + vertical_spacing);

            //超出宽度则换行
            if (childLeft + child_width > width) {
                // Wrapping compares against the full width, with the right padding not taken off.
                // Example: width 300, no padding, spacing 10, three children 120 wide: they start
                // at 0 and 130; then 260 + 120 = 380 > 300, so the third starts a new row at 0.
                childLeft = getPaddingLeft();
                childTop += line_height;
            }
            childLeft += child_width + horizontal_spacing;
        }

        // 如果是wrap_content设置为我们计算的值
        // 否则：直接设置为父容器计算的值
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Under EXACTLY the given height is kept. childTop began at the top padding, so that
            // padding is counted. The last row's line_height already holds one vertical spacing,
            // which the final dimension takes off before adding the bottom padding.
            height = childTop + line_height;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            int h = childTop + line_height;
            height = Math.min(h, height);
        }
        // 保存
        setMeasuredDimension(width, height + getPaddingBottom() - vertical_spacing);
    }

    // 设置子类的定位和摆放顺序
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // The wrap test must match onMeasure exactly, or children land in rows other than those
        // the height was measured for.
        int width = r - l;
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            //child在自己本身内容排布
            int child_width = child.getMeasuredWidth();
            int child_height = child.getMeasuredHeight();
            if (childLeft + child_width > width) {
                childLeft = getPaddingLeft();
                childTop += line_height;
            }
            //确定child在父控件中的位置
            child.layout(childLeft, childTop, childLeft + child_width, childTop + child_height);
            childLeft += child_width + horizontal_spacing;
        }
    }

    /**
     * 设置水平间距
     *
     * @param horizontal_spacing 水平间距
     */
    public void setHorizontalSpacing(int horizontal_spacing) {
        // No requestLayout follows, so a new value applies only at the next measure and layout.
        this.horizontal_spacing = horizontal_spacing;
    }

    /**
     * 获取水平间距
     */
    public int getHorizontalSpacing() {
        return horizontal_spacing;
    }

    /**
     * 设置垂直间距
     *
     * @param vertical_spacing 垂直间距
     */
    public void setVerticalSpacing(int vertical_spacing) {
        this.vertical_spacing = vertical_spacing;
    }

    /**
     * 获取垂直间距
     */
    public int getVerticalSpacing() {
        return vertical_spacing;
    }
}
