/*
 * Connects CleanInfoFragment's annotated fields to views found under a given root view, and later
 * clears them. The constructor looks up each id in source and assigns the view, cast to the
 * field's declared type. unbind drops the fragment reference first and then nulls every field, so
 * the views can be released once the fragment's view is gone. Calls must come in order: one
 * construction, then at most one unbind.
 */
package com.lorvera.washingrobot.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.ArchPorgressView;
import com.lorvera.baselibrary.view.ReportView;
import com.lorvera.washingrobot.R;

public class CleanInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private CleanInfoFragment target;

  public CleanInfoFragment_ViewBinding(CleanInfoFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes construction fail
    // with a message naming the field.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tv_execute_hours = Utils.findRequiredViewAsType(source, R.id.tv_execute_hours, "field 'tv_execute_hours'", TextView.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", ReportView.class);
    target.mode = Utils.findRequiredViewAsType(source, R.id.mode, "field 'mode'", ReportView.class);
    target.planArea = Utils.findRequiredViewAsType(source, R.id.plan_area, "field 'planArea'", ReportView.class);
    target.overArea = Utils.findRequiredViewAsType(source, R.id.over_area, "field 'overArea'", ReportView.class);
    target.leftArea = Utils.findRequiredViewAsType(source, R.id.left_area, "field 'leftArea'", ReportView.class);
    target.effect = Utils.findRequiredViewAsType(source, R.id.effect, "field 'effect'", ReportView.class);
    target.eleConsumer = Utils.findRequiredViewAsType(source, R.id.ele_consumer, "field 'eleConsumer'", ReportView.class);
    target.waterComsumer = Utils.findRequiredViewAsType(source, R.id.water_comsumer, "field 'waterComsumer'", ReportView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ArchPorgressView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percent'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_accumulated_area = Utils.findRequiredViewAsType(source, R.id.tv_accumulated_area, "field 'tv_accumulated_area'", ReportView.class);
  }

  @Override
  public void unbind() {
    CleanInfoFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    target.name = null;
    target.tv_execute_hours = null;
    target.end_time = null;
    target.author = null;
    target.mode = null;
    target.planArea = null;
    target.overArea = null;
    target.leftArea = null;
    target.effect = null;
    target.eleConsumer = null;
    target.waterComsumer = null;
    target.progress = null;
    target.percent = null;
    target.status = null;
    target.ll_content = null;
    target.tv_accumulated_area = null;
  }
}
