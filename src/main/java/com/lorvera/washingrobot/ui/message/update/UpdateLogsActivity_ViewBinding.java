/*
 * Fills UpdateLogsActivity's title, list and refresh fields from a root view, and unbind nulls
 * them again. Each lookup throws if its id is missing or the view has the wrong type. No click
 * listeners are set here; the activity wires its own refresh and row clicks.
 */
package com.lorvera.washingrobot.ui.message.update;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class UpdateLogsActivity_ViewBinding implements Unbinder {
  private UpdateLogsActivity target;

  public UpdateLogsActivity_ViewBinding(UpdateLogsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateLogsActivity_ViewBinding(UpdateLogsActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UpdateLogsActivity target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
    target.refresh = null;
  }
}
