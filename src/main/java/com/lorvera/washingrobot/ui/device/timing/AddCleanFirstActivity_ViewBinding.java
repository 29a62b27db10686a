/*
 * Connects AddCleanFirstActivity's layout to its view fields and click handling. The constructor
 * looks up each required view by id under a root view, which is the window's decor view by
 * default. It casts each view to the field's type and stores it on the activity. Five clickable
 * views also get a debouncing listener that forwards to the activity's single onClick. unbind
 * reverses this: it clears the activity fields, detaches those listeners and drops its own
 * references.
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

public class AddCleanFirstActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private AddCleanFirstActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these five views.
     */
    private View startTimeView;
    private View endTimeView;
    private View scheLayoutView;
    private View modeLayoutView;
    private View nextView;

    public AddCleanFirstActivity_ViewBinding(AddCleanFirstActivity target) {
        // Searches from the whole window, so the content layout must already be set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public AddCleanFirstActivity_ViewBinding(final AddCleanFirstActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is missing from the layout. The AsType and
        // castView forms also fail when the view is of a different class than the field.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.taskName = Utils.findRequiredViewAsType(source, R.id.taskName, "field 'taskName'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.startTime, "field 'start' and method 'onClick'");
        target.start = Utils.castView(view, R.id.startTime, "field 'start'", TextView.class);
        startTimeView = view;
        // DebouncingOnClickListener drops clicks that follow another one too quickly, so a fast
        // double tap on a picker or on next reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.endTime, "field 'end' and method 'onClick'");
        target.end = Utils.castView(view, R.id.endTime, "field 'end'", TextView.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_loop = Utils.findRequiredViewAsType(source, R.id.et_loop, "field 'et_loop'", ClearEditText.class);
        target.sche = Utils.findRequiredViewAsType(source, R.id.sche, "field 'sche'", TextView.class);
        view = Utils.findRequiredView(source, R.id.scheLayout, "field 'scheLayout' and method 'onClick'");
        target.scheLayout = Utils.castView(view, R.id.scheLayout, "field 'scheLayout'", LinearLayout.class);
        scheLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.modeLayout, "field 'modeLayout' and method 'onClick'");
        target.modeLayout = Utils.castView(view, R.id.modeLayout, "field 'modeLayout'", LinearLayout.class);
        modeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.modeStr = Utils.findRequiredViewAsType(source, R.id.modeStr, "field 'modeStr'", TextView.class);
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddCleanFirstActivity target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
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
        target.next = null;

        // Listeners are removed so that these views no longer reach the activity through the
        // anonymous listener classes.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        scheLayoutView.setOnClickListener(null);
        scheLayoutView = null;
        modeLayoutView.setOnClickListener(null);
        modeLayoutView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
