// Stand-in for MPAndroidChart's BarData, written for this project from its callers.
package com.github.mikephil.charting.data;

/** The bar sets of a chart. */
public class BarData extends ChartData<BarDataSet> {
}
