/*
 * Binds the activity's annotated fields to views found in a layout and routes clicks on the robot
 * label and the import button to its onClick. Both click listeners debounce repeated taps, and
 * unbind drops every reference so the activity can be released.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MapsImportDetailActivity_ViewBinding implements Unbinder {
  private MapsImportDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the robot label.
   */
  private View view7f090216;

  private View view7f090395;

  /**
   * Looks views up in the window's decor view, so the activity's layout must already be set.
   */
  public MapsImportDetailActivity_ViewBinding(MapsImportDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapsImportDetailActivity_ViewBinding(final MapsImportDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    // Every lookup is required, so a missing id in the layout fails here rather than later.
    view = Utils.findRequiredView(source, R.id.mapList, "field 'mapList' and method 'onClick'");
    target.mapList = Utils.castView(view, R.id.mapList, "field 'mapList'", TextView.class);
    view7f090216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.areaList = Utils.findRequiredViewAsType(source, R.id.areaList, "field 'areaList'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_import, "field 'tv_import' and method 'onClick'");
    target.tv_import = Utils.castView(view, R.id.tv_import, "field 'tv_import'", TextView.class);
    view7f090395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapsImportDetailActivity target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.map = null;
    target.mapList = null;
    target.areaList = null;
    target.tv_import = null;

    // Listeners are cleared before the view references, so the views stop holding the activity.
    view7f090216.setOnClickListener(null);
    view7f090216 = null;
    view7f090395.setOnClickListener(null);
    view7f090395 = null;
  }
}
