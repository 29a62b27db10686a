/*
 * Fills ProjectListActivity's title, rv_content and tv_confirm fields from a root view and sends
 * debounced taps on tv_confirm to onViewClicked. Unbind may run only once; it nulls the three
 * fields and removes that listener.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds ProjectListActivity's views and routes clicks on tv_confirm to onViewClicked.
 */
public class ProjectListActivity_ViewBinding implements Unbinder {
  private ProjectListActivity target;

  private View tv_confirmView;

  public ProjectListActivity_ViewBinding(ProjectListActivity target) {
    // Binds against the decor view, so the content layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectListActivity_ViewBinding(final ProjectListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", SwipeRecyclerView.class);
    // The lookup throws if tv_confirm is missing, with a message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tv_confirmView = view;
    // Debouncing lets a fast double tap reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rv_content = null;
    target.tv_confirm = null;

    // The listener is detached so the button no longer refers to the activity.
    tv_confirmView.setOnClickListener(null);
    tv_confirmView = null;
  }
}
