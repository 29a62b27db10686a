// Stand-in for the BGAQRCode library (cn.bingoogolapple.qrcode), written for this project.
// The camera is a device this stand-in does not open: startCamera() reports the camera as not
// available, and the pictures a camera would deliver are handed to decodeQRCode(Bitmap), which
// reads them only while a scan runs and, as a camera scan does, stops after one result.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    private Delegate delegate;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    public void startSpotAndShowRect() {
        spotting = true;
    }

    public void stopCamera() {
        spotting = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** While a scan runs, ends it and hands the picture's text (null when none is found) to the delegate. */
    public void decodeQRCode(Bitmap bitmap) {
        if (!spotting) {
            return;
        }
        spotting = false;
        String text = decode(bitmap);
        if (delegate != null) {
            delegate.onScanQRCodeSuccess(text);
        }
    }

    /** The text of the code in the picture, or null. */
    protected abstract String decode(Bitmap bitmap);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
