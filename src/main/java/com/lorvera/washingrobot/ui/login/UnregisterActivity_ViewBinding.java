/*
 * Fills UnregisterActivity's title and nett fields from the given root view and forwards debounced
 * clicks on nett to onViewClicked. Unbind may run only once; it nulls both fields and detaches the
 * listener kept in nettView.
 */
package com.lorvera.washingrobot.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

/**
 * Binds UnregisterActivity's views and routes clicks on nett to onViewClicked.
 */
public class UnregisterActivity_ViewBinding implements Unbinder {
  private UnregisterActivity target;

  private View nettView;

  public UnregisterActivity_ViewBinding(UnregisterActivity target) {
    // Binds against the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UnregisterActivity_ViewBinding(final UnregisterActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.nett, "field 'nett' and method 'onViewClicked'");
    target.nett = Utils.castView(view, R.id.nett, "field 'nett'", TextView.class);
    nettView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UnregisterActivity target = this.target;
    // Guards against a second unbind, which would otherwise call through the already-cleared
    // nettView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.nett = null;

    nettView.setOnClickListener(null);
    nettView = null;
  }
}
