/*
 * Draws one editable map point (a pose with position and heading) over a map view and turns touch
 * gestures into moving, rotating or deleting it. The pose lives in mPointMatrix in map
 * coordinates. mAxesMatrix flips y and shifts by the map origin, and the inherited mMapMatrix
 * takes that to screen pixels, so a screen position is mMapMatrix·mAxesMatrix·mPointMatrix applied
 * to the local origin. onDraw rebuilds the hit regions for the point and its handles, and
 * onMotionDown records which one a gesture started on. onInterceptClick and onInterceptMoved act
 * on that record, so a down event must come before them. The getters turn the pose back into bean
 * form, using a quaternion whose yaw is the matrix rotation.
 */
package com.lorvera.washingrobot.widget.map.layer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.LogUtils;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.httpbean.maps.PointEditBean;
import com.lorvera.baselibrary.httpbean.maps.PointUpdateBean;
import com.lorvera.baselibrary.utils.AngleUtils;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;

public class PointLayer extends BaseLayer {
    /**
     * Each point kind is paired with the drawable resource that createDrawables loads for the
     * marker body.
     */
    public enum PointType {
        NONE(R.drawable.ic_point_none),
        ROBOT(R.drawable.ic_point_robot),
        BACK(R.drawable.ic_point_charge),
        WATER(R.drawable.ic_point_water),
        ELEVATOR_WAIT(R.drawable.ic_point_elevator_wait),
        ELEVATOR_TAKE(R.drawable.ic_point_elevator_take),
        PLAN_ROUTE(R.drawable.ic_point_plan_route),
        PLAN_AREA(R.drawable.ic_point_plan_area),
        MARK_ZONE(R.drawable.ic_point_mark_zone),
        BROKEN_LINE(R.drawable.ic_point_broken_line);

        private final int mDrawable;

        PointType(int drawable) {
            mDrawable = drawable;
        }

        public int getDrawable() {
            return mDrawable;
        }
    }

    /**
     * Display-state flag read by statesChanged; it is cleared when a tap focuses the point.
     */
    private boolean middle = false;
    /**
     * Which part of the focused point the last down event hit; onInterceptClick and
     * onInterceptMoved branch on it.
     */
    private enum TouchType {
        NONE,
        DELETE,
        ROTATE,
        BORDER
    }

    private boolean mAfterMost;

    private TouchType mTouchType = TouchType.NONE;

    private Drawable mPointDrawable;
    private Drawable mDeleteDrawable;
    private Drawable mRotateDrawable;
    private Drawable mBorderDrawable;

    /**
     * Scratch two-float buffer for mapping single points; onDraw and several getters overwrite it.
     */
    private final float[] mCenter = new float[2];
    /**
     * Nine values of the last matrix read, used for scale and angle extraction.
     */
    private final float[] mValues = new float[9];

    private final Path mTempPath = new Path();
    private final Region mTempRegion = new Region();

    /**
     * Hit circles in screen pixels. onDraw refreshes them, so they describe the point as it was
     * last drawn.
     */
    private final Region mPointRegion = new Region();
    private final Region mDeleteRegion = new Region();
    private final Region mRotateRegion = new Region();
    private final Region mBorderRegion = new Region();

    private final Matrix mDrawMatrix;
    private final Matrix mTempMatrix;

     private final Matrix mAxesMatrix;
    private final Matrix mPointMatrix;

    private PointType mPointType;

    private PointUpdateBean mPointBean;
    private PointEditBean mPointEditBean;

