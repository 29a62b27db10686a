/*
 * Finds the device screen's seven views and stores them in its fields. The check-log, update and
 * check views get one debouncing click listener each, and all three forward to onViewClicked,
 * which tells them apart by view id. The three clicked views are kept here so unbind can remove
 * their listeners as well as clear the fields.
 */
package com.lorvera.washingrobot.ui.message.update;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class UpdateDeviceActivity_ViewBinding implements Unbinder {
    private UpdateDeviceActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these three views.
     */
    private View view7f090099;
    private View view7f0903f8;
    private View view7f090098;

    public UpdateDeviceActivity_ViewBinding(UpdateDeviceActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public UpdateDeviceActivity_ViewBinding(UpdateDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        // The view must exist, or the lookup fails with an error naming both the field and the
        // method.
        view = Utils.findRequiredView(source, R.id.checkLog, "field 'checkLog' and method 'onViewClicked'");
        target.checkLog = Utils.castView(view, R.id.checkLog, "field 'checkLog'", TextView.class);
        view7f090099 = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onViewClicked'");
        target.update = Utils.castView(view, R.id.update, "field 'update'", TextView.class);
        view7f0903f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.check, "field 'check' and method 'onViewClicked'");
        target.check = Utils.castView(view, R.id.check, "field 'check'", TextView.class);
        view7f090098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        UpdateDeviceActivity target = this.target;
        // Unbinding twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.img = null;
        target.state = null;
        target.version = null;
        target.checkLog = null;
        target.update = null;
        target.check = null;

        // Removing the listeners stops these views from keeping a reference to the activity once
        // bindings are cleared.
        view7f090099.setOnClickListener(null);
        view7f090099 = null;
        view7f0903f8.setOnClickListener(null);
        view7f0903f8 = null;
        view7f090098.setOnClickListener(null);
        view7f090098 = null;
    }
}
