/*
 * Draws one editable map shape, route, marker or numbered dot from an ordered list of PointLayer
 * children, and turns touches on it into focus, drag, rotate, scale and delete actions.
 * setRegionType picks the border and fill colours. For rectangle, virtual-wall and oval types, the
 * constructor also loads delete, rotate and scale handle icons. Each onDraw rebuilds mPointsPath
 * from the children's centres, copies it into mPointsRegion for hit testing and, while focused,
 * records a circular hit area per handle, so a frame must be drawn before touches classify
 * correctly. onMotionDown classifies the touch against those areas, onInterceptMoved and
 * onInterceptClick act on that class, and children report focus back through onFocusedChanged.
 */
package com.lorvera.washingrobot.widget.map.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.httpbean.jsons.Position;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;

import java.util.ArrayList;
import java.util.List;

public class RegionLayer extends BaseLayer implements BaseLayer.Callback {

    /**
     * Divides the view's measured width to give how far the dashed outline and its handles sit
     * outside each corner when focused.
     */
    private final static float sScaleX = 30;
    /**
     * Divides the half height of new virtual walls (and of non-oval boxes from addOval), turning
     * the square start box into a thin strip.
     */
    private final static float sScaleY = 16;

    /**
     * Held only for callers; nothing here reads it besides its accessors.
     */
    private boolean editPoint = false;
    private boolean mSaved;

    private RegionType mType;
    private MarkType mMarkType;
    private TouchType mTouchType;

    /**
     * Child count seen by the previous onDraw, used to choose between rewinding and fully
     * resetting mPointsPath.
     */
    private int mLastDrawSize;

    /**
     * Rebuilt from scratch on every draw; the source for mPointsRegion.
     */
    private final Path mPointsPath = new Path();
    /**
     * Filled area of the drawn shape clipped to the view; a tap inside it focuses the layer and a
     * touch-down inside it starts a BORDER drag.
     */
    private final Region mPointsRegion = new Region();

    private final Paint mBorderPaint = new Paint();
    private final Paint mRegionPaint = new Paint();
    /**
     * Created only for MARK_RECT, VIRTUAL_WALL and MARK_OVAL, the types that get a dashed outline
     * and handles; for every other type it and the three icons are null.
     */
    private final Paint mOutlinePaint;

    /**
     * The child point that currently has focus, kept by onFocusedChanged; non-handle types forward
     * downs and moves to it.
     */
    private BaseLayer mFocusedLayer;

    /**
     * Children in drawing order. For handle types, indices 0 to 3 are the box corners, with 0
     * carrying delete, 1 rotate and 2 scale.
     */
    private final ArrayList<PointLayer> mPoints = new ArrayList<>();
    /**
     * Refilled on each polygon draw with the children actually joined, skipping deleted and middle
     * points.
     */
    private final ArrayList<PointLayer> mCurvePoint = new ArrayList<>();
    /**
     * Filled only by the seven-argument addPointOriginal; the other adders leave it untouched.
     */
    private final ArrayList<Position> mPointList = new ArrayList<>();
    private float polygonArea = 0f;

    private final Drawable mScaleDrawable;
    private final Drawable mDeleteDrawable;
    private final Drawable mRotateDrawable;

    /**
     * Scratch objects reused by configureRegion and configureRegionPoints so hit areas are rebuilt
     * without allocating.
     */
    private final Path mTempPath = new Path();
    private final Region mTempRegion = new Region();
    /**
     * Midpoint of corners 0 and 2, updated in onDraw and used as the pivot for ROTATE drags, so
     * rotation uses the centre from the last frame.
     */
    private final PointF mCenterPoint = new PointF();

    private OnChildChangedListener mChildChangedListener;

    /**
     * Circular hit areas for the handles, written only while drawing focused, so they keep the
     * positions of the last focused frame.
     */
    private final Region mScaleRegion = new Region();
    private final Region mDeleteRegion = new Region();
    private final Region mRotateRegion = new Region();

    /**
     * -1 by default; numbered types print it only when it is greater than zero.
     */
    private int regionNum = -1;

    private String mShapeId = "";
    private String mShapeName = "";

    /**
     * Sets up a stroke paint for borders and a fill paint for areas, then applies the type's
     * colours. For the three handle types it loads the icons and centres each one's bounds on the
     * origin, so onDraw can translate and rotate the canvas to a corner and draw the icon centred
     * there.
     */
    public RegionLayer(MapView mapView, Matrix mapMatrix, MapListBean.DataBean mapBean,
                       RegionType type) {
        super(mapView, mapMatrix, mapBean);
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setFilterBitmap(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);

        mRegionPaint.setDither(true);
        mRegionPaint.setAntiAlias(true);
        mRegionPaint.setFilterBitmap(true);
        mRegionPaint.setStyle(Paint.Style.FILL);

        setRegionType(type);

        // The handle icons and outline paint are chosen here only from the type passed to the
        // constructor.
        if (type == RegionType.MARK_RECT || type == RegionType.VIRTUAL_WALL || type == RegionType.MARK_OVAL) {
            mOutlinePaint = new Paint();
            mOutlinePaint.setDither(true);
            mOutlinePaint.setAntiAlias(true);
            mOutlinePaint.setColor(0xff545454);
            mOutlinePaint.setFilterBitmap(true);
            mOutlinePaint.setStyle(Paint.Style.STROKE);

            mScaleDrawable = mapView.getResources().getDrawable(R.drawable.img_map_scale);
            int scaleHalfWidth = (int) (mScaleDrawable.getIntrinsicWidth() / 2f);
            int scaleHalfHeight = (int) (mScaleDrawable.getIntrinsicHeight() / 2f);
            // For a 48x48 icon this gives bounds (-24,-24,24,24), centring it on whatever point
            // the canvas is translated to.
            mScaleDrawable.setBounds(-scaleHalfWidth, -scaleHalfHeight, scaleHalfWidth, scaleHalfHeight);

            mDeleteDrawable = mapView.getResources().getDrawable(R.drawable.img_map_del);
            int deleteHalfWidth = (int) (mDeleteDrawable.getIntrinsicWidth() / 2f);
            int deleteHalfHeight = (int) (mDeleteDrawable.getIntrinsicHeight() / 2f);
            mDeleteDrawable.setBounds(-deleteHalfWidth, -deleteHalfHeight, deleteHalfWidth, deleteHalfHeight);

            mRotateDrawable = mapView.getResources().getDrawable(R.drawable.img_map_rotate);
            int rotateHalfWidth = (int) (mRotateDrawable.getIntrinsicWidth() / 2f);
            int rotateHalfHeight = (int) (mRotateDrawable.getIntrinsicHeight() / 2f);
            mRotateDrawable.setBounds(-rotateHalfWidth, -rotateHalfHeight, rotateHalfWidth, rotateHalfHeight);
        } else {
            mOutlinePaint = null;
            mScaleDrawable = null;
            mDeleteDrawable = null;
            mRotateDrawable = null;
        }
    }

