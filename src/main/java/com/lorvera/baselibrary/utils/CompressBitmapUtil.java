/*
 * Produces smaller Bitmaps by scaling the source down by a fixed factor, keeping the aspect ratio.
 */
package com.lorvera.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class CompressBitmapUtil {

    /**
     * 高宽等比例压缩
     */
    public static Bitmap compressImg(Bitmap bmp) {
        Matrix matrix = new Matrix();
        // Scales each side to 35%, e.g. 1000×800 becomes 350×280. The filter flag enables
        // smoothing.
        matrix.setScale(0.35f, 0.35f);
        Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        return bitmap;
    }

    public static Bitmap compressScaleBitmap(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float ratio = 0.4f;
        //缩放图片的尺寸
        int scaleWidth = (int) (bitmapWidth * ratio);
        int scaleHeight = (int) (bitmapHeight * ratio);
        //产生缩放后的Bitmap对象
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);
        return resizeBitmap;
    }
}
