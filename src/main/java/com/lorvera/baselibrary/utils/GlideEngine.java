/*
 * Wraps Glide as the image engine of the EasyPhotos photo picker, so the picker's thumbnails and
 * previews load through Glide. One shared instance is created lazily and handed to the picker.
 */
package com.lorvera.baselibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Loads the photo picker's images with Glide.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Volatile, so that a thread passing the unsynchronized null check sees a fully constructed
     * instance and never a partly built one.
     */
    private static volatile GlideEngine mInstance = null;

    private GlideEngine() {
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from creating two instances.
     */
    public static GlideEngine getInstance() {
        if (mInstance == null) {
            synchronized (GlideEngine.class) {
                if (mInstance == null) {
                    mInstance = new GlideEngine();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // Glide.with(context) ties the request to the lifecycle of that context, so the load is
        // dropped when the screen is destroyed.
        Glide.with(context).load(uri).into(imageView);
    }
}