    /**
     * Returns degrees, for Canvas and Matrix rotation: the angle of the vector from p2 to p1, e.g.
     * p1=(0,0), p2=(100,0) gives 180.
     */
    private float calculateDegree(float[] p1, float[] p2) {
        float dx = p1[0] - p2[0];
        float dy = p1[1] - p2[1];
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * Unlike the array overload this returns radians, which calculateX and calculateY pass
     * straight to cos and sin.
     */
    private float calculateDegree(float x2, float y2) {
        return (float) Math.atan2(y2, x2);
    }

    /**
     * Euclidean length of the vector, e.g. (3,4) gives 5.
     */
    private float calculateLength(float x2, float y2) {
        return PointF.length(x2, y2);
    }

    /**
     * degree is in radians here; e.g. length 10 at 0 gives 10, at PI/2 about 0.
     */
    private float calculateX(float length, float degree) {
        return (float) (length * Math.cos(degree));
    }

    private float calculateY(float length, float degree) {
        return (float) (length * Math.sin(degree));
    }

    /**
     * Draws the shape first, then, only when focused, the editing decorations: outline and handles
     * for handle types, or the child points themselves for the rest.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // A deleted layer draws nothing and leaves its hit areas as they were.
        if (getDeleted()) {
            return;
        }

        float[] last = null;
        switch (mType) {
            case PLAN_ROUTE:
            case REPORT_DONE_ROUTE:
                // Stroke width follows the view width: a 1060px view gives 10px route lines with
                // 50px dashes and 50px gaps.
                float stroeW = (float) mMapView.getMeasuredWidth();
                mBorderPaint.setStrokeWidth(stroeW / 106);
                // The dash is built once, from the width at that moment; later width changes keep
                // the first dash lengths until the effect is cleared.
                if (mBorderPaint.getPathEffect() == null && mBorderPaint.getStrokeWidth() > 0) {
                    DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5 * mBorderPaint.getStrokeWidth(),
                            5 * mBorderPaint.getStrokeWidth()}, 0f);
                    mBorderPaint.setPathEffect(dashPathEffect);
                }
                break;
            case PLAN_AREA:
                stroeW = (float) mMapView.getMeasuredWidth();
                mBorderPaint.setStrokeWidth(stroeW / 320);
                // Areas draw solid, so a dash left from an earlier route type is removed.
                if (mBorderPaint.getPathEffect() != null) {
                    mBorderPaint.setPathEffect(null);
                }
                break;
            case BROKEN_LINE:
                stroeW = (float) mMapView.getMeasuredWidth();
                mBorderPaint.setStrokeWidth(stroeW / 330);
                break;
            default:
                stroeW = (float) mMapView.getMeasuredWidth();
                mBorderPaint.setStrokeWidth(stroeW / 320);
                break;
        }


        // An unchanged count only rewinds, keeping the path's storage; a shrink resets it fully,
        // and a growth rewinds and reserves room for the extra points.
        if (mLastDrawSize == mPoints.size()) {
            mPointsPath.rewind();
        } else {
            if (mLastDrawSize > mPoints.size()) {
                mPointsPath.reset();
                mPointsPath.incReserve(mPoints.size());
            } else {
                mPointsPath.rewind();
                mPointsPath.incReserve(mPoints.size() - mLastDrawSize);
            }
            mLastDrawSize = mPoints.size();
        }

        // Needs four corner children. The ellipse height is the distance between the midpoints of
        // edges 0-1 and 2-3, and its width the distance between the midpoints of edges 1-2 and
        // 3-0. It is built axis aligned around the midpoint of corners 0 and 2, then turned by the
        // angle from corner 1 to corner 0. Corners (0,0),(100,0),(100,50),(0,50) give a 100x50
        // oval centred at (50,25), turned 180 degrees, which leaves it unchanged.
        if (mType == RegionType.MARK_OVAL) {
            float[] p0 = mPoints.get(0).getCenter();
            float[] p1 = mPoints.get(1).getCenter();
            float[] p2 = mPoints.get(2).getCenter();
            float[] p3 = mPoints.get(3).getCenter();

            float[] pointA = new float[]{(p0[0] + p1[0]) / 2, (p0[1] + p1[1]) / 2};
            float[] pointB = new float[]{(p1[0] + p2[0]) / 2, (p1[1] + p2[1]) / 2};
            float[] pointC = new float[]{(p2[0] + p3[0]) / 2, (p2[1] + p3[1]) / 2};
            float[] pointD = new float[]{(p3[0] + p0[0]) / 2, (p3[1] + p0[1]) / 2};

            float dx1 = Math.abs(pointA[0] - pointC[0]);
            float dy1 = Math.abs(pointA[1] - pointC[1]);
            float length1 = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);

            float dx2 = Math.abs(pointB[0] - pointD[0]);
            float dy2 = Math.abs(pointB[1] - pointD[1]);
            float length2 = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);

            mCenterPoint.set((p0[0] + p2[0]) / 2, (p0[1] + p2[1]) / 2);

            RectF rectF = new RectF();
            rectF.left = mCenterPoint.x - length2 / 2;
            rectF.right = mCenterPoint.x + length2 / 2;
            rectF.top = mCenterPoint.y - length1 / 2;
            rectF.bottom = mCenterPoint.y + length1 / 2;

            mPointsPath.addOval(rectF, Path.Direction.CW);

            int count = canvas.getSaveCount();
            canvas.save();

            float degree = calculateDegree(p0, p1);

            Matrix matrix = new Matrix();
            matrix.setRotate(degree, mCenterPoint.x, mCenterPoint.y);
            mPointsPath.transform(matrix);

            // Rebuilt after the rotation so hit testing follows the turned ellipse.
            configureRegionPoints();

            canvas.drawPath(mPointsPath, mRegionPaint);
            canvas.drawPath(mPointsPath, mBorderPaint);

            canvas.restoreToCount(count);
        } else if (mType == RegionType.PLAN_NUM_SELECT || mType == RegionType.PLAN_NUM_UNSELECT) {
            if (mPoints.size() == 1) {
                PointLayer pointLayer = mPoints.get(0);
                if (pointLayer.getDeleted() || pointLayer.isMiddle()) {
                    return;
                }
                float[] pointA = pointLayer.getCenter();

                float r = SizeUtils.dp2px(10);
                mBorderPaint.setTextSize(24);

                Rect rect = new Rect();
                rect.set((int) (pointA[0] - r / 2), (int) (pointA[1] - r / 2), (int) (pointA[0] + r / 2), (int) (pointA[1] + r / 2));
                if (mType == RegionType.PLAN_NUM_SELECT) {
                    canvas.drawCircle(pointA[0], pointA[1], r, mRegionPaint);
                } else {
                    canvas.drawCircle(pointA[0], pointA[1], r, mBorderPaint);
                }
                if (getRegionNum() > 0) {
                    String s = getRegionNum() + "";
                    drawText2Rect(s, canvas, rect, mBorderPaint);
                }
            }
        } else {
            // Joins the centres of visible children in list order; deleted and middle points are
            // skipped, and the first visible one starts the path.
            float[] pointA;
            mCurvePoint.clear();
            boolean isFirstPoint = false;
            for (int i = 0; i < mPoints.size(); i++) {
                PointLayer pointLayer = mPoints.get(i);
                if (pointLayer.getDeleted() || pointLayer.isMiddle()) {
                    continue;
                }
                pointA = pointLayer.getCenter();

                if (!isFirstPoint) {
                    isFirstPoint = true;
                    last = pointA;
                    mPointsPath.moveTo(pointA[0], pointA[1]);
                } else {
                    mPointsPath.lineTo(pointA[0], pointA[1]);
                }

                mCurvePoint.add(pointLayer);
            }
            // Routes and broken lines stay open; every other type is closed with a line back to
            // the first visible point.
            if (mType != RegionType.PLAN_ROUTE && mType != RegionType.CLEAN_ROUTE && mType != RegionType.CLEANING_ROUTE
                    && mType != RegionType.REPORT_DONE_ROUTE
                    && mType != RegionType.BROKEN_LINE) { // 封闭图形
                if (last != null) {
                    mPointsPath.lineTo(last[0], last[1]);
                }
            }

            configureRegionPoints();

            canvas.drawPath(mPointsPath, mRegionPaint);
            canvas.drawPath(mPointsPath, mBorderPaint);
        }

        // Everything below draws only for the focused layer.
        if (!getFocused()) {
            return;
        }

        // Assumes four corners, as addRectangle and addOval create.
        if (mType == RegionType.MARK_RECT || mType == RegionType.VIRTUAL_WALL || mType == RegionType.MARK_OVAL) {
            mOutlinePaint.setStrokeWidth(mBorderPaint.getStrokeWidth());
            if (mOutlinePaint.getPathEffect() == null && mOutlinePaint.getStrokeWidth() > 0) {
                DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5 * mBorderPaint.getStrokeWidth(),
                        5 * mBorderPaint.getStrokeWidth()}, 0f);
                mOutlinePaint.setPathEffect(dashPathEffect);
            }

            float[] p0 = mPoints.get(0).getCenter();
            float[] p1 = mPoints.get(1).getCenter();
            float[] p2 = mPoints.get(2).getCenter();
            float[] p3 = mPoints.get(3).getCenter();

            mCenterPoint.set((p0[0] + p2[0]) / 2, (p0[1] + p2[1]) / 2);

            // Each corner is pushed outward along its diagonal, away from the opposite corner, by
            // width/30, e.g. 36px on a 1080px view, so the dashed outline and handles clear the
            // shape.
            float sy = mMapView.getMeasuredWidth() / sScaleX;

            // d20 points from corner 2 toward corner 0, so adding it moves corner 0 away from
            // corner 2; the other three work the same way for their opposite corners.
            float d20 = calculateDegree(p0[0] - p2[0], p0[1] - p2[1]);
            float d31 = calculateDegree(p1[0] - p3[0], p1[1] - p3[1]);
            float d02 = calculateDegree(p2[0] - p0[0], p2[1] - p0[1]);
            float d13 = calculateDegree(p3[0] - p1[0], p3[1] - p1[1]);

            p0[0] += calculateX(sy, d20);
            p0[1] += calculateY(sy, d20);

            p1[0] += calculateX(sy, d31);
            p1[1] += calculateY(sy, d31);

            p2[0] += calculateX(sy, d02);
            p2[1] += calculateY(sy, d02);

            p3[0] += calculateX(sy, d13);
            p3[1] += calculateY(sy, d13);

            canvas.drawLine(p0[0], p0[1], p1[0], p1[1], mOutlinePaint);
            canvas.drawLine(p1[0], p1[1], p2[0], p2[1], mOutlinePaint);
            canvas.drawLine(p2[0], p2[1], p3[0], p3[1], mOutlinePaint);
            canvas.drawLine(p3[0], p3[1], p0[0], p0[1], mOutlinePaint);

            // Same edge angle as the oval rotation, so the icons turn with the shape.
            float degree = calculateDegree(p0, p1);

            // One saved count is reused: each restoreToCount drops back to it, so every icon
            // starts from the same untransformed canvas.
            int count = canvas.getSaveCount();
            canvas.save();
            canvas.translate(p0[0], p0[1]);
            canvas.rotate(degree);
            mDeleteDrawable.draw(canvas);
            canvas.restoreToCount(count);
            // Hit circle of half the icon width, centred where the icon was drawn.
            configureRegion(mDeleteRegion, p0[0], p0[1], mDeleteDrawable.getIntrinsicWidth() / 2f);

            canvas.save();
            canvas.translate(p1[0], p1[1]);
            canvas.rotate(degree);
            mRotateDrawable.draw(canvas);
            canvas.restoreToCount(count);
            configureRegion(mRotateRegion, p1[0], p1[1], mRotateDrawable.getIntrinsicWidth() / 2f);

            canvas.save();
            canvas.translate(p2[0], p2[1]);
            canvas.rotate(degree);
            mScaleDrawable.draw(canvas);
            canvas.restoreToCount(count);
            configureRegion(mScaleRegion, p2[0], p2[1], mScaleDrawable.getIntrinsicWidth() / 2f);
        } else if (mType == RegionType.MARK_ZONE) {
            for (int i = 0; i < mPoints.size(); i++) {
                mPoints.get(i).onDraw(canvas);
            }
        } else {
            for (int i = 0; i < mPoints.size(); i++) {
                // Only the final child is flagged through setAfterMost before it draws.
                mPoints.get(i).setAfterMost(i == mPoints.size() - 1);
                mPoints.get(i).onDraw(canvas);
            }
        }
    }

    /**
     * Centres text both ways in the rect. The baseline puts the box from metrics.top to
     * metrics.bottom in the vertical middle: a rect from 0 to 40 with top -22 and bottom 6 gives
     * (40-6-22)/2+22 = 28. Null or empty text draws nothing.
     */
    protected void drawText2Rect(String text, Canvas canvas, Rect mRect, Paint mPaint) {
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            float textLen = mPaint.measureText(text);
            float textLeft = mRect.centerX() - textLen / 2;
            // 计算居中的baseline位置
            float textTop = mRect.top + (mRect.bottom - mRect.top - metrics.bottom + metrics.top) / 2 - metrics.top;
            canvas.drawText(text, textLeft, textTop, mPaint);
        }
    }

