/*
 * Connects a quick-clean screen's title bar, swipe list and refresh layout fields to their layout
 * views by id, and sets them back to null on unbind. The one-argument constructor uses the
 * window's decor view as the root for the search. A missing or wrongly typed view fails at bind
 * time.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class QuickCleanActivity_ViewBinding implements Unbinder {
  private QuickCleanActivity target;

  public QuickCleanActivity_ViewBinding(QuickCleanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuickCleanActivity_ViewBinding(QuickCleanActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QuickCleanActivity target = this.target;
    // Only one unbind is allowed. The target is cleared first, so a second call finds null and
    // throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
    target.refresh = null;
  }
}
