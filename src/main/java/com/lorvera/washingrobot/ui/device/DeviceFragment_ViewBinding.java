/*
 * Connects DeviceFragment's annotated fields to the views in its inflated layout and routes four
 * of them to onViewClicked. Each lookup fails at once when a required view is missing or has the
 * wrong type. The four clickable views are kept here so that unbind can detach their listeners.
 * Unbind also nulls every bound field and can run only once per binding.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.CirclePorgressView;
import com.lorvera.washingrobot.R;

/**
 * Holds the target until unbind so the bindings can be cleared, and holds the four clicked views
 * so their listeners can be removed.
 */
public class DeviceFragment_ViewBinding implements Unbinder {
    private DeviceFragment target;

    private View view7f090062;
    private View view7f09005a;
    private View view7f090236;
    private View view7f0900e6;

    /**
     * Must be given a view tree that contains every listed id, or the required lookups throw
     * before the fragment can use any field.
     */
    public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
        this.target = target;

        target.expand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expand'", LinearLayout.class);
        target.deviceOpen = Utils.findRequiredViewAsType(source, R.id.deviceOpen, "field 'deviceOpen'", CheckedTextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CirclePorgressView.class);
        View view;
        // The description string names the field and method, and the library uses it in the
        // exception raised when the view is absent or of another type.
        view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'onViewClicked'");
        target.all = Utils.castView(view, R.id.all, "field 'all'", LinearLayout.class);
        view7f090062 = view;
        // DebouncingOnClickListener drops a click that comes right after another, so one rapid
        // double tap reaches onViewClicked once; this listener is also used for more, addDevice
        // and deviceInfo.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
        target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
        view7f090236 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addDevice, "field 'addDevice' and method 'onViewClicked'");
        target.addDevice = Utils.castView(view, R.id.addDevice, "field 'addDevice'", TextView.class);
        view7f09005a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.noDevice = Utils.findRequiredViewAsType(source, R.id.noDevice, "field 'noDevice'", LinearLayout.class);
        target.haveDevice = Utils.findRequiredViewAsType(source, R.id.haveDevice, "field 'haveDevice'", LinearLayout.class);
        target.battery = Utils.findRequiredViewAsType(source, R.id.battery, "field 'battery'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.work_status = Utils.findRequiredViewAsType(source, R.id.work_status, "field 'work_status'", TextView.class);
        target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
        target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.nowArea = Utils.findRequiredViewAsType(source, R.id.nowArea, "field 'nowArea'", TextView.class);
        target.useHour = Utils.findRequiredViewAsType(source, R.id.useHour, "field 'useHour'", TextView.class);
        target.leftHour = Utils.findRequiredViewAsType(source, R.id.leftHour, "field 'leftHour'", TextView.class);
        target.taskTitle = Utils.findRequiredViewAsType(source, R.id.taskTitle, "field 'taskTitle'", TextView.class);
        target.taskStatTime = Utils.findRequiredViewAsType(source, R.id.taskStatTime, "field 'taskStatTime'", TextView.class);
        target.taskRepeat = Utils.findRequiredViewAsType(source, R.id.taskRepeat, "field 'taskRepeat'", TextView.class);
        target.taskMode = Utils.findRequiredViewAsType(source, R.id.taskMode, "field 'taskMode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.deviceInfo, "field 'deviceInfo' and method 'onViewClicked'");
        target.deviceInfo = Utils.castView(view, R.id.deviceInfo, "field 'deviceInfo'", LinearLayout.class);
        view7f0900e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.devices = Utils.findRequiredViewAsType(source, R.id.devices, "field 'devices'", TextView.class);
        target.deviceLayout = Utils.findRequiredViewAsType(source, R.id.deviceLayout, "field 'deviceLayout'", ScrollView.class);
    }

    @Override
    public void unbind() {
        DeviceFragment target = this.target;
        // A second unbind throws instead of clearing again, because target is set to null on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding views after its layout is gone, and
        // any later use of them fails with a NullPointerException.
        target.expand = null;
        target.deviceOpen = null;
        target.progress = null;
        target.all = null;
        target.more = null;
        target.addDevice = null;
        target.noDevice = null;
        target.haveDevice = null;
        target.battery = null;
        target.status = null;
        target.type = null;
        target.name = null;
        target.avatar = null;
        target.work_status = null;
        target.area = null;
        target.hour = null;
        target.count = null;
        target.nowArea = null;
        target.useHour = null;
        target.leftHour = null;
        target.taskTitle = null;
        target.taskStatTime = null;
        target.taskRepeat = null;
        target.taskMode = null;
        target.deviceInfo = null;
        target.devices = null;
        target.deviceLayout = null;

        // Removing the listeners drops their references to the fragment, so the views no longer
        // keep it in memory.
        view7f090062.setOnClickListener(null);
        view7f090062 = null;
        view7f090236.setOnClickListener(null);
        view7f090236 = null;
        view7f09005a.setOnClickListener(null);
        view7f09005a = null;
        view7f0900e6.setOnClickListener(null);
        view7f0900e6 = null;
    }
}