    /**
     * Classifies a touch-down for later move and click handling, and is ignored unless focused, so
     * an unfocused layer keeps its previous class. Handles are tested before the body, so a handle
     * overlapping the shape wins, in the order delete, rotate, scale.
     */
    @Override
    public void onMotionDown(float x, float y) {
        LogUtils.dTag(Constants.MapTag, "onMotionDown");
        if (getDeleted()) {
            return;
        }
        if (!getFocused()) {
            return;
        }

        // The focused child also sees the down event.
        if (mFocusedLayer != null) {
            mFocusedLayer.onMotionDown(x, y);
        }

        // The null checks leave non-handle types with only BORDER or NONE.
        if (mDeleteDrawable != null && mDeleteRegion.contains((int) x, (int) y)) {
            mTouchType = TouchType.DELETE;
        } else if (mRotateDrawable != null && mRotateRegion.contains((int) x, (int) y)) {
            mTouchType = TouchType.ROTATE;
        } else if (mScaleDrawable != null && mScaleRegion.contains((int) x, (int) y)) {
            mTouchType = TouchType.SCALE;
        } else if (mPointsRegion.contains((int) x, (int) y)) {
            mTouchType = TouchType.BORDER;
        } else {
            mTouchType = TouchType.NONE;
        }
    }

