// Stand-in for MPAndroidChart's CombinedData, written for this project from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Bars and lines drawn in one chart; a formatter set here applies to both. */
public class CombinedData {
    private BarData barData;
    private LineData lineData;
    private ValueFormatter valueFormatter;

    public void setData(BarData data) {
        barData = data;
        applyFormatter();
    }

    public void setData(LineData data) {
        lineData = data;
        applyFormatter();
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
        applyFormatter();
    }

    private void applyFormatter() {
        if (valueFormatter == null) {
            return;
        }
        if (barData != null) {
            barData.setValueFormatter(valueFormatter);
        }
        if (lineData != null) {
            lineData.setValueFormatter(valueFormatter);
        }
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }
}
