/*
 * A lazily created singleton that opens the camera or the photo album through EasyPhotos for a
 * single image and can pass that image to the system crop activity. camera and album report the
 * first picked photo's path and Uri to an OnMediaResultListener, and cameraCrop and albumCrop plug
 * cropPhoto in as that listener. The crop writes a JPEG to a fixed file on external storage, whose
 * Uri is computed once in the constructor. The result returns to the Activity's onActivityResult
 * under REQUEST_CROP, and getCropPath gives the path of the same file for reading it.
 */
package com.lorvera.baselibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.blankj.utilcode.util.SDCardUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * 相机工具类
 */
public class MediaHelper {

    /**
     * 裁剪请求码
     */
    public static final int REQUEST_CROP = 8888;

    /**
     * Declared volatile so that the double-checked lock in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile MediaHelper mInstance = null;

    /**
     * Set once by the constructor; it stays null if the storage path lookup threw, and cropPhoto
     * then passes null as the output target.
     */
    private Uri cropImgUri;

// ------------------------------ Constructor -----------------------------

    private MediaHelper() {
        initCropPath();
    }

    /**
     * 初始化裁剪输出的Uri
     */
    private void initCropPath() {
        try {
            cropImgUri = Uri.parse("file:///" + SDCardUtils.getSDCardPathByEnvironment() + "/photo_crop.jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 获取裁剪的路径
     * @Arguments:
     * @Returns:
     */
    public String getCropPath() {
        // Builds the string again on each call, and it has to match the file name used in
        // initCropPath.
        return SDCardUtils.getSDCardPathByEnvironment() + "/photo_crop.jpg";
    }

// ------------------------------ Feature Methods -----------------------------

    public static MediaHelper getInstance() {
        if (mInstance == null) {
            synchronized (MediaHelper.class) {
                if (mInstance == null) {
                    mInstance = new MediaHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     *  打开相机-打开裁剪
     */
    public void cameraCrop(Activity activity, int width, int height) {
        // The crop opens only after the camera returns a photo; width and height serve as both the
        // aspect ratio and the output size.
        camera(activity, (path, uri) -> cropPhoto(activity, uri, width, height));
    }



    /**
     * 打开相机
     *
     * @param activity
     * @param listener
     */
    public void camera(Activity activity,OnMediaResultListener listener) {
        // The authority is the package name plus ".fileprovider", which has to match a
        // FileProvider that the app declares under that authority.
        EasyPhotos.createCamera(activity,true)
                .setCount(1)
                .setFileProviderAuthority(activity.getPackageName()+".fileprovider")
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // Only the first photo is used. A null or empty list, or a cancel, calls
                        // nothing, so the listener is never told that the user cancelled.
                        if(listener != null  && photos != null && photos.size()>0){
                            listener.onResult(photos.get(0).path,photos.get(0).uri);
                        }
                    }
                    @Override
                    public void onCancel() {
                    }
                });
    }


    /**
     *  打开相册-裁剪
     */
    public void albumCrop(Activity activity,int width,int height) {
        album(activity,(path, uri) -> cropPhoto(activity,uri,width,height));
    }


    /**
     *  打开相册
     */
    public void album(Activity activity,OnMediaResultListener listener) {
        // GlideEngine supplies the image loading that the album screen uses.
        EasyPhotos.createAlbum(activity,false,true, GlideEngine.getInstance())
                .setCount(1)
                .setFileProviderAuthority(activity.getPackageName()+".fileprovider")
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if(listener != null && photos != null && photos.size()>0){
                            listener.onResult(photos.get(0).path,photos.get(0).uri);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     *  打开裁剪
     */
    private void cropPhoto(Activity activity,Uri uri,int width,int height) {
        // An implicit intent handled by whatever crop app the device offers. If none can handle
        // it, startActivityForResult throws, and the catch below swallows the exception.
        Intent intent = new Intent("com.android.camera.action.CROP");
        setIntentDataAndType(intent,uri);
        intent.putExtra("crop", "true");
        // The crop box follows the ratio of the requested width and height.
        intent.putExtra("aspectX", width); // 裁剪框比例
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width); // 输出图片大小
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // With return-data false the cropped image is written to the EXTRA_OUTPUT Uri instead of
        // coming back inside the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded",true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImgUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (Exception e) {
            //打开裁剪工具异常
            e.printStackTrace();
        }
    }


    /**
     * 适配7.0
     *
     * @param intent Intent
     * @param uri    Uri
     */
    private void setIntentDataAndType(Intent intent, Uri uri) {
        // Both branches set the same data and type; on API 24 and above the read grant also lets
        // the crop app open the photo's Uri.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(uri, "image/*");
        }
    }

// -------------------------- INNER CLASSES --------------------------

    /**
     * 结果回调
     */
    public interface OnMediaResultListener {

        /**
         * path and uri describe the first selected or captured photo.
         */
        void onResult(String path, Uri uri);
    }

}
