/*
 * Draws a circular progress ring with the percentage printed in its centre. setProgress stores the
 * value and schedules a redraw. onLayout computes the centre, radii, stroke width and text size
 * from the measured size and caches the text height. onDraw draws the filled circle and a full
 * background ring, then, for positive progress, a clockwise arc, and last the percentage text.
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
 * description: 圆形进度View
 */

public class CirclePorgressView extends View {
    private int mCircleColor;//圆颜色
    private int mRingColor;//圆环颜色
    private int mRingBackColor;//圆环背景颜色
    private int mTextColor;//文本颜色
    private Paint mCirclePaint;
    private Paint mRingPaint;
    private Paint mRingBackPaint;
    private Paint mTextPaint;
    private int mXCenter;
    private int mYCenter;
    private float mRadius;
    private float mRingRadius;
    /**
     * mTxtHeight is set in onLayout and read in onDraw; mTxtWidth is measured again on each draw.
     */
    private float mTxtHeight, mTxtWidth;
    private final RectF oval = new RectF();

    private int mProgress;

    public CirclePorgressView(Context context, AttributeSet attrs) {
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

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setARGB(255, 255, 255, 255);
        mTextPaint.setColor(mTextColor);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the geometry computed in onLayout; before the first layout every value is zero.
        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);

        oval.left = mXCenter - mRingRadius;
        oval.top = mYCenter - mRingRadius;
        oval.right = mXCenter - mRingRadius + mRingRadius * 2;
        oval.bottom = mYCenter - mRingRadius + mRingRadius * 2;

        //绘制背景
        canvas.drawArc(oval, 0, 360, false, mRingBackPaint);

        if (mProgress > 0) {
            // The sweep starts at 90°, the bottom of the circle in canvas angles, and runs
            // clockwise, so progress 25 sweeps 90°. Values above 100 are not clamped.
            canvas.drawArc(oval, 90, (float) mProgress / 100 * 360, false, mRingPaint);

            String txt = mProgress + "%";
            mTxtWidth = mTextPaint.measureText(txt, 0, txt.length());
            // Taking half the measured width off centres the text horizontally. Moving the
            // baseline down by a quarter of the line height places it roughly in the vertical
            // middle.
            canvas.drawText(txt, mXCenter - mTxtWidth / 2, mYCenter + mTxtHeight / 4, mTextPaint);
        } else {
            // Zero or negative progress draws no arc and shows 0% whatever the value.
            mTxtWidth = mTextPaint.measureText("0%", 0, 2);
            canvas.drawText("0%", mXCenter - mTxtWidth / 2, mYCenter + mTxtHeight / 4, mTextPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        mXCenter = getMeasuredWidth() / 2;
        mYCenter = getMeasuredHeight() / 2;
        mRadius = Math.min(mXCenter, mYCenter);
        float strokeWidth = mRadius / 8;
        mRadius = mRadius - strokeWidth;
        mRingRadius = mRadius + strokeWidth / 2;
        mRingPaint.setStrokeWidth(strokeWidth);
        mRingBackPaint.setStrokeWidth(strokeWidth);
        // Text size is half the inner radius. For a 100 x 100 view the radius becomes 43.75 and
        // the text size 21.875.
        mTextPaint.setTextSize(mRadius / 2);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so descent - ascent is the full line height, rounded up.
        mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    public void setProgress(int p) {
        this.mProgress = p;
        this.postInvalidate();
    }
}