    public PointLayer(MapView mapView,
                      Matrix mapMatrix,
                      MapListBean.DataBean infoTree,
                      PointEditBean pointEditBean) {
        super(mapView, mapMatrix, infoTree);
        mPointEditBean = pointEditBean;
        // 暂存矩阵
        mTempMatrix = new Matrix();
        // 逆向绘制矩阵
        mDrawMatrix = new Matrix();
        // 坐标轴矩阵
        mAxesMatrix = new Matrix();
        // The scale is applied first and the translate after it, so map (x, y) becomes (x - ox, -y
        // - oy). For example, origin (2, 3) and point (5, 1) give (3, -4).
        mAxesMatrix.postScale(1, -1);
        if (mapView.getMapInfo().original != null) {
            mAxesMatrix.postTranslate(-mapView.getMapInfo().original.x, -mapView.getMapInfo().original.y);
        }
        // 坐标点矩阵
        mPointMatrix = new Matrix();
        // Index 2 of the Euler result is used as yaw in radians. Rotating before translating keeps
        // the rotation about the point itself; the other order would swing the position around the
        // map origin.
        mPointMatrix.postRotate(
                (float) Math.toDegrees(AngleUtils.Quaternion2Euler(
                        pointEditBean.orientation.x
                        , pointEditBean.orientation.y
                        , pointEditBean.orientation.z
                        , pointEditBean.orientation.w)[2]));
        mPointMatrix.postTranslate(pointEditBean.position.x, pointEditBean.position.y);
        mPointType = PointType.NONE;
        // Only these four codes pick a kind. Any other code keeps NONE, which gets no edit
        // handles.
        switch (pointEditBean.pointType){
            case 16:
                mPointType = PointType.BACK;
                break;
            case 128:
                mPointType = PointType.WATER;
                break;
            case 256:
                mPointType = PointType.ELEVATOR_WAIT;
                break;
            case 512:
                mPointType = PointType.ELEVATOR_TAKE;
                break;
        }
        createDrawables();
    }

    public PointLayer(MapView mapView,
                      Matrix mapMatrix,
                      MapListBean.DataBean infoTree,
                      PointUpdateBean pointUpdateBean) {
        super(mapView, mapMatrix, infoTree);
        // The bean is kept and later updated in place by getPointBean.
        mPointBean = pointUpdateBean;
        // 暂存矩阵
        mTempMatrix = new Matrix();
        // 逆向绘制矩阵
        mDrawMatrix = new Matrix();
        // 坐标轴矩阵
        mAxesMatrix = new Matrix();
        mAxesMatrix.postScale(1, -1);
        if (mapView.getMapInfo().original != null) {
            mAxesMatrix.postTranslate(-mapView.getMapInfo().original.x, -mapView.getMapInfo().original.y);
        }
        // 坐标点矩阵
        mPointMatrix = new Matrix();
        mPointMatrix.postRotate(
                (float) Math.toDegrees(AngleUtils.Quaternion2Euler(
                        pointUpdateBean.ox
                        , pointUpdateBean.oy
                        , pointUpdateBean.oz
                        , pointUpdateBean.ow)[2]));
        mPointMatrix.postTranslate(pointUpdateBean.x, pointUpdateBean.y);
        mPointType = PointType.NONE;
        switch (pointUpdateBean.type){
            case 16:
                mPointType = PointType.BACK;
                break;
            case 128:
                mPointType = PointType.WATER;
                break;
            case 256:
                mPointType = PointType.ELEVATOR_WAIT;
                break;
            case 512:
                mPointType = PointType.ELEVATOR_TAKE;
                break;
        }
        // Must run after mPointType is final, because the drawables and handles depend on the
        // kind.
        createDrawables();
    }

    public PointLayer(MapView mapView,
                      Matrix mapMatrix,
                      MapListBean.DataBean infoTree,
                      PointType pointType,
                      float row, float col) {
        super(mapView, mapMatrix, infoTree);
        mPointType = pointType;
        // 暂存矩阵
        mTempMatrix = new Matrix();
        // 逆向绘制矩阵
        mDrawMatrix = new Matrix();
        // 坐标轴矩阵
        mAxesMatrix = new Matrix();
        mAxesMatrix.postScale(1, -1);
        if (mapView.getMapInfo().original != null) {
            mAxesMatrix.postTranslate(-mapView.getMapInfo().original.x, -mapView.getMapInfo().original.y);
        }
        // 坐标点矩阵
        mPointMatrix = new Matrix();
        // mDrawMatrix becomes inverse(axes)·inverse(map), which carries a screen point back to map
        // coordinates. row and col are treated as screen x and y.
        mAxesMatrix.invert(mTempMatrix);
        mDrawMatrix.set(mTempMatrix);
        mMapMatrix.invert(mTempMatrix);
        mDrawMatrix.preConcat(mTempMatrix);
        mCenter[0] = row;
        mCenter[1] = col;
        mDrawMatrix.mapPoints(mCenter);
        mPointMatrix.postTranslate(mCenter[0], mCenter[1]);
        createDrawables();
    }

