/*
 * Connects a TimingCleanActivity's layout views to its fields and sends clicks on the new-task and
 * delete buttons to its onViewClicked method. The two-argument constructor looks up each required
 * view under the given root, casts it to the field's type, and attaches a debouncing click
 * listener. The one-argument form uses the activity window's decor view as that root. The two
 * clickable views are also kept in fields so unbind can detach their listeners; unbind clears
 * every bound field and may run only once.
 */
package com.lorvera.washingrobot.ui.device.timing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class TimingCleanActivity_ViewBinding implements Unbinder {
    private TimingCleanActivity target;

    private View view7f0903ae;
    private View view7f090386;

    public TimingCleanActivity_ViewBinding(TimingCleanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TimingCleanActivity_ViewBinding(final TimingCleanActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so a layout mismatch fails at bind time rather than at first use.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_new_task, "field 'tv_new_task' and method 'onViewClicked'");
        target.tv_new_task = Utils.castView(view, R.id.tv_new_task, "field 'tv_new_task'", TextView.class);
        view7f0903ae = view;
        // The debouncing listener suppresses rapid repeat clicks, so a burst of taps reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
        target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        view7f090386 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TimingCleanActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.list = null;
        target.refresh = null;
        target.tv_new_task = null;
        target.tv_delete = null;

        // The listeners are removed from the retained views so those views no longer reference the
        // activity through the anonymous classes.
        view7f0903ae.setOnClickListener(null);
        view7f0903ae = null;
        view7f090386.setOnClickListener(null);
        view7f090386 = null;
    }
}
