/*
 * Binds CleanReportDataActivity's fields to its layout views and routes clicks on the check view
 * to the activity's no-argument onClick. Every lookup is required, so the layout must contain each
 * ID before construction. unbind nulls the fields, detaches the check listener and may be called
 * only once.
 */
package com.lorvera.washingrobot.ui.device.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CleanReportDataActivity_ViewBinding implements Unbinder {
  private CleanReportDataActivity target;

  private View checkView;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  @UiThread
  public CleanReportDataActivity_ViewBinding(CleanReportDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanReportDataActivity_ViewBinding(final CleanReportDataActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.areaList = Utils.findRequiredViewAsType(source, R.id.areaList, "field 'areaList'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.check, "field 'check' and method 'onClick'");
    target.check = Utils.castView(view, R.id.check, "field 'check'", TextView.class);
    checkView = view;
    // The clicked view is not passed on, since onClick takes no arguments. Debouncing drops taps
    // that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.cleaned = Utils.findRequiredViewAsType(source, R.id.cleaned, "field 'cleaned'", TextView.class);
    target.uncleaned = Utils.findRequiredViewAsType(source, R.id.uncleaned, "field 'uncleaned'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanReportDataActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.map = null;
    target.areaList = null;
    target.check = null;
    target.content = null;
    target.cleaned = null;
    target.uncleaned = null;
    target.ll_content = null;

    // Detaching the listener stops the check view from holding the activity through the anonymous
    // listener.
    checkView.setOnClickListener(null);
    checkView = null;
  }
}
