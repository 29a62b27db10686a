/*
 * Looks up each of the activity's view fields by id, from either the window's decor view or a
 * given root view, and connects the start button to the activity's onClick. Every lookup is
 * required, so a missing id or a view of the wrong type throws during construction. unbind
 * reverses all of this and can succeed only once.
 */
package com.lorvera.washingrobot.ui.device.timing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class TimingQueueActivity_ViewBinding implements Unbinder {
    private TimingQueueActivity target;

    private View startView;

    public TimingQueueActivity_ViewBinding(TimingQueueActivity target) {
        // The decor view is used as the root, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public TimingQueueActivity_ViewBinding(final TimingQueueActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
        target.areaList = Utils.findRequiredViewAsType(source, R.id.areaList, "field 'areaList'", SwipeRecyclerView.class);
        View view;
        // The start view is kept in its own field so that unbind can still detach its listener
        // after target.start has been set to null.
        view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
        target.start = Utils.castView(view, R.id.start, "field 'start'", TextView.class);
        startView = view;
        // The debouncing listener drops taps that come too close together, so a fast double tap
        // cannot call onClick twice and finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.map_name = Utils.findRequiredViewAsType(source, R.id.map_name, "field 'map_name'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TimingQueueActivity target = this.target;
        // A second call finds target already null and throws instead of clearing anything again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.map = null;
        target.areaList = null;
        target.start = null;
        target.map_name = null;
        target.ll_content = null;

        // Removing the listener drops its reference to the activity through the captured target.
        startView.setOnClickListener(null);
        startView = null;
    }
}
