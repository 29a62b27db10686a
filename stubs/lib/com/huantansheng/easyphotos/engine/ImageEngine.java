// Stand-in for the EasyPhotos library (com.huantansheng.easyphotos), written for this project.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Loads album thumbnails into image views (the app supplies a Glide one). */
public interface ImageEngine {
    /**
     * The library's engine also declares GIF and bitmap loaders; this stub has only loadPhoto.
     */
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
