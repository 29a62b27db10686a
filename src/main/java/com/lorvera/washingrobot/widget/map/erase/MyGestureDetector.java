/*
 * Wraps the platform GestureDetector so each touch event goes to the parent detector first; on a
 * finger lift it then notifies an optional listener and logs it. Only the constructor that takes
 * an OnFingerUpListener stores one; the others just forward to the matching parent constructors.
 * onTouchEvent reports every event as consumed, whatever the parent detector returned.
 */
package com.lorvera.washingrobot.widget.map.erase;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyGestureDetector extends GestureDetector {
    private static final String TAG = "MyGestureDetector";

    private OnFingerUpListener onFingerUpListener;


    public MyGestureDetector(OnGestureListener listener,Handler handler) {
        super( listener,handler);
    }

    public MyGestureDetector(OnGestureListener listener) {
        super(listener);
    }

    public MyGestureDetector(Context context, OnGestureListener listener, OnFingerUpListener onFingerUpListener) {
        super(context, listener);
        this.onFingerUpListener = onFingerUpListener;
    }

    public MyGestureDetector(Context context, OnGestureListener listener, Handler handler) {
        super(context, listener, handler);
    }

    public MyGestureDetector(Context context, OnGestureListener listener, Handler handler,
                             boolean unused) {
        super(context, listener, handler,unused);
    }





    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent's result is dropped. It runs first so gesture callbacks fire before the
        // finger-up notice.
        super.onTouchEvent(event);

        // A secondary finger lifting reports ACTION_POINTER_UP, so only the last finger to leave
        // matches here.
        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:
                // only the constructor taking an OnFingerUpListener sets it
                if (onFingerUpListener != null) {
                    onFingerUpListener.onFingerUp();
                }
                Log.i(TAG, "------------>Action_up");
                break;
        }

        return true;
    }


    /**
     * Package-private callback, fired once for each ACTION_UP that reaches onTouchEvent.
     */
    interface OnFingerUpListener {
        void onFingerUp();
    }
}
