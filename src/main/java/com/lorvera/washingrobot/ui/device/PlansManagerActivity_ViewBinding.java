/*
 * Binds eight of PlansManagerActivity's fields to views found by id under a root view, with no
 * click listeners. The constructor fills the fields one by one, and unbind clears them again after
 * nulling the target. A second unbind throws.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds PlansManagerActivity's views; the screen has no bound click methods.
 */
public class PlansManagerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null means the bindings are gone.
   */
  private PlansManagerActivity target;

  public PlansManagerActivity_ViewBinding(PlansManagerActivity target) {
    // The default root is the window's decor view, so ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PlansManagerActivity_ViewBinding(PlansManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class; the quoted text names
    // the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.mapName = Utils.findRequiredViewAsType(source, R.id.map_name, "field 'mapName'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_plan_area = Utils.findRequiredViewAsType(source, R.id.ll_plan_area, "field 'll_plan_area'", LinearLayout.class);
    target.tv_plan_area = Utils.findRequiredViewAsType(source, R.id.tv_plan_area, "field 'tv_plan_area'", TextView.class);
  }

  @Override
  public void unbind() {
    PlansManagerActivity target = this.target;
    // Fails fast on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.title = null;
    target.mapName = null;
    target.map = null;
    target.refresh = null;
    target.list = null;
    target.ll_content = null;
    target.ll_plan_area = null;
    target.tv_plan_area = null;
  }
}
