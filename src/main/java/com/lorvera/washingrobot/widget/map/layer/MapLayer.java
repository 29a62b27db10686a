/*
 * Draws a map image and an optional cleaned-area overlay, both fetched by Glide from the map
 * bean's two image addresses with caching turned off. The constructor starts the base image load.
 * When it arrives, LoadTarget builds a matrix that scales pixels by the map resolution and shifts
 * them vertically, stores the bitmap and redraws. If an overlay address exists, it also schedules
 * the overlay load 800 ms later. onDraw stacks each image's own matrix on the shared map matrix
 * and requests any image still missing. The layer claims no touches.
 */
package com.lorvera.washingrobot.widget.map.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.record.CleanReportInfoActivity;
import com.lorvera.washingrobot.widget.map.MapView;

public class MapLayer extends BaseLayer {
    private Bitmap mapBitmap;
    private Drawable cleanBitmap;

    /**
     * The last target to finish, cleared once a newer load lands so Glide can release its image.
     */
    private LoadTarget mLastTarget;
    private LoadTarget1 mLastTarget1;

    private Matrix mMatrix,mMatrix1;
    /**
     * Keeps the oversized-map toast to one showing, whether the size check or a drawing failure
     * raised it.
     */
    boolean hasShowToast;

    public MapLayer(MapView mapView, Matrix matrix, MapListBean.DataBean mapBean) {
        super(mapView, matrix, mapBean);
        Glide.with(mMapView).asBitmap().load(mMapBean.avatar).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new LoadTarget());
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Until the bitmap arrives, each draw requests it again, because a failed load leaves the
        // field null.
        if (mapBitmap == null) {
            reload();
        }else {
            // The save counts are taken so both nested saves are undone even after a failed draw.
            // The map matrix goes first, so the image matrix works in map units.
            int count = canvas.getSaveCount();
            canvas.save();
            canvas.concat(mMapMatrix);
            int count1 = canvas.getSaveCount();
            canvas.save();
            canvas.concat(mMatrix);
            // Drawing a very large bitmap can throw. The first failure shows the toast; later ones
            // are only logged.
            try {
                canvas.drawBitmap(mapBitmap, 0, 0, null);
            }catch (Exception e){
                if (!hasShowToast) {
                    hasShowToast =true;
                    ToastStatus.Toasts(false, mMapView.getContext().getString(R.string.map_is_to_large_please_go_tool_software), SizeUtils.dp2px(125));
                }
                LogUtils.d(Constants.MapTag,e.toString());
            }
            canvas.restoreToCount(count1);
            canvas.restoreToCount(count);
        }


