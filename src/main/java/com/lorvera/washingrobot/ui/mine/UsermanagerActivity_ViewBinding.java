/*
 * Binds UsermanagerActivity's title, list, refresh and ll_add_user fields to views found under a
 * root view, and sends taps on ll_add_user to target.onViewClicked; unbind reverses all of it.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class UsermanagerActivity_ViewBinding implements Unbinder {
  private UsermanagerActivity target;

  /**
   * Holds the add-user view only so that unbind can detach its click listener.
   */
  private View view7f0901cc;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set for
   * the lookups to succeed.
   */
  public UsermanagerActivity_ViewBinding(UsermanagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UsermanagerActivity_ViewBinding(final UsermanagerActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add_user, "field 'll_add_user' and method 'onViewClicked'");
    target.ll_add_user = Utils.castView(view, R.id.ll_add_user, "field 'll_add_user'", LinearLayout.class);
    view7f0901cc = view;
    // The debouncing listener drops rapid repeat taps before forwarding one to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UsermanagerActivity target = this.target;
    // A second unbind call throws instead of silently repeating; target is cleared first so that
    // this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
    target.refresh = null;
    target.ll_add_user = null;

    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
  }
}
