/*
 * Renders a robot floor map as a custom View and stacks editable overlays on it: the base map
 * image, marked regions, virtual walls, cleaning plans, live and planned routes, point markers,
 * the robot and plan numbers. Every layer is built with the same mMapMatrix, so the pan, pinch and
 * rotate handling in dispatchTouchEvent changes that one matrix and all layers move together. A
 * map must first be set through setMapInfo or refreshMap, because layers are constructed with
 * mMapBean and drawing and touch handling both return early while it is null. The add and set
 * methods turn server or socket beans into layers, and the get methods turn edited layers back
 * into update beans. Focus comes back through BaseLayer.Callback, which keeps a single focused
 * layer that draws above the other overlays and gets the first chance at drags and taps.
 */
package com.lorvera.washingrobot.widget.map;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.httpbean.device.LogQueueBean;
import com.lorvera.baselibrary.httpbean.device.QueueListBean;
import com.lorvera.baselibrary.httpbean.device.RegionListBean;
import com.lorvera.baselibrary.httpbean.jsons.PosBean;
import com.lorvera.baselibrary.httpbean.jsons.Position;
import com.lorvera.baselibrary.httpbean.jsons.RegionListJsonBean;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanPointUpdateBean;
import com.lorvera.baselibrary.httpbean.maps.PointEditBean;
import com.lorvera.baselibrary.httpbean.maps.PointUpdateBean;
import com.lorvera.baselibrary.httpbean.maps.PositionBean;
import com.lorvera.baselibrary.httpbean.maps.RegionUpdateBean;
import com.lorvera.baselibrary.socket.WsBean.RecordMapsBean;
import com.lorvera.baselibrary.socket.WsBean.TaskStatusBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.layer.BaseLayer;
import com.lorvera.washingrobot.widget.map.layer.MapLayer;
import com.lorvera.washingrobot.widget.map.layer.PointLayer;
import com.lorvera.washingrobot.widget.map.layer.RegionLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends View implements BaseLayer.Callback {
    /**
     * Bit flags for three separate masks (map, device, point), combined with OR. Values repeat
     * across groups, for example VISIBILITY_MAP_BASE and VISIBILITY_DEV_CLEAN are both 1, so each
     * flag is meaningful only with its own setter.
     */
    public static final int VISIBILITY_MAP_BASE = 0x00000001;
    public static final int VISIBILITY_MAP_NAVI = 0x00000002;
    public static final int VISIBILITY_DEV_CLEAN = 0x00000001;
    public static final int VISIBILITY_DEV_PLAN = 0x00000002;
    public static final int VISIBILITY_DEV_ROBOT = 0x00000004;
    public static final int VISIBILITY_POINT_ELEVATOR_TAKE = 0x00000001;
    public static final int VISIBILITY_POINT_ELEVATOR_WAIT = 0x00000002;
    public static final int VISIBILITY_POINT_WATER = 0x00000004;
    public static final int VISIBILITY_POINT_CHARGE = 0x00000008;
    /**
     * Read from the first attribute of the MapView styleable; it becomes the clickable and initial
     * focus state of most layers created here.
     */
    private final boolean mEditable;
    private int mMapVisibilities = VISIBILITY_MAP_BASE | VISIBILITY_MAP_NAVI;
    private int mDevVisibilities = VISIBILITY_DEV_CLEAN | VISIBILITY_DEV_PLAN | VISIBILITY_DEV_ROBOT;
    private int mPointVisibilities = VISIBILITY_POINT_ELEVATOR_TAKE | VISIBILITY_POINT_ELEVATOR_WAIT | VISIBILITY_POINT_WATER | VISIBILITY_POINT_CHARGE;
    private MapListBean.DataBean mMapBean;
    /**
     * Twice the absolute map origin, so an origin x of -10.5 gives a width of 21. It is -1 while
     * no usable map is set, and it feeds both onMeasure and the source rectangle in
     * configureBounds.
     */
    private float mMapWidth; //对应真实地图尺寸
    private float mMapHeight;
    /**
     * Pinch zoom accumulated relative to the fitted view. configureBounds resets it to 1 and
     * two-finger moves keep it at or above 0.25.
     */
    private float mCurrentScale;
    private MapLayer mMapLayer;
    /**
     * Scratch rectangles reused by configureBounds so fitting the map allocates nothing.
     */
    private final RectF mTempSrc = new RectF();
    private final RectF mTempDst = new RectF();
    /**
     * Shared by reference with every layer, so any change here repositions all of them on the next
     * draw.
     */
    private final Matrix mMapMatrix = new Matrix();
    /**
     * Gesture state. With two fingers, left/top hold pointer 0 and right/bottom hold pointer 1.
     * With one finger, left/top are 0 and right/bottom hold the last position, which is why
     * single-finger code reads right and bottom.
     */
    private final RectF mTouchPoints = new RectF();
    private PointLayer mRobotLayer;
    /**
     * Point markers. Deletion only flags a layer, so every list here can hold deleted layers that
     * the export methods still report.
     */
    private final ArrayList<PointLayer> mPoints = new ArrayList<>();
    private final ArrayList<RegionLayer> mRegions = new ArrayList<>();
    /**
     * Shared by plan editing (addPlan and related methods) and by cleaning-report display
     * (setCurrentClean2); each of those replaces the list's contents.
     */
    private final ArrayList<RegionLayer> mPlans = new ArrayList<>();
    private final ArrayList<RegionLayer> mWalls = new ArrayList<>();
    private RegionLayer mCurrentClean;
    private final ArrayList<RegionLayer> mCurrentCleanRoutes = new ArrayList<>();
    private final ArrayList<RegionLayer> mCurrentCleaningRoutes = new ArrayList<>();
    private final ArrayList<RegionLayer> mPlanNums = new ArrayList<>();
    private final ArrayList<PointLayer> mOrders = new ArrayList<>();
    // 最顶层可编辑图层
    private BaseLayer mFocusedLayer;
    private OnLayerChangedListener mListener;
    private OnScaleChangeListener onScaleChangeListener;

    /**
     * Forwards to the robot layer and does nothing until setRobotPosition has created it.
     */
    public void setRobotScale(float robotScale) {
        if (mRobotLayer != null) {
            mRobotLayer.setRobotScale(robotScale);
        }
    }

    /**
     * Caps a desired size by the parent's constraint. UNSPECIFIED is treated like AT_MOST: desired
     * 500 with a spec size of 300 gives 300, and EXACTLY 300 also gives 300.
     */
    private float resolveAdjustedSize(float desiredSize, int spec) {
        int specMode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                return Math.min(desiredSize, specSize);

            case MeasureSpec.EXACTLY:
                return specSize;

            default:
                return desiredSize;
        }
    }

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The third argument is passed to the super constructor only; obtainStyledAttributes is called
     * without it.
     */
    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MapView);
        mEditable = a.getBoolean(0, false);
        a.recycle();
    }

    /**
     * Sizes the view to the map's aspect ratio. Example with no padding: map 200x100 (ratio 2),
     * width EXACTLY 400, height AT_MOST 1000. Width stays 400 and height starts at min(100, 1000)
     * = 100. The ratio 400/100 = 4 differs from 2, width is fixed, so height becomes 400 / 2 =
     * 200, which fits under 1000, and the result is 400x200.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        float intrinsicWidth;
        float intrinsicHeight;
        boolean resizeWidth;
        boolean resizeHeight;
        float widthToHeight;
        // With no map, the map size is also reset to -1 and the ratio set to 0, which skips the
        // aspect-ratio branch below.
        if (mMapBean == null) {
            mMapWidth = -1;
            mMapHeight = -1;
            intrinsicWidth = 0;
            intrinsicHeight = 0;
            resizeWidth = false;
            resizeHeight = false;
            widthToHeight = 0;
        } else {
            intrinsicWidth = mMapWidth;
            intrinsicHeight = mMapHeight;
            // Clamped to 1 so the ratio division below cannot divide by zero or go negative.
            if (intrinsicWidth <= 0) {
                intrinsicWidth = 1;
            }
            if (intrinsicHeight <= 0) {
                intrinsicHeight = 1;
            }
            resizeWidth = widthSpecMode != MeasureSpec.EXACTLY;
            resizeHeight = heightSpecMode != MeasureSpec.EXACTLY;
            widthToHeight = intrinsicWidth / intrinsicHeight;
        }

        final int pleft = getPaddingLeft();
        final int pright = getPaddingRight();
        final int ptop = getPaddingTop();
        final int pbottom = getPaddingBottom();

        float widthSize;
        float heightSize;

        // Reached when both specs are EXACTLY or when no map is set; resolveSizeAndState then
        // picks the parent's size or the padded minimum.
        if (!resizeWidth && !resizeHeight) {
            // Neither dimension is resizable, so use the intrinsic size.
            widthSize = Math.max(intrinsicWidth + (pleft + pright), getSuggestedMinimumWidth());
            heightSize = Math.max(intrinsicHeight + (ptop + pbottom), getSuggestedMinimumHeight());
            widthSize = resolveSizeAndState((int) widthSize, widthMeasureSpec, 0);
            heightSize = resolveSizeAndState((int) heightSize, heightMeasureSpec, 0);
        } else {
            // Resize according to the ratio of the map.
            widthSize = resolveAdjustedSize(intrinsicWidth + pleft + pright, widthMeasureSpec);
            heightSize = resolveAdjustedSize(intrinsicHeight + ptop + pbottom, heightMeasureSpec);

            if (widthToHeight != 0) {
                // Keep the map's aspect ratio.
                float newWidthToHeight = (widthSize - pleft - pright) /
                        (heightSize - ptop - pbottom);
                // Tolerance comparison, because the float ratios rarely match exactly even when
                // the proportions agree.
                if (Math.abs(newWidthToHeight - widthToHeight) > 0.0000001) {
                    boolean done = false;

                    // First try to adjust the width to the available height.
                    if (resizeWidth) {
                        // Width that keeps the map ratio at the current height. If height is fixed
                        // it is re-resolved against the width spec, and it is accepted only if it
                        // fits in the width already allowed.
                        float newWidth = (heightSize - ptop - pbottom) * widthToHeight + pleft + pright;
                        if (!resizeHeight) {
                            widthSize = resolveAdjustedSize(newWidth, widthMeasureSpec);
                        }
                        if (newWidth <= widthSize) {
                            widthSize = newWidth;
                            done = true;
                        }
                    }

                    // Otherwise adjust the height to the width.
                    if (!done && resizeHeight) {
                        // Reached only if the width could not be adjusted; it derives the height
                        // from the width, for example width 400 and ratio 2 give 200 plus padding.
                        float newHeight = (widthSize - pleft - pright) / widthToHeight
                                + ptop + pbottom;
                        if (!resizeWidth) {
                            heightSize = resolveAdjustedSize(newHeight, heightMeasureSpec);
                        }
                        if (newHeight <= heightSize) {
                            heightSize = newHeight;
                        }
                    }
                }
            }
        }

        // Fractional sizes are truncated, not rounded.
        setMeasuredDimension((int) widthSize, (int) heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refitting here discards any pan, zoom or rotation the user applied.
        if (oldw != w || oldh != h) {
            configureBounds();
        }
    }

    /**
     * Draw order sets stacking: base map, regions and walls, plans, current clean area and routes,
     * points, the focused layer, the robot, then plan numbers. The focused layer is skipped in its
     * own list and drawn once after the points so it appears above them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMapBean == null) return;
        // A map whose origin coordinate is 0 has zero size and draws nothing.
        if (mMapWidth == 0 || mMapHeight == 0) return;
        // 绘制底图
        if (mMapLayer != null) {
            mMapLayer.onDraw(canvas);
        }
        // 绘制区域
        if ((mMapVisibilities & VISIBILITY_MAP_NAVI) > 0) {
            // Sorts mRegions in place on every frame by mark type id, highest first, so lower ids
            // are drawn on top. Because the tap search walks lists from the end, lower ids are
            // also hit first, and the order of exported regions follows this sort.
            Collections.sort(mRegions, markTypeComparator);
            for (RegionLayer item : mRegions) {
                if (item == mFocusedLayer) continue;
                item.onDraw(canvas);
            }
            for (RegionLayer item : mWalls) {
                if (item == mFocusedLayer) continue;
                item.onDraw(canvas);
            }
        }
        for (RegionLayer item : mPlans) {
            if (item == mFocusedLayer) continue;
            item.onDraw(canvas);
        }
        // 绘制当前位置以及清扫路径
        if (mCurrentClean != null && (mDevVisibilities & VISIBILITY_DEV_CLEAN) > 0) {
            mCurrentClean.onDraw(canvas);
        }
        if ((mDevVisibilities & VISIBILITY_DEV_PLAN) > 0) {
            for (RegionLayer item : mCurrentCleanRoutes) {
                item.onDraw(canvas);
            }
            for (RegionLayer item : mCurrentCleaningRoutes) {
                item.onDraw(canvas);
            }
        }

        // 绘制点
        for (PointLayer item : mPoints) {
            if (item == mFocusedLayer) continue;
            // 注意，充电桩用"BACK"标识
            boolean draw = true;
            // Point types not listed here, such as the robot type, keep draw = true and are always
            // drawn.
            switch (item.getType()) {
                case ELEVATOR_TAKE:
                    draw = (mPointVisibilities & VISIBILITY_POINT_ELEVATOR_TAKE) > 0;
                    break;
                case ELEVATOR_WAIT:
                    draw = (mPointVisibilities & VISIBILITY_POINT_ELEVATOR_WAIT) > 0;
                    break;
                case WATER:
                    draw = (mPointVisibilities & VISIBILITY_POINT_WATER) > 0;
                    break;
                case BACK:
                    draw = (mPointVisibilities & VISIBILITY_POINT_CHARGE) > 0;
                    break;
            }
            if (draw) {
                item.onDraw(canvas);
            }
        }
        // Drawn without checking any visibility mask.
        if (mFocusedLayer != null) mFocusedLayer.onDraw(canvas);

        // 绘制机器人
        if (mRobotLayer != null && (mDevVisibilities & VISIBILITY_DEV_ROBOT) > 0)
            mRobotLayer.onDraw(canvas);
        // 绘制编号
        for (RegionLayer item : mPlanNums){
            if (item == mFocusedLayer) continue;
            item.onDraw(canvas);
        }
    }

    //计算角度
    private float calculateDegree(RectF rect) {
        // Width is right - left, so negating it gives left - right, which is pointer 0 minus
        // pointer 1. That matches calculateDegree(MotionEvent), so the two angles can be
        // subtracted directly.
        double deltaX = -rect.width();
        double deltaY = -rect.height();
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    //计算角度
    private float calculateDegree(MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    //计算距离
    private float calculateLength(RectF rect) {
        // Same pointer-0-minus-pointer-1 convention as the degree helper; the length is unaffected
        // by the sign.
        return PointF.length(-rect.width(), -rect.height());
    }

    //计算距离
    private float calculateLength(MotionEvent event) {
        return PointF.length(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * Handles every gesture here instead of in onTouchEvent and returns true on every path, so the
     * view consumes all touches. Without a map, events are swallowed unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mMapBean == null) {
            return true;
        }
        final int action = event.getActionMasked();
        float x, y;
        // Gestures with three or more fingers are ignored. When one of three lifts, the two
        // remaining pointers are stored so the next two-finger move measures from them instead of
        // from stale positions.
        if (event.getPointerCount() > 2) {
            if (action == MotionEvent.ACTION_POINTER_UP) {
                if (event.getPointerCount() == 3) {
                    LogUtils.dTag(Constants.MapTag, "ACTION_POINTER_UP>2");
                    //如果是现在是3个触摸点,则抬起一个后,还剩两个
                    switch (event.getActionIndex()) {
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
        } else {
            // Only pointer index 0 is read; the second pointer is fetched where it is needed.
            x = event.getX(0);
            y = event.getY(0);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.dTag(Constants.MapTag, "ACTION_DOWN");
                // Single-finger state starts at the down position, with left/top left at zero.
                mTouchPoints.set(0, 0, x, y);
                if (mFocusedLayer != null) {
                    mFocusedLayer.onMotionDown(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.dTag(Constants.MapTag, "ACTION_MOVE");
                // Moves within the tap timeout are ignored and the stored position is not updated,
                // so the first counted move jumps by the whole distance since the finger went
                // down.
                if (SystemClock.uptimeMillis() - event.getDownTime() < ViewConfiguration.getTapTimeout()) {
                    break;
                }
                if (event.getPointerCount() == 1) {
                    // The focused layer can claim the drag, for example to move one of its points.
                    // Otherwise the map pans by the delta: last (100,100) and now (110,95)
                    // translate by (10,-5).
                    if (mFocusedLayer == null ||
                            !mFocusedLayer.onInterceptMoved(mTouchPoints.right, mTouchPoints.bottom, x, y)) {
                        mMapMatrix.postTranslate(x - mTouchPoints.right, y - mTouchPoints.bottom);
                    } else {
                        // After a vertex of a polygon zone in point-edit mode is dragged, the
                        // midpoints are rebuilt so they follow the moved vertex.
                        if (mFocusedLayer != null && mFocusedLayer instanceof RegionLayer && ((RegionLayer) mFocusedLayer).getRegionType() == RegionLayer.RegionType.MARK_ZONE
                                && ((RegionLayer) mFocusedLayer).isEditPoint()) {
                            addMiddlePoint();
                        }
                    }
                    mTouchPoints.set(0, 0, x, y);
                } else {
                    // Rotation and scale pivot on the midpoint of the previous finger pair.
                    // Fingers that were 100 px apart and are now 150 px apart give deltaScale 1.5.
                    final float cX = mTouchPoints.centerX();
                    final float cY = mTouchPoints.centerY();
                    final float deltaDegree = calculateDegree(event) - calculateDegree(mTouchPoints);
                    float deltaScale = calculateLength(event) / calculateLength(mTouchPoints);

                    final float oldScale = mCurrentScale;
                    final float newScale = oldScale * deltaScale;
                    // Floor at 0.25: with a current scale of 0.3 and a delta of 0.5, the product
                    // 0.15 is replaced by deltaScale 0.25 / 0.3 ≈ 0.833, so the matrix lands
                    // exactly on 0.25.
                    if (newScale <= 0.25f) {
                        deltaScale = 0.25f / oldScale;
                        mCurrentScale = 0.25f;
                    } else {
                        mCurrentScale = newScale;
                    }
                    mMapMatrix.postRotate(deltaDegree, cX, cY);
                    mMapMatrix.postScale(deltaScale, deltaScale, cX, cY);
                    mTouchPoints.set(x, y, event.getX(1), event.getY(1));

                    // The listener and the robot scale receive newScale, the product computed
                    // before the 0.25 floor is applied, not mCurrentScale.
                    if (null != onScaleChangeListener) {
                        onScaleChangeListener.onScale(newScale);
                    }
                    setRobotScale(newScale);
                }
                invalidate();
                break;
            // An up event within the tap timeout of the down event counts as a click. The focused
            // layer is asked first. Then points, plans, walls and regions are tried from the last
            // entry to the first, so later, higher-drawn layers win, and the first layer that
            // accepts ends the search.
            case MotionEvent.ACTION_UP:
                LogUtils.dTag(Constants.MapTag, "ACTION_UP");
                mTouchPoints.setEmpty();
                if (SystemClock.uptimeMillis() - event.getDownTime() < ViewConfiguration.getTapTimeout()) {
                    // click
                    if (mFocusedLayer != null && mFocusedLayer.onInterceptClick(x, y)) {
                        // do nothing
                    } else {
                        // point
                        for (int i = mPoints.size() - 1; i >= 0; i--) {
                            if (mPoints.get(i).onInterceptClick(x, y)) {
                                invalidate();
                                return true;
                            }
                        }
                        //plans
                        for (int i = mPlans.size() - 1; i >= 0; i--) {
                            if (mPlans.get(i).onInterceptClick(x, y)) {
                                invalidate();
                                return true;
                            }
                        }
                        //walls
                        for (int i = mWalls.size() - 1; i >= 0; i--) {
                            if (mWalls.get(i).onInterceptClick(x, y)) {
                                invalidate();
                                return true;
                            }
                        }
                        //regions
                        for (int i = mRegions.size() - 1; i >= 0; i--) {
                            if (mRegions.get(i).onInterceptClick(x, y)) {
                                invalidate();
                                return true;
                            }
                        }
                    }
                }
                invalidate();
                break;
            // Starts two-finger state with pointer 0 in left/top and pointer 1 in right/bottom. A
            // third pointer never reaches this case because it takes the early return above.
            case MotionEvent.ACTION_POINTER_DOWN:
                LogUtils.dTag(Constants.MapTag, "ACTION_POINTER_DOWN");
                mTouchPoints.set(x, y, event.getX(1), event.getY(1));
                break;
            // Going from two fingers back to one: the finger that stays becomes the single-finger
            // reference, so panning continues without a jump.
            case MotionEvent.ACTION_POINTER_UP:
                LogUtils.dTag(Constants.MapTag, "ACTION_POINTER_UP");
                // 抬起一个
                if (event.getActionIndex() == 0) {
                    // 第2个点
                    mTouchPoints.set(0, 0, event.getX(1), event.getY(1));
                } else {
                    // 第1个点
                    mTouchPoints.set(0, 0, x, y);
                }
                break;
        }
        return true;
    }

    /**
     * Keeps at most one focused layer. When a different layer gains focus, the old one is
     * unfocused before being replaced. Losing focus clears the field only if the caller is the
     * current focused layer, so a stale callback from another layer is ignored. The listener
     * receives the new layer or null.
     */
    @Override
    public void onFocusedChanged(BaseLayer layer, boolean focused) {
        if (!focused && mFocusedLayer == layer) {
            mFocusedLayer = null;
            if (mListener != null) {
                mListener.onLayerChanged(null);
            }
        } else if (focused && mFocusedLayer != layer) {
            if (mFocusedLayer != null) {
                mFocusedLayer.setFocused(false);
            }
            mFocusedLayer = layer;
            if (mListener != null) {
                mListener.onLayerChanged(layer);
            }
        }
    }

    /**
     * Replaces the whole mask; callers must OR together every flag that should stay visible.
     */
    public void setMapVisibilities(int visibilities) {
        mMapVisibilities = visibilities;
        invalidate();
    }

    public void setDevVisibilities(int visibilities) {
        mDevVisibilities = visibilities;
        invalidate();
    }

    public void setPointVisibilities(int visibilities) {
        mPointVisibilities = visibilities;
        invalidate();
    }

    /**
     * Compares by reference, so passing the same object again with changed fields does nothing.
     * Layout is requested only when the derived size changes, because onMeasure depends on it.
     */
    public void setMapInfo(MapListBean.DataBean dataBean) {
        if (mMapBean != dataBean) {
            float oldWidth = mMapWidth;
            float oldHeight = mMapHeight;
            updateMap(dataBean);
            if (oldWidth != mMapWidth || oldHeight != mMapHeight) {
                requestLayout();
            }
            invalidate();
        }
    }

    public MapListBean.DataBean getMapInfo() {
        return mMapBean;
    }


    /**
     * A null bean or a null origin resets the matrix and marks the size as -1; the existing map
     * layer is left in place. Otherwise a new MapLayer is made and the matrix is refitted
     * immediately.
     */
    private void updateMap(MapListBean.DataBean bean) {
        mMapBean = bean;
        if (mMapBean == null || mMapBean.original == null) {
            mMapMatrix.reset();
            mMapHeight = -1;
            mMapWidth = -1;
        } else {
            mMapWidth = Math.abs(mMapBean.original.x) * 2;
            mMapHeight = Math.abs(mMapBean.original.y) * 2;
            mMapLayer = new MapLayer(this, mMapMatrix, mMapBean);
            configureBounds();
        }
    }

    /**
     * Takes a recorded map from a socket message, whose origin array holds x, y and z in that
     * order. The first call builds a new bean and goes through setMapInfo. Later calls update the
     * existing bean in place and reload the map layer, without requesting a new layout.
     */
    public void refreshMap(RecordMapsBean bean, Boolean isFlip) {
        if (bean == null) return;
        if (mMapBean == null) {
            MapListBean.DataBean mapBean = new MapListBean.DataBean();
            mapBean.original = new PositionBean();
            mapBean.original.x = bean.config.origin[0];
            mapBean.original.y = bean.config.origin[1];
            mapBean.original.z = bean.config.origin[2];
            mapBean.resolution = bean.config.resolution;
            // The image is stored as a data URI with a base64 PNG payload.
            mapBean.avatar = "data:image/png;base64," + bean.bytes;
            setMapInfo(mapBean);
        } else {
            if (mMapLayer == null) return;
            // An update without image bytes is dropped entirely, origin and resolution included.
            if (TextUtils.isEmpty(bean.bytes)) return;
            mMapBean.original.x = bean.config.origin[0];
            mMapBean.original.y = bean.config.origin[1];
            mMapBean.original.z = bean.config.origin[2];
            mMapBean.resolution = bean.config.resolution;
            mMapBean.avatar = "data:image/png;base64," + bean.bytes;

            float oldWidth = mMapWidth;
            float oldHeight = mMapHeight;
            mMapWidth = Math.abs(bean.config.origin[0]) * 2;
            mMapHeight = Math.abs(bean.config.origin[1]) * 2;
            // A changed size normally refits the matrix; when isFlip is true the current pan and
            // zoom are kept even if the size changed.
            if ((oldWidth != mMapWidth || oldHeight != mMapHeight) && !isFlip) {
                configureBounds();
            }

            mMapLayer.reload();
        }
    }

    /**
     * Fits the map rectangle into the padded content area with a uniform scale and centres it,
     * then shifts by the left and top padding. Example: a 20x10 map in a 400x400 area scales by 20
     * to 400x200 and is offset 100 px down.
     */
    private void configureBounds() {
        if (mMapBean == null) return;
        final float dwidth = mMapWidth;
        final float dheight = mMapHeight;
        final int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int vheight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Resets the pinch scale so the 0.25 floor is measured from this fitted view.
        mCurrentScale = 1f;
        mTempSrc.set(0, 0, dwidth, dheight);
        mTempDst.set(0, 0, vwidth, vheight);
        mMapMatrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.CENTER);
        mMapMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
    }

    /**
     * Discards all user pan, zoom and rotation.
     */
    public void resetMapMatrix() {
        configureBounds();
        invalidate();
    }

    public void setOnLayerChangedListener(OnLayerChangedListener listener) {
        mListener = listener;
    }

    /**
     * The min values come from the map origin and the max values from the map layer. Each returns
     * 0 while its source is null.
     */
    public float getMapRangeMinX() {
        if (mMapBean == null) return 0;
        return mMapBean.original.x;
    }

    public float getMapRangeMinY() {
        if (mMapBean == null) return 0;
        return mMapBean.original.y;
    }

    public float getMapRangeMaxX() {
        if (mMapLayer == null) return 0;
        return mMapLayer.getMapRangeMaxX();
    }

    public float getMapRangeMaxY() {
        if (mMapLayer == null) return 0;
        return mMapLayer.getMapRangeMaxY();
    }

    public float getMapIntrinsicWidth() {
        if (mMapLayer == null) return 0;
        return mMapLayer.getMapIntrinsicWidth();
    }

    public boolean hasRobotPosition() {
        return mRobotLayer != null;
    }

    /**
     * The first call creates the robot layer, unfocused and clickable only in editable mode; later
     * calls move it with postReset. Calls before a map exists are ignored. Position and
     * orientation must be non-null.
     */
    public void setRobotPosition(PlanListBean.PointBean point) {
        if (mMapBean == null) return;
        if (mRobotLayer == null) {
            mRobotLayer = new PointLayer(this, mMapMatrix, mMapBean, PointLayer.PointType.ROBOT,
                    point.position.x, point.position.y, point.position.z,
                    point.orientation.x, point.orientation.y, point.orientation.z, point.orientation.w);
            mRobotLayer.setCallback(this);
            mRobotLayer.setClickable(mEditable);
            // Orientation is passed as a quaternion (x, y, z, w).
            mRobotLayer.setFocused(false);
        } else {
            mRobotLayer.postReset(
                    point.position.x, point.position.y, point.position.z,
                    point.orientation.x, point.orientation.y, point.orientation.z, point.orientation.w);
        }
        invalidate();
    }

    public BaseLayer getFocusedLayer() {
        return mFocusedLayer;
    }

    /**
     * Returns the live list, so callers see and can change the view's own layers.
     */
    public ArrayList<PointLayer> getPointList() {
        return mPoints;
    }

    /**
     * Returns the first non-deleted charge point in insertion order, or null.
     */
    public PointLayer getPointCharge() {
        for (PointLayer point : mPoints) {
            // 注意，充电桩用"BACK"标识
            if (!point.getDeleted() && point.getType() == PointLayer.PointType.BACK) return point;
        }
        return null;
    }

    public void addPoint(PointUpdateBean bean) {
        PointLayer layer = new PointLayer(this, mMapMatrix, mMapBean, bean);
        layer.setCallback(this);
        layer.setClickable(mEditable);
        layer.setFocused(mEditable);
        mPoints.add(layer);
        invalidate();
    }

    /**
     * Clickability and focus follow the focus argument rather than mEditable. Points of type 256
     * or 512 are still never focused.
     */
    public void addPoint(PointEditBean bean, boolean focus) {
        PointLayer layer = new PointLayer(this, mMapMatrix, mMapBean, bean);
        layer.setCallback(this);
        layer.setClickable(focus);
        layer.setFocused(focus);
        //类型为256或512的点不选中
        if (bean.pointType == 256 ||
                bean.pointType == 512) {
            layer.setFocused(false);
        }
        mPoints.add(layer);
        invalidate();
    }

    /**
     * Places the new point at the centre of the measured view.
     */
    public void addPoint(PointLayer.PointType type) {
        PointLayer layer = new PointLayer(this, mMapMatrix, mMapBean, type, getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        layer.setCallback(this);
        layer.setClickable(mEditable);
        layer.setFocused(mEditable);
        mPoints.add(layer);
        invalidate();
    }

    public void addPointWater() {
        addPoint(PointLayer.PointType.WATER);
    }

    public void addPointCharge() {
        addPoint(PointLayer.PointType.BACK);
    }

    public void addPointElevatorWait() {
        addPoint(PointLayer.PointType.ELEVATOR_WAIT);
    }

    public void addPointElevatorTake() {
        addPoint(PointLayer.PointType.ELEVATOR_TAKE);
    }

    // 复位当前选中的 回充点、接电梯点、出电梯点、到达水面点
    public void resetFocusedPointToLocation() {
        if (mFocusedLayer instanceof PointLayer) {
            if (mRobotLayer == null) {
                ToastUtils.showShort(getContext().getString(R.string.unable_to_obtain_robot_location));
                return;
            }
            float[] position = mRobotLayer.getPointPosition();
            float[] orientation = mRobotLayer.getPointOrientation();
            ((PointLayer) mFocusedLayer).postReset(position[0], position[1], 0,
                    orientation[0], orientation[1], orientation[2], orientation[3]);
            invalidate();
        }
    }

    /**
     * Both modes only flag layers as deleted and unfocus them, so they stay in the lists and
     * export methods can still report the deletion. In strict mode only a selected vertex can be
     * deleted; in draft mode the whole region is deleted when no vertex is selected.
     */
    public void delRegion(boolean strictEdit) {
        if (mFocusedLayer instanceof RegionLayer) {
            if (strictEdit) {
                //正式编辑模式,只能删除选中的点,没有选中点时提示
                if (((RegionLayer) mFocusedLayer).getFocusedLayer() == null) {
                    ToastUtils.showLong(getContext().getString(R.string.please_delete_selected_point_first));
                } else {
                    ((RegionLayer) mFocusedLayer).getFocusedLayer().setDeleted(true);
                    ((RegionLayer) mFocusedLayer).getFocusedLayer().setFocused(false);
                }
            } else {
                //草稿编辑模式,如果有选中点,则删除点,否则删除区域
                if (((RegionLayer) mFocusedLayer).getFocusedLayer() == null) {
                    mFocusedLayer.setDeleted(true);
                    mFocusedLayer.setFocused(false);
                } else {
                    ((RegionLayer) mFocusedLayer).getFocusedLayer().setDeleted(true);
                    ((RegionLayer) mFocusedLayer).getFocusedLayer().setFocused(false);
                }
            }
            invalidate();
        }
    }

    /**
     * Rectangle regions keep their points. A redraw is requested only when delPoint reports that
     * something was removed.
     */
    public void delRegionPoint() {
        if (mFocusedLayer instanceof RegionLayer) {
            if (((RegionLayer) mFocusedLayer).getRegionType() == RegionLayer.RegionType.MARK_RECT) {
                return;
            }
            if (((RegionLayer) mFocusedLayer).delPoint()) {
                invalidate();
            }
        }
    }

    /**
     * 添加中点
     */
    public void addMiddlePoint() {
        if (mFocusedLayer instanceof RegionLayer) {
            if (((RegionLayer) mFocusedLayer).getRegionType() == RegionLayer.RegionType.MARK_ZONE) {
                ArrayList<PointLayer> points = ((RegionLayer) mFocusedLayer).getPoints();
                // The size test counts raw entries, including midpoints and deleted points.
                if (points.size() <= 2) {
                    return;
                }
                ArrayList<PointLayer> currentPoints = new ArrayList<>();
                // 所有未删除和非中点
                for (int i = 0; i < points.size(); i++) {
                    if (!points.get(i).isMiddle() && !points.get(i).getDeleted()) {
                        currentPoints.add(points.get(i));
                    }
                }
                List<PosBean> middlePoints = new ArrayList<>();
                for (int i = 0; i < currentPoints.size(); i++) {
                    if (!currentPoints.get(i).getDeleted()) {
                        float[] startPoint = new float[0];
                        float[] endPoint = new float[0];
                        if (i < currentPoints.size() - 1) {
                            startPoint = currentPoints.get(i).getPointPosition();
                            endPoint = currentPoints.get(i + 1).getPointPosition();
                        } else if (i == currentPoints.size() - 1) {
                            startPoint = currentPoints.get(i).getPointPosition();
                            endPoint = currentPoints.get(0).getPointPosition();
                        }
                        float x = (startPoint[0] + endPoint[0]) / 2;
                        float y = (startPoint[1] + endPoint[1]) / 2;
                        PosBean posBean = new PosBean(x, y, 0d);
                        posBean.setMiddle(true);
                        posBean.setFocus(false);
                        middlePoints.add(posBean);
                    }
                }
                // Gives up if a midpoint is missing for any vertex, before clearing, so the region
                // is never left half rebuilt.
                if (currentPoints.size() != middlePoints.size()) {
                    return;
                }
                ((RegionLayer) mFocusedLayer).clearPoints();
                // 录入第一个点后 录入中间点 后 依次录入下个点
                for (int i = 0; i < currentPoints.size(); i++) {
                    PointLayer pointLayer = currentPoints.get(i);
                    ((RegionLayer) mFocusedLayer).getPoints().add(currentPoints.get(i));
                    PosBean posBean = middlePoints.get(i);
                    ((RegionLayer) mFocusedLayer).addMiddlePointOriginal((float) posBean.getX(), (float) posBean.getY(), 0f, posBean.isMiddle(), posBean.isFocus());
                }
                invalidate();
            }
        }
    }

    /**
     * Only unfocuses the selected vertex; the region keeps its own focus.
     */
    public void cancelRegionPoint() {
        if (mFocusedLayer instanceof RegionLayer) {
            if (((RegionLayer) mFocusedLayer).getFocusedLayer() == null) {
                return;
            }
            ((RegionLayer) mFocusedLayer).getFocusedLayer().setFocused(false);
            invalidate();
        }
    }

    /**
     * Counts non-deleted points of the focused region, midpoints included.
     */
    public int getRegionPointSize() {
        int size = 0;
        if (mFocusedLayer instanceof RegionLayer) {
            ArrayList<PointLayer> points = ((RegionLayer) mFocusedLayer).getPoints();
            for (PointLayer point : points) {
                if (point.getDeleted()) {
                    continue;
                }
                size++;
            }
        }
        return size;
    }

    /**
     * True only when the focused layer is a polygon zone and still reports itself focused.
     */
    public boolean isPolygonRegionLayerFocused() {
        if (mFocusedLayer != null) {
            if (mFocusedLayer instanceof RegionLayer) {
                if (((RegionLayer) mFocusedLayer).getRegionType() == RegionLayer.RegionType.MARK_ZONE) {
                    if (mFocusedLayer.getFocused())
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Strips midpoints, leaves point-edit mode and unfocuses the region. Points flagged deleted
     * stay in the list.
     */
    public void completeRegion() {
        if (mFocusedLayer instanceof RegionLayer) {
            ArrayList<PointLayer> arr = ((RegionLayer) mFocusedLayer).getPoints();
            ArrayList<PointLayer> tmpArr = new ArrayList<>();
            for (int i = 0; i < arr.size(); i++) {
                PointLayer pointLayer = arr.get(i);
                if (!pointLayer.isMiddle()) {
                    tmpArr.add(pointLayer);
                }
            }
            arr.clear();
            arr.addAll(tmpArr);
            ((RegionLayer) mFocusedLayer).setEditPoint(false);
            mFocusedLayer.setFocused(false);
            invalidate();
        }
    }

    /**
     * Only region layers are unfocused here; a focused point keeps its focus.
     */
    public void clearLayerFocus() {
        if (mFocusedLayer != null && mFocusedLayer instanceof RegionLayer && mFocusedLayer.getFocused()) {
            mFocusedLayer.setFocused(false);
            invalidate();
        }
    }

    /**
     * Each call adds one vertex at the view centre. It extends the focused polygon if it has the
     * same mark type; otherwise it clears incomplete carpet polygons and starts a new region.
     */
    public void addRegionPolygon(RegionLayer.MarkType markType) {
        RegionLayer region;
        if (mFocusedLayer instanceof RegionLayer
                && ((RegionLayer) mFocusedLayer).getRegionType() == RegionLayer.RegionType.MARK_ZONE
                && markType == ((RegionLayer) mFocusedLayer).getMarkType()) {
            region = (RegionLayer) mFocusedLayer;
        } else {
            clearInvalidRegionLayerPoints();
            region = new RegionLayer(this, mMapMatrix, mMapBean, RegionLayer.RegionType.MARK_ZONE);
            region.setMarkType(markType);
            region.setCallback(this);
            region.setClickable(mEditable);
            region.setFocused(mEditable);
            mRegions.add(region);
        }
        region.addPoint(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        invalidate();
    }

    /**
     * 添加绘制的折线
     */
    public void addBrokenLine(RegionLayer.MarkType markType) {
        RegionLayer region;
        if (mFocusedLayer instanceof RegionLayer
                && ((RegionLayer) mFocusedLayer).getRegionType() == RegionLayer.RegionType.BROKEN_LINE) {
            region = (RegionLayer) mFocusedLayer;
        } else {
            clearInvalidRegionLayerPoints();
            region = new RegionLayer(this, mMapMatrix, mMapBean, RegionLayer.RegionType.BROKEN_LINE);
            region.setMarkType(markType);
            region.setCallback(this);
            region.setClickable(mEditable);
            region.setFocused(mEditable);
            mRegions.add(region);
        }
        region.addPoint(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        invalidate();
    }

    /**
     * 删除有效点不足3个的多边形地毯区域
     */
    public void clearInvalidRegionLayerPoints() {
        for (int i = 0; i < mRegions.size(); i++) {
            RegionLayer regionLayer = mRegions.get(i);
            if (regionLayer.getDeleted()) {
                continue;
            }
            if (regionLayer.getRegionType() == RegionLayer.RegionType.MARK_ZONE && regionLayer.getMarkType() == RegionLayer.MarkType.CARPET
                    && getEffectPointsByRegionLayer(regionLayer).size() <= 2) {
                regionLayer.getPoints().clear();
                regionLayer.setDeleted(true);
            }
        }
        invalidate();
    }

    /**
     * Always creates a new rectangle at the view centre and never extends the focused one.
     */
    public void addRegionRectangle(RegionLayer.MarkType markType) {
        clearInvalidRegionLayerPoints();
        RegionLayer region = new RegionLayer(this, mMapMatrix, mMapBean, RegionLayer.RegionType.MARK_RECT);
        region.setMarkType(markType);
        region.setCallback(this);
        region.setClickable(mEditable);
        region.setFocused(mEditable);
        mRegions.add(region);
        region.addRectangle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        invalidate();
    }

    /**
     * Always creates a new oval at the view centre, after the same carpet cleanup as the other
     * shapes.
     */
    public void addRegionOval(RegionLayer.MarkType markType) {
        clearInvalidRegionLayerPoints();
        RegionLayer region = new RegionLayer(this, mMapMatrix, mMapBean, RegionLayer.RegionType.MARK_OVAL);
        region.setMarkType(markType);
        region.setCallback(this);
        region.setClickable(mEditable);
        region.setFocused(mEditable);
        mRegions.add(region);
        region.addOval(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        invalidate();
    }

    /**
     * Replaces all regions with server data. shapeType 1, 2 and 3 map to ban, slope and carpet and
     * any other value is skipped; point_type chooses the geometry and defaults to a polygon zone.
     * Loaded regions are marked saved and unfocused.
     */
    public void addRegionList(List<RegionListBean.DataBean> dataList, boolean editable) {
        mRegions.clear();
        for (RegionListBean.DataBean data : dataList) {
            if (data.shapeType == 1 || data.shapeType == 2 || data.shapeType == 3) {
                if (TextUtils.isEmpty(data.points)) {
                    continue;
                }
                RegionLayer.RegionType regionType = RegionLayer.RegionType.MARK_ZONE;
                if (data.point_type == 1) {
                    regionType = RegionLayer.RegionType.MARK_ZONE;
                }
                if (data.point_type == 2) {
                    regionType = RegionLayer.RegionType.MARK_RECT;
                }
                if (data.point_type == 3) {
                    regionType = RegionLayer.RegionType.MARK_OVAL;
                }
                if (data.point_type == 4) {
                    regionType = RegionLayer.RegionType.BROKEN_LINE;
                }
                RegionLayer region = new RegionLayer(this, mMapMatrix, mMapBean, regionType);
                region.setShapeInfo(data.shapeId, data.shapeName);
                switch (data.shapeType) {
                    case 1:
                        region.setMarkType(RegionLayer.MarkType.BAN);
                        break;
                    case 2:
                        region.setMarkType(RegionLayer.MarkType.SLOPE);
                        break;
                    case 3:
                        // 不可编辑时地毯不显示边框
                        if (editable) {
                            region.setMarkType(RegionLayer.MarkType.CARPET);
                        } else {
                            region.setMarkType(RegionLayer.MarkType.CARPET_NO_BORDER);
                        }
                        break;
                }
                region.setCallback(this);
                region.setClickable(editable);
                region.setFocused(false);
                region.setSaved(true);
                // Points arrive as a flat "x,y,z,..." string, wrapped in brackets and parsed as a
                // JSON array. "1,2,0,3,4,0" gives two points, and a trailing incomplete triple is
                // ignored.
                Float[] array = JSON.parseObject("[" + data.points + "]", new TypeReference<Float[]>() {
                });
                for (int i = 0, size = array.length / 3; i < size; i++) {
                    region.addPointOriginal(array[i * 3], array[i * 3 + 1], array[i * 3 + 2]);
                }
                mRegions.add(region);
            }
        }
        invalidate();
    }

    /**
     * Regions deleted before ever being saved (no shapeId) are left out. Saved deleted regions are
     * sent with isDel = 1 and no points. Live regions send non-deleted points as "x,y,0" joined by
     * commas, for example "1.0,2.0,0,3.0,4.0,0".
     */
    public List<RegionUpdateBean> getRegionUpdateList() {
        List<RegionUpdateBean> beanList = new ArrayList<>();
        for (RegionLayer layer : mRegions) {
            if (layer.getDeleted() && layer.getShapeId() == null) {
                continue;
            }
            RegionUpdateBean regionBean = new RegionUpdateBean();
            regionBean.shapeId = layer.getShapeId();
            regionBean.shapeName = layer.getShapeName();
            regionBean.isDel = layer.getDeleted() ? 1 : 0;
            regionBean.shapeType = layer.getMarkType().getId();
            if (!layer.getDeleted()) {
                ArrayList<PointLayer> points = layer.getPoints();
                StringBuilder value = new StringBuilder();
                for (PointLayer point : points) {
                    if (point.getDeleted()) {
                        continue;
                    }
                    float[] p = point.getPointPosition();
                    if (value.length() != 0) {
                        value.append(",");
                    }
                    value.append(p[0]).append(",").append(p[1]).append(",0");
                }
                regionBean.POINTS = value.toString();
            }
            beanList.add(regionBean);
        }
        return beanList;
    }

    /**
     * Checks only focused regions: a polygon zone needs at least three effective points and a
     * broken line at least two. The first failure shows a toast and returns false.
     */
    public boolean validatePoint() {
        for (int i = 0; i < mRegions.size(); i++) {
            RegionLayer regionLayer = mRegions.get(i);
            List<PointLayer> effectPoints = getEffectPointsByRegionLayer(regionLayer);
            // 点，区域，绘图 验证规则
            if (regionLayer.getFocused() && regionLayer.getRegionType() == RegionLayer.RegionType.MARK_ZONE && effectPoints.size() < 3) {
                ToastUtils.showLong(getContext().getString(R.string.please_add_at_least_three_point));
                return false;
            }
            if (regionLayer.getFocused() && regionLayer.getRegionType() == RegionLayer.RegionType.BROKEN_LINE && effectPoints.size() < 2) {
                ToastUtils.showLong(getContext().getString(R.string.please_add_at_least_two_point));
                return false;
            }
        }
        return true;
    }

    /**
     * 获取有效点（不含已删除点、中点和后面有重复坐标的点）
     */
    public List<PointLayer> getEffectPointsByRegionLayer(RegionLayer regionLayer) {
        // 有效性验证
        ArrayList<PointLayer> effectPoints = new ArrayList<>();
        for (int i = 0; i < regionLayer.getPoints().size(); i++) {
            PointLayer pointLayer = regionLayer.getPoints().get(i);
            if (pointLayer.getDeleted()) {
                continue;
            }
            if (pointLayer.isMiddle()) {
                continue;
            }
            boolean sameFlag = false;
            for (int j = i + 1; j < regionLayer.getPoints().size(); j++) {
                PointLayer tmpPointLayer = regionLayer.getPoints().get(j);
                if (pointLayer.getPointPosition()[0] == tmpPointLayer.getPointPosition()[0]
                        && pointLayer.getPointPosition()[1] == tmpPointLayer.getPointPosition()[1]) {
                    sameFlag = true;
                    break;
                }
            }
            if (!sameFlag) {
                effectPoints.add(pointLayer);
            }
        }
        return effectPoints;
    }

    /**
     * Like getRegionUpdateList, but it adds map and robot ids and a shapeCategory of 1 to 4 from
     * the geometry, and takes its points from the effective-point filter.
     */
    public List<RegionListJsonBean> getRegionListNew(String mapId, String robotId) {
        List<RegionListJsonBean> beanList = new ArrayList<>();
        for (RegionLayer layer : mRegions) {
            if (layer.getDeleted() && TextUtils.isEmpty(layer.getShapeId())) {
                continue;
            }
            RegionListJsonBean regionBean = new RegionListJsonBean();
            regionBean.shapeId = layer.getShapeId();
            regionBean.shapeName = layer.getShapeName();
            regionBean.toDelete = layer.getDeleted();
            regionBean.shapeType = layer.getMarkType().getId();
            regionBean.mapId = mapId;
            regionBean.robotId = robotId;
            if (layer.getRegionType() == RegionLayer.RegionType.MARK_ZONE) {
                regionBean.shapeCategory = 1;
            } else if (layer.getRegionType() == RegionLayer.RegionType.MARK_RECT) {
                regionBean.shapeCategory = 2;
            } else if (layer.getRegionType() == RegionLayer.RegionType.MARK_OVAL) {
                regionBean.shapeCategory = 3;
            } else if (layer.getRegionType() == RegionLayer.RegionType.BROKEN_LINE) {
                regionBean.shapeCategory = 4;
            }
            if (!layer.getDeleted()) {
                List<PointLayer> effectPointsByRegionLayer = getEffectPointsByRegionLayer(layer);
                List<Position> points = new ArrayList<>();
                for (PointLayer pointLayer : effectPointsByRegionLayer) {
                    if (pointLayer.getDeleted()) {
                        continue;
                    }
                    if (pointLayer.isMiddle()) {
                        continue;
                    }
                    float[] p = pointLayer.getPointPosition();
                    Position position = new Position(p[0], p[1], 0);
                    points.add(position);
                }
                regionBean.points = points;
            }
            //区域有效点不足3个时设置删除模式
            if (layer.getRegionType() == RegionLayer.RegionType.MARK_ZONE || layer.getRegionType() == RegionLayer.RegionType.MARK_RECT || layer.getRegionType() == RegionLayer.RegionType.MARK_OVAL) {
                if (regionBean.points == null || regionBean.points.size() > 2) {
                } else {
                    regionBean.points = null;
                    regionBean.toDelete = true;
                }
            } else if (layer.getRegionType() == RegionLayer.RegionType.BROKEN_LINE) {
                //折线有效点不足2个时设置删除模式
                if (regionBean.points == null || regionBean.points.size() >= 2) {
                } else {
                    regionBean.points = null;
                    regionBean.toDelete = true;
                }
            }
            beanList.add(regionBean);
        }
        return beanList;
    }

    /**
     * Exports each non-deleted polygon zone as an indexed list of positions and orientations.
     * Rectangles, ovals and lines are skipped. The three-point test counts raw entries, so after
     * filtering an exported list can still hold fewer than three.
     */
    public List<List<PlanPointUpdateBean>> getPolygonList() {
        List<List<PlanPointUpdateBean>> beanList = new ArrayList<>();
        for (RegionLayer layer : mRegions) {
            List<PlanPointUpdateBean> regionBean = new ArrayList<>();
            if (!layer.getDeleted() && layer.getPoints().size() >= 3) {
                if (layer.getRegionType() == RegionLayer.RegionType.MARK_RECT) {
                    continue;
                }
                if (layer.getRegionType() == RegionLayer.RegionType.MARK_OVAL) {
                    continue;
                }
                if (layer.getRegionType() == RegionLayer.RegionType.BROKEN_LINE) {
                    continue;
                }
                List<PointLayer> effectPointsByRegionLayer = getEffectPointsByRegionLayer(layer);
                for (PointLayer pointLayer : effectPointsByRegionLayer) {
                    if (pointLayer.getDeleted()) {
                        continue;
                    }
                    if (pointLayer.isMiddle()) {
                        continue;
                    }
                    PlanPointUpdateBean positionBean = new PlanPointUpdateBean();
                    // The index is the position in the output list, so it stays contiguous after
                    // skipped points.
                    positionBean.index = regionBean.size();
                    float[] p = pointLayer.getPointPosition();
                    positionBean.x = p[0];
                    positionBean.y = p[1];
                    positionBean.z = 0;
                    float[] o = pointLayer.getPointOrientation();
                    positionBean.ox = o[0];
                    positionBean.oy = o[1];
                    positionBean.oz = o[2];
                    positionBean.ow = o[3];
                    regionBean.add(positionBean);
                }
                beanList.add(regionBean);
            }
        }
        return beanList;
    }

    /**
     * planType 0 or 1 means a route and anything else an area. The new plan is empty and is not
     * focused.
     */
    public void addPlan(int planType) {
        RegionLayer.RegionType regionType = RegionLayer.RegionType.PLAN_AREA;
        if (planType == 0 || planType == 1) {
            regionType = RegionLayer.RegionType.PLAN_ROUTE;
        }
        RegionLayer routePlan = new RegionLayer(this, mMapMatrix, mMapBean, regionType);
        routePlan.setCallback(this);
        routePlan.setClickable(mEditable);
        mPlans.add(routePlan);
        invalidate();
    }

    /**
     * Replaces plans and walls with this single plan and its virtual walls; plan numbers are kept
     * only when append is true. A null data just clears. Plans marked isAdd are not flagged as
     * saved.
     */
    public void addPlan(PlanListBean.DataBean data, boolean append) {
        if (!append) {
            mPlanNums.clear();
        }

        mPlans.clear();
        mWalls.clear();
        if (data != null) {
            // add plan
            RegionLayer.RegionType regionType = RegionLayer.RegionType.PLAN_AREA;
            if (data.planType == 0 || data.planType == 1) {
                regionType = RegionLayer.RegionType.PLAN_ROUTE;
            }
            RegionLayer routePlan = new RegionLayer(this, mMapMatrix, mMapBean, regionType);
            routePlan.setCallback(this);
            routePlan.setClickable(mEditable);
            routePlan.setSaved(!data.isAdd);
            for (PlanListBean.PointBean pointBean : data.points) {
                if (pointBean == null) {
                    continue;
                }
                routePlan.addPointOriginal(pointBean.position.x, pointBean.position.y, pointBean.position.z,
                        pointBean.orientation.x, pointBean.orientation.y, pointBean.orientation.z, pointBean.orientation.w);
            }
            mPlans.add(routePlan);
            // add walls
            if (data.virtualWalls != null && data.virtualWalls.size() > 0) {
                for (PlanListBean.WallBean wallBean : data.virtualWalls) {
                    RegionLayer virtualWall = new RegionLayer(this, mMapMatrix, mMapBean, RegionLayer.RegionType.VIRTUAL_WALL);
                    virtualWall.setCallback(this);
                    virtualWall.setClickable(mEditable);
                    for (PlanListBean.PosOri posOri : wallBean.points) {
                        if (posOri == null) {
                            continue;
                        }
                        virtualWall.addPointOriginal(posOri.x, posOri.y, posOri.z);
                    }
                    mWalls.add(virtualWall);
                }
            }
        }
        invalidate();
    }

    /**
     * Rebuilds the planned routes from data.global: paths are separated by '#' and each path is a
     * flat x,y,z list. "0,0,0,1,1,0#2,2,0" gives two routes of two points and one point, and paths
     * with fewer than three numbers are skipped.
     */
    public void setCurrentCleanRoute2(PlanListBean.DataBean data, boolean append) {
        if (!append) {
            mPlanNums.clear();
        }
        mCurrentCleanRoutes.clear();
        if (data != null && !TextUtils.isEmpty(data.global)) {
            String[] paths;
            if (!data.global.contains("#")) {
                paths = new String[]{data.global};
            } else {
                paths = data.global.split("#");
            }
            for (String path : paths) {
                Float[] floats = JSON.parseObject("[" + path + "]", new TypeReference<Float[]>() {
                });
                int size = floats.length / 3;
                if (size == 0) {
                    continue;
                }
                RegionLayer routePlan = new RegionLayer(this, mMapMatrix, mMapBean, RegionLayer.RegionType.CLEAN_ROUTE);
                for (int j = 0; j < size; j++) {
                    routePlan.addPointOriginal(floats[j * 3], floats[j * 3 + 1], floats[j * 3 + 2]);
                }
                mCurrentCleanRoutes.add(routePlan);
            }
        }
        invalidate();
    }

    /**
     * Clears plans, walls, plan numbers and planned routes, then rebuilds them for every non-null
     * plan in the list.
     */
    public void addPlanList(List<PlanListBean.DataBean> dataList, boolean showNum) {
        mPlans.clear();
        mWalls.clear();
        mPlanNums.clear();
        mCurrentCleanRoutes.clear();
        for (int i = 0; i < dataList.size(); i++) {
            PlanListBean.DataBean data = dataList.get(i);
            if (data == null) {
                continue;
            }
            // add plan
            RegionLayer.RegionType regionType = RegionLayer.RegionType.PLAN_AREA;
            if (data.planType == 0 || data.planType == 1) {
                regionType = RegionLayer.RegionType.PLAN_ROUTE;
            }
            RegionLayer routePlan = new RegionLayer(this, mMapMatrix, mMapBean, regionType);
            routePlan.setCallback(this);
            routePlan.setClickable(mEditable);
            routePlan.setSaved(!data.isAdd);
            for (PlanListBean.PointBean pointBean : data.points) {
                if (pointBean == null) {
                    continue;
                }
                routePlan.addPointOriginal(pointBean.position.x, pointBean.position.y, pointBean.position.z,
                        pointBean.orientation.x, pointBean.orientation.y, pointBean.orientation.z, pointBean.orientation.w);
            }
            mPlans.add(routePlan);
            // add walls
            if (data.virtualWalls != null && data.virtualWalls.size() > 0) {
                for (PlanListBean.WallBean wallBean : data.virtualWalls) {
                    RegionLayer virtualWall = new RegionLayer(this, mMapMatrix, mMapBean, RegionLayer.RegionType.VIRTUAL_WALL);
                    virtualWall.setCallback(this);
                    virtualWall.setClickable(mEditable);
                    for (PlanListBean.PosOri posOri : wallBean.points) {
                        if (posOri == null) {
                            continue;
                        }
                        virtualWall.addPointOriginal(posOri.x, posOri.y, posOri.z);
                    }
                    mWalls.add(virtualWall);
                }
            }
            // add plan num
            if (data.planType == 0 || data.planType == 1) {
                if (data.points.size() > 0 && showNum) {
                    PlanListBean.PointBean startPoint = data.points.get(0);
                    RegionLayer planNum = new RegionLayer(this, mMapMatrix, mMapBean,
                            data.queueItemSelect ? RegionLayer.RegionType.PLAN_NUM_SELECT : RegionLayer.RegionType.PLAN_NUM_UNSELECT);
                    planNum.addPointOriginal(startPoint.position.x, startPoint.position.y, startPoint.position.z);
                    planNum.setRegionNum(data.regionNum);
                    mPlanNums.add(planNum);
                }
            }
            // add clean routes
            if (data != null && !TextUtils.isEmpty(data.global)) {
                String[] paths;
                if (!data.global.contains("#")) {
                    paths = new String[]{data.global};
                } else {
                    paths = data.global.split("#");
                }
                for (String path : paths) {
                    Float[] floats = JSON.parseObject("[" + path + "]", new TypeReference<Float[]>() {
                    });
                    int size = floats.length / 3;
                    if (size == 0) {
                        continue;
                    }
                    RegionLayer cleanRoute = new RegionLayer(this, mMapMatrix, mMapBean, RegionLayer.RegionType.CLEAN_ROUTE);
                    for (int j = 0; j < size; j++) {
                        cleanRoute.addPointOriginal(floats[j * 3], floats[j * 3 + 1], floats[j * 3 + 2]);
                    }
                    mCurrentCleanRoutes.add(cleanRoute);
                }
                if (showNum && paths.length > 0) {
                    Float[] floats = JSON.parseObject("[" + paths[0] + "]", new TypeReference<Float[]>() {
                    });
                    // Needs more than three floats, that is at least one full point plus more
                    // data.
                    if (floats.length > 3) {
                        RegionLayer planNum = new RegionLayer(this, mMapMatrix, mMapBean,
                                data.queueItemSelect ? RegionLayer.RegionType.PLAN_NUM_SELECT : RegionLayer.RegionType.PLAN_NUM_UNSELECT);
                        planNum.addPointOriginal(floats[0], floats[1], floats[2]);
                        planNum.setRegionNum(data.regionNum);
                        mPlanNums.add(planNum);
                    }
                }
            }
        }
        invalidate();
    }

    /**
     * Each array holds seven values: x, y, z and an orientation quaternion x, y, z, w. Only the
     * first plan is edited, and its old points are replaced.
     */
    public void addPlanPoints(List<float[]> mappoints) {
        if (mPlans.isEmpty()) return;
        mPlans.get(0).clearPoints();
        for (float[] floats : mappoints) {
            // 位置及角度
            mPlans.get(0).addPointOriginal(floats[0], floats[1], floats[2], floats[3], floats[4], floats[5], floats[6]);
        }
        invalidate();
    }

    /**
     * Focuses the first plan and adds a point at the view centre.
     */
    public void addPlanPoint() {
        if (mPlans.isEmpty()) return;
        mPlans.get(0).setFocused(true);
        mPlans.get(0).addPoint(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        invalidate();
    }

    public void addPlanPoint(float x, float y, float z, float ox, float oy, float oz, float ow) {
        if (mPlans.isEmpty()) return;
        mPlans.get(0).addPointOriginal(x, y, z, ox, oy, oz, ow);
        invalidate();
    }

    /**
     * This and the neighbouring plan methods do nothing when there is no plan.
     */
    public void focusPlan() {
        if (mPlans.isEmpty()) return;
        mPlans.get(0).setFocused(true);
        invalidate();
    }

    public void delPlanPoint() {
        if (mPlans.isEmpty()) return;
        if (mPlans.get(0).delPoint()) {
            invalidate();
        }
    }

    /**
     * With no vertex selected, the region's own delPoint decides what to remove; otherwise the
     * selected vertex is flagged deleted and unfocused.
     */
    public void delPlanFocusedPoint() {
        if (mFocusedLayer instanceof RegionLayer) {
            if (((RegionLayer) mFocusedLayer).getFocusedLayer() == null) {
                ((RegionLayer) mFocusedLayer).delPoint();
            } else {
                ((RegionLayer) mFocusedLayer).getFocusedLayer().setDeleted(true);
                ((RegionLayer) mFocusedLayer).getFocusedLayer().setFocused(false);
            }
            invalidate();
        }
    }

    public List<RegionLayer> getPlans() {
        return mPlans;
    }

    /**
     * Walls start as a rectangle at the view centre, focused when the view is editable.
     */
    public void addWall() {
        RegionLayer wall = new RegionLayer(this, mMapMatrix, mMapBean, RegionLayer.RegionType.VIRTUAL_WALL);
        wall.setCallback(this);
        wall.setClickable(mEditable);
        wall.setFocused(mEditable);
        mWalls.add(wall);
        wall.addRectangle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        invalidate();
    }

    public List<RegionLayer> getWalls() {
        return mWalls;
    }

    /**
     * A null task clears the current area and planned routes, redrawing only if something was
     * there. Otherwise the single current-clean layer is reused and retyped: type "0" or "1" means
     * a route, and any other value an area.
     */
    public void setCurrentClean(QueueListBean.DataBean data) {
        boolean invalidate = false;
        if (data == null) {
            if (mCurrentClean != null) {
                mCurrentClean.clearPoints();
                invalidate = true;
            }
            if (!mCurrentCleanRoutes.isEmpty()) {
                mCurrentCleanRoutes.clear();
                invalidate = true;
            }
            if (invalidate) {
                invalidate();
            }
            return;
        }
        RegionLayer.RegionType regionType = RegionLayer.RegionType.PLAN_AREA;
        if ("0".equals(data.type) || "1".equals(data.type)) {
            regionType = RegionLayer.RegionType.PLAN_ROUTE;
        }
        if (mCurrentClean == null) {
            mCurrentClean = new RegionLayer(this, mMapMatrix, mMapBean, regionType);
        } else {
            mCurrentClean.clearPoints();
            mCurrentClean.setRegionType(regionType);
        }
        // Points come seven floats each: position plus orientation quaternion. A trailing partial
        // group is ignored.
        if (!TextUtils.isEmpty(data.points)) {
            Float[] floats = JSON.parseObject("[" + data.points + "]", new TypeReference<Float[]>() {
            });
            int size = floats.length / 7;
            for (int j = 0; j < size; j++) {
                mCurrentClean.addPointOriginal(floats[j * 7], floats[j * 7 + 1], floats[j * 7 + 2], floats[j * 7 + 3], floats[j * 7 + 4], floats[j * 7 + 5], floats[j * 7 + 6]);
            }
        }
        mCurrentCleanRoutes.clear();
        // Same '#'-separated x,y,z path format as setCurrentCleanRoute2.
        if (!TextUtils.isEmpty(data.global)) {
            String[] paths;
            if (!data.global.contains("#")) {
                paths = new String[]{data.global};
            } else {
                paths = data.global.split("#");
            }
            for (String path : paths) {
                Float[] floats = JSON.parseObject("[" + path + "]", new TypeReference<Float[]>() {
                });
                int size = floats.length / 3;
                if (size == 0) {
                    continue;
                }
                RegionLayer routePlan = new RegionLayer(this, mMapMatrix, mMapBean, RegionLayer.RegionType.CLEAN_ROUTE);
                for (int j = 0; j < size; j++) {
                    routePlan.addPointOriginal(floats[j * 3], floats[j * 3 + 1], floats[j * 3 + 2]);
                }
                mCurrentCleanRoutes.add(routePlan);
            }
        }
        invalidate();
    }

    /**
     * Replaces mPlans with report layers: the cleaned part from data.points and the unfinished
     * part from data.remain. With no map origin or no data, plans are just cleared. Parse errors
     * are swallowed, and a failed block adds nothing more.
     */
    public void setCurrentClean2(LogQueueBean.DataBean data) {
        mPlans.clear();
        if (mMapBean == null || mMapBean.original == null || data == null) {
            invalidate();
            return;
        }
        if (!TextUtils.isEmpty(data.points)) {
            try {
                RegionLayer.RegionType regionType = RegionLayer.RegionType.REPORT_DONE_ROUTE;
                if ("2".equals(data.type) || "3".equals(data.type)) {
                    regionType = RegionLayer.RegionType.REPORT_DONE_AREA;
                }
                RegionLayer doneRegion = new RegionLayer(this, mMapMatrix, mMapBean, regionType);
                Float[] floats = JSON.parseObject("[" + data.points + "]", new TypeReference<Float[]>() {
                });
                int size = floats.length / 7;
                for (int j = 0; j < size; j++) {
                    doneRegion.addPointOriginal(floats[j * 7], floats[j * 7 + 1], floats[j * 7 + 2], floats[j * 7 + 3], floats[j * 7 + 4], floats[j * 7 + 5], floats[j * 7 + 6]);
                }
                mPlans.add(doneRegion);
            } catch (Exception e) {
            }
        }
        // remain is text like "POLYGON ((1 2, 3 4))". Removing the prefix gives "((1 2, 3 4))",
        // dropping commas gives "((1 2 3 4))", spaces become commas to give "((1,2,3,4))", and
        // parentheses become brackets to give "[[1,2,3,4]]", one array per ring.
        if (!TextUtils.isEmpty(data.remain)) {
            // 数据规则 POLYGON ((x1 y1, x2 y2, ...)) ---> [[x1,y1,x2,y2,...]]
            if (data.remain.startsWith("POLYGON ") && !data.remain.equals("POLYGON EMPTY")) {
                try {
                    ArrayList<Float[]> floatsArr = JSON.parseObject(data.remain.replace("POLYGON ", "").replace(",", "").replace(" ", ",").replace("(", "[").replace(")", "]"), new TypeReference<ArrayList<Float[]>>() {
                    });
                    // All rings go into this single unfinished-area layer. The ring at index 1
                    // drops its last point, and points get zero z and orientation.
                    RegionLayer regionLayer = new RegionLayer(this, mMapMatrix, mMapBean, RegionLayer.RegionType.REPORT_UNDONE);
                    mPlans.add(regionLayer);
                    for (int i = 0; i < floatsArr.size(); i++) {
                        Float[] floats = floatsArr.get(i);
                        int size = floats.length / 2;
                        if (i == 1) { // 第2个环去掉最后1个点
                            size--;
                        }
                        for (int j = 0; j < size; j++) {
                            regionLayer.addPointOriginal(floats[j * 2], floats[j * 2 + 1], 0, 0, 0, 0, 0);
                        }
                    }
                } catch (Exception e) {
                }

            }
            // Each polygon's first ring becomes an unfinished-area layer and any later rings
            // become finished-area layers.
            if (data.remain.startsWith("MULTIPOLYGON ")) {
                try {
                    ArrayList<ArrayList<Float[]>> floatsArr = JSON.parseObject(data.remain.replace("MULTIPOLYGON ", "").replace(",", "").replace(" ", ",").replace("(", "[").replace(")", "]"), new TypeReference<ArrayList<ArrayList<Float[]>>>() {
                    });
                    for (int i = 0; i < floatsArr.size(); i++) {
                        ArrayList<Float[]> rings = floatsArr.get(i);
                        for (int j = 0; j < rings.size(); j++) {
                            RegionLayer regionLayer;
                            if (j == 0) {
                                regionLayer = new RegionLayer(this, mMapMatrix, mMapBean, RegionLayer.RegionType.REPORT_UNDONE);
                            } else {
                                regionLayer = new RegionLayer(this, mMapMatrix, mMapBean, RegionLayer.RegionType.REPORT_DONE_AREA);
                            }
                            Float[] floats = rings.get(j);
                            int size = floats.length / 2;
                            for (int k = 0; k < size; k++) {
                                regionLayer.addPointOriginal(floats[k * 2], floats[k * 2 + 1], 0, 0, 0, 0, 0);
                            }
                            mPlans.add(regionLayer);
                        }
                    }
                    // Every layer in mPlans, including the finished route added above, gets its
                    // absolute ring area and is then sorted largest first, so smaller shapes are
                    // drawn over the larger ones that contain them.
                    for (int i = 0; i < mPlans.size(); i++) {
                        RegionLayer regionLayer = mPlans.get(i);
                        float ringArea = Math.abs(CommonUtils.ringArea(regionLayer.getPointList()));
                        regionLayer.setPolygonArea(ringArea);
                        LogUtils.dTag("Shui", "region" + i + ":" + ringArea);
                    }
                    Collections.sort(mPlans, polygonAreaComparator);
                } catch (Exception e) {
                }
            }
        }
        invalidate();
    }

    /**
     * Orders by polygon area, largest first.
     */
    Comparator polygonAreaComparator = new Comparator<RegionLayer>() {
        @Override
        public int compare(RegionLayer layer1, RegionLayer layer2) {
            if (layer1.getPolygonArea() > layer2.getPolygonArea()) {
                return -1;
            } else if (layer1.getPolygonArea() < layer2.getPolygonArea()) {
                return 1;
            }
            return 0;
        }
    };
    /**
     * Orders by mark type id, largest first; onDraw uses it to sort regions.
     */
    Comparator markTypeComparator = new Comparator<RegionLayer>() {
        @Override
        public int compare(RegionLayer layer1, RegionLayer layer2) {
            if (layer1.getMarkType().getId() > layer2.getMarkType().getId()) {
                return -1;
            } else if (layer1.getMarkType().getId() < layer2.getMarkType().getId()) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * A null status clears the routes and empties the current area. Plan points and routes are
     * loaded only when result is 0. A null planType gives an area type and also skips the plan
     * points.
     */
    public void setCurrentCleanRoute(TaskStatusBean taskStatus) {
        if (taskStatus == null) {
            mCurrentCleanRoutes.clear();
            if (mCurrentClean != null) {
                mCurrentClean.clearPoints();
            }
            invalidate();
            return;
        }
        RegionLayer.RegionType regionType = RegionLayer.RegionType.PLAN_AREA;
        if (taskStatus.planType != null && (taskStatus.planType == 0 || taskStatus.planType == 1)) {
            regionType = RegionLayer.RegionType.PLAN_ROUTE;
        }
        if (mCurrentClean == null) {
            mCurrentClean = new RegionLayer(this, mMapMatrix, mMapBean, regionType);
        } else {
            mCurrentClean.clearPoints();
            mCurrentClean.setRegionType(regionType);
        }
        if (taskStatus.result == 0 && taskStatus.planType != null && taskStatus.planPoints != null) {
            for (PlanListBean.PointBean point : taskStatus.planPoints) {
                mCurrentClean.addPointOriginal(point.position.x, point.position.y, point.position.z);
            }
        }
        mCurrentCleanRoutes.clear();
        if (taskStatus.result == 0 && taskStatus.globalPlanPath != null && taskStatus.globalPlanPath.size() > 0) {
            // Each inner list of the global path becomes its own route layer.
            for (int i = 0; i < taskStatus.globalPlanPath.size(); i++) {
                List<PositionBean> pointList = taskStatus.globalPlanPath.get(i);
                RegionLayer routePlan = new RegionLayer(this, mMapMatrix, mMapBean, RegionLayer.RegionType.CLEAN_ROUTE);
                for (int j = 0; j < pointList.size(); j++) {
                    PositionBean point = pointList.get(j);
                    routePlan.addPointOriginal(point.x, point.y, point.z);
                }
                mCurrentCleanRoutes.add(routePlan);
            }
        }
        invalidate();
    }

    /**
     * Keeps a single cleaning-route layer, creating it on first use and emptying it on each call.
     * A null or empty list leaves it empty.
     */
    public void setCurrentCleaningRoute(List<PlanListBean.PointBean> pointList) {
        RegionLayer layer;
        if (!mCurrentCleaningRoutes.isEmpty()) {
            layer = mCurrentCleaningRoutes.get(0);
            layer.clearPoints();
        } else {
            layer = new RegionLayer(this, mMapMatrix, mMapBean, RegionLayer.RegionType.CLEANING_ROUTE);
            mCurrentCleaningRoutes.add(layer);
        }
        if (pointList != null && pointList.size() > 0) {
            for (PlanListBean.PointBean point : pointList) {
                layer.addPointOriginal(point.position.x, point.position.y, point.position.z);
            }
        }
        invalidate();
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        onScaleChangeListener = listener;
    }

    /**
     * Receives the two-finger scale product after each pinch move, before the 0.25 floor is
     * applied.
     */
    public interface OnScaleChangeListener {
        void onScale(float scale);
    }

    /**
     * Receives the newly focused layer, or null when the focused layer loses focus.
     */
    public interface OnLayerChangedListener {
        void onLayerChanged(BaseLayer layer);
    }
}