    /**
     * Returns true when the move is used. Handle types act on the class set at touch-down, and
     * every other type passes the move to its focused child, or declines if there is none.
     */
    @Override
    public boolean onInterceptMoved(float x, float y, float dx, float dy) {
        LogUtils.dTag(Constants.MapTag, "onInterceptMoved");
        if (getDeleted()) {
            return false;
        }
        if (!getFocused()) {
            return false;
        }
        if (mTouchType == null) {
            return false;
        }
        if (mType == RegionType.MARK_RECT || mType == RegionType.VIRTUAL_WALL || mType == RegionType.MARK_OVAL) {
            switch (mTouchType) {
                case DELETE:
                    break;
                // Every corner is turned about the centre recorded by the last draw.
                case ROTATE:
                    for (PointLayer pointLayer : mPoints) {
                        pointLayer.postRegionRotate(x, y, dx, dy, mCenterPoint.x, mCenterPoint.y);
                    }
                    break;
                // Drags corner 2, then rebuilds corners 1 and 3 so the box stays a rectangle
                // anchored at corner 0 with its edge directions kept. The diagonal 0 to 2 is
                // projected onto edge 0-1's direction a for corner 1 and onto its perpendicular
                // for corner 3. With p0=(0,0), p1=(100,0) and p2 moved to (120,60), lx=120 and
                // ly=60, giving corner 1 (120,0) and corner 3 (0,60).
                case SCALE:
                    PointLayer pointLayer = mPoints.get(2);
                    pointLayer.postRegionBorder(x, y, dx, dy);

                    float[] p0 = mPoints.get(0).getCenter();
                    float[] p1 = mPoints.get(1).getCenter();
                    float[] p2 = mPoints.get(2).getCenter();
                    float[] p3 = mPoints.get(3).getCenter();

                    float a = calculateDegree(p1[0] - p0[0], p1[1] - p0[1]);
                    float c = calculateLength(p2[0] - p0[0], p2[1] - p0[1]);
                    float degree = calculateDegree(p2[0] - p0[0], p2[1] - p0[1]);

                    float lx = (float) (c * Math.cos(degree - a));
                    float px;
                    float py;
                    // A negative projection flips the length and turns the direction by PI, which
                    // lands on the same point as using lx directly; the ly branch below works the
                    // same way.
                    if (lx >= 0) {
                        px = calculateX(lx, a) + p0[0];
                        py = calculateY(lx, a) + p0[1];
                    } else {
                        px = calculateX(-lx, (float) (Math.PI + a)) + p0[0];
                        py = calculateY(-lx, (float) (Math.PI + a)) + p0[1];
                    }
                    mPoints.get(1).postRegionBorder(p1[0], p1[1], px, py);

                    float ly = (float) (c * Math.sin(degree - a));
                    if (ly >= 0) {
                        px = calculateX(ly, (float) (a + Math.PI / 2)) + p0[0];
                        py = calculateY(ly, (float) (a + Math.PI / 2)) + p0[1];
                    } else {
                        px = calculateX(-ly, (float) (a - Math.PI / 2)) + p0[0];
                        py = calculateY(-ly, (float) (a - Math.PI / 2)) + p0[1];
                    }
                    mPoints.get(3).postRegionBorder(p3[0], p3[1], px, py);
                    break;
                // Every child gets the same move, so the whole shape travels together.
                case BORDER:
                    for (PointLayer layer : mPoints) {
                        layer.postRegionBorder(x, y, dx, dy);
                    }
                    return true;
                // NONE leaves the move unused.
                default:
                    return false;
            }
            // DELETE and the handled drags report the move as used.
            return true;
        } else {
            if (mFocusedLayer == null) {
                return false;
            }
            return mFocusedLayer.onInterceptMoved(x, y, dx, dy);
        }
    }

