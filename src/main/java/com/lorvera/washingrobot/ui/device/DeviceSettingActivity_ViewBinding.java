/*
 * Fills DeviceSettingActivity's view fields from a layout tree and releases them in unbind().
 * Eight views are stored and given a debounced click listener that forwards to onViewClicked; each
 * is also kept in a field here so unbind() can detach its listener. title, tv_speed and
 * tv_edge_clean are only stored. The constructor throws as soon as a required id is missing or has
 * the wrong view class.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

/**
 * Binds DeviceSettingActivity's views and sends taps on its rows and switches to onViewClicked().
 */
public class DeviceSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null check in unbind() relies on this.
   */
  private DeviceSettingActivity target;

  /**
   * Same object as target.clean, held separately so the listener can still be removed after the
   * activity's field is cleared.
   */
  private View cleanView;

  private View voiceView;

  private View batteryView;

  private View tvMoveView;

  private View tvPwdView;

  private View ctvBreakpointSweepView;

  private View ctvEdgeCleanView;

  private View ctvWeltCleanView;

  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    // Searches the window's decor view, so the content layout has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener keeps it and calls its onViewClicked on every
   * tap.
   */
  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // TextView; either message includes the quoted description.
    view = Utils.findRequiredView(source, R.id.clean, "field 'clean' and method 'onViewClicked'");
    target.clean = Utils.castView(view, R.id.clean, "field 'clean'", TextView.class);
    cleanView = view;
    // The debouncing listener drops a repeat tap that comes before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onViewClicked'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", TextView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.battery, "field 'battery' and method 'onViewClicked'");
    target.battery = Utils.castView(view, R.id.battery, "field 'battery'", TextView.class);
    batteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_move, "field 'tv_move' and method 'onViewClicked'");
    target.tv_move = Utils.castView(view, R.id.tv_move, "field 'tv_move'", TextView.class);
    tvMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_speed sits between two clickable rows in the lookup order but gets no listener.
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'tv_pwd' and method 'onViewClicked'");
    target.tv_pwd = Utils.castView(view, R.id.tv_pwd, "field 'tv_pwd'", TextView.class);
    tvPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three switches are bound as CheckedTextView. Their taps go to the same handler as the
    // rows, and nothing here changes their checked state.
    view = Utils.findRequiredView(source, R.id.ctv_breakpoint_sweep, "field 'ctv_breakpoint_sweep' and method 'onViewClicked'");
    target.ctv_breakpoint_sweep = Utils.castView(view, R.id.ctv_breakpoint_sweep, "field 'ctv_breakpoint_sweep'", CheckedTextView.class);
    ctvBreakpointSweepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_edge_clean, "field 'ctv_edge_clean' and method 'onViewClicked'");
    target.ctv_edge_clean = Utils.castView(view, R.id.ctv_edge_clean, "field 'ctv_edge_clean'", CheckedTextView.class);
    ctvEdgeCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_welt_clean, "field 'ctv_welt_clean' and method 'onViewClicked'");
    target.ctv_welt_clean = Utils.castView(view, R.id.ctv_welt_clean, "field 'ctv_welt_clean'", CheckedTextView.class);
    ctvWeltCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_edge_clean = Utils.findRequiredViewAsType(source, R.id.tv_edge_clean, "field 'tv_edge_clean'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceSettingActivity target = this.target;
    // Failing here on a repeated call keeps the code below from using the listener views the first
    // call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.clean = null;
    target.voice = null;
    target.battery = null;
    target.tv_move = null;
    target.tv_speed = null;
    target.tv_pwd = null;
    target.ctv_breakpoint_sweep = null;
    target.ctv_edge_clean = null;
    target.ctv_welt_clean = null;
    target.tv_edge_clean = null;

    // Listeners are removed through the views kept here, not through the activity fields, which
    // are already null at this point.
    cleanView.setOnClickListener(null);
    cleanView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    batteryView.setOnClickListener(null);
    batteryView = null;
    tvMoveView.setOnClickListener(null);
    tvMoveView = null;
    tvPwdView.setOnClickListener(null);
    tvPwdView = null;
    ctvBreakpointSweepView.setOnClickListener(null);
    ctvBreakpointSweepView = null;
    ctvEdgeCleanView.setOnClickListener(null);
    ctvEdgeCleanView = null;
    ctvWeltCleanView.setOnClickListener(null);
    ctvWeltCleanView = null;
  }
}
