/*
 * Shows a map bitmap that the user can pan, pinch-zoom and rotate, and, when fixed, paint or erase
 * brush strokes on a transparent layer over it. setMapInfo derives the map's size from its origin,
 * fits it into the view through mMapMatrix and loads the bitmap with Glide; the load callback
 * builds mMatrix, from bitmap pixels to map units, and the paint layer. onDraw applies mMapMatrix
 * and then mMatrix so both bitmaps share one frame, and toBitmapPoint inverts the same chain to
 * place brush stamps. Touches drive pan and zoom unless isFixed is set; in that case the gesture
 * detector stamps strokes and records them as TRect lists.
 */
package com.lorvera.washingrobot.widget.map.erase;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.washingrobot.R;

import java.util.ArrayList;
import java.util.List;

public class MapEraseView extends View {
    private static final String TAG = "MapEraseView";
    private final boolean mEditable;
    private MapListBean.DataBean mMapBean;//点云地图信息
    private final RectF mTempSrc = new RectF();
    private final RectF mTempDst = new RectF();
    private final Matrix mMapMatrix = new Matrix();
    /**
     * Packs two touch points rather than a rectangle: left/top hold one finger and right/bottom
     * the other, or only right/bottom for a single finger; set does not sort them, so width and
     * height can be negative.
     */
    private final RectF mTouchPoints = new RectF();
    /**
     * Running product of pinch scales, kept at or above 0.5 and reset to 1 by configureBounds.
     */
    private float mCurrentScale;
    private float mMapWidth;//点云地图真实宽度
    private float mMapHeight;//点云地图真实高度
    private boolean isFixed = false;//当前笔画是否固定
    /**
     * One inner list per finished stroke, appended by the finger-up callback.
     */
    private List<List<TRect>> rectList = new ArrayList<>();

    public MapEraseView(Context context) {
        this(context, null);
    }

    public MapEraseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapEraseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The finger-up callback appends the tempList current at that moment; onDown and
        // setBrushBitmap replace tempList with a new list, so each stroke stays a separate list in
        // rectList.
        brushGestureListener = new BrushGestureListener();

        brushGestureDetector = new MyGestureDetector(context, brushGestureListener, new MyGestureDetector.OnFingerUpListener() {
            @Override
            public void onFingerUp() {
                //一次滑动完成后(将画笔滑动完成的哪组数据加入集合)
                rectList.add(tempList);
            }
        });

