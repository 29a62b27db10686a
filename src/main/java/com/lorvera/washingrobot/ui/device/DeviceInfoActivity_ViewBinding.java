/*
 * Binds DeviceInfoActivity's view fields to views found under a root view, wires three of those
 * views to onViewClicked, and undoes both in unbind. The one-argument constructor uses the
 * window's decor view as the root. Every lookup is required, so a missing id or wrong type fails
 * at bind time. unbind clears the target, so calling it twice throws.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks these bindings as already cleared.
     */
    private DeviceInfoActivity target;

    /**
     * The three clickable views are kept so unbind can detach their listeners after the target's
     * fields are nulled.
     */
    private View view7f090165;
    private View view7f090184;
    private View view7f0903c7;

    public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
        // The decor view is the root, so lookups search the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.protversion = Utils.findRequiredViewAsType(source, R.id.protversion, "field 'protversion'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
        target.id = Utils.findRequiredViewAsType(source, R.id.id, "field 'id'", TextView.class);
        target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", TextView.class);
        target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
        target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
        target.worktemp = Utils.findRequiredViewAsType(source, R.id.worktemp, "field 'worktemp'", TextView.class);
        target.protect = Utils.findRequiredViewAsType(source, R.id.protect, "field 'protect'", TextView.class);
        target.power = Utils.findRequiredViewAsType(source, R.id.power, "field 'power'", TextView.class);
        target.battery = Utils.findRequiredViewAsType(source, R.id.battery, "field 'battery'", TextView.class);
        target.charge = Utils.findRequiredViewAsType(source, R.id.charge, "field 'charge'", TextView.class);
        // The view is found untyped once and then reused for the field cast, the unbind reference
        // and the click listener.
        view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'onViewClicked'");
        target.info = Utils.castView(view, R.id.info, "field 'info'", LinearLayout.class);
        view7f090165 = view;
        // DebouncingOnClickListener drops a repeat click that comes in before the earlier one has
        // settled, so a double tap cannot open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onViewClicked'");
        target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
        view7f090184 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the remove view; its click leads to the confirmation dialog in onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tv_remove' and method 'onViewClicked'");
        target.tv_remove = Utils.castView(view, R.id.tv_remove, "field 'tv_remove'", TextView.class);
        view7f0903c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.tv_airborne_web = Utils.findRequiredViewAsType(source, R.id.tv_airborne_web, "field 'tv_airborne_web'", TextView.class);
        target.tv_back_end_system = Utils.findRequiredViewAsType(source, R.id.tv_back_end_system, "field 'tv_back_end_system'", TextView.class);
        target.tv_navigation_system = Utils.findRequiredViewAsType(source, R.id.tv_navigation_system, "field 'tv_navigation_system'", TextView.class);
        target.tv_lower_position_machine = Utils.findRequiredViewAsType(source, R.id.tv_lower_position_machine, "field 'tv_lower_position_machine'", TextView.class);
        target.tv_total_clean = Utils.findRequiredViewAsType(source, R.id.tv_total_clean, "field 'tv_total_clean'", TextView.class);
        target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.ll_software_info = Utils.findRequiredViewAsType(source, R.id.ll_software_info, "field 'll_software_info'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DeviceInfoActivity target = this.target;
        // A second unbind, or one after the target is cleared, fails here instead of touching
        // nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views, so later use of a
        // field after unbind throws NullPointerException.
        target.title = null;
        target.protversion = null;
        target.avatar = null;
        target.tv_device_name = null;
        target.id = null;
        target.model = null;
        target.size = null;
        target.weight = null;
        target.worktemp = null;
        target.protect = null;
        target.power = null;
        target.battery = null;
        target.charge = null;
        target.info = null;
        target.iv_edit = null;
        target.tv_remove = null;
        target.scrollView = null;
        target.tv_airborne_web = null;
        target.tv_back_end_system = null;
        target.tv_navigation_system = null;
        target.tv_lower_position_machine = null;
        target.tv_total_clean = null;
        target.tv_hour = null;
        target.tv_count = null;
        target.ll_software_info = null;

        // Removing the listeners stops the views from keeping anonymous classes that reference the
        // old target.
        view7f090165.setOnClickListener(null);
        view7f090165 = null;
        view7f090184.setOnClickListener(null);
        view7f090184 = null;
        view7f0903c7.setOnClickListener(null);
        view7f0903c7 = null;
    }
}
