/*
 * Binds TimingCleanSettintActivity's nine view fields from a layout root and sends clicks on the
 * start-time, end-time, schedule and mode views to its onClick handler. The constructor resolves
 * each required id, casts it to the field's type, and stores the four clickable views so that
 * unbind can remove their listeners. The single-argument constructor binds against the activity
 * window's decor view. unbind may be called only once; it nulls all fields and listeners.
 */
package com.lorvera.washingrobot.ui.device.timing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class TimingCleanSettintActivity_ViewBinding implements Unbinder {
    private TimingCleanSettintActivity target;

    private View view7f090321;
    private View view7f090116;
    private View view7f0902d5;
    private View view7f090228;

    public TimingCleanSettintActivity_ViewBinding(TimingCleanSettintActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TimingCleanSettintActivity_ViewBinding(final TimingCleanSettintActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.taskName = Utils.findRequiredViewAsType(source, R.id.taskName, "field 'taskName'", ClearEditText.class);
        View view;
        // The id startTime is bound to the field named start. The description names both the field
        // and the method, so a missing view reports what needed it.
        view = Utils.findRequiredView(source, R.id.startTime, "field 'start' and method 'onClick'");
        target.start = Utils.castView(view, R.id.startTime, "field 'start'", TextView.class);
        view7f090321 = view;
        // Each clickable view forwards to the same onClick, which tells the views apart by id; the
        // debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.endTime, "field 'end' and method 'onClick'");
        target.end = Utils.castView(view, R.id.endTime, "field 'end'", TextView.class);
        view7f090116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.et_loop = Utils.findRequiredViewAsType(source, R.id.et_loop, "field 'et_loop'", ClearEditText.class);
        // sche and modeStr get no listener: they only display text, and taps reach onClick through
        // their enclosing layouts.
        target.sche = Utils.findRequiredViewAsType(source, R.id.sche, "field 'sche'", TextView.class);

        view = Utils.findRequiredView(source, R.id.scheLayout, "field 'scheLayout' and method 'onClick'");
        target.scheLayout = Utils.castView(view, R.id.scheLayout, "field 'scheLayout'", LinearLayout.class);
        view7f0902d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.modeLayout, "field 'modeLayout' and method 'onClick'");
        target.modeLayout = Utils.castView(view, R.id.modeLayout, "field 'modeLayout'", LinearLayout.class);
        view7f090228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.modeStr = Utils.findRequiredViewAsType(source, R.id.modeStr, "field 'modeStr'", TextView.class);
    }

    @Override
    public void unbind() {
        TimingCleanSettintActivity target = this.target;
        // The first call sets target to null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.taskName = null;
        target.start = null;
        target.end = null;
        target.et_loop = null;
        target.sche = null;
        target.scheLayout = null;
        target.modeLayout = null;
        target.modeStr = null;

        // Listeners are cleared through the views kept in this object, because the activity's
        // fields were already nulled above.
        view7f090321.setOnClickListener(null);
        view7f090321 = null;
        view7f090116.setOnClickListener(null);
        view7f090116 = null;
        view7f0902d5.setOnClickListener(null);
        view7f0902d5 = null;
        view7f090228.setOnClickListener(null);
        view7f090228 = null;
    }
}
