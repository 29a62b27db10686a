/*
 * Runs two endless animations on a given view: a property animator that ramps the view's alpha
 * from 0 to 1 over five seconds and restarts from 0, and a rotation about the view's centre. Both
 * methods return at once on a null view and keep no state of their own, so the animators stay
 * alive only through the listeners and the view they are attached to.
 */
package com.lorvera.baselibrary.anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimUtils {


    /**
     * 透明度动画
     *
     * @param mView
     */
    public static void doValueAnimator(View mView) {
        if (mView == null) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        // A repeat count of -1 equals ValueAnimator.INFINITE, so the animator runs while the view
        // is attached to a window; it is cancelled on detach and started again on reattach.
        valueAnimator.setRepeatCount(-1);
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The animator is started unconditionally further down, so this check avoids
                // resetting an alpha ramp that is still running when the view is reattached.
                if (!valueAnimator.isStarted()) {
                    valueAnimator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                valueAnimator.cancel();
            }
        });
        valueAnimator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            mView.setAlpha(value);
        });
        valueAnimator.setDuration(5000);
        valueAnimator.start();
    }

    /**
     * 旋转
     */
    public static void doRotationAnim(View view) {
        if (view == null) {
            return;
        }
        // 3,600,000 degrees is 10,000 full turns spread over 20,000,000 ms, so each turn takes
        // 2,000 ms; the linear interpolator keeps that speed steady instead of easing at the ends.
        float rv = 3600 * 1000f; //度数
        RotateAnimation rotateAnimation = new RotateAnimation(0, rv, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000 * 10000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE); //永不停止
        rotateAnimation.setRepeatMode(Animation.RESTART);
        view.startAnimation(rotateAnimation);
    }
}
