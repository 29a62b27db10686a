/*
 * Draws a square grid of thin lines. The cell size wHeight and the two margins live in fields:
 * onMeasure and setScale recompute the vertical margin, and setScale also centres the grid
 * horizontally on the screen width. Each onDraw records the grid into the shared Picture, with
 * rowSize + 1 horizontal and columnSize + 1 vertical lines, then plays that Picture onto the
 * view's canvas. So setScale changes the cell size, recentres the grid and triggers a redraw.
 */
package com.lorvera.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorvera.baselibrary.R;

public class GridCenterView extends View {


    //图片内容
    protected final Picture mPicContent ;
    //整个图的范围
    protected Rect mRect = new Rect();
    //坐标刻度尺大小
    protected int mSizeLine ;
    //坐标刻度尺颜色
    protected int mColorLine ;

    protected Paint mPaint;

    //水平方向宽度
    protected int rowSize = 200;
    //竖直方向宽度
    protected int columnSize = 200;

    Context context;

    //网格单元边长
    protected float wHeight ;
    //左边距
    protected float leftMargin;
    //上边距
    protected float topMargin;
    protected int mScreenWidth;


    public GridCenterView(Context context ) {
        this(context,null);
    }

    public GridCenterView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GridCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mScreenWidth = ScreenUtils.getScreenWidth();
        leftMargin = (mScreenWidth - wHeight*10)/2 ;
        mSizeLine = SizeUtils.dp2px(10);
        mColorLine = getResources().getColor(R.color.cCCCCCC);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPicContent = new Picture();
        wHeight = SizeUtils.dp2px(2);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Centres the whole grid vertically: with a 300 px tall view and wHeight 6, topMargin =
        // (300 - 1200) / 2 = -450.
        topMargin = (getMeasuredHeight() - wHeight*columnSize)/2 ;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    /**
     * Rebuilds the Picture on every call, because beginRecording starts a fresh recording, so the
     * grid always reflects the current wHeight and margins. The lines are offset by leftMargin and
     * topMargin inside the recording, and the recording is drawn at the canvas origin.
     */
    public void drawContent(Canvas canvas){

        mPaint.setTextSize(mSizeLine);
        mPaint.setStyle(Paint.Style.FILL);

        float width = wHeight*columnSize;
        float height = wHeight*rowSize;

        Canvas canvas1 = mPicContent.beginRecording((int) width, (int) height);

        //绘制刻度尺
        for(int i=0;i<=rowSize;i++){
            float y = i*wHeight;
            mPaint.setTextSize(18);

            mPaint.setColor(mColorLine);
            canvas1.drawLine(leftMargin,topMargin+y,leftMargin+width,topMargin+y,mPaint);

        }

        for(int i=0;i<=columnSize;i++){
            float x = i*wHeight;

            mPaint.setColor(mColorLine);
            canvas1.drawLine(leftMargin+x,topMargin,leftMargin+x,topMargin+height,mPaint);

        }

        mPicContent.endRecording();
        //获取图片的宽高
        int picWidth = mPicContent.getWidth();
        int picHeight = mPicContent.getHeight();


        canvas.save();
        //定义图片的范围
        mRect.set(0, 0, picWidth, picHeight);
        canvas.drawPicture(mPicContent);

    }

    /**
     * Scales the cell from a 3 dp base. An n in [2.5, 10] multiplies it by n, an n above 10
     * multiplies it by n / 10, and an n below 2.5 keeps the current size. If dp2px(3) gives 9, n =
     * 5 yields 45 px and n = 20 yields 18 px. The margins are then recentred: with a 1080 px
     * screen and 9 px cells, leftMargin = (1080 - 1800) / 2 = -360.
     */
    public void setScale(float n) {
        if(n>=2.5 && n<=10){
            wHeight = SizeUtils.dp2px((float) 3)*n;
        }else if(n>10){
            wHeight = SizeUtils.dp2px((float) 3)*(n/10);
        }
        leftMargin = (mScreenWidth - wHeight*rowSize)/2 ;
        topMargin = (getMeasuredHeight() - wHeight*columnSize)/2 ;

        // Leads to onDraw, which records the grid again at the new size.
        invalidate();
    }

}