    public PointLayer(MapView mapView,
                      Matrix mapMatrix,
                      MapListBean.DataBean infoTree,
                      PointType pointType,
                      float posX, float posY, float degree) {
        super(mapView, mapMatrix, infoTree);
        mPointType = pointType;
        // 暂存矩阵
        mTempMatrix = new Matrix();
        // 逆向绘制矩阵
        mDrawMatrix = new Matrix();
        // 坐标轴矩阵
        mAxesMatrix = new Matrix();
        mAxesMatrix.postScale(1, -1);
        if (mapView.getMapInfo().original != null) {
            mAxesMatrix.postTranslate(-mapView.getMapInfo().original.x, -mapView.getMapInfo().original.y);
        }
        // 坐标点矩阵
        mPointMatrix = new Matrix();
        // Only the translation is stored here, so the pose starts with zero heading.
        mPointMatrix.postTranslate(posX, posY);
        createDrawables();
    }

    public PointLayer(MapView mapView,
                      Matrix mapMatrix,
                      MapListBean.DataBean infoTree,
                      PointType pointType,
                      float posX, float posY, float posZ,
                      float orientationX, float orientationY, float orientationZ, float orientationW) {
        super(mapView, mapMatrix, infoTree);
        mPointType = pointType;
        // 暂存矩阵
        mTempMatrix = new Matrix();
        // 逆向绘制矩阵
        mDrawMatrix = new Matrix();
        // 坐标轴矩阵
        mAxesMatrix = new Matrix();
        mAxesMatrix.postScale(1, -1);
        if (mapView.getMapInfo().original != null) {
            mAxesMatrix.postTranslate(-mapView.getMapInfo().original.x, -mapView.getMapInfo().original.y);
        }
        // 坐标点矩阵
        mPointMatrix = new Matrix();
        // The quaternion's yaw becomes the heading, the same way as in the bean constructors; posZ
        // is not used in the 2D matrix.
        mPointMatrix.postRotate((float) Math.toDegrees(AngleUtils.Quaternion2Euler(orientationX,orientationY,orientationZ,orientationW)[2]));
        mPointMatrix.postTranslate(posX, posY);
        createDrawables();
    }

