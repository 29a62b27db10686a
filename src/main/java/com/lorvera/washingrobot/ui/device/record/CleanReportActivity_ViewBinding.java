/*
 * Connects CleanReportActivity's view fields to the views in its layout, wires the delete and
 * download buttons to its click handler, and undoes all of it on unbind. The constructor must run
 * after the activity's content view is set, because every lookup is required and fails when an ID
 * is absent. The two button views are kept here so that unbind can detach their listeners after
 * the target's fields are nulled.
 */
package com.lorvera.washingrobot.ui.device.record;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CleanReportActivity_ViewBinding implements Unbinder {
  private CleanReportActivity target;

  private View deleteView;
  private View downloadView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be inflated.
   */
  @UiThread
  public CleanReportActivity_ViewBinding(CleanReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanReportActivity_ViewBinding(final CleanReportActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    deleteView = view;
    // Both buttons forward to the same onViewClicked and pass the clicked view, so the target can
    // tell them apart. The debouncing listener drops taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'onViewClicked'");
    target.tv_download = Utils.castView(view, R.id.tv_download, "field 'tv_download'", TextView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rl_total_data = Utils.findRequiredViewAsType(source, R.id.rl_total_data, "field 'rl_total_data'", RelativeLayout.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanReportActivity target = this.target;
    // A second unbind fails here because the first one cleared target, so callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
    target.tv_delete = null;
    target.tv_download = null;
    target.refresh = null;
    target.rl_total_data = null;
    target.view_line = null;
    target.tv_date = null;

    // Removing the listeners stops the buttons from keeping a reference to the released activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