        // The overlay follows the same pattern, but reload1 does nothing unless an overlay address
        // exists.
        if (cleanBitmap == null){
            reload1();
        }else {
            int count = canvas.getSaveCount();
            canvas.save();
            canvas.concat(mMapMatrix);
            int count1 = canvas.getSaveCount();
            canvas.save();
            canvas.concat(mMatrix1);
            try {
                cleanBitmap.draw(canvas);
            }catch (Exception e){ LogUtils.dTag(Constants.MapTag,e.toString()); }
            canvas.restoreToCount(count1);
            canvas.restoreToCount(count);
        }
    }

    public void reload() {

        // Each request first clears Glide's memory cache.
        Glide.get(mMapView.getContext()).clearMemory();
        Glide.with(mMapView).asBitmap().load(mMapBean.avatar).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new LoadTarget());
    }

    public void reload1() {

        if (!TextUtils.isEmpty(mMapBean.avatar1)) {
            // The host check runs when the 800 ms delay ends, so a finished activity, or any host
            // other than CleanReportInfoActivity, skips the load.
            BaseApp.getInstance().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMapView.getContext() instanceof CleanReportInfoActivity && !((CleanReportInfoActivity) mMapView.getContext()).isFinishing()) {
                        Glide.get(mMapView.getContext()).clearMemory();
                        Glide.with(mMapView).load(mMapBean.avatar1).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new LoadTarget1());
                    }
                }
            }, 800);

        }
    }

    @Override
    public boolean onInterceptClick(float clickX, float clickY) {
        return false;
    }

    @Override
    public boolean onInterceptMoved(float lastX, float lastY, float moveX, float moveY) {
        return false;
    }

    @Override
    public void onMotionDown(float downX, float downY) {
    }

    /**
     * Map-space extent is the pixel count times resolution plus the origin. For example, width 400
     * px, resolution 0.05 and origin x -10 give 20 - 10 = 10. It returns 0 until the bitmap loads.
     */
    public float getMapRangeMaxX() {
        if (mapBitmap == null) return 0;
        return mapBitmap.getWidth() * mMapBean.resolution + mMapBean.original.x ;
    }

    public float getMapRangeMaxY() {
        if (mapBitmap == null) return 0;
        return mapBitmap.getHeight() * mMapBean.resolution + mMapBean.original.y ;
    }

    /**
     * Width in raw bitmap pixels, unscaled.
     */
    public float getMapIntrinsicWidth() {
        if (mapBitmap == null) return 0;
        return mapBitmap.getWidth();
    }


    /**
     * Receives the base bitmap. A failed load leaves mapBitmap null, so the next onDraw retries.
     */
    private class LoadTarget extends CustomTarget<Bitmap> {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

            int width = resource.getWidth();
            int height = resource.getHeight();
            // Images over 6000 px on either side still load but warn once. Setting the flag stops
            // onDraw from showing the toast again.
            if (width>6000 ||height  >6000 ) {
                hasShowToast = true;
                ToastStatus.Toasts(false, mMapView.getContext().getString(R.string.map_is_to_large_please_go_tool_software), SizeUtils.dp2px(125));
            }

            float resolution = mMapBean.resolution;
            mMatrix = new Matrix();
            mMatrix.postScale(resolution, resolution);

            // Places the scaled image's top at |origin.y|*2 minus its scaled height. For example,
            // origin.y -10, height 400 px and resolution 0.05 give 20 - 20 = 0.
            float originY = Math.abs(mMapBean.original.y)*2- resource.getHeight() * resolution;
            mMatrix.postTranslate(0.f, originY);
            mapBitmap = resource;
            mMapView.invalidate();
            // The old target is cleared only after the field points at the new bitmap.
            if (mLastTarget != null) {
                Glide.with(mMapView).clear(mLastTarget);
            }
            mLastTarget = this;
            EventManager.post(Constants.MAP_LOAD_SUCCESS);
            if (!TextUtils.isEmpty(mMapBean.avatar1)) {
                BaseApp.getInstance().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mMapView.getContext() instanceof CleanReportInfoActivity && !((CleanReportInfoActivity) mMapView.getContext()).isFinishing()) {
                            // Unlike reload1, this path keeps Glide's default caching.
                            Glide.with(mMapView).load(mMapBean.avatar1).into(new LoadTarget1());
                        }
                    }
                },800);
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);

        }
    }

    private class LoadTarget1 extends CustomTarget<Drawable> {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {

            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Bounds at intrinsic size make Drawable.draw paint one unit per pixel, which mMatrix1
            // then scales.
            drawable.setBounds(0,0,width,height);
            float resolution = mMapBean.resolution;
            mMatrix1 = new Matrix();
            mMatrix1.postScale(resolution, resolution);
            // Without the base bitmap, no offset is applied and the overlay is only scaled.
            if (mapBitmap != null) {
                float originX = Math.abs(mMapBean.original.x - mMapBean.original1.x);
                // The X offset is the gap between the two origins. For example, take origin
                // (-10,-10), origin1 (-8,-6), a base 400 px tall, an overlay 200 px tall and
                // resolution 0.05. Then originX = 2, getMapRangeMaxY = 10, and originY = 0 + 10 +
                // 6 - 10 = 6.
                float originY = Math.abs(mMapBean.original.y)*2 - mapBitmap.getHeight() * resolution + getMapRangeMaxY() - mMapBean.original1.y - height * resolution  ;
                mMatrix1.postTranslate(originX, originY);
            }
            cleanBitmap = drawable;
            mMapView.invalidate();
            // As with the base image, the previous overlay target is released only after the new
            // drawable is stored.
            if (mLastTarget1 != null) {
                Glide.with(mMapView).clear(mLastTarget1);
            }
            mLastTarget1 = this;
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);

        }
    }


}
