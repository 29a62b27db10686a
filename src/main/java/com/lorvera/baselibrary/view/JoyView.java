/*
 * Implements an on-screen joystick from up to three drawables: a background that turns toward the
 * finger, a fixed centre piece, and a thumb that follows the finger. setDrawable sizes the view to
 * the largest drawable and derives the centre point and two circular hit regions. The touch filter
 * uses these to accept a press only inside the background circle, to rotate the background, to
 * move the thumb and to report a normalised offset to the listener. Release or cancel puts both
 * back at the centre and reports the centre.
 */
package com.lorvera.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvera.baselibrary.R;

/**
 * 仿游戏摇杆控件
 * <br>
 * <strong>布局 layout</strong><br>
 * <pre>
 * &lt;com.lorvera.baselibrary.view.JoyView
 *  android:id="@+id/joy_view"
 *  android:layout_width="wrap_content"
 *  android:layout_height="wrap_content"
 *  app:directionCount="0"
 *  app:fixedDrawable="@drawable/img_joy_fixed"
 *  app:roundDrawable="@drawable/img_joy_round"
 *  app:roundRatio="1.0"
 *  app:thumbDrawable="@drawable/img_joy_thumb"
 *  app:thumbRatio="0.5" /&gt;
 * </pre>
 * <br>
 * <strong>属性 attrs</strong><br>
 * <table border="1">
 * <tr><td>属性</td><td>描述</td><td>类型</td></tr>
 * <tr><td>roundDrawable</td><td>
 * 摇杆背景，随触点方向旋转
 * </td><td>reference</td></tr>
 * <tr><td>fixedDrawable</td><td>
 * 摇杆中轴固定部分
 * </td><td>reference</td></tr>
 * <tr><td>thumbDrawable</td><td>
 * 摇杆移动部分
 * </td><td>reference</td></tr>
 * <tr><td>roundRatio</td><td>
 * 摇杆背景作用范围系数<br>
 * 作用半径 = View的中切圆半径 * 系数，默认 1.0<br>
 * 按下点不在此范围内时不响应
 * </td><td>float</td></tr>
 * <tr><td>thumbRatio</td><td>
 * 摇杆移动部分作用范围系数<br>
 * 作用半径 = 背景作用半径 * 系数，默认 1.0<br>
 * 系数只是改变作用范围，而不是绘制范围
 * </td><td>float</td></tr>
 * <tr><td>directionCount</td><td>
 * 方向数量，默认 0<br>
 * 大于 0 时，返回值修整为最接近的固定方向（每份 360 / directionCount 度）
 * </td><td>integer</td></tr>
 * </table>
 * <br>
 * View 的宽高取三张图片固有宽高的最大值。
 * <br>
 * <strong>事件返回值</strong><br>
 * <pre>
 * onControlEvent(ControlEvent type, float x, float y)
 *   触点在 Thumb 作用范围内时，x、y 为偏移量 / Thumb作用半径；
 *   超出时，x、y 为偏移方向的单位向量。
 *   x、y 取相反数：触点在中心左侧时 x 为正，在中心上方时 y 为正。
 *   ACTION_UP 时返回中心点的值。
 * </pre>
 */
public class JoyView extends View {

  /**
   * Drawable states: the empty set gives the idle look, and state_focused is applied while a
   * finger is down.
   */
  private static final int[] STATE_DEFAULT = new int[]{};
  private static final int[] STATE_FOCUSED = new int[]{
    android.R.attr.state_focused
  };

  /**
   * Centre of the view, reset whenever setDrawable grows the view. Every angle, offset and region
   * is measured from it.
   */
  private final PointF mCenterPoint = new PointF();
  private final Region mRoundRegion = new Region();
  /**
   * Circle of radius mThumbRadius. Inside it the thumb tracks the finger and reported values scale
   * with distance; outside it the thumb is held on the rim and a unit vector is reported.
   */
  private final Region mThumbRegion = new Region();
  // 背景范围系数
  private final float mRoundRatio;
  // Thumb范围系数
  private final float mThumbRatio;
  // 方向数量
  private final int mDirectionCount;
  private Drawable mRoundDrawable;
  private Matrix mRoundMatrix;
  private Drawable mFixedDrawable;
  private Matrix mFixedMatrix;
  private Drawable mThumbDrawable;
  private Matrix mThumbMatrix;
  // Thumb作用半径
  private float mThumbRadius;
  /**
   * The largest intrinsic width and height among the drawables set so far, 0 until one is set;
   * onMeasure uses them as the view size.
   */
  private int mViewWidth;
  private int mViewHeight;
  private OnControlEventListener mOnControlEventListener;