    /**
     * Loads the marker and, for editable kinds, the delete, rotate and border handles. Bounds are
     * centered on (0,0) so that drawing after a canvas translate to the point's screen position
     * centers each icon. Half sizes truncate: a width of 25 gives bounds -12..12.
     */
    private void createDrawables() {
        // 地图坐标点
        mPointDrawable = mMapView.getResources().getDrawable(mPointType.getDrawable());
        int pointHalfWidth = (int) (mPointDrawable.getIntrinsicWidth() / 2f);
        int pointHalfHeight = (int) (mPointDrawable.getIntrinsicHeight() / 2f);
        mPointDrawable.setBounds(-pointHalfWidth, -pointHalfHeight, pointHalfWidth, pointHalfHeight);
        // 地图坐标点编辑操作
        if (mPointType == PointType.PLAN_ROUTE
                || mPointType == PointType.WATER
                || mPointType == PointType.ELEVATOR_WAIT
                || mPointType == PointType.ELEVATOR_TAKE) {
            // 删除
            mDeleteDrawable = mMapView.getResources().getDrawable(R.drawable.img_map_del);
            int deleteHalfWidth = (int) (mDeleteDrawable.getIntrinsicWidth() / 2f);
            int deleteHalfHeight = (int) (mDeleteDrawable.getIntrinsicHeight() / 2f);
            mDeleteDrawable.setBounds(-deleteHalfWidth, -deleteHalfHeight, deleteHalfWidth, deleteHalfHeight);
            // 旋转
            mRotateDrawable = mMapView.getResources().getDrawable(R.drawable.img_map_rotate);
            int rotateHalfWidth = (int) (mRotateDrawable.getIntrinsicWidth() / 2f);
            int rotateHalfHeight = (int) (mRotateDrawable.getIntrinsicHeight() / 2f);
            mRotateDrawable.setBounds(-rotateHalfWidth, -rotateHalfHeight, rotateHalfWidth, rotateHalfHeight);
            // 边界
            mBorderDrawable = mMapView.getResources().getDrawable(R.drawable.shape_map_edit_circle_border);
            int borderHalfWidth = (int) (mBorderDrawable.getIntrinsicWidth() / 2f);
            int borderHalfHeight = (int) (mBorderDrawable.getIntrinsicHeight() / 2f);
            mBorderDrawable.setBounds(-borderHalfWidth, -borderHalfHeight, borderHalfWidth, borderHalfHeight);
        }else if (mPointType == PointType.BACK){
            // 删除
            mDeleteDrawable = null;
            // 旋转
            mRotateDrawable = mMapView.getResources().getDrawable(R.drawable.img_map_rotate);
            int rotateHalfWidth = (int) (mRotateDrawable.getIntrinsicWidth() / 2f);
            int rotateHalfHeight = (int) (mRotateDrawable.getIntrinsicHeight() / 2f);
            mRotateDrawable.setBounds(-rotateHalfWidth, -rotateHalfHeight, rotateHalfWidth, rotateHalfHeight);
            // 边界
            mBorderDrawable = mMapView.getResources().getDrawable(R.drawable.shape_map_edit_circle_border);
            int borderHalfWidth = (int) (mBorderDrawable.getIntrinsicWidth() / 2f);
            int borderHalfHeight = (int) (mBorderDrawable.getIntrinsicHeight() / 2f);
            mBorderDrawable.setBounds(-borderHalfWidth, -borderHalfHeight, borderHalfWidth, borderHalfHeight);
        }else {
            // 删除
            mDeleteDrawable = null;
            // 旋转
            mRotateDrawable = null;
            // 边界
            mBorderDrawable = null;
        }
    }

    @Override
    public void setFocused(boolean focused) {
        super.setFocused(focused);
        // The marker's drawable state depends on focus, so it is refreshed on every change.
        statesChanged();
    }

    public boolean isMiddle() {
        return middle;
    }

    public void setMiddle(boolean middle) {
        this.middle = middle;
        statesChanged();
    }

