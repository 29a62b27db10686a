/*
 * Fills BatteryActivity's @BindView fields from a layout tree and releases them in unbind(). Each
 * view is looked up by id and cast to the field's declared class; if one is absent or of the wrong
 * class, the exception names the field. The two clickable views are also kept here so their
 * listeners can be removed later.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

/**
 * Binds BatteryActivity's views and sends taps on the auto-charge switch and the restore control
 * to onViewClicked().
 */
public class BatteryActivity_ViewBinding implements Unbinder {
  private BatteryActivity target;

  private View ctvAutoChargeView;

  private View recoveryView;

  public BatteryActivity_ViewBinding(BatteryActivity target) {
    // The decor view is searched, so the activity must already have its layout set.
    this(target, target.getWindow().getDecorView());
  }

  public BatteryActivity_ViewBinding(final BatteryActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.warn_bar = Utils.findRequiredViewAsType(source, R.id.warn_bar, "field 'warn_bar'", SeekBar.class);
    target.tv_warn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tv_warn'", TextView.class);
    target.up_bar = Utils.findRequiredViewAsType(source, R.id.up_bar, "field 'up_bar'", SeekBar.class);
    target.tv_up = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tv_up'", TextView.class);
    // The auto-charge view is stored in its field and given a debounced listener that forwards to
    // onViewClicked, which flips the switch.
    view = Utils.findRequiredView(source, R.id.ctv_auto_charge, "field 'ctv_auto_charge' and method 'onViewClicked'");
    target.ctv_auto_charge = Utils.castView(view, R.id.ctv_auto_charge, "field 'ctv_auto_charge'", CheckedTextView.class);
    ctvAutoChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A tap on restore reaches onViewClicked, which opens the confirmation dialog before anything
    // is sent.
    view = Utils.findRequiredView(source, R.id.recovery, "field 'recovery' and method 'onViewClicked'");
    target.recovery = Utils.castView(view, R.id.recovery, "field 'recovery'", TextView.class);
    recoveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BatteryActivity target = this.target;
    // A second unbind() throws here, because the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ll_content = null;
    target.warn_bar = null;
    target.tv_warn = null;
    target.up_bar = null;
    target.tv_up = null;
    target.ctv_auto_charge = null;
    target.recovery = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // listener objects.
    ctvAutoChargeView.setOnClickListener(null);
    ctvAutoChargeView = null;
    recoveryView.setOnClickListener(null);
    recoveryView = null;
  }
}
