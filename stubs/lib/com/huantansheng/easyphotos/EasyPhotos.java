// Stand-in for the EasyPhotos library (com.huantansheng.easyphotos), written for this project.
// Camera and gallery are devices this stand-in does not drive: the "camera" writes a small
// generated picture to the app's cache folder, and the "album" hands back the newest pictures
// in the app's external Pictures folder. Both return file Uris, so the FileProvider authority is
// not used. An empty album counts as a cancel.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EasyPhotos {

    private EasyPhotos() {
    }

    public static AlbumBuilder createCamera(Activity activity, boolean isReturnUri) {
        return new AlbumBuilder(activity, true);
    }

    /**
     * The camera flag, width flag and engine are ignored, as no album screen opens; the library
     * loads thumbnails through the engine.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine engine) {
        return new AlbumBuilder(activity, false);
    }

    public static final class AlbumBuilder {
        private final Activity activity;
        private final boolean camera;
        private int count = 1;

        AlbumBuilder(Activity activity, boolean camera) {
            this.activity = activity;
            this.camera = camera;
        }

        public AlbumBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public AlbumBuilder setFileProviderAuthority(String authority) {
            return this;
        }

        public void start(SelectCallback callback) {
            ArrayList<Photo> photos = new ArrayList<>();
            try {
                for (File file : camera ? Arrays.asList(takePicture()) : newestPictures()) {
                    photos.add(new Photo(file.getAbsolutePath(), Uri.fromFile(file)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (photos.isEmpty()) {
                callback.onCancel();
            } else {
                // isOriginal is always false; the library passes whether original was ticked.
                callback.onResult(photos, false);
            }
        }

        private File takePicture() throws IOException {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            File file = new File(activity.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file;
        }

        private List<File> newestPictures() {
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File[] files = dir == null ? null : dir.listFiles((d, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png|webp)"));
            if (files == null) {
                return new ArrayList<>();
            }
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            return Arrays.asList(files).subList(0, Math.min(count, files.length));
        }
    }
}
