/*
 * Wraps an Android CountDownTimer, forwarding its ticks and finish to a listener, and cancels it
 * when an observed lifecycle reaches ON_DESTROY. create() must run before startTimer(); otherwise
 * startTimer does nothing. reSetTimer cancels but keeps the timer, so a later startTimer runs
 * again from the full duration. Destroy cancels and discards it, so starting again needs a new
 * create().
 */
package com.lorvera.baselibrary.utils;

import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.LogUtils;

public class CountDownTimerHelper implements LifecycleObserver {
    private CountDownTimer countDownTimer;
    private long millisInFuture;
    private long countDownInterval;
    private OnCountDownChangedListener listener;


    public CountDownTimerHelper(long millisInFuture, long countDownInterval, OnCountDownChangedListener listener) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.listener = listener;
    }

    public void create() {

        // Built from the stored duration and interval, so every start counts down from
        // millisInFuture.
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override/* 计时过程显示 */
            public void onTick(long millisUntilFinished) {
                // A null listener makes ticks and finish silent rather than failing.
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }

    public void startTimer() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    private void cancelTimer() {
        LogUtils.i("cancelTimer");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Dropping the reference makes a later startTimer a no-op until create() runs again.
            countDownTimer = null;
        }
    }

    public void reSetTimer() {
        LogUtils.i("reSetTimer");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Runs only if this object has been added as an observer to a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        LogUtils.i("onDestroy");
        cancelTimer();
    }

    public interface OnCountDownChangedListener {

        void onFinish();

        void onTick(long millisUntilFinished);
    }

}
