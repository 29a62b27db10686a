/*
 * Wraps Glide image loading behind a lazily created singleton, with one method per display style:
 * a plain image with a grey placeholder, fit-center, uncached, rounded corners, circular, and raw
 * Bitmap delivery. Each view method builds its options and passes the request to
 * Glide.with(context), ending in into(imageView), so Glide handles threading and reuse of the
 * view. The Bitmap variant instead submits a FutureTarget and waits for it on a thread of its own.
 * Only loadUrl, loadUrlNoCache, both loadRoundImg overloads and loadUrlToBitmap skip the work when
 * the context is null; the others pass it straight to Glide.
 */
package com.lorvera.baselibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.lorvera.baselibrary.R;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * glide 自定义
 */
public class GlideManager {

    /**
     * Declared volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile GlideManager mInstance = null;

// ------------------------------ Constructor -----------------------------

    private GlideManager() {
    }

// ------------------------------ Feature Methods -----------------------------

    public static GlideManager getInstance() {
        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (GlideManager.class) {
                if (mInstance == null) {
                    mInstance = new GlideManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 加载图片
     *
     * @param context   context
     * @param url       图片地址
     * @param imageView 显示的ImageView
     */
    public void loadUrl(Context context, String url, ImageView imageView) {
        // With a null context the call does nothing, and imageView keeps whatever it showed
        // before.
        if (context != null) {
            //灰色占位图
            ColorDrawable drawable = new ColorDrawable(ContextCompat.getColor(context, R.color.cE8E8E8));
            // The ColorDrawable built from the grey colour resource is shown in the view while the
            // url loads.
            RequestOptions options = new RequestOptions().placeholder(drawable);
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }

    /**
     * Fit center拉伸图片为View的高或宽，不裁剪内容
     *
     * @param context   context
     * @param url       图片地址
     * @param imageView 显示的ImageView
     */
    public void loadFitCenterUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).fitCenter().into(imageView);
    }

    /**
     * 加载图片,不使用缓存
     *
     * @param context   context
     * @param url       图片地址
     * @param imageView 显示的ImageView
     */
    public void loadUrlNoCache(Context context, String url, ImageView imageView) {
        if (context != null) {
            // Turns off both the disk cache and the memory cache, so every call fetches url again
            // and stores nothing.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }

    /**
     * 加载圆角图片
     *
     * @param context   context
     * @param url       图片地址
     * @param imageView 显示的ImageView
     */
    public void loadRoundImg(Context context, String url, int radius, ImageView imageView) {
        if (context != null) {
            // Converts radius from dp to pixels, rounding to the nearest pixel. For example,
            // radius 8 at density 2.75 gives 22.0 + 0.5 = 22.5, which truncates to 22 px.
            int px = (int) (radius * context.getResources().getDisplayMetrics().density + 0.5f);
            // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
            // bitmap that fills the view.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.img_head_default)
                    .transform(new CenterCrop(), new RoundedCorners(px));
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }

    /**
     * 加载圆角图片,占位图自定义
     *
     * @param context     context
     * @param defId       默认图
     * @param url         图片地址
     * @param imageView   显示的ImageView
     */
    public void loadRoundImg(Context context, int defId, String url, int radius, ImageView imageView) {
        if (context != null) {
            // Uses the same dp-to-pixel rounding as the other overload; the only difference is
            // that the placeholder is the caller's resource defId.
            int px = (int) (radius * context.getResources().getDisplayMetrics().density + 0.5f);
            RequestOptions options = new RequestOptions().placeholder(defId)
                    .transform(new CenterCrop(), new RoundedCorners(px));
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }

    /**
     * 加载头像
     *
     * @param context      context
     * @param url          图片地址
     * @param imageView    显示的ImageView
     */
    public void loadHead(Context context, String url, ImageView imageView) {
        // Crops the image to a circle with the default head image as placeholder. loadCircle and
        // loadMineCircle build exactly the same request.
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.img_head_default)
                .into(imageView);
    }

    /**
     * 加载头像
     *
     * @param context      context
     * @param url          图片地址
     * @param imageView    显示的ImageView
     */
    public void loadCircle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.img_head_default)
                .into(imageView);
    }

    /**
     * The same circular request as loadCircle, but it loads from a local File instead of a url
     * string.
     */
    public void loadCircleFile(Context context, File url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.img_head_default)
                .into(imageView);
    }

    /**
     * 允许null
     * @param context
     * @param url
     * @param imageView
     */
    public void loadMineCircle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.img_head_default)
                .into(imageView);
    }

    /**
     * Glide calls the listener on success or failure before the view is updated. If the listener
     * returns true, Glide does not set the result into imageView.
     */
    public void loadCircleFinish(Context context, String url, ImageView imageView, RequestListener<Drawable> listener) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.img_head_default)
                .listener(listener)
                .into(imageView);
    }

    /**
     * 加载Bitmap
     * @param context
     * @param url
     * @param res 可以加载载入对应资源出现前的Drawable
     */
    public void loadUrlToBitmap(Context context, String url, int res, OnGlideBitmapResultListener listener) {
        if (context != null) {
            // submit() starts a load at the source size that is not tied to any view. RGB_565 uses
            // two bytes per pixel and drops alpha, and DiskCacheStrategy.ALL caches both the
            // source data and the decoded result.
            FutureTarget<Bitmap> future = Glide.with(context)
                    .asBitmap()
                    .placeholder(res)
                    .load(url)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .submit();
            // With no listener, the request still starts, but nothing waits for or receives its
            // result.
            if (null != listener) {
                new Thread(() -> {
                    try {
                        // get() blocks until the load finishes or fails, which is why it runs on a
                        // separate thread.
                        Bitmap bitmap = future.get(); // 这里开始下载图片，可能会耗时 记得放在工作线程
                        // The callback runs on this worker thread, so the caller must post to the
                        // main thread before touching any views.
                        listener.onResourceReady(bitmap); // 回调原始大图给调用者，记得使用监听转换到主线程
                    } catch (ExecutionException | InterruptedException e) {
                        // A failure or an interruption is reported as a null bitmap, so every
                        // listener has to handle null.
                        listener.onResourceReady(null); // 下载失败通知给调用者
                    }
                }).start();
            }
        }
    }

    /**
     * 结果设置
     */
    public interface OnGlideBitmapResultListener {
        /**
         * resource is the decoded bitmap, or null when the load failed or was interrupted.
         */
        void onResourceReady(Bitmap resource);
    }

}
