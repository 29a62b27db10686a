// Stand-in for MPAndroidChart's ChartData, written for this project from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** The data sets of one chart kind and the formatter for their value labels. */
public abstract class ChartData<S> {
    private final List<S> dataSets = new ArrayList<>();
    private ValueFormatter valueFormatter;

    protected ChartData() {
    }

    protected ChartData(List<? extends S> sets) {
        if (sets != null) {
            dataSets.addAll(sets);
        }
    }

    public void addDataSet(S set) {
        dataSets.add(set);
    }

    public List<S> getDataSets() {
        return dataSets;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        // Kept here only; MPAndroidChart instead sets it on each data set present.
        valueFormatter = formatter;
    }

    /** The formatter set here, or null for the default one. */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
