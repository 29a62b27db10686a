/*
 * Finds UpdateActivity's seven views by id and assigns them to the activity's fields. Record,
 * update and download get debouncing click listeners that all forward to the single onViewClicked,
 * which tells them apart by view id. Those three views are also kept here so that unbind can
 * detach their listeners. unbind clears the activity's fields and may run once only.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

/**
 * Binds UpdateActivity's views and routes clicks on record, update and download to onViewClicked.
 */
public class UpdateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private UpdateActivity target;

  /**
   * Held only so unbind can remove the listeners set in the constructor.
   */
  private View recordView;
  private View updateView;
  private View downloadView;

  public UpdateActivity_ViewBinding(UpdateActivity target) {
    // Ids are searched under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its variants throw when an id is missing or has another type, so a
    // layout change fails at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record, "field 'record' and method 'onViewClicked'");
    target.record = Utils.castView(view, R.id.record, "field 'record'", TextView.class);
    recordView = view;
    // ButterKnife's debounce guard is one static flag, switched back on by a task posted to the
    // main looper. One click therefore blocks clicks on every bound view until that task runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onViewClicked'");
    target.update = Utils.castView(view, R.id.update, "field 'update'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'onViewClicked'");
    target.download = Utils.castView(view, R.id.download, "field 'download'", TextView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.progress, "field 'pb'", ProgressBar.class);
    target.pbLayout = Utils.findRequiredViewAsType(source, R.id.pbLayout, "field 'pbLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UpdateActivity target = this.target;
    // Throws on a second call, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.versionName = null;
    target.record = null;
    target.update = null;
    target.download = null;
    target.pb = null;
    target.pbLayout = null;

    // Removing the listeners stops these views from holding the activity through them.
    recordView.setOnClickListener(null);
    recordView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