    /**
     * Returns true when the tap is used. Deleted or non-clickable layers take nothing.
     */
    @Override
    public boolean onInterceptClick(float x, float y) {
        LogUtils.dTag(Constants.MapTag, "onInterceptClick");
        if (getDeleted()) {
            return false;
        }
        if (!this.getClickable()) {
            return false;
        }
        // Broken lines are tested for closeness to their segments with pointInPath, since
        // mPointsRegion holds the filled area of the path, not the line itself.
        if (this.getRegionType() == RegionType.BROKEN_LINE) {
            if (!getFocused()) {
                boolean res = pointInPath(this.getPoints(), x, y);
                if (res) {
                    setFocused(true);
                }
                return res;
            } else {
                // While focused, a tap on a child is used, and any other tap drops focus.
                for (PointLayer pointLayer : mPoints) {
                    if (pointLayer.onInterceptClick(x, y)) {
                        return true;
                    }
                }
                setFocused(false);
                return false;
            }
        }

        // The first tap inside the shape focuses it.
        if (!getFocused()) {
            if (mPointsRegion.contains((int) x, (int) y)) {
                setFocused(true);
                return true;
            }
        } else {
            // Children get the tap first. After that the class from onMotionDown decides: DELETE
            // marks the layer deleted and unfocused, handles and body taps are used, and anything
            // else drops focus.
            for (PointLayer pointLayer : mPoints) {
                if (pointLayer.onInterceptClick(x, y)) {
                    return true;
                }
            }
            switch (mTouchType) {
                case DELETE:
                    setFocused(false);
                    setDeleted(true);
                    return true;
                case ROTATE:
                case SCALE:
                case BORDER:
                    return true;
                default:
                    setFocused(false);
                    return false;
            }
        }
        return false;
    }

