/*
 * Binds CleanModeFragment's list and recovery fields to views under the given root and sends taps
 * on recovery to onViewClicked through a debouncing listener, which drops repeat taps that come in
 * quick succession. The recovery view is kept so that unbind can remove its click listener as well
 * as clear the fields. An unbind after the bindings are cleared throws.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.washingrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CleanModeFragment_ViewBinding implements Unbinder {
  private CleanModeFragment target;

  private View recoveryView;

  public CleanModeFragment_ViewBinding(final CleanModeFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.recovery, "field 'recovery' and method 'onViewClicked'");
    target.recovery = Utils.castView(view, R.id.recovery, "field 'recovery'", TextView.class);
    recoveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CleanModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.recovery = null;

    recoveryView.setOnClickListener(null);
    recoveryView = null;
  }
}
