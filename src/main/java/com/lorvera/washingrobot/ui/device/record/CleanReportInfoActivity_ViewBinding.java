/*
 * Looks up each required view of the report detail layout by id, stores it in the activity's
 * package-visible fields, and attaches click listeners. The clickable views are also kept in this
 * object's own fields so unbind can detach them. Construction must follow the activity's
 * setContentView, because every lookup throws when its id is absent. unbind reverses both steps
 * and may run only once.
 */
package com.lorvera.washingrobot.ui.device.record;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

/**
 * Binds the report detail screen's views and routes the two tab clicks and the export click to
 * onViewClicked.
 */
public class CleanReportInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that null to reject a
   * second call.
   */
  private CleanReportInfoActivity target;

  /**
   * These three hold the clickable views apart from the activity's fields, so unbind can still
   * remove their listeners after nulling those fields.
   */
  private View cleanDataView;
  private View executeQueueView;
  private View exportView;

  @UiThread
  public CleanReportInfoActivity_ViewBinding(CleanReportInfoActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout,
    // including the title bar, are found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanReportInfoActivity_ViewBinding(final CleanReportInfoActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.tv_clean_data = Utils.findRequiredViewAsType(source, R.id.tv_clean_data, "field 'tv_clean_data'", TextView.class);
    // The description names both the field and the method, so the error thrown for a missing view
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.rl_clean_data, "field 'rl_clean_data' and method 'onViewClicked'");
    target.rl_clean_data = Utils.castView(view, R.id.rl_clean_data, "field 'rl_clean_data'", RelativeLayout.class);
    cleanDataView = view;
    // All three listeners call the same onViewClicked with the tapped view, so that one handler
    // must tell them apart. The debouncing base class drops taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_execute_queue = Utils.findRequiredViewAsType(source, R.id.tv_execute_queue, "field 'tv_execute_queue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_execute_queue, "field 'rl_execute_queue' and method 'onViewClicked'");
    target.rl_execute_queue = Utils.castView(view, R.id.rl_execute_queue, "field 'rl_execute_queue'", RelativeLayout.class);
    executeQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_export, "field 'tv_export' and method 'onViewClicked'");
    target.tv_export = Utils.castView(view, R.id.tv_export, "field 'tv_export'", TextView.class);
    exportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    // The tab indicators are bound as plain View with no cast, so any view class in the layout is
    // accepted for them.
    target.view_tab_1 = Utils.findRequiredView(source, R.id.view_tab_1, "field 'view_tab_1'");
    target.view_tab_2 = Utils.findRequiredView(source, R.id.view_tab_2, "field 'view_tab_2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanReportInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_clean_data = null;
    target.rl_clean_data = null;
    target.tv_execute_queue = null;
    target.rl_execute_queue = null;
    target.tv_export = null;
    target.viewpager = null;
    target.view_tab_1 = null;
    target.view_tab_2 = null;

    // Listeners are removed through this object's references because the activity fields are
    // already null. Each anonymous listener captures the activity, so detaching it drops the
    // view's reference to the activity.
    cleanDataView.setOnClickListener(null);
    cleanDataView = null;
    executeQueueView.setOnClickListener(null);
    executeQueueView = null;
    exportView.setOnClickListener(null);
    exportView = null;
  }
}
