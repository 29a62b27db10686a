/*
 * Makes an ImageView react only to presses on fully opaque pixels of its image. Each new drawable
 * is rendered into mBitmap. On a press the touch is mapped back through the image matrix onto that
 * bitmap, and the pixel's alpha sets hasDown, which then governs every later event of the gesture.
 * The listener hears only press and release.
 */
package com.lorvera.baselibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class PastTransImageView extends ImageView {
  /**
   * Hit-test copy of the image at its intrinsic size; while it is null every touch is refused.
   */
  private Bitmap mBitmap;
  private OnTouchListener mOnTouchListener = null;
  /**
   * Decided on the press and kept for the moves and release of the same gesture.
   */
  private boolean hasDown = false;
  public PastTransImageView(Context context) {
    super(context);
  }

  public PastTransImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PastTransImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Returning false makes the view skip the event, so hasDown also decides whether moves and the
   * release are taken.
   */
  @Override
  public boolean onFilterTouchEventForSecurity(MotionEvent event) {
    if (mBitmap == null) return false;
    final int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      // Map the touch from view space into the drawable's space, then onto the bitmap copy.
      float[] pt = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
      Matrix inverse = new Matrix();
      getImageMatrix().invert(inverse);
      inverse.mapPoints(pt);
      Rect bounds = getDrawable().getBounds();
      // Scales from drawable bounds to bitmap pixels: with bounds 200 px wide, a 100 px bitmap and
      // a mapped x of 50, px = floor(50 * 100 / 200) = 25.
      int px = (int) Math.floor((pt[0] - bounds.left) * mBitmap.getWidth() / (float) bounds.width());
      int py = (int) Math.floor((pt[1] - bounds.top) * mBitmap.getHeight() / (float) bounds.height());
      // 触点在图片范围外时不响应
      if (px < 0 || py < 0 || px >= mBitmap.getWidth() || py >= mBitmap.getHeight()) {
        hasDown = false;
      } else {
        int color = mBitmap.getPixel(px, py);
        // Only alpha 255 counts. An opaque drawable is copied to RGB_565, which stores no alpha,
        // so getPixel reports 255 and every point inside it is accepted.
        hasDown = Color.alpha(color) == 255;
      }
    }
    if (hasDown && mOnTouchListener != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)) {
      mOnTouchListener.onTouch(this, action);
    }
    return hasDown;
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    if (drawable == null) {
      mBitmap = null;
    } else {
      mBitmap = DrawableToBitmap(drawable.getCurrent());
    }
  }


  private Bitmap DrawableToBitmap(Drawable drawable) {
    int w = drawable.getIntrinsicWidth();
    int h = drawable.getIntrinsicHeight();
    drawable.setBounds(0, 0, w, h);

    BitmapPool bitmapPool = Glide.get(getContext()).getBitmapPool();
    // ARGB_8888 is used when the drawable may be translucent, so its alpha survives for
    // hit-testing.
    Bitmap bitmap = bitmapPool.get(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
    drawable.draw(new Canvas(bitmap));
    return bitmap;
  }

  /**
   * Overloads View.setOnTouchListener rather than overriding it, since the parameter is this
   * class's own interface.
   */
  public void setOnTouchListener(OnTouchListener listener) {
    mOnTouchListener = listener;
  }

  public interface OnTouchListener {
    void onTouch(PastTransImageView view, int action);
  }
}