    /**
     * Sets the flag that statesChanged ranks just below focus.
     */
    public void setAfterMost(boolean afterMost) {
        mAfterMost = afterMost;
        statesChanged();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Deleted points are neither drawn nor given fresh hit regions.
        if (getDeleted()) {
            return;
        }
        mDrawMatrix.set(mMapMatrix);
        mDrawMatrix.preConcat(mAxesMatrix);
        mDrawMatrix.preConcat(mPointMatrix);
        mCenter[1] = 0;
        mCenter[0] = 0;
        // The local origin maps to the marker's screen center.
        mDrawMatrix.mapPoints(mCenter);
        mDrawMatrix.getValues(mValues);
        // The tap circle for the marker uses half the intrinsic width as its radius, in screen
        // pixels.
        configureRegion(mPointRegion, mCenter[0], mCenter[1], mPointDrawable.getIntrinsicWidth() / 2f);
        int saveCount = canvas.getSaveCount();
        canvas.save();
        canvas.translate(mCenter[0], mCenter[1]);
        // With an identity map matrix and a heading of 30°, the y flip makes MSKEW_X = -sin30 and
        // MSCALE_X = cos30, so the canvas turns by -30°. That is the canvas's clockwise-positive
        // convention matching the map's y-up heading.
        canvas.rotate(getDegree(mValues));
        // draw center
        mPointDrawable.draw(canvas);
        // mRotateDrawable is set whenever mBorderDrawable is, so the rotate handle below cannot be
        // null here.
        if (getFocused() && mBorderDrawable != null) {
            configureRegion(mBorderRegion,
                    mCenter[0],
                    mCenter[1],
                    mBorderDrawable.getIntrinsicWidth() / 2f);
            mBorderDrawable.draw(canvas);
            // Undoing the translate and rotate lets the handle icons be drawn upright at their own
            // screen positions.
            canvas.restoreToCount(saveCount);
            // Converts the border radius from pixels to point-local units so that handles land on
            // the border ring. With a border 80 px wide and a scale of 2, distance is 20 local
            // units, which maps back to 40 px from the center.
            float distance = mBorderDrawable.getIntrinsicWidth() / 2.0f / getScale(mValues);
            canvas.save();
            if (mDeleteDrawable != null) {
                // The delete handle sits at local +y and the rotate handle at local -y, so both
                // turn with the heading.
                mCenter[0] = 0;
                mCenter[1] = distance;
                mDrawMatrix.mapPoints(mCenter);
                canvas.translate(mCenter[0], mCenter[1]);
                configureRegion(mDeleteRegion,
                        mCenter[0],
                        mCenter[1],
                        mDeleteDrawable.getIntrinsicWidth() / 2f);
                mDeleteDrawable.draw(canvas);
                canvas.restoreToCount(saveCount);
                // Each handle is translated from the untouched canvas, so a fresh save is opened
                // for the rotate handle.
                canvas.save();
            }
            mCenter[0] = 0;
            mCenter[1] = -distance;
            mDrawMatrix.mapPoints(mCenter);
            canvas.translate(mCenter[0], mCenter[1]);
            configureRegion(mRotateRegion,
                    mCenter[0],
                    mCenter[1],
                    mRotateDrawable.getIntrinsicWidth() / 2f);
            mRotateDrawable.draw(canvas);
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * Checks handles in priority order: delete, then rotate, then border ring, then the marker
     * body. Grabbing either the ring or the body counts as BORDER, which means drag to move.
     */
    @Override
    public void onMotionDown(float x, float y) {
        if (getDeleted()) {
            return;
        }
        // An unfocused point shows no handles, so its regions are not hit-tested and mTouchType
        // keeps its last value.
        if (!getFocused()) {
            return;
        }
        if (mDeleteDrawable != null && mDeleteRegion.contains((int) x, (int) y)) {
            mTouchType = TouchType.DELETE;
            return;
        }
        if (mRotateDrawable != null && mRotateRegion.contains((int) x, (int) y)) {
            mTouchType = TouchType.ROTATE;
            return;
        }
        if (mBorderDrawable != null && mBorderRegion.contains((int) x, (int) y)) {
            mTouchType = TouchType.BORDER;
            return;
        }
        if (mPointRegion.contains((int) x, (int) y)) {
            mTouchType = TouchType.BORDER;
            return;
        }
        mTouchType = TouchType.NONE;
    }

    @Override
    public boolean onInterceptClick(float x, float y) {
        if (getDeleted()) {
            return false;
        }
        if (!getClickable()) {
            return false;
        }
        // A tap on an unfocused point only focuses it, clearing the middle flag first, and
        // consumes the click. Any other tap is left for other layers.
        if (!getFocused()) {
            if (mPointRegion.contains((int) x, (int) y)) {
                if (isMiddle()) {
                    setMiddle(false);
                    setFocused(true);
                }else {
                    setFocused(true);
                }
                return true;
            }
            return false;
        }
        // Relies on mTouchType set by the preceding onMotionDown. A tap away from every handle
        // unfocuses the point and passes the click on.
        switch (mTouchType) {
            case DELETE: {
                setFocused(false);
                setDeleted(true);
                return true;
            }
            case BORDER:
            case ROTATE: {
                return true;
            }
            default: {
                setFocused(false);
                return false;
            }
        }
    }


    @Override
    public boolean onInterceptMoved(float x1, float y1, float x2, float y2) {
        if (getDeleted()) {
            return false;
        }
        if (!getFocused()) {
            return false;
        }
        // Move events are consumed while a handle gesture is active. That includes DELETE, so
        // dragging off the delete handle does not pan anything else.
        switch (mTouchType) {
            case ROTATE: {
                mDrawMatrix.set(mMapMatrix);
                mDrawMatrix.preConcat(mAxesMatrix);
                mDrawMatrix.preConcat(mPointMatrix);
                mCenter[1] = 0;
                mCenter[0] = 0;
                mDrawMatrix.mapPoints(mCenter);
                // The angles of both touch points are taken around the marker's screen center.
                float degrees1 = (float) Math.toDegrees(Math.atan2(y1 - mCenter[1], x1 - mCenter[0]));
                float degrees2 = (float) Math.toDegrees(Math.atan2(y2 - mCenter[1], x2 - mCenter[0]));
                mCenter[1] = 0;
                mCenter[0] = 0;
                // The map-space position is the translation part of the point matrix, used as the
                // pivot so that rotation keeps the point in place.
                mPointMatrix.mapPoints(mCenter);
                // The difference is degrees1 - degrees2 because screen y points down while the
                // axis matrix flips y. A finger going from screen angle 10° to 40° turns the
                // heading by -30° in map coordinates.
                mPointMatrix.postRotate(degrees1 - degrees2, mCenter[0], mCenter[1]);
                return true;
            }
            case BORDER: {
                postRegionBorder(x1, y1, x2, y2);
                return true;
            }
            case DELETE: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Converts a screen position to map coordinates and resets the pose to a pure translation
     * there, so any heading is dropped.
     */
    public void postReset(float posX, float posY) {
        mAxesMatrix.invert(mTempMatrix);
        mDrawMatrix.set(mTempMatrix);
        mMapMatrix.invert(mTempMatrix);
        mDrawMatrix.preConcat(mTempMatrix);
        mCenter[0] = posX;
        mCenter[1] = posY;
        mDrawMatrix.mapPoints(mCenter);
        mPointMatrix.reset();
        mPointMatrix.postTranslate(mCenter[0], mCenter[1]);
    }

    public void postReset(float x, float y, float z, float orientationX, float orientationY, float orientationZ, float orientationW) {
        // Unlike the constructors, this rebuilds the axis matrix from the current map origin,
        // shifting only when an origin is set.
        if(mMapView.getMapInfo()!=null) {
            mAxesMatrix.reset();
            mAxesMatrix.postScale(1, -1);
            if (mMapView.getMapInfo().original != null) {
                mAxesMatrix.postTranslate(-mMapView.getMapInfo().original.x, -mMapView.getMapInfo().original.y);
            }
        }
        mPointMatrix.reset();
        // Same pose construction as the quaternion constructors; z is not used.
        mPointMatrix.postRotate((float) Math.toDegrees(AngleUtils.Quaternion2Euler(orientationX,orientationY,orientationZ,orientationW)[2]));
        mPointMatrix.postTranslate(x, y);
    }

    /**
     * Maps both screen points into map coordinates and adds their difference to the translation,
     * keeping the heading. If (x1,y1) maps to (1,1) and (x2,y2) to (3,0), the point moves by
     * (2,-1).
     */
    public void postRegionBorder(float x1, float y1, float x2, float y2) {
        mAxesMatrix.invert(mTempMatrix);
        mDrawMatrix.set(mTempMatrix);
        mMapMatrix.invert(mTempMatrix);
        mDrawMatrix.preConcat(mTempMatrix);
        mCenter[0] = x1;
        mCenter[1] = y1;
        mDrawMatrix.mapPoints(mCenter);
        float centerX = 0 - mCenter[0];
        float centerY = 0 - mCenter[1];
        mCenter[0] = x2;
        mCenter[1] = y2;
        mDrawMatrix.mapPoints(mCenter);
        centerX += mCenter[0];
        centerY += mCenter[1];
        mPointMatrix.postTranslate(centerX, centerY);
    }

    /**
     * Turns the point around an arbitrary screen pivot, using the same angle convention as the
     * ROTATE drag. The pivot is converted to map coordinates before the matrix rotates about it.
     */
    public void postRegionRotate(float x1, float y1, float x2, float y2, float px, float py) {
        float degrees1 = (float) Math.toDegrees(Math.atan2(y1 - py, x1 - px));
        float degrees2 = (float) Math.toDegrees(Math.atan2(y2 - py, x2 - px));
        mAxesMatrix.invert(mTempMatrix);
        mDrawMatrix.set(mTempMatrix);
        mMapMatrix.invert(mTempMatrix);
        mDrawMatrix.preConcat(mTempMatrix);
        mCenter[0] = px;
        mCenter[1] = py;
        mDrawMatrix.mapPoints(mCenter);
        mPointMatrix.postRotate(degrees1 - degrees2, mCenter[0], mCenter[1]);
    }

    /**
     * Length of the matrix's first column, which gives the x scale whether or not the matrix
     * rotates or flips y. Scale 2 with rotation 30° gives (1.732, 1), length 2.
     */
    private float getScale(float[] matrix) {
        return PointF.length(matrix[Matrix.MSCALE_X], matrix[Matrix.MSKEW_Y]);
    }

    /**
     * atan2(MSKEW_X, MSCALE_X) is minus the rotation angle for a plain rotation matrix.
     */
    private float getDegree(float[] matrix) {
        return (float) Math.toDegrees(Math.atan2(matrix[Matrix.MSKEW_X], matrix[Matrix.MSCALE_X]));
    }

    private float getRadian(float[] matrix) {
        return (float) Math.atan2(matrix[Matrix.MSKEW_X], matrix[Matrix.MSCALE_X]);
    }

    /**
     * Builds a circular region by clipping a circle path to its bounding square. The int casts
     * truncate toward zero, so edges can lose up to a pixel. The shared scratch path and region
     * are overwritten on every call.
     */
    private void configureRegion(Region outRegion, float cx, float cy, float radius) {
        mTempPath.reset();
        mTempPath.addCircle(cx, cy, radius, Path.Direction.CW);
        mTempRegion.set((int) (cx - radius),
                (int) (cy - radius),
                (int) (cx + radius),
                (int) (cy + radius));
        outRegion.setEmpty();
        outRegion.setPath(mTempPath, mTempRegion);
    }

    /**
     * Priority is focused, then after-most, then middle, then enabled. Only stateful drawables are
     * touched.
     */
    private void statesChanged() {
        if (mPointDrawable.isStateful()) {
            if (getFocused()) {
                mPointDrawable.setState(STATE_FOCUSED);
            } else if (mAfterMost) {
                mPointDrawable.setState(STATE_CHECKED);
            } else if (isMiddle()) {
                mPointDrawable.setState(STATE_MIDDLE);
            } else {
                mPointDrawable.setState(STATE_ENABLED);
            }
        }
    }

    public PointType getType() {
        return mPointType;
    }

    /**
     * Returns the shared mCenter buffer holding the screen center. The next onDraw or getter
     * overwrites it, so callers that keep the result must copy it.
     */
    public float[] getCenter() {
        mDrawMatrix.set(mMapMatrix);
        mDrawMatrix.preConcat(mAxesMatrix);
        mDrawMatrix.preConcat(mPointMatrix);
        mCenter[1] = 0;
        mCenter[0] = 0;
        mDrawMatrix.mapPoints(mCenter);
        return mCenter;
    }

    /**
     * The point matrix sends the local origin to the map-space position. The result is the same
     * shared buffer as in getCenter.
     */
    public float[] getPointPosition() {
        mCenter[1] = 0;
        mCenter[0] = 0;
        mPointMatrix.mapPoints(mCenter);
        return mCenter;
    }

    public float[] getPointOrientation() {
        mPointMatrix.getValues(mValues);
        // getRadian gives minus the heading for the point matrix, so the negation restores it. A
        // 90° heading gives atan2(-1, 0) = -π/2, which becomes yaw π/2.
        return AngleUtils.Euler2Quaternion(0,0, -getRadian(mValues));
    }
    /**
     * Writes quaternion components into indices 3 to 6, so the array needs at least seven slots.
     * Indices 0 to 2 are left unchanged.
     */
    public void getPointOrientation(float[] orientation) {
        mPointMatrix.getValues(mValues);
        float[] rets = AngleUtils.Euler2Quaternion(0, 0, -getRadian(mValues));
        orientation[3] = rets[0];
        orientation[4] = rets[1];
        orientation[5] = rets[2];
        orientation[6] = rets[3];
    }
    /**
     * A point created in this layer and deleted before being saved has no bean, so it yields null.
     * A point that came from a bean is returned with isDel = 1.
     */
    public PointUpdateBean getPointBean() {
        if (getDeleted() && mPointBean == null) {
            return null;
        }
        if (mPointBean == null) {
            mPointBean = new PointUpdateBean();
            // Kinds outside these four leave type at the bean's default.
            switch (mPointType) {
                case BACK:
                    mPointBean.type = 16;
                    break;
                case WATER:
                    mPointBean.type = 128;
                    break;
                case ELEVATOR_WAIT:
                    mPointBean.type = 256;
                    break;
                case ELEVATOR_TAKE:
                    mPointBean.type = 512;
                    break;
            }
        }
        mPointBean.isDel = getDeleted()?1:0;
        // Deleted points keep their last stored pose. Otherwise the position is read from the
        // shared buffer before getPointOrientation can touch anything.
        if (!getDeleted()) {
            float[] pointPosition = getPointPosition();
            float[] pointOrientation = getPointOrientation();
            mPointBean.x = pointPosition[0];
            mPointBean.y = pointPosition[1];
            mPointBean.ox = pointOrientation[0];
            mPointBean.oy = pointOrientation[1];
            mPointBean.oz = pointOrientation[2];
            mPointBean.ow = pointOrientation[3];
        }
        return mPointBean;
    }

    /**
     * Mirrors getPointBean for the edit-bean form, using the same null rule and type codes.
     */
    public PointEditBean getPointEditBean() {
        if (getDeleted() && mPointEditBean == null) {
            return null;
        }
        if (mPointEditBean == null) {
            mPointEditBean = new PointEditBean();
            switch (mPointType) {
                case BACK:
                    mPointEditBean.pointType = 16;
                    break;
                case WATER:
                    mPointEditBean.pointType = 128;
                    break;
                case ELEVATOR_WAIT:
                    mPointEditBean.pointType = 256;
                    break;
                case ELEVATOR_TAKE:
                    mPointEditBean.pointType = 512;
                    break;
            }
        }
        mPointEditBean.deleted = getDeleted();
        if (!getDeleted()) {
            float[] pointPosition = getPointPosition();
            float[] pointOrientation = getPointOrientation();
            // Fresh Position and Orientation objects replace the old ones on each call, rather
            // than being updated in place.
            PointEditBean.Position position = new PointEditBean.Position();
            position.x = pointPosition[0];position.y = pointPosition[1];
            mPointEditBean.position = position;
            PointEditBean.Orientation orientation = new PointEditBean.Orientation();
            orientation.x = pointOrientation[0];orientation.y = pointOrientation[1];orientation.z = pointOrientation[2];orientation.w = pointOrientation[3];
            mPointEditBean.orientation = orientation;
        }
        return mPointEditBean;
    }

    public void setRobotScale(float scale) {
        LogUtils.dTag(Constants.MapTag,"Scale:"+scale);
        // Written as !(scale >= 10), so NaN also falls back to intrinsic bounds, as does any kind
        // other than ROBOT.
        if (!(scale >= 10) || mPointType != PointType.ROBOT) {
            int pointHalfWidth = (int) (mPointDrawable.getIntrinsicWidth() / 2);
            int pointHalfHeight = (int) (mPointDrawable.getIntrinsicHeight() / 2);
            mPointDrawable.setBounds(-pointHalfWidth, -pointHalfHeight, pointHalfWidth, pointHalfHeight);
            return;
        }
        // The int halving happens before the float multiply. Width 41 with scale 25 gives 41/2 =
        // 20, then 20 × 2.5 = 50, so bounds are ±50.
        float actualScale = scale / 10;
        int pointHalfWidth = (int) (mPointDrawable.getIntrinsicWidth() / 2 * actualScale);
        int pointHalfHeight = (int) (mPointDrawable.getIntrinsicHeight() / 2 * actualScale);
        LogUtils.dTag(Constants.MapTag,"ScaleActual:"+actualScale);
        mPointDrawable.setBounds(-pointHalfWidth, -pointHalfHeight, pointHalfWidth, pointHalfHeight);
    }
}