  public JoyView(Context context) {
    this(context, null);
  }

  public JoyView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The ratios are read before any setDrawable call because setDrawable uses them to size the
   * regions. Read afterwards, they would still be 0 and both regions would be empty.
   */
  public JoyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setFocusable(true);
    setClickable(true);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JoyView);
    mDirectionCount = a.getInteger(R.styleable.JoyView_directionCount, 0);
    mRoundRatio = a.getFloat(R.styleable.JoyView_roundRatio, 1.0f);
    mThumbRatio = a.getFloat(R.styleable.JoyView_thumbRatio, 1.0f);
    setDrawable(R.styleable.JoyView_roundDrawable,
            a.getDrawable(R.styleable.JoyView_roundDrawable));
    setDrawable(R.styleable.JoyView_fixedDrawable,
            a.getDrawable(R.styleable.JoyView_fixedDrawable));
    setDrawable(R.styleable.JoyView_thumbDrawable,
            a.getDrawable(R.styleable.JoyView_thumbDrawable));
    a.recycle();
  }

  /**
   * Stores the drawable in the slot named by its styleable index and gives it a fresh Matrix; a
   * null drawable or an unknown index changes nothing. When the view grows, every drawable is
   * recentred and the centre and regions are recomputed; otherwise only the new drawable is
   * centred. Example: a 200 x 200 background with roundRatio 1.0 and thumbRatio 0.5 gives centre
   * (100, 100), background radius 100 and thumb radius 50.
   */
  private void setDrawable(int type, Drawable drawable) {
    if (drawable == null) return;
    Matrix matrix = null;
    if (type == R.styleable.JoyView_roundDrawable) {
      mRoundDrawable = drawable;
      matrix = mRoundMatrix = new Matrix();
    } else if (type == R.styleable.JoyView_fixedDrawable) {
      mFixedDrawable = drawable;
      matrix = mFixedMatrix = new Matrix();
    } else if (type == R.styleable.JoyView_thumbDrawable) {
      mThumbDrawable = drawable;
      matrix = mThumbMatrix = new Matrix();
    } else {
      return;
    }
    drawable.setCallback(this);
    if (drawable.isStateful()) {
      drawable.setState(STATE_DEFAULT);
    }
    final int oldViewWidth = mViewWidth;
    final int oldViewHeight = mViewHeight;
    final int drawableWidth = drawable.getIntrinsicWidth();
    final int drawableHeight = drawable.getIntrinsicHeight();
    mViewWidth = Math.max(mViewWidth, drawableWidth);
    mViewHeight = Math.max(mViewHeight, drawableHeight);
    // 尺寸变化时重新计算所有图片位置和作用范围
    if (oldViewWidth != mViewWidth || oldViewHeight != mViewHeight) {
      configureBounds(mRoundDrawable, mRoundMatrix);
      configureBounds(mFixedDrawable, mFixedMatrix);
      configureBounds(mThumbDrawable, mThumbMatrix);
      mCenterPoint.set(mViewWidth / 2.0f, mViewHeight / 2.0f);
      float radius = Math.min(mCenterPoint.x, mCenterPoint.y) * mRoundRatio;
      mThumbRadius = radius * mThumbRatio;
      Path circlePath = new Path();
      Region maxRegion = new Region();
      configureRegion(mRoundRegion, radius, circlePath, maxRegion);
      configureRegion(mThumbRegion, mThumbRadius, circlePath, maxRegion);
      requestLayout();
    } else {
      configureBounds(drawable, matrix);
    }
    invalidate();
  }

  /**
   * Sets the drawable to its intrinsic size at the origin and lets the matrix shift it to the
   * centre. An 80 px thumb in a 200 px view moves by 60, and an 81 px one by round(59.5) = 60.
   */
  private void configureBounds(Drawable drawable, Matrix matrix) {
    if (drawable == null || matrix == null) return;
    final int dWidth = drawable.getIntrinsicWidth();
    final int dHeight = drawable.getIntrinsicHeight();
    drawable.setBounds(0, 0, dWidth, dHeight);
    matrix.setTranslate(
            Math.round((mViewWidth - dWidth) * 0.5f),
            Math.round((mViewHeight - dHeight) * 0.5f));
  }

  /**
   * Region.setPath keeps only the part of the path inside the clip region, so maxRegion is first
   * set to the circle's bounding square. Both scratch objects are reset here, so one pair can
   * serve several calls.
   */
  private void configureRegion(Region region, float radius,
                               Path temp, Region maxRegion) {
    temp.reset();
    temp.addCircle(mCenterPoint.x, mCenterPoint.y, radius, Path.Direction.CW);
    maxRegion.setEmpty();
    maxRegion.set(
            (int) (mCenterPoint.x - radius), (int) (mCenterPoint.y - radius),
            (int) (mCenterPoint.x + radius), (int) (mCenterPoint.y + radius));
    region.setEmpty();
    region.setPath(temp, maxRegion);
  }

  /**
   * Ignores the parent's constraints: the view is always the drawables' largest size, or 0 x 0 if
   * none is set.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(mViewWidth, mViewHeight);
  }

  /**
   * Drawn back to front, so the thumb sits above the fixed part and the background.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawCanvas(canvas, mRoundDrawable, mRoundMatrix);
    drawCanvas(canvas, mFixedDrawable, mFixedMatrix);
    drawCanvas(canvas, mThumbDrawable, mThumbMatrix);
  }

  /**
   * Touches are handled here, ahead of normal touch dispatch. Returning false for a press outside
   * the background circle means the view does not take that gesture. Every other event falls
   * through to super, which keeps the normal handling.
   */
  @Override
  public boolean onFilterTouchEventForSecurity(MotionEvent event) {
    final int action = event.getActionMasked();
    final float x = event.getX();
    final float y = event.getY();
    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        if (!mRoundRegion.contains((int) x, (int) y)) return false;
        setState(mRoundDrawable, STATE_FOCUSED);
        setState(mFixedDrawable, STATE_FOCUSED);
        setState(mThumbDrawable, STATE_FOCUSED);
        postRoundMatrix(x, y);
        postThumbMatrix(x, y);
        postControlEvent(ControlEvent.ACTION_DOWN, x, y);
        invalidate();
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        postRoundMatrix(x, y);
        postThumbMatrix(x, y);
        postControlEvent(ControlEvent.ACTION_MOVE, x, y);
        invalidate();
        break;
      }
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        setState(mRoundDrawable, STATE_DEFAULT);
        setState(mFixedDrawable, STATE_DEFAULT);
        setState(mThumbDrawable, STATE_DEFAULT);
        // With the centre as the point, the angle is atan2(0, 0) = 0 and the thumb lies inside its
        // region, so both reset and the listener receives 0 for x and y.
        postRoundMatrix(mCenterPoint.x, mCenterPoint.y);
        postThumbMatrix(mCenterPoint.x, mCenterPoint.y);
        postControlEvent(ControlEvent.ACTION_UP, mCenterPoint.x, mCenterPoint.y);
        invalidate();
        break;
      }
    }
    return super.onFilterTouchEventForSecurity(event);
  }

  private void drawCanvas(Canvas canvas, Drawable drawable, Matrix matrix) {
    if (drawable == null) return;
    final int saveCount = canvas.getSaveCount();
    canvas.save();
    if (matrix != null) {
      canvas.concat(matrix);
    }
    drawable.draw(canvas);
    canvas.restoreToCount(saveCount);
  }

  private void setState(Drawable drawable, int[] state) {
    if (drawable == null) return;
    drawable.setState(state);
  }

  /**
   * Angle of the touch around the centre, in degrees from -180 to 180. Screen y grows downward, so
   * a touch right of centre gives 0 and one below gives 90.
   */
  private float calculateDegree(float x, float y) {
    final float diffX = x - mCenterPoint.x;
    final float diffY = y - mCenterPoint.y;
    return (float) Math.toDegrees(Math.atan2(diffY, diffX));
  }

  /**
   * Snaps the angle to the nearest multiple of 360 / mDirectionCount; it is only called when that
   * count is positive. With 8 directions, -30 degrees becomes 330, so d = 7.33, the fraction
   * rounds down and the result is 7 * 45 = 315. A fraction of exactly 0.5 also rounds down.
   */
  private float calculateDegreeFixed(float x, float y) {
    final float degree = 360.0f / mDirectionCount;
    float newDegree = calculateDegree(x, y);
    if (newDegree < 0) newDegree += 360.0f;
    float d = newDegree / degree;
    int i = (int) d;
    return ((d - i) * 10.0f > 5.0f ? i + 1 : i) * degree;
  }

  /**
   * setRotate replaces the whole matrix with a turn about the centre by the touch angle.
   */
  private void postRoundMatrix(float x, float y) {
    if (mRoundMatrix == null) return;
    float degree = calculateDegree(x, y);
    mRoundMatrix.setRotate(degree, mCenterPoint.x, mCenterPoint.y);
  }

  /**
   * mThumbMatrix is only created together with mThumbDrawable, so the drawable is set here.
   * Outside the region the finger's direction is kept and its distance cut to mThumbRadius.
   * Example: centre (100, 100), radius 50, touch (200, 100) gives length 100 and ratio 0.5, so the
   * thumb's centre sits at (150, 100).
   */
  private void postThumbMatrix(float x, float y) {
    if (mThumbMatrix == null) return;
    if (mThumbRegion.contains((int) x, (int) y)) {
      float newX = x - mThumbDrawable.getIntrinsicWidth() / 2.0f;
      float newY = y - mThumbDrawable.getIntrinsicHeight() / 2.0f;
      mThumbMatrix.setTranslate(newX, newY);
    } else {
      final float diffX = x - mCenterPoint.x;
      final float diffY = y - mCenterPoint.y;
      final float length = PointF.length(diffX, diffY);
      final float ratio = mThumbRadius / length;
      final float diffXFixed = diffX * ratio;
      final float diffYFixed = diffY * ratio;
      final float newX = diffXFixed + mCenterPoint.x -
              mThumbDrawable.getIntrinsicWidth() / 2.0f;
      final float newY = diffYFixed + mCenterPoint.y -
              mThumbDrawable.getIntrinsicHeight() / 2.0f;
      mThumbMatrix.setTranslate(newX, newY);
    }

  }

  /**
   * With directions configured, the offset keeps its length but takes the snapped angle, while the
   * region test still uses the raw point. Inside the region the offsets are divided by
   * mThumbRadius, outside by their own length, and both are negated. Example with centre (100,
   * 100) and radius 50: a touch at (75, 100) reports (0.5, 0), and one at (0, 100) reports (1, 0).
   */
  private void postControlEvent(ControlEvent event, float x, float y) {
    if (mOnControlEventListener == null) return;
    float diffX = x - mCenterPoint.x;
    float diffY = y - mCenterPoint.y;
    if (mDirectionCount > 0) {
      float degree = calculateDegreeFixed(x, y);
      double angle = Math.toRadians(degree);
      double length = PointF.length(diffX, diffY);
      diffX = (float) (length * Math.cos(angle));
      diffY = (float) (length * Math.sin(angle));
    }
    if (mThumbRegion.contains((int) x, (int) y)) {
      float ratioX = -diffX / mThumbRadius;
      float ratioY = -diffY / mThumbRadius;
      mOnControlEventListener.onControlEvent(event, ratioX, ratioY);
    } else {
      final float length = PointF.length(diffX, diffY);
      float ratioX = -diffX / length;
      float ratioY = -diffY / length;
      mOnControlEventListener.onControlEvent(event, ratioX, ratioY);
    }
  }

  public void setOnControlEventListener(OnControlEventListener listener) {
    mOnControlEventListener = listener;
  }

  public interface OnControlEventListener {
    void onControlEvent(ControlEvent type, float x, float y);
  }

  /**
   * A cancelled gesture is reported as ACTION_UP.
   */
  public enum ControlEvent {
    ACTION_DOWN, ACTION_MOVE, ACTION_UP;
  }

}