    /**
     * True when (x,y) lies within about 20px of a segment between consecutive list entries. The
     * list is not closed, and fewer than two points gives false. Segments less than 20 apart in x
     * use a box 40px wide around p1's x. Others use a band of plus or minus 20 in y around y=kx+b,
     * limited in x to the segment widened by 20. For p1=(0,0) and p2=(100,50), x=50 accepts
     * 5<y<45. Steeper lines therefore get a thinner band measured square to the line.
     */
    public static boolean pointInPath(List<PointLayer> path, float x, float y) {
        boolean result = false;
        for (int i = 0; i < path.size() - 1; i++) {
            float[] p1 = path.get(i).getCenter();
            float[] p2 = path.get(i + 1).getCenter();
            if (Math.abs(p1[0] - p2[0]) < 20) {
                if (x >= p1[0] - 20 && x <= p1[0] + 20
                        && y >= Math.min(p1[1], p2[1]) - 20 && y <= Math.max(p1[1], p2[1]) + 20) {
                    result = true;
                    break;
                }
            } else {
                // 判断 x、y 位于 p1(x1 , y1) 和 p2(x2 , y2) 两点之间的线段上
                // k -- 斜率 ， b -- 截距
                float k = (p2[1] - p1[1]) / (p2[0] - p1[0]);
                float b = p1[1] - k * p1[0];
                float minY = k * x + b - 20;
                float maxY = k * x + b + 20;
                if (x >= Math.min(p1[0], p2[0]) - 20 && x <= Math.max(p1[0], p2[0]) + 20
                        && y > minY && y < maxY) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Keeps at most one focused child. A lost focus clears the record only when it comes from the
     * recorded child, so a late report from a replaced child is ignored. Focusing a different
     * child unfocuses the previous one first, then reports the new one, and refocusing the same
     * child does nothing. The cast holds because only PointLayer children are registered with this
     * callback.
     */
    @Override
    public void onFocusedChanged(BaseLayer layer, boolean focused) {
        if (!focused && mFocusedLayer == layer) {
            mFocusedLayer = null;
            if (mChildChangedListener != null) {
                mChildChangedListener.onChildChanged(this, null);
            }
        } else if (focused) {
            if (mFocusedLayer != layer) {
                if (mFocusedLayer != null) {
                    mFocusedLayer.setFocused(false);
                }
                mFocusedLayer = layer;
                if (mChildChangedListener != null) {
                    mChildChangedListener.onChildChanged(this, (PointLayer) layer);
                }
            }
        }
    }

    /**
     * width is used as the radius. The clip is the circle's bounding square, so the region comes
     * out as exactly that circle.
     */
    private void configureRegion(Region region, float centerX, float centerY, float width) {
        mTempPath.reset();
        mTempPath.addCircle(centerX, centerY, width, Path.Direction.CW);
        mTempRegion.set((int) (centerX - width), (int) (centerY - width), (int) (centerX + width), (int) (centerY + width));
        region.setEmpty();
        region.setPath(mTempPath, mTempRegion);

    }

    /**
     * Clips the shape to the view's measured bounds, so parts drawn off the view cannot be hit.
     */
    private void configureRegionPoints() {
        mTempRegion.set(0, 0, mMapView.getMeasuredWidth(), mMapView.getMeasuredHeight());
        mPointsRegion.setEmpty();
        mPointsRegion.setPath(mPointsPath, mTempRegion);
    }

    public void setSaved(boolean saved) {
        mSaved = saved;
    }

    public boolean getSaved() {
        return mSaved;
    }

    public BaseLayer getFocusedLayer() {
        return mFocusedLayer;
    }

    /**
     * Gaining focus also reports the current focused child, which may be null.
     */
    @Override
    public void setFocused(boolean focused) {
        super.setFocused(focused);
        if (focused && mChildChangedListener != null) {
            mChildChangedListener.onChildChanged(this, (PointLayer) mFocusedLayer);
        }
    }

    /**
     * Sets only mType and colours; stroke widths and dashes follow in the next onDraw. Mark types
     * reapply any earlier mark type so its colours replace the defaults. Types with no case, such
     * as CURVE_LINE, keep the paints' previous colours.
     */
    public void setRegionType(RegionType type) {
        mType = type;
        switch (mType) {
            case PLAN_ROUTE:
                mBorderPaint.setColor(0xff195bba);
                mRegionPaint.setColor(Color.TRANSPARENT);
                break;
            case PLAN_AREA:
                mBorderPaint.setColor(0xffffb95e);
                mRegionPaint.setColor(0x5e4984f8);
                break;
            case MARK_RECT:
            case MARK_OVAL:
                mBorderPaint.setColor(0xffff6a6a);
                mRegionPaint.setColor(0x99ff6a6a);
                if (mMarkType != null) {
                    setMarkType(mMarkType);
                }
                break;
            case MARK_ZONE:
                // A zero-alpha border hides the stroke while the fill still paints.
                mBorderPaint.setColor(0x00000000);
                mRegionPaint.setColor(0x99ff6a6a);
                if (mMarkType != null) {
                    setMarkType(mMarkType);
                }
                break;
            case BROKEN_LINE:
                mBorderPaint.setColor(0xffff0000);
                mRegionPaint.setColor(Color.TRANSPARENT);
                break;
            case PLAN_NUM_SELECT:
                mBorderPaint.setColor(0xffffffff);
                mRegionPaint.setColor(0xffff0000);
                break;
            case PLAN_NUM_UNSELECT:
                mBorderPaint.setColor(0xff4a82fe);
                mRegionPaint.setColor(Color.TRANSPARENT);
                break;
            case CLEAN_ROUTE:
                mBorderPaint.setColor(0xffffde6d);
                mRegionPaint.setColor(Color.TRANSPARENT);
                break;
            case CLEAN_AREA:
                mBorderPaint.setColor(0x00000000);
                mRegionPaint.setColor(0xff9cc7ff);
                break;
            case CLEANING_ROUTE:
                mBorderPaint.setColor(0xff51cf87);
                mRegionPaint.setColor(Color.TRANSPARENT);
                break;
            case REPORT_DONE_ROUTE:
                mBorderPaint.setColor(0xff51cf88);
                mRegionPaint.setColor(Color.TRANSPARENT);
                break;
            case REPORT_DONE_AREA:
                mBorderPaint.setColor(0x00000000);
                mRegionPaint.setColor(0xff51cf88);
                break;
            case REPORT_UNDONE:
                mBorderPaint.setColor(0x00000000);
                mRegionPaint.setColor(0xfff17068);
                break;
            case VIRTUAL_WALL:
                mBorderPaint.setColor(0x00000000);
                mRegionPaint.setColor(0xffff6c01);
                break;
        }
    }

    public RegionType getRegionType() {
        return mType;
    }

    public MarkType getMarkType() {
        return mMarkType;
    }

    /**
     * Recolours only MARK_ZONE, MARK_RECT and MARK_OVAL layers. For other types the value is just
     * stored, and setRegionType reapplies it if the type later becomes a mark type. Zones stay
     * borderless except for CARPET.
     */
    public void setMarkType(MarkType markType) {
        mMarkType = markType;
        if (mType == RegionType.MARK_ZONE) {
            switch (mMarkType) {
                case BAN:
                    mBorderPaint.setColor(0x00000000);
                    mRegionPaint.setColor(0x99ff6a6a);
                    break;
                case SLOPE:
                    mBorderPaint.setColor(0x00000000);
                    mRegionPaint.setColor(0x994b7078);
                    break;
                case CARPET:
                    mBorderPaint.setColor(0xff5f5f5f);
                    mRegionPaint.setColor(0xffffffff);
                    break;
                case CARPET_NO_BORDER:
                    mBorderPaint.setColor(0x00000000);
                    mRegionPaint.setColor(0xffffffff);
                    break;
            }
        } else if (mType == RegionType.MARK_RECT || mType == RegionType.MARK_OVAL) {
            switch (mMarkType) {
                case BAN:
                    mBorderPaint.setColor(0xffff6a6a);
                    mRegionPaint.setColor(0x99ff6a6a);
                    break;
                case SLOPE:
                    mBorderPaint.setColor(0xff4b7078);
                    mRegionPaint.setColor(0x994b7078);
                    break;
                case CARPET:
                    mBorderPaint.setColor(0xff5f5f5f);
                    mRegionPaint.setColor(0xffffffff);
                    break;
                case CARPET_NO_BORDER:
                    mBorderPaint.setColor(0x00000000);
                    mRegionPaint.setColor(0xffffffff);
                    break;
            }
        }
    }

    public void setRegionNum(int regionNum) {
        this.regionNum = regionNum;
    }

    public int getRegionNum() {
        return regionNum;
    }

    public void setShapeInfo(String shapeId, String shapeName) {
        mShapeId = shapeId;
        mShapeName = shapeName;
    }

    public String getShapeId() {
        return mShapeId;
    }

    public String getShapeName() {
        return mShapeName;
    }

    /**
     * Marks the last visible child deleted but keeps it in the list. Returns false when every
     * child is already deleted or a middle point, including when the list is empty.
     */
    public boolean delPoint() {
        for (int i = mPoints.size() - 1; i >= 0; i--) {
            if (!mPoints.get(i).getDeleted() && !mPoints.get(i).isMiddle()) {
                mPoints.get(i).setDeleted(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the children but keeps mPointList and the recorded focused child.
     */
    public void clearPoints() {
        mPoints.clear();
    }

    /**
     * The live list, so callers' edits show on the next draw.
     */
    public ArrayList<PointLayer> getPoints() {
        return mPoints;
    }

    public ArrayList<Position> getPointList() {
        return mPointList;
    }

    /**
     * Turns the region type into the child's point type, giving NONE to unlisted types. It copies
     * this layer's clickable and focused state so a new point matches its siblings, and registers
     * this layer for the child's focus changes.
     */
    public void addPoint(float x, float y) {
        PointLayer.PointType curType;
        switch (mType) {
            case PLAN_ROUTE:
                curType = PointLayer.PointType.PLAN_ROUTE;
                break;
            case PLAN_AREA:
                curType = PointLayer.PointType.PLAN_AREA;
                break;
            case MARK_ZONE:
                curType = PointLayer.PointType.MARK_ZONE;
                break;
            case BROKEN_LINE:
                curType = PointLayer.PointType.BROKEN_LINE;
                break;
            default:
                curType = PointLayer.PointType.NONE;
                break;
        }
        PointLayer layer = new PointLayer(mMapView, mMapMatrix, mMapBean, curType, x, y);
        layer.setCallback(this);
        layer.setClickable(getClickable());
        layer.setFocused(getFocused());
        mPoints.add(layer);
    }

    /**
     * Same as addPoint, but also passes midPointSize to the child.
     */
    public void addPointOriginal(float x, float y, float midPointSize) {
        PointLayer.PointType curType;
        switch (mType) {
            case PLAN_ROUTE:
                curType = PointLayer.PointType.PLAN_ROUTE;
                break;
            case PLAN_AREA:
                curType = PointLayer.PointType.PLAN_AREA;
                break;
            case MARK_ZONE:
                curType = PointLayer.PointType.MARK_ZONE;
                break;
            case BROKEN_LINE:
                curType = PointLayer.PointType.BROKEN_LINE;
                break;
            default:
                curType = PointLayer.PointType.NONE;
                break;
        }
        PointLayer layer = new PointLayer(mMapView, mMapMatrix, mMapBean, curType, x, y, midPointSize);
        layer.setCallback(this);
        layer.setClickable(getClickable());
        layer.setFocused(getFocused());
        mPoints.add(layer);
    }

    /**
     * Always uses the MARK_ZONE point type and takes focus from the caller. A true isMiddle makes
     * onDraw leave the point out of the shape and makes delPoint skip it.
     */
    public void addMiddlePointOriginal(float x, float y, float midPointSize, boolean isMiddle, boolean isFocused) {
        PointLayer.PointType curType = PointLayer.PointType.MARK_ZONE;
        PointLayer layer = new PointLayer(mMapView, mMapMatrix, mMapBean, curType, x, y, midPointSize);
        layer.setCallback(this);
        layer.setClickable(getClickable());
        layer.setFocused(isFocused);
        layer.setMiddle(isMiddle);
        mPoints.add(layer);
    }

    /**
     * Has no BROKEN_LINE case, so broken lines get NONE here, and unlike the other adders it also
     * records the raw position in mPointList.
     */
    public void addPointOriginal(float x, float y, float midSizeX1, float midSizeY1, float midSizeX2, float midSizeY2, float midPointSize) {
        PointLayer.PointType curType;
        switch (mType) {
            case PLAN_ROUTE:
                curType = PointLayer.PointType.PLAN_ROUTE;
                break;
            case PLAN_AREA:
                curType = PointLayer.PointType.PLAN_AREA;
                break;
            case MARK_ZONE:
                curType = PointLayer.PointType.MARK_ZONE;
                break;
            default:
                curType = PointLayer.PointType.NONE;
                break;
        }
        PointLayer layer = new PointLayer(mMapView, mMapMatrix, mMapBean, curType, x, y, midSizeX1, midSizeY1,
                midSizeX2, midSizeY2, midPointSize);
        layer.setCallback(this);
        layer.setClickable(getClickable());
        layer.setFocused(getFocused());
        mPoints.add(layer);
        mPointList.add(new Position(x, y));
    }

    /**
     * Adds corners of a box centred at (x,y) in the order top-left, top-right, bottom-right,
     * bottom-left. The half width is an eighth of the view width, and walls divide the half height
     * by 16: a 1080px view gives 270x270, or 270 by about 17 for a wall. These corners get no
     * callback and keep their default clickable and focus state; other types add nothing.
     */
    public void addRectangle(float x, float y) {
        if (mType == RegionType.MARK_RECT || mType == RegionType.VIRTUAL_WALL) {
            PointLayer.PointType pointType = PointLayer.PointType.NONE;
            float sx = mMapView.getMeasuredWidth() / 8f;
            float sy = sx;
            if (mType == RegionType.VIRTUAL_WALL) {
                sy /= sScaleY;
            }
            mPoints.add(new PointLayer(mMapView, mMapMatrix, mMapBean, pointType, x - sx, y - sy));
            mPoints.add(new PointLayer(mMapView, mMapMatrix, mMapBean, pointType, x + sx, y - sy));
            mPoints.add(new PointLayer(mMapView, mMapMatrix, mMapBean, pointType, x + sx, y + sy));
            mPoints.add(new PointLayer(mMapView, mMapMatrix, mMapBean, pointType, x - sx, y + sy));
        }
    }

    /**
     * Same corners as addRectangle, also accepted for MARK_OVAL, where the box stays square
     * because only non-oval types are flattened.
     */
    public void addOval(float x, float y) {
        if (mType == RegionType.MARK_RECT || mType == RegionType.VIRTUAL_WALL || mType == RegionType.MARK_OVAL) {
            PointLayer.PointType pointType = PointLayer.PointType.NONE;
            float sx = mMapView.getMeasuredWidth() / 8f;
            float sy = sx;
            if (mType != RegionType.MARK_OVAL) {
                sy /= sScaleY;
            }
            mPoints.add(new PointLayer(mMapView, mMapMatrix, mMapBean, pointType, x - sx, y - sy));
            mPoints.add(new PointLayer(mMapView, mMapMatrix, mMapBean, pointType, x + sx, y - sy));
            mPoints.add(new PointLayer(mMapView, mMapMatrix, mMapBean, pointType, x + sx, y + sy));
            mPoints.add(new PointLayer(mMapView, mMapMatrix, mMapBean, pointType, x - sx, y + sy));
        }
    }

    public void setOnChildChangedListener(OnChildChangedListener listener) {
        mChildChangedListener = listener;
    }

    public float getPolygonArea() {
        return polygonArea;
    }

    public void setPolygonArea(float polygonArea) {
        this.polygonArea = polygonArea;
    }

    public boolean isEditPoint() {
        return editPoint;
    }

    public void setEditPoint(boolean editPoint) {
        this.editPoint = editPoint;
    }

    /**
     * Each constant carries an id from 1 to 4 in declaration order, read through getId.
     */
    public enum MarkType {
        BAN(1),
        SLOPE(2),
        CARPET(3),
        CARPET_NO_BORDER(4);
        private final int id;

        MarkType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum RegionType {
        PLAN_ROUTE, PLAN_AREA, MARK_RECT, MARK_ZONE, BROKEN_LINE, VIRTUAL_WALL, CLEAN_AREA,
        CLEAN_ROUTE, CLEANING_ROUTE, REPORT_DONE_ROUTE, REPORT_DONE_AREA, REPORT_UNDONE, MARK_OVAL, CURVE_LINE,
        PLAN_NUM_SELECT, PLAN_NUM_UNSELECT
    }

    /**
     * Class of the last touch-down, set by onMotionDown and read by the move and click handlers.
     */
    private enum TouchType {
        NONE,
        SCALE,
        DELETE,
        ROTATE,
        BORDER
    }

    /**
     * currentChild is null when the recorded child has lost focus, and may also be null when the
     * layer gains focus with no focused child.
     */
    public interface OnChildChangedListener {

        void onChildChanged(RegionLayer layer, PointLayer currentChild);
    }
}