        // Only index 0 of the MapView styleable is read, defaulting to false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MapView);
        mEditable = a.getBoolean(0, false);
        a.recycle();
    }

    /**
     * Clamps a wanted size to the spec: EXACTLY takes the spec size, and UNSPECIFIED is treated
     * like AT_MOST, taking the smaller value; for example, a wanted 200 under AT_MOST 150 gives
     * 150.
     */
    private float resolveAdjustedSize(float desiredSize, int measureSpec) {
        float result = desiredSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                // Don't be larger than specSize.
                result = Math.min(desiredSize, specSize);
                break;

            case MeasureSpec.EXACTLY:
                // No choice. Do what we are told.
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * Keeps the map's aspect ratio when either dimension is not EXACTLY. For example, a 200 by 100
     * map (ratio 2) under AT_MOST 150 by 150 with no padding first gives 150 by 100, ratio 1.5.
     * The ratio-correct width of 200 exceeds 150, so the width is kept, and the new height 150/2 =
     * 75 fits, giving 150 by 75.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        boolean fixedWidth = false;
        boolean fixedHeight = false;

        float mapWidth;
        float mapHeight;
        float mapRatio;

        float width;
        float height;

        // With no map both flags stay false, so the else branch sizes from padding and the
        // suggested minimums only.
        if (mMapBean == null) {
            mMapWidth = -1;
            mMapHeight = -1;
            mapWidth = 0.0f;
            mapHeight = 0.0f;
            mapRatio = 0.0f;
        } else {
            mapWidth = mMapWidth;
            mapHeight = mMapHeight;

            // Non-positive sizes, such as the -1 that updateMap leaves for a map without an
            // origin, become 1 so that the ratio stays finite.
            if (mapWidth <= 0) {
                mapWidth = 1.0f;
            }

            if (mapHeight <= 0) {
                mapHeight = 1.0f;
            }

            fixedWidth = (widthSpecMode != MeasureSpec.EXACTLY);
            fixedHeight = (heightSpecMode != MeasureSpec.EXACTLY);

            mapRatio = mapWidth / mapHeight;
        }

        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();

        if (fixedWidth || fixedHeight) {
            width = resolveAdjustedSize(mapWidth + hPadding, widthMeasureSpec);
            height = resolveAdjustedSize(mapHeight + vPadding, heightMeasureSpec);

            if (mapRatio != 0.0f) {
                float viewRatio = (width - hPadding) / (height - vPadding);
                final float sRatioEpsilon = 0.0000001f;

                if (Math.abs(viewRatio - mapRatio) > sRatioEpsilon) {
                    boolean tryWidth = false;

                    if (fixedWidth) {
                        float newWidth = mapRatio * (height - vPadding) + hPadding;

                        // When height is EXACTLY, the ratio-correct width is resolved against its
                        // spec, and the check below accepts it only if the spec did not clamp it.
                        if (!fixedHeight) {
                            width = resolveAdjustedSize(newWidth, widthMeasureSpec);
                        }
                        if (newWidth <= width) {
                            tryWidth = true;
                            width = newWidth;
                        }
                    }

                    // Height is adjusted only when the width attempt failed, so at most one
                    // dimension is shrunk to fit the ratio.
                    if (!tryWidth && fixedHeight) {
                        float newHeight = (width - hPadding) / mapRatio + vPadding;

                        if (!fixedWidth)
                            height = resolveAdjustedSize(newHeight, heightMeasureSpec);

                        if (newHeight <= height) {
                            height = newHeight;
                        }
                    }
                }
            }
        } else {
            // When both dimensions are EXACTLY, or there is no map, resolveSizeAndState lets the
            // spec decide, floored by the suggested minimums.
            width = Math.max(
                    mapWidth + (getPaddingLeft() + getPaddingRight()),
                    getSuggestedMinimumWidth()
            );
            height = Math.max(
                    mapHeight + (getPaddingTop() + getPaddingBottom()),
                    getSuggestedMinimumHeight()
            );

            width = resolveSizeAndState(
                    (int) width,
                    widthMeasureSpec,
                    0
            );
            height = resolveSizeAndState(
                    (int) height,
                    heightMeasureSpec,
                    0
            );
        }

        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refitting on every real size change also discards the zoom, rotation and pan applied by
        // touch.
        if (oldw != w || oldh != h) {
            configureBounds();
        }
    }

    /**
     * mapBitmap holds the loaded map pixels, and paintBitmap is the same-sized stroke layer drawn
     * on through paintCanvas. mMatrix maps their pixels into map units, and LoadTarget sets all
     * four together.
     */
    private Bitmap mapBitmap;
    private Bitmap paintBitmap;
    private Matrix mMatrix;
    private Canvas paintCanvas;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a map is set and its bitmap has loaded.
        if (mMapBean == null) {
            return;
        }

        if (mMapWidth == 0.0f
                || mMapHeight == 0.0f
                || mapBitmap == null) {
            return;
        }

        int saveCount = canvas.getSaveCount();

        canvas.save();
        // Canvas transforms compose so that mMatrix applies first, taking bitmap pixels to map
        // units, and mMapMatrix then takes map units to view pixels.
        canvas.concat(mMapMatrix);

        int size = canvas.getSaveCount();

        canvas.save();
        canvas.concat(mMatrix);

        try {
            canvas.drawBitmap(mapBitmap, 0, 0, null);
            // The paint layer is drawn second so strokes sit on top of the map.
            canvas.drawBitmap(paintBitmap, 0, 0, null);
        } catch (Exception e) {
            LogUtils.d(Constants.MapTag, e.toString());
        }


        // The inner restore undoes only mMatrix; the outer one also removes mMapMatrix.
        canvas.restoreToCount(size);
        canvas.restoreToCount(saveCount);
    }

    public void setMapInfo(MapListBean.DataBean mapInfo) {
        // A different map reference, null included, refreshes the view; layout is requested only
        // when the derived size changed, since onMeasure depends on it.
        if (mMapBean != mapInfo) {
            float w = mMapWidth;
            float h = mMapHeight;

            updateMap(mapInfo);

            if (w != mMapWidth || h != mMapHeight) {
                requestLayout();
            }
            invalidate();
        }
    }

    public MapListBean.DataBean getMapInfo() {
        return mMapBean;
    }

    private void updateMap(MapListBean.DataBean mMapBean) {
        this.mMapBean = mMapBean;
        if (mMapBean == null || mMapBean.original == null) {
            mMapMatrix.reset();
            mMapHeight = -1;
            mMapWidth = -1;
        } else {
            // The map extent is twice the absolute origin on each axis; for example, an origin of
            // (-10, 15) gives 20 by 30 map units.
            mMapWidth = Math.abs(mMapBean.original.x) * 2.0f;
            mMapHeight = Math.abs(mMapBean.original.y) * 2.0f;
            configureBounds();
            if (mMapBean.avatar != null) {
                // The bitmap arrives asynchronously in LoadTarget; onDraw skips drawing while no
                // bitmap has loaded.
                Glide.with(this).asBitmap().load(mMapBean.avatar).into(new LoadTarget());
            }
        }
    }

    /**
     * Replaces the map-to-view transform with a centered, aspect-preserving fit into the padded
     * content area; for example, a 20 by 30 map in a 300 by 300 view scales by 10 and is offset 50
     * pixels horizontally.
     */
    private void configureBounds() {
        if (mMapBean == null)
            return;

        float mapWidth = mMapWidth;
        float mapHeight = mMapHeight;

        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mCurrentScale = 1.0f;

        mTempSrc.set(0, 0, mapWidth, mapHeight);
        mTempDst.set(0, 0, viewWidth, viewHeight);

        mMapMatrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.CENTER);
        // Padding is added after the fit because the destination rectangle starts at zero.
        mMapMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
    }

    private DrawAttribute.DrawStatus mDrawStatus;

    /**
     * Chooses the stamp and its spacing for the next strokes and starts a new tempList. Colored
     * pens tint bmp with casualStroke, which recycles bmp, so callers must not use it afterward.
     * The eraser keeps bmp as given and takes its spacing from the brush bitmap set by an earlier
     * pen call.
     */
    public void setBrushBitmap(DrawAttribute.DrawStatus status, Bitmap bmp, int color) {
        tempList = new ArrayList<>();
        mDrawStatus = status;
        switch (mDrawStatus) {
            case PEN_WATER:
                brushDistance = 2;
                brushBitmap = casualStroke(bmp, color);
                brushPaint = null;
                break;
            case PEN_CRAYON:
                // Crayon stamps are spaced half their width apart, so a 40-pixel bitmap gives 20;
                // the other pens step every 2 pixels.
                brushDistance = bmp.getWidth() / 2;
                brushBitmap = casualStroke(bmp, color);
                brushPaint = null;
                break;
            case PEN_COLOR_BIG:
                brushBitmap = casualStroke(bmp, color);
                brushDistance = 2;
                brushPaint = null;
                break;
            case PEN_ERASER:
                brushDistance = brushBitmap.getWidth() / 4;
                eraserBitmap = bmp;
                eraserPaint = new Paint();
                eraserPaint.setFilterBitmap(true);
                // DST_OUT removes paint-layer alpha where the eraser bitmap is opaque, so erasing
                // clears strokes but not the map beneath.
                eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                break;
        }
    }

    /**
     * Builds a stamp that inverts the source's alpha and fills it with color: after the flood
     * fill, DST_OUT keeps the destination alpha times one minus the source alpha. Opaque source
     * pixels therefore become transparent, and transparent ones keep the color.
     */
    private Bitmap casualStroke(Bitmap bitmap, int color) {
        // The copy is a mutable ARGB_8888 bitmap so it can be drawn into even if the source is
        // immutable.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas tempCanvas = new Canvas();
        tempCanvas.setBitmap(newBitmap);
        // 设置画布颜色
        Paint tempPaint = new Paint();
        tempPaint.setColor(color);
        tempCanvas.drawPaint(tempPaint);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // 以原图为遮罩擦除已填充的颜色
        tempCanvas.drawBitmap(bitmap, 0, 0, paint);
        // The source is recycled here, after its last use as the mask.
        bitmap.recycle();
        return newBitmap;
    }

    /********************************
     * 触摸事件
     ***************************/
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //笔画编辑状态下
        if (isFixed) {
            // In drawing mode every event goes to the brush detector, and the map does not move.
            brushGestureDetector.onTouchEvent(event);
            postInvalidate();
            return true;
        }

        // Returning true without a map still consumes the gesture, so later events keep arriving
        // here.
        if (mMapBean == null) {
            return true;
        }

        final int action = event.getActionMasked();

        // Third and later fingers are ignored; when one of three lifts, the positions of the other
        // two are stored so a two-finger gesture can continue.
        if (event.getPointerCount() > 2) {
            if (action == MotionEvent.ACTION_POINTER_UP) {
                if (event.getPointerCount() == 3) {
                    LogUtils.dTag(Constants.MapTag, "ACTION_POINTER_UP>2");
                    int pointerIndex = event.getActionIndex();

                    switch (pointerIndex) {
                        case 0:
                            mTouchPoints.set(event.getX(1), event.getY(1), event.getX(2), event.getY(2));
                            break;
                        case 1:
                            mTouchPoints.set(event.getX(0), event.getY(0), event.getX(2), event.getY(2));
                            break;
                        case 2:
                            mTouchPoints.set(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                            break;
                    }
                }
            }

            return true;
        }

        final float x = event.getX(0);
        final float y = event.getY(0);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                LogUtils.dTag(Constants.MapTag, "ACTION_DOWN");
                // Single-finger state keeps only right/bottom, which the pan branch compares
                // against.
                mTouchPoints.set(0, 0, x, y);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                LogUtils.dTag(Constants.MapTag, "ACTION_POINTER_DOWN");
                mTouchPoints.set(x, y, event.getX(1), event.getY(1));
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                LogUtils.dTag(Constants.MapTag, "ACTION_POINTER_UP");
                // When one of two fingers lifts, the remaining finger's position is kept: index 1
                // if finger 0 left, otherwise index 0.
                int pointerIndex = event.getActionIndex();
                if (pointerIndex == 0) {
                    mTouchPoints.set(0, 0, event.getX(1), event.getY(1));
                } else {
                    mTouchPoints.set(0, 0, x, y);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                LogUtils.dTag(Constants.MapTag, "ACTION_UP");
                mTouchPoints.setEmpty();
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                LogUtils.dTag(Constants.MapTag, "ACTION_MOVE");
                long duration = SystemClock.uptimeMillis() - event.getDownTime();
                // Moves are ignored until the tap timeout has passed since the first touch, so a
                // quick tap does not pan; mTouchPoints is not updated meanwhile, so the first
                // applied move covers the whole distance.
                if (duration >= ViewConfiguration.getTapTimeout()) {
                    if (event.getPointerCount() == 1) {
                        // Panning shifts by the change since the last stored point; a move from
                        // (100, 100) to (110, 95) shifts the map 10 right and 5 up.
                        mMapMatrix.postTranslate(x - mTouchPoints.right, y - mTouchPoints.bottom);

                        mTouchPoints.set(0, 0, x, y);
                    } else {
                        // Rotation and scale are taken relative to the previous pair of points and
                        // centered on their midpoint, so each move applies only the change since
                        // the last event.
                        float centerX = mTouchPoints.centerX();
                        float centerY = mTouchPoints.centerY();
                        float startDegree = calculateDegree(mTouchPoints);
                        float currentDegree = calculateDegree(event);
                        float degree = currentDegree - startDegree;
                        float startLength = calculateLength(mTouchPoints);
                        float currentLength = calculateLength(event);
                        float scale = currentLength / startLength;
                        // The running total never drops below 0.5: at a total of 0.6, a pinch of
                        // 0.5 becomes 0.5/0.6, about 0.83, which leaves the total at exactly 0.5.
                        if (mCurrentScale * scale > 0.5f) {
                            mCurrentScale *= scale;
                        } else {
                            scale = 0.5f / mCurrentScale;
                            mCurrentScale = 0.5f;
                        }
                        mMapMatrix.postRotate(degree, centerX, centerY);
                        mMapMatrix.postScale(scale, scale, centerX, centerY);

                        mTouchPoints.set(x, y, event.getX(1), event.getY(1));
                    }

                    invalidate();
                }
                break;
            }
        }

        return true;
    }

    /**
     * Both overloads measure the vector from the second point to the first: left/top hold point 0
     * and right/bottom hold point 1, so -width is x0 - x1, matching the MotionEvent version.
     */
    private float calculateDegree(RectF rect) {
        double tx = -rect.width(), ty = -rect.height();
        return (float) Math.toDegrees(Math.atan2(ty, tx));
    }

    private float calculateDegree(MotionEvent event) {
        double tx = event.getX(0) - event.getX(1), ty = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(ty, tx));
    }

    /**
     * Uses the same vector as calculateDegree; the ratio of the two lengths is the pinch scale.
     */
    private float calculateLength(RectF rect) {
        return PointF.length(-rect.width(), -rect.height());
    }

    private float calculateLength(MotionEvent event) {
        return PointF.length((event.getX(0) - event.getX(1)), (event.getY(0) - event.getY(1)));
    }

    /**
     * Maps a view point to paint-layer pixels by inverting the bitmap-to-map-to-view chain that
     * onDraw uses; before a bitmap loads, or if the chain cannot be inverted, the view point is
     * returned unchanged.
     */
    private float[] toBitmapPoint(float x, float y) {
        float[] pts = {x, y};
        if (mMatrix == null) {
            return pts;
        }
        Matrix combined = new Matrix(mMatrix);
        combined.postConcat(mMapMatrix);
        Matrix inverse = new Matrix();
        if (combined.invert(inverse)) {
            inverse.mapPoints(pts);
        }
        return pts;
    }

    class BrushGestureListener extends GestureDetector.SimpleOnGestureListener {
        public BrushGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            Log.i(TAG, "------------>onDown");
            Log.i(TAG, "------------->beginX:" + e.getX());
            Log.i(TAG, "------------->beginY:" + e.getY());
            // Every pen status starts a fresh tempList, keeping this stroke's stamps apart from
            // earlier ones.
            switch (mDrawStatus) {
                case PEN_WATER:
                case PEN_CRAYON:
                case PEN_COLOR_BIG:
                case PEN_ERASER:
                    isDeleted = false;
                    tempList = new ArrayList<>();
                    break;
            }
            return true;
        }

        //触摸后移动过程
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.i(TAG, "------------>onScroll");
            float beginX = e2.getX();
            float beginY = e2.getY();
            Log.i(TAG, "------------->distanceX:" + distanceX);
            Log.i(TAG, "------------->distanceY:" + distanceY);
            Log.i(TAG, "------------->beginX:" + beginX);
            Log.i(TAG, "------------->beginY:" + beginY);

            float offsetX = 0f;
            float offsetY = 0f;

            // GestureDetector's distances point from the current event back to the previous one,
            // so this unit vector walks back along the segment just moved.
            float mScrollX = distanceX / ((float) Math.sqrt((double) (distanceX * distanceX + distanceY * distanceY)));
            float mScrollY = distanceY / ((float) Math.sqrt((double) (distanceX * distanceX + distanceY * distanceY)));

            //不断增加offset值，取画出所有的点。
            while (Math.abs(offsetX) <= Math.abs(distanceX) && Math.abs(offsetY) <= Math.abs(distanceY)) {
                offsetX += brushDistance * mScrollX;
                offsetY += brushDistance * mScrollY;

                //calculate the beginning Point
                float[] point = toBitmapPoint(beginX + offsetX, beginY + offsetY);
                // Stamps are placed by their top-left corner, shifted by halfBrushBitmapWidth from
                // the mapped point.
                float drawBeginX = point[0] - halfBrushBitmapWidth;
                float drawBeginY = point[1] - halfBrushBitmapWidth;

                TRect tRect = new TRect();
                tRect.left = drawBeginX;
                tRect.top = drawBeginY;

                tRect.isEraser = (mDrawStatus == DrawAttribute.DrawStatus.PEN_ERASER);
                try {
                    if (tRect.isEraser) {
                        // Stamps go onto paintCanvas in paint-layer pixels, mapped back through
                        // the map matrices from the view touch coordinates.
                        paintCanvas.drawBitmap(eraserBitmap, tRect.left, tRect.top, eraserPaint);
                    } else {
                        paintCanvas.drawBitmap(brushBitmap, tRect.left, tRect.top, brushPaint);
                    }
                } catch (Exception exception) {
                    // A drawing failure, such as paintCanvas still being null before the map
                    // loads, is only logged, and the stamp is still recorded.
                    LogUtils.d(Constants.MapTag, exception.toString());
                }
                // A recorded stamp keeps only its position and eraser flag, not the bitmap used.
                tempList.add(tRect);//添加series中的点
            }
            return true;
        }
    }

    /**
     * Brush state shared by setBrushBitmap, the listener and touch dispatch; brushDistance sets
     * the stamp spacing, and tempList collects the stroke in progress.
     */
    private GestureDetector brushGestureDetector = null;
    private BrushGestureListener brushGestureListener = null;
    private int brushDistance;
    private int halfBrushBitmapWidth;
    private boolean isDeleted;
    private Paint brushPaint = null;
    private Bitmap brushBitmap = null;
    private List<TRect> tempList = new ArrayList<>();

    private Bitmap eraserBitmap = null;
    private Paint eraserPaint = null;

    //设置是否固定
    public void setFixed(boolean fixed) {
        // True switches touch handling from pan and zoom to drawing.
        isFixed = fixed;
    }

    public boolean isFixed() {
        return isFixed;
    }

    private class LoadTarget extends CustomTarget<Bitmap> {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            // Each load replaces the paint layer with a blank one of the bitmap's size, so strokes
            // painted before it are no longer shown, though rectList keeps their records.
            mapBitmap = resource;
            int width = mapBitmap.getWidth();
            int height = mapBitmap.getHeight();
            paintBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            paintCanvas = new Canvas(paintBitmap);
            float resolution = mMapBean.resolution;

            mMatrix = new Matrix();
            // Pixels scale by resolution into map units and shift down so the bitmap's bottom
            // meets the map's bottom edge; for example, 400 rows at 0.05 span 20 units, an origin
            // y of 15 makes the map 30 tall, and the shift is 10.
            mMatrix.postScale(resolution, resolution);
            mMatrix.postTranslate(0, (Math.abs(mMapBean.original.y) * 2) - height * resolution);
            invalidate();
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {

        }
    }
}
