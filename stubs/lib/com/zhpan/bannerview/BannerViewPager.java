// Stand-in for the BannerViewPager library (com.zhpan.bannerview), written for this project.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/** A ViewPager2 of adapter pages; with auto play on it turns a page every few seconds. */
public class BannerViewPager<T> extends FrameLayout {

    private static final long INTERVAL_MS = 3000;

    private final ViewPager2 pager;
    private BaseBannerAdapter<T> adapter;
    private boolean autoPlay = true;
    private boolean canLoop = true;
    private final Runnable turn = this::turnPage;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Auto play pauses while the owner is paused and stops for good when it is destroyed. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                schedule();
            } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                removeCallbacks(turn);
            }
        });
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public void create() {
        pager.setAdapter(adapter);
        schedule();
    }

    public void refreshData(List<? extends T> data) {
        adapter.setData(data);
        schedule();
    }

    private void schedule() {
        removeCallbacks(turn);
        if (autoPlay) {
            postDelayed(turn, INTERVAL_MS);
        }
    }

    /** Next page; after the last one it goes back to the first only when looping. */
    private void turnPage() {
        int next = pager.getCurrentItem() + 1;
        if (next >= adapter.getItemCount()) {
            if (!canLoop || next == 1) {
                return;
            }
            next = 0;
        }
        pager.setCurrentItem(next);
        schedule();
    }
}
