/*
 * Shows a device's report for the last seven days. One network call fills a swipeable summary
 * banner and five charts, and a separate button fetches a report link and downloads it once
 * storage permission is granted. initView sets up the loading layer, reads the device id, prepares
 * the banner and starts the weekly fetch. The success callback of that fetch refills the shared
 * total list, refreshes the banner and draws each chart whose section arrived. The three area
 * charts show actual values as bars and planned values as a line, the water chart shows only
 * actual bars, and the electricity chart draws three lines, all scaled by calculateMax and
 * getMaxAverage.
 */
package com.lorvera.washingrobot.ui.device.record;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.device.LogsreportBean;
import com.lorvera.baselibrary.httpbean.device.LogsreportweekdataBean;
import com.lorvera.baselibrary.permission.PermissionInterceptor;
import com.lorvera.baselibrary.utils.DecimalFormatUtil;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.record.pager.ReportTotalAdapter;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CleanReportTotalActivity extends BaseActivity {

  /**
   * Ascending candidate ceilings for a y axis. getMaxAverage takes the first entry that is not
   * below the largest plotted value and cuts it into tenths. Integer.MAX_VALUE closes the table,
   * so any value up to that bound finds a limit.
   */
  private static final int[] SizeTable = {100,200, 400, 600, 800, 1000, 1200, 1400, 1600, 1800,
      2000,2200,2400,2600,2800,3000,3200,3400,3600,3800,4000,4200,4400,4600,4800,5000,5200,5400,5600,5800,6000,
      7000,8000,9000,10000,20000,30000,40000,50000,60000,70000,80000,90000,100000,
      1000 * 1000, 10 * 1000 * 1000,100 * 1000 * 1000, 1000 * 1000 * 1000,
      Integer.MAX_VALUE};


  @BindView(R.id.sv_content)
  NestedScrollView sv_content;

  @BindView(R.id.banner_view)
  BannerViewPager bannerView;

  @BindView(R.id.title)
  TitleView title;

  @BindView(R.id.areachart)
  CombinedChart areachart;

  @BindView(R.id.areatitle)
  TextView areatitle;

  @BindView(R.id.vacuumingchart)
  CombinedChart vacuumingchart;

  @BindView(R.id.chart_dust_push)
  CombinedChart chart_dust_push;

  @BindView(R.id.waterschart)
  BarChart waterschart;

  @BindView(R.id.waterstitle)
  TextView waterstitle;

  @BindView(R.id.electricschart)
  LineChart electricschart;

  @BindView(R.id.electricstitle)
  TextView electricstitle;

  @BindView(R.id.tv_export)
  TextView tv_export;

  /**
   * Read once from the launching intent. It is reused by the first weekly fetch, the LoadSir retry
   * and every export tap.
   */
  private String deviceId;

  /**
   * Holds the banner's items. It is cleared and refilled on each successful weekly fetch and then
   * handed to refreshData, so it only ever holds the latest response.
   */
  private List<LogsreportweekdataBean.DataBean.TotalBean> total = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_clean_report_total;
  }

  @Override
  protected boolean isBarWhite() {
    return false;
  }

  @Override
  protected void initView() {
    // The loading layer must exist before the first fetch starts, because both callbacks of that
    // fetch call loadService.
    initLoadSir();

    deviceId = getIntent().getStringExtra("DEVICEIDSTR");
    title.setTitle(getString(R.string.seven_days_data));
    title.setBackgroundTrans();
    // The banner gets its adapter here, before the fetch whose success handler calls refreshData
    // on it.
    setBanner();
    logsreportweekdata(deviceId);

    // Each tap sends a fresh export request; see logsreport for the permission and download steps.
    tv_export.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        logsreport(deviceId);
      }
    });
  }


  private void initLoadSir() {
    // Wraps the scroll view so LoadSir can swap in its error page. Tapping that page repeats the
    // weekly fetch with the same deviceId.
    loadService = LoadSir.getDefault().register(sv_content, (Callback.OnReloadListener) v -> {
      logsreportweekdata(deviceId);
    });
    // Starts on the content view rather than a loading page, so the screen is visible while the
    // first request is in flight.
    loadService.showSuccess();
  }


  /**
   * Fetches the weekly report and routes each part to the banner or a chart builder. A chart whose
   * section or datas list is null is left untouched.
   */
  private void logsreportweekdata(String deviceId) {

    // Empty no-data text keeps every chart blank, instead of showing the library's placeholder
    // message, until data is set on it.
    areachart.setNoDataText("");
    vacuumingchart.setNoDataText("");
    chart_dust_push.setNoDataText("");
    waterschart.setNoDataText("");
    electricschart.setNoDataText("");

    ApiManager.logsreportweekdata(this, deviceId, new FastjsonResponseHandler<LogsreportweekdataBean>() {
      @Override
      public void onFailure(int statusCode, String responseString) {
        // Only a network error shows the error page with its retry. Any other failure status
        // returns to the content view, and the charts stay as they were.
        if (statusCode == MyCallback.NETWORK_ERROR) {
          loadService.showCallback(ErrorCallback.class);
        } else {
          loadService.showSuccess();
        }
      }

      @Override
      public void onSuccess(int code, LogsreportweekdataBean mData) {
        // Clearing before the refill stops a repeated fetch, such as a retry, from appending a
        // second copy of the items.
        total.clear();
        if (mData.data != null) {
          total.addAll(mData.data.total);
        }
        bannerView.refreshData(total);

        LogsreportweekdataBean.DataBean data = mData.data;
        if (data != null) {
          // Each section is checked on its own, so a response that lacks one section still draws
          // the others.
          if (data.cleanarea != null && data.cleanarea.datas != null)
            setWashFloorChart(data.cleanarea.datas);
          if (data.vacuumingarea != null && data.vacuumingarea.datas != null)
            setSuckDustChart(data.vacuumingarea.datas);
          if (data.dustPushArea != null && data.dustPushArea.datas != null)
            setDustPushChart(data.dustPushArea.datas);
          if (data.waters != null && data.waters.datas != null)
            setWatherChart(data.waters.datas);
          if (data.electrics != null && data.electrics.datas != null)
            setElectricsChart(data.electrics.datas);
        }
        // The content view is shown after drawing. This also happens when data is null, in which
        // case the banner ends up empty and no chart receives data.
        loadService.showSuccess();
      }
    });
  }

  /**
   * Builds the dust push chart with one x slot per entry, in list order: bars for the actual area
   * and a line for the planned area.
   */
  private void setDustPushChart(List<LogsreportweekdataBean.DataBean.DustPushArea.DatasBean> datas) {
    setChartStyle(chart_dust_push);
    XAxis xAxis = chart_dust_push.getXAxis();
    xAxis.setDrawGridLines(false);//绘制此轴上的网格线
    // A half-unit margin on each side centres every entry on its index. With 7 entries the axis
    // runs from -0.5 to 6.5, and the bars sit at 0 through 6.
    xAxis.setAxisMinimum(-0.5f);
    xAxis.setAxisMaximum(datas.size() - 0.5f);
    xAxis.setLabelCount(datas.size());
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    // The formatter indexes into datas, so it is installed only when the list has entries. The int
    // cast truncates toward zero, so a label at -0.5 still reads entry 0.
    if (datas.size() > 0) {
      xAxis.setValueFormatter(new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
          return datas.get((int) value).times;
        }
      });
    }

    YAxis yAxis = chart_dust_push.getAxisLeft();
    // Planned and actual values both feed the scale, so the axis maximum clips neither the bars
    // nor the line.
    List<Float> yValues = new ArrayList<>();
    for (LogsreportweekdataBean.DataBean.DustPushArea.DatasBean statistics : datas) {
      yValues.add(statistics.plans);
      yValues.add(statistics.actual);
    }
    // Rounds the axis top above the largest plan or actual value; see getMaxAverage for the
    // rounding.
    calculateMax(2000, yAxis, yValues);
    yAxis.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        // Y labels drop any fraction by truncation. The steps chosen by calculateMax are whole
        // numbers, for example 0, 40, 80, 120, 160.
        return String.valueOf((int) value);
      }
    });

    List<BarEntry> values1 = new ArrayList<>();
    for (int i = 0; i < datas.size(); i++) {
      values1.add(new BarEntry(i, datas.get(i).actual));
    }
    BarDataSet set1 = new BarDataSet(values1, getString(R.string.actual_dust_push_area));
    set1.setColor(Color.parseColor("#277FE3"));
    set1.setValueTextColor(Color.parseColor("#277FE3"));
    set1.setValueTextSize(12f);

    //添加bardata
    BarData bardata = new BarData();
    bardata.addDataSet(set1);

    List<Entry> values2 = new ArrayList<>();
    for (int i = 0; i < datas.size(); i++) {
      values2.add(new Entry(i, datas.get(i).plans));
    }
    LineDataSet set2 = new LineDataSet(values2, getString(R.string.plan_dust_push_area));
    set2.setColor(Color.parseColor("#A2CEFF"));//曲线颜色
    set2.setCircleColor(Color.parseColor("#A2CEFF"));//数据点圆点颜色
    set2.setValueTextColor(Color.parseColor("#A2CEFF"));//拐点文字颜色
    set2.setValueTextSize(12f);
    set2.setLineWidth(3f);
    set2.setHighlightEnabled(false);
    LineData linedata = new LineData();
    linedata.addDataSet(set2);

    // CombinedData keeps its bar part and its line part in separate slots. Both setData calls are
    // needed, or one of the two layers would not draw.
    CombinedData data = new CombinedData();
    data.setData(bardata);
    data.setData(linedata);

    // Set after both parts are added, so it reaches every value label. The comma replacement makes
    // the label show a dot wherever the helper's output has a comma.
    data.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        return DecimalFormatUtil.formatTwofloat(value).replaceAll(",", ".");
      }
    });
    chart_dust_push.setData(data);
  }

  /**
   * Same layout and steps as the dust push chart, using the vacuuming area values in orange tones.
   */
  private void setSuckDustChart(List<LogsreportweekdataBean.DataBean.VacuumingareaBean.DatasBean> datas) {
    setChartStyle(vacuumingchart);
    XAxis xAxis = vacuumingchart.getXAxis();
    xAxis.setDrawGridLines(false);//绘制此轴上的网格线
    xAxis.setAxisMinimum(-0.5f);
    xAxis.setAxisMaximum(datas.size() - 0.5f);
    xAxis.setLabelCount(datas.size());
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    // As in the other builders, the index-based formatter is only installed for a non-empty list.
    if (datas.size() > 0) {
      xAxis.setValueFormatter(new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
          return datas.get((int) value).times;
        }
      });
    }

    YAxis yAxis = vacuumingchart.getAxisLeft();
    List<Float> yValues = new ArrayList<>();
    for (LogsreportweekdataBean.DataBean.VacuumingareaBean.DatasBean statistics : datas) {
      yValues.add(statistics.plans);
      yValues.add(statistics.actual);
    }
    calculateMax(2000, yAxis, yValues);
    yAxis.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        return String.valueOf((int) value);
      }
    });

    List<BarEntry> values1 = new ArrayList<>();
    for (int i = 0; i < datas.size(); i++) {
      values1.add(new BarEntry(i, datas.get(i).actual));
    }
    BarDataSet set1 = new BarDataSet(values1, getString(R.string.actual_suck_dust_area));
    set1.setColor(Color.parseColor("#F1A138"));
    set1.setValueTextColor(Color.parseColor("#F1A138"));
    set1.setValueTextSize(12f);

    //添加bardata
    BarData bardata = new BarData();
    bardata.addDataSet(set1);

    List<Entry> values2 = new ArrayList<>();
    for (int i = 0; i < datas.size(); i++) {
      values2.add(new Entry(i, datas.get(i).plans));
    }
    LineDataSet set2 = new LineDataSet(values2, getString(R.string.plan_suck_dust_area));
    set2.setColor(Color.parseColor("#FFE1A7"));//曲线颜色
    set2.setCircleColor(Color.parseColor("#FFE1A7"));//数据点圆点颜色
    set2.setValueTextColor(Color.parseColor("#FFE1A7"));//拐点文字颜色
    set2.setValueTextSize(12f);
    set2.setLineWidth(3f);
    set2.setHighlightEnabled(false);
    LineData linedata = new LineData();
    linedata.addDataSet(set2);

    CombinedData data = new CombinedData();
    data.setData(bardata);
    data.setData(linedata);

    data.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        return DecimalFormatUtil.formatTwofloat(value).replaceAll(",", ".");
      }
    });
    vacuumingchart.setData(data);
  }


  /**
   * The banner follows the activity lifecycle and changes pages only on a user swipe, with no auto
   * play and no wrap from the last page to the first. create() comes after the setters so it
   * builds with them.
   */
  private void setBanner() {
    bannerView.setLifecycleRegistry(getLifecycle());
    ReportTotalAdapter adapter = new ReportTotalAdapter();
    bannerView.setAdapter(adapter);
    bannerView.setAutoPlay(false);
    bannerView.setCanLoop(false);
    bannerView.create();
  }

  private void calculateMax(int axiumMax, YAxis yAxis, List<Float> yValues) {
    // The minimum is fixed at zero before the empty check, so even an empty list leaves the axis
    // starting at zero.
    yAxis.setAxisMinimum(0f);
    // With no values the method returns here and leaves the axis maximum unset.
    if (yValues.size() < 1) {
      return;
    }
    float max = getMaxAverage(Collections.max(yValues));
    yAxis.setGranularity(1f);
    // Forcing exactly five labels splits zero to the maximum into four equal steps. A maximum of
    // 160, for example, gives labels 0, 40, 80, 120, 160.
    yAxis.setLabelCount(5, true);
    yAxis.setAxisMaximum(max);
  }


  /**
   * Rounds a value up to a tidy axis ceiling: the first table limit at or above it, narrowed to
   * the nearest multiple of two tenths of that limit. Example: 1350 meets limit 1400, so unit is
   * 140 and the candidates are 280, 560, 840, 1120 and 1400, giving 1400. A value of 150 meets
   * limit 200, so unit is 20 and the result is 160. Zero or a negative value gives 20.
   */
  private static int getMaxAverage(float orignal) {
    int value = 0;
    for (int limit : SizeTable) {
      if (orignal <= limit) {
        int unit = limit / 10;
        int[] averageTable = {unit * 2, unit * 4, unit * 6, unit * 8, limit};
        for (int average : averageTable) {
          if (orignal <= average) {
            value = average;
            break;
          }
        }
        break;
      }
    }
    // value stays 0 only when no limit matched, such as NaN or a value above the float form of
    // Integer.MAX_VALUE. The fallback of 2,000,000,000 still fits in an int.
    return value == 0 ? 2000 * 1000 * 1000 : value;
  }

  /**
   * Builds the cleaning area chart the same way as the dust push chart, in green. It also sets the
   * heading with the square-metre unit.
   */
  private void setWashFloorChart(List<LogsreportweekdataBean.DataBean.CleanareaBean.DatasBean> washFloorList) {
    setChartStyle(areachart);
    setTvSize(areatitle, getString(R.string.area_cleaned_in_the_last_7_days), "(m²)");

    XAxis xAxis = areachart.getXAxis();
    xAxis.setDrawGridLines(false);//绘制此轴上的网格线
    xAxis.setAxisMinimum(-0.5f);
    xAxis.setAxisMaximum(washFloorList.size() - 0.5f);
    xAxis.setLabelCount(washFloorList.size());
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    if (washFloorList.size() > 0) {
      xAxis.setValueFormatter(new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
          return washFloorList.get((int) value).times;
        }
      });
    }

    YAxis yAxis = areachart.getAxisLeft();
    List<Float> yValues = new ArrayList<>();
    for (LogsreportweekdataBean.DataBean.CleanareaBean.DatasBean statistics : washFloorList) {
      yValues.add(statistics.plans);
      yValues.add(statistics.actual);
    }
    calculateMax(2000, yAxis, yValues);
    yAxis.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        return String.valueOf((int) value);
      }
    });


    List<BarEntry> values1 = new ArrayList<>();
    for (int i = 0; i < washFloorList.size(); i++) {
      values1.add(new BarEntry(i, washFloorList.get(i).actual));
    }
    BarDataSet set1 = new BarDataSet(values1, getString(R.string.actual_wash_floor_area));
    set1.setColor(Color.parseColor("#87BD81"));
    set1.setValueTextColor(Color.parseColor("#87BD81"));
    set1.setValueTextSize(12f);

    //添加bardata
    BarData bardata = new BarData();
    bardata.addDataSet(set1);

    List<Entry> values2 = new ArrayList<>();
    for (int i = 0; i < washFloorList.size(); i++) {
      values2.add(new Entry(i, washFloorList.get(i).plans));
    }
    LineDataSet set2 = new LineDataSet(values2, getString(R.string.plan_wash_floor_area));
    set2.setColor(Color.parseColor("#C9E1C6"));//曲线颜色
    set2.setCircleColor(Color.parseColor("#C9E1C6"));//数据点圆点颜色
    set2.setValueTextColor(Color.parseColor("#C9E1C6"));//拐点文字颜色
    set2.setValueTextSize(12f);
    set2.setLineWidth(3f);
    set2.setHighlightEnabled(false);
    LineData linedata = new LineData();
    linedata.addDataSet(set2);

    CombinedData data = new CombinedData();
    data.setData(bardata);
    data.setData(linedata);

    data.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        return DecimalFormatUtil.formatTwofloat(value).replaceAll(",", ".");
      }
    });
    areachart.setData(data);
  }


  /**
   * The water chart is a plain BarChart, so its style is set inline rather than through
   * setChartStyle. Only actual values are drawn, but planned values still enter the y scale.
   */
  private void setWatherChart(List<LogsreportweekdataBean.DataBean.WatersBean.DatasBean> waterList) {
    setTvSize(waterstitle, getString(R.string.water_consumption_in_the_last_7_days), "(mL)");
    waterschart.setDrawBorders(false);//是否显示边线
    Legend mLegend = waterschart.getLegend();
    mLegend.setEnabled(false);
    waterschart.setPinchZoom(false);
    waterschart.getDescription().setEnabled(false);//设置是否显示描述
    waterschart.setTouchEnabled(false);//设置是否可以触屏操作
    waterschart.animateY(1500);//设置动画
    waterschart.getAxisRight().setEnabled(false);
    waterschart.getAxisLeft().setGridColor(Color.parseColor("#A3A3A4"));
    waterschart.getAxisLeft().enableGridDashedLine(8f, 8f, 0f);//表格线设置为虚线

    // A fully transparent colour hides the left axis line while its dashed grid lines stay
    // visible.
    waterschart.getAxisLeft().setAxisLineColor(Color.parseColor("#00000000"));
    waterschart.getXAxis().setAxisLineColor(Color.parseColor("#CBCBCB"));
    waterschart.getXAxis().setAxisLineWidth(1f);

    XAxis xAxis = waterschart.getXAxis();
    xAxis.setDrawGridLines(false);//绘制此轴上的网格线
    xAxis.setAxisMinimum(-0.5f);
    xAxis.setAxisMaximum(waterList.size() - 0.5f);
    xAxis.setLabelCount(waterList.size());
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    // The x labels come from the list's times field, indexed the same way as in the area charts.
    if (waterList.size() > 0) {
      xAxis.setValueFormatter(new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
          return waterList.get((int) value).times;
        }
      });
    }


    YAxis yAxis = waterschart.getAxisLeft();
    List<Float> yValues = new ArrayList<>();
    for (LogsreportweekdataBean.DataBean.WatersBean.DatasBean statistics : waterList) {
      yValues.add(statistics.plans);
      yValues.add(statistics.actual);
    }
    calculateMax(2000, yAxis, yValues);
    yAxis.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        return String.valueOf((int) value);
      }
    });

    List<BarEntry> values1 = new ArrayList<>();
    for (int i = 0; i < waterList.size(); i++) {
      float val = (float) waterList.get(i).actual;
      values1.add(new BarEntry(i, val));
    }

    BarDataSet set1 = new BarDataSet(values1, getString(R.string.plan_suck_dust_area));
    set1.setColor(Color.parseColor("#4CACA1"));
    set1.setValueTextColor(Color.parseColor("#4CACA1"));
    set1.setValueTextSize(12f);

    BarData bardata = new BarData();
    bardata.addDataSet(set1);
    // The formatter sits on this BarData because it is the chart's only data.
    bardata.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        return DecimalFormatUtil.formatTwofloat(value).replaceAll(",", ".");
      }
    });

    waterschart.setData(bardata);
  }


  /**
   * Draws three lines per day on one shared scale: plans, actual and curve3Point, labelled with
   * the wash floor, suck dust and dust push strings in that order.
   */
  private void setElectricsChart(List<LogsreportweekdataBean.DataBean.ElectricsBean.DatasBean> electricList) {
    setTvSize(electricstitle, getString(R.string.electricity_consumption_in_the_last_7_days), "(Wh)");
    electricschart.setDrawBorders(false);//是否显示边线
    electricschart.getDescription().setEnabled(false);//设置是否显示描述
    //图例说明设置
    Legend mLegend = electricschart.getLegend();
    mLegend.setEnabled(false);
    mLegend.setTextSize(10f);
    mLegend.setTextColor(Color.parseColor("#989898"));
    mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);//水平居中
    mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);//水平
    mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//底部放置
    mLegend.setDrawInside(false);//图例置于外部


    electricschart.setPinchZoom(false);
    electricschart.getDescription().setEnabled(false);//设置是否显示描述
    electricschart.setTouchEnabled(false);//设置是否可以触屏操作
    electricschart.animateY(1500);//设置动画
    electricschart.getAxisRight().setEnabled(false);
    electricschart.setExtraTopOffset(20f);
    electricschart.getAxisLeft().setGridColor(Color.parseColor("#A3A3A4"));
    electricschart.getAxisLeft().enableGridDashedLine(8f, 8f, 0f);//表格线设置为虚线

    electricschart.getAxisLeft().setAxisLineColor(Color.parseColor("#00000000"));
    electricschart.getXAxis().setAxisLineColor(Color.parseColor("#CBCBCB"));
    electricschart.getXAxis().setAxisLineWidth(1f);

    XAxis xAxis = electricschart.getXAxis();
    xAxis.setDrawGridLines(false);//绘制此轴上的网格线
    xAxis.setAxisMinimum(-0.5f);
    xAxis.setAxisMaximum(electricList.size() - 0.5f);
    xAxis.setLabelCount(electricList.size());
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    if (electricList.size() > 0) {
      xAxis.setValueFormatter(new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
          return electricList.get((int) value).times;
        }
      });
    }

    // This chart is a LineChart, so its axes are set here instead of relying on setChartStyle.
    YAxis yAxis = electricschart.getAxisLeft();
    List<Float> yValues = new ArrayList<>();
    for (LogsreportweekdataBean.DataBean.ElectricsBean.DatasBean statistics : electricList) {
      yValues.add(statistics.plans);
      yValues.add(statistics.actual);
      // curve3Point is included so the third line also fits under the computed maximum.
      yValues.add(statistics.curve3Point);
    }
    calculateMax(100, yAxis, yValues);
    yAxis.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        return String.valueOf((int) value);
      }
    });

    //折线1
    List<Entry> values1 = new ArrayList<>();
    for (int i = 0; i < electricList.size(); i++) {
      values1.add(new Entry(i, electricList.get(i).plans));
    }
    LineDataSet set1 = new LineDataSet(values1, getString(R.string.wash_floor));
    set1.setColor(Color.parseColor("#FA3232"));//曲线颜色
    set1.setCircleColor(Color.parseColor("#FA3232"));//数据点圆点颜色
    set1.setValueTextColor(Color.parseColor("#FA3232"));//拐点文字颜色
    set1.setValueTextSize(12f);
    set1.setLineWidth(3f);
    set1.setHighlightEnabled(false);

    //折线2
    List<Entry> values2 = new ArrayList<>();
    for (int i = 0; i < electricList.size(); i++) {
      values2.add(new Entry(i, electricList.get(i).actual));
    }
    LineDataSet set2 = new LineDataSet(values2, getString(R.string.suck_dust));
    set2.setColor(Color.parseColor("#3296FA"));//曲线颜色
    set2.setCircleColor(Color.parseColor("#3296FA"));//数据点圆点颜色
    set2.setValueTextColor(Color.parseColor("#3296FA"));//拐点文字颜色
    set2.setValueTextSize(12f);
    set2.setLineWidth(3f);
    set2.setHighlightEnabled(false);

    //折线3
    List<Entry> values3 = new ArrayList<>();
    for (int i = 0; i < electricList.size(); i++) {
      values3.add(new Entry(i, electricList.get(i).curve3Point));
    }
    LineDataSet set3 = new LineDataSet(values3, getString(R.string.dust_push));
    set3.setColor(Color.parseColor("#FFC704"));//曲线颜色
    set3.setCircleColor(Color.parseColor("#FFC704"));//数据点圆点颜色
    set3.setValueTextColor(Color.parseColor("#FFC704"));//拐点文字颜色
    set3.setValueTextSize(12f);
    set3.setLineWidth(3f);
    set3.setHighlightEnabled(false);
    //更新数据
    List<ILineDataSet> lineSet = new ArrayList<>();
    lineSet.add(set1);
    lineSet.add(set2);
    lineSet.add(set3);
    // The three sets are handed to the chart in list order, so they are drawn plans first and
    // curve3Point last.
    LineData mLineData = new LineData(lineSet);
    mLineData.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        return DecimalFormatUtil.formatTwofloat(value).replaceAll(",", ".");
      }
    });
    // 添加数据
    electricschart.setData(mLineData);
  }


  /**
   * Shared styling for the three combined charts. It hides the legend and description, turns off
   * touch and zoom, runs a 1.5 second rise animation, keeps only the left axis with dashed grid
   * lines, and draws a light x axis line. Each builder calls it before setting its own axes.
   */
  private void setChartStyle(CombinedChart areachart) {
    Legend mLegend = areachart.getLegend();
    mLegend.setEnabled(false);
    mLegend.setDrawInside(false);//图例置于外部
    mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//底部放置
    mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);//水平居中
    mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);//水平
    mLegend.setDrawInside(false);
    areachart.setExtraTopOffset(0f);
    areachart.setTouchEnabled(false);//禁用一切触摸事件
    areachart.getDescription().setEnabled(false);//设置是否显示描述
    areachart.setPinchZoom(false);
    areachart.animateY(1500);//设置动画
    areachart.getAxisRight().setEnabled(false);
    areachart.getAxisLeft().setGridColor(Color.parseColor("#A3A3A4"));
    areachart.getAxisLeft().enableGridDashedLine(8f, 8f, 0f);//表格线设置为虚线

    areachart.getAxisLeft().setAxisLineColor(Color.parseColor("#00000000"));
    areachart.getXAxis().setAxisLineColor(Color.parseColor("#CBCBCB"));
    areachart.getXAxis().setAxisLineWidth(1f);
  }


  /**
   * Sets a heading as the title followed by the unit. The title is 14dp in a dark colour and the
   * unit is 10dp in grey, split at title.length(). dp2px is used because AbsoluteSizeSpan takes
   * pixels here.
   */
  private void setTvSize(TextView area, String title, String unit) {
    String s = title + unit;
    Spannable span = new SpannableStringBuilder(s);
    //设置字体大小 单位px
    span.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(14)), 0, title.length(),
        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    span.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(10)), title.length(), s.length(),
        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

    span.setSpan(new ForegroundColorSpan(Color.parseColor("#050F1A")), 0, title.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(new ForegroundColorSpan(Color.parseColor("#545454")), title.length(), s.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    area.setText(span);
  }


  /**
   * Set by a successful export request and read again in onActivityResult, so it holds the most
   * recent report link. It is null until an export succeeds.
   */
  private String pdfUrl;


  /**
   * Requests the report link for this device, passing 2 as the request's third argument, then asks
   * for all-files storage access before downloading. A failed request is ignored and nothing is
   * shown to the user.
   */
  private void logsreport(String deviceId) {
    ApiManager.logsreport(CleanReportTotalActivity.this, deviceId, 2, new FastjsonResponseHandler<LogsreportBean>() {
      @Override
      public void onFailure(int statusCode, String responseString) {

      }

      @Override
      public void onSuccess(int statusCode, LogsreportBean responseBean) {
        pdfUrl = responseBean.data.url;
        // Permission is checked on every tap. When access is already granted, the download starts
        // through onGranted.
        XXPermissions.with(CleanReportTotalActivity.this).permission("android.permission.MANAGE_EXTERNAL_STORAGE")
            .interceptor(new PermissionInterceptor()).request(new OnPermissionCallback() {
              @Override
              public void onGranted(List<String> permissions, boolean all) {
                ReportDownLoadUtils.DownLoadPwd(CleanReportTotalActivity.this, pdfUrl);
              }

              @Override
              public void onDenied(List<String> permissions, boolean never) {
                // The interface's default denial handling runs first, and the settings prompt is
                // added after it.
                OnPermissionCallback.super.onDenied(permissions, never);
                // The settings prompt appears only on API level 29 and below. On newer systems
                // nothing more is shown here.
                if (Build.VERSION.SDK_INT <= 29) {
                  showGoSettingsDialog(getString(R.string.failed_to_obtain_storage_permission));
                }
              }
            });

      }
    });
  }

  /**
   * Offers to open this app's details page in system settings; cancelling only closes the dialog.
   */
  public void showGoSettingsDialog(String text) {
    CommonConfirmDialog dialog = new CommonConfirmDialog(this, text,
        getString(R.string.text_common_cancel), getString(R.string.to_open),
        new OnCommonConfirmListener() {
          @Override
          public void onCancel() {

          }

          @Override
          public void onConfirm() {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS); // Uri.parse(这个包名就是当前app的包名)
            // The package: scheme with this app's package name sends the settings screen to this
            // app's own entry.
            intent.setData(Uri.parse("package:" + AppUtils.getAppPackageName()));
            startActivity(intent);
          }
        });

    dialog.show();
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // On a result with request code 999, the download is retried with the stored pdfUrl, whatever
    // the result code.
    if (requestCode == 999) {
      ReportDownLoadUtils.DownLoadPwd(this, pdfUrl);
    }
  }
}
