/*
 * Connects PointManagerActivity's annotated fields and click handler to the views of its layout,
 * and can undo that later. The constructor finds each required view by id, stores it in the
 * matching activity field, and routes clicks on the four item buttons and the locate button to
 * onViewClicked. unbind clears those fields and listeners, and can succeed only once.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.GridCenterView;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;

public class PointManagerActivity_ViewBinding implements Unbinder {
  private PointManagerActivity target;

  /**
   * These views are kept so unbind can detach the click listeners attached to them.
   */
  private View item1View;

  private View item2View;

  private View item3View;

  private View item4View;

  private View locateView;

  public PointManagerActivity_ViewBinding(PointManagerActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public PointManagerActivity_ViewBinding(final PointManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has a different type; the field is never left null silently.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.elevators = Utils.findRequiredViewAsType(source, R.id.elevators, "field 'elevators'", RadioGroup.class);
    target.elevatorContent = Utils.findRequiredViewAsType(source, R.id.elevatorContent, "field 'elevatorContent'", LinearLayout.class);
    target.bottomContent = Utils.findRequiredViewAsType(source, R.id.bottom_content, "field 'bottomContent'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.grid_center_view = Utils.findRequiredViewAsType(source, R.id.grid_center_view, "field 'grid_center_view'", GridCenterView.class);
    target.tv_blc = Utils.findRequiredViewAsType(source, R.id.tv_blc, "field 'tv_blc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item1, "method 'onViewClicked'");
    item1View = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread
    // re-enables it, then forwards the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item2, "method 'onViewClicked'");
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item3, "method 'onViewClicked'");
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item4, "method 'onViewClicked'");
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.locate, "method 'onViewClicked'");
    locateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PointManagerActivity target = this.target;
    // A second call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.map = null;
    target.elevators = null;
    target.elevatorContent = null;
    target.bottomContent = null;
    target.ll_content = null;
    target.rv_content = null;
    target.grid_center_view = null;
    target.tv_blc = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;
    item4View.setOnClickListener(null);
    item4View = null;
    locateView.setOnClickListener(null);
    locateView = null;
  }
}
