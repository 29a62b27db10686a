/*
 * Draws a half-ring progress gauge over a filled circle. setStatus stores a status string and a
 * percentage, then schedules a redraw. onLayout derives the centre, the circle radius and the
 * stroke width from the measured size. onDraw turns the canvas half a turn, then draws a
 * background arc and a progress arc whose colour depends on the status.
 */
package com.lorvera.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvera.baselibrary.R;

/**
 * description: 半圆进度View
 */

public class ArchPorgressView extends View {
    private int mCircleColor;//圆颜色
    private int mRingColor;//圆环颜色
    private int mRingBackColor;//圆环背景颜色
    private int mTextColor;//文本颜色
    private Paint mCirclePaint;
    private Paint mRingPaint;
    private Paint mRingBackPaint;

    private int mXCenter;
    private int mYCenter;
    private float mRadius;
    private float mRingRadius;
    private final RectF oval = new RectF();

    private String status = "";
    private int progress;

    public ArchPorgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initVariable();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        mCircleColor = getResources().getColor(R.color.white);
        mRingColor = getResources().getColor(R.color.blue);
        mRingBackColor = getResources().getColor(R.color.ca7aebc);
        mTextColor = getResources().getColor(R.color.cTv);
    }

    private void initVariable() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mRingPaint.setStyle(Paint.Style.STROKE);

        mRingBackPaint = new Paint();
        mRingBackPaint.setAntiAlias(true);
        mRingBackPaint.setColor(getResources().getColor(R.color.cF5F5F5));
        mRingBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mRingBackPaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.getSaveCount();
        canvas.save();

        // Scaling by -1 on both axes about the centre is a 180° turn. Arcs drawn from 0° to 180°,
        // which would cover the lower half, therefore appear on the upper half and fill from the
        // left end, over the top, to the right.
        canvas.scale(-1, -1, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);//上下左右同时翻转，即旋转180度

        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);

        // The oval is a square of side 2 * mRingRadius centred on the view, so right works out to
        // mXCenter + mRingRadius.
        oval.left = mXCenter - mRingRadius;
        oval.top = mYCenter - mRingRadius;
        oval.right = mXCenter - mRingRadius + mRingRadius * 2;
        oval.bottom = mYCenter - mRingRadius + mRingRadius * 2;

        //绘制背景
        canvas.drawArc(oval, 0, 180, false, mRingBackPaint);

        // Status "0" and "1" pick their own ring colours. Any other string, including the empty
        // initial value, uses the default colour, and a null status would throw here.
        switch (status) {

            case "0":
                mRingPaint.setColor(getResources().getColor(R.color.blue));
                break;

            case "1":
                mRingPaint.setColor(getResources().getColor(R.color.yellow));
                break;

            default:
                mRingPaint.setColor(getResources().getColor(R.color.cFF6A6A));
                break;
        }

        // The cast makes the division floating point, so progress 50 sweeps 90° instead of 0. The
        // value is not clamped, so anything above 100 sweeps past the half ring.
        canvas.drawArc(oval, 0, (float) progress / 100 * 180, false, mRingPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Example for a 200 x 100 view: centre (100, 50), smaller half-size 50, stroke 6.25,
        // circle radius 43.75, ring radius 46.875. The stroke then spans 43.75 to 50 and just
        // touches the shorter edge.
        mXCenter = getMeasuredWidth() / 2;
        mYCenter = getMeasuredHeight() / 2;
        mRadius = Math.min(mXCenter, mYCenter);
        float strokeWidth = mRadius / 8;
        mRadius = mRadius - strokeWidth;
        mRingRadius = mRadius + strokeWidth / 2;
        mRingPaint.setStrokeWidth(strokeWidth);
        mRingBackPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * postInvalidate queues the redraw on the UI thread, so this may be called from a background
     * thread.
     */
    public void setStatus(String status, int progress) {
        this.status = status;
        this.progress = progress;
        this.postInvalidate();
    }
}
