/*
 * Fills the seven-day report activity's fields with the scroll container, the banner, five charts
 * of three chart types, three title labels and the export label. Each view is found by id and
 * checked against its expected class. No listeners are attached here, so unbind only has to null
 * the fields and forget the target. A lookup throws if an id is missing or its view has another
 * type, so the layout must contain every one of these views.
 */
package com.lorvera.washingrobot.ui.device.record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Binds the seven-day report screen's views; the export click is set in the activity itself.
 */
public class CleanReportTotalActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; null afterwards marks the binding as
   * spent.
   */
  private CleanReportTotalActivity target;

  @UiThread
  public CleanReportTotalActivity_ViewBinding(CleanReportTotalActivity target) {
    // Searches from the window's decor view, so it must run after the activity's layout has been
    // set, or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanReportTotalActivity_ViewBinding(CleanReportTotalActivity target, View source) {
    this.target = target;

    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", NestedScrollView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // Three of the charts are combined charts, which can mix bar and line data, while the water
    // chart is a bar chart and the electricity chart a line chart. A layout that uses another
    // chart class for any of these ids fails the cast here.
    target.areachart = Utils.findRequiredViewAsType(source, R.id.areachart, "field 'areachart'", CombinedChart.class);
    target.areatitle = Utils.findRequiredViewAsType(source, R.id.areatitle, "field 'areatitle'", TextView.class);
    target.vacuumingchart = Utils.findRequiredViewAsType(source, R.id.vacuumingchart, "field 'vacuumingchart'", CombinedChart.class);
    target.chart_dust_push = Utils.findRequiredViewAsType(source, R.id.chart_dust_push, "field 'chart_dust_push'", CombinedChart.class);
    target.waterschart = Utils.findRequiredViewAsType(source, R.id.waterschart, "field 'waterschart'", BarChart.class);
    target.waterstitle = Utils.findRequiredViewAsType(source, R.id.waterstitle, "field 'waterstitle'", TextView.class);
    target.electricschart = Utils.findRequiredViewAsType(source, R.id.electricschart, "field 'electricschart'", LineChart.class);
    target.electricstitle = Utils.findRequiredViewAsType(source, R.id.electricstitle, "field 'electricstitle'", TextView.class);
    target.tv_export = Utils.findRequiredViewAsType(source, R.id.tv_export, "field 'tv_export'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanReportTotalActivity target = this.target;
    // A second unbind throws, since the first has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch these fields, as each one is null until a new binding
    // is made.
    target.sv_content = null;
    target.bannerView = null;
    target.title = null;
    target.areachart = null;
    target.areatitle = null;
    target.vacuumingchart = null;
    target.chart_dust_push = null;
    target.waterschart = null;
    target.waterstitle = null;
    target.electricschart = null;
    target.electricstitle = null;
    target.tv_export = null;
  }
}
