/*
 * Abstract base for layers drawn on a MapView. Each layer holds the view, the map matrix and the
 * map data bean, and keeps its own deleted, focused and clickable flags. Subclasses draw
 * themselves and handle three touch steps: a press, a click and moves. Focus changes are reported
 * to at most one Callback.
 */
package com.lorvera.washingrobot.widget.map.layer;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.washingrobot.widget.map.MapView;

public abstract class BaseLayer {

    /**
     * Single-state arrays, ready for drawable state lookups in subclasses.
     */
    protected static final int[] STATE_ENABLED = new int[]{android.R.attr.state_enabled};
    protected static final int[] STATE_FOCUSED = new int[]{android.R.attr.state_focused};
    protected static final int[] STATE_CHECKED = new int[]{android.R.attr.state_checked};

    protected static final int[] STATE_MIDDLE = new int[]{android.R.attr.state_middle};




    private boolean mClickable;
    protected final Matrix mMapMatrix;
    protected final MapListBean.DataBean mMapBean;
    private boolean mFocused;
    protected final MapView mMapView;

    private boolean mDeleted;

    private Callback mCallback;

    public BaseLayer(MapView mapView, Matrix matrix, MapListBean.DataBean mapBean) {
        mMapView = mapView;
        // The matrix is stored by reference, so later changes to it move this layer's drawing too.
        mMapMatrix = matrix;
        mMapBean = mapBean;
    }


    public boolean getDeleted() {
        return mDeleted;
    }

    public void setDeleted(boolean deleted) {
        mDeleted = deleted;
    }

    public boolean getFocused() {
        return mFocused;
    }

    public void setFocused(boolean focused) {
        // Setting the same value returns early, so the callback hears only real changes.
        if (mFocused == focused) return;
        mFocused = focused;
        if (mCallback != null) mCallback.onFocusedChanged(this, focused);
    }

    public boolean getClickable() {
        return mClickable;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public abstract void onDraw(Canvas canvas);

    // 触摸按下
    public abstract void onMotionDown(float downX, float downY);

    // 点击
    public abstract boolean onInterceptClick(float clickX, float clickY);

    // 移动
    public abstract boolean onInterceptMoved(float lastX, float lastY, float moveX, float moveY);

    /**
     * Told each time a layer's focused flag actually flips.
     */
    public interface Callback {
        void onFocusedChanged(BaseLayer layer, boolean focused);
    }
}
