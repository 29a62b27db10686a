// Stand-in for MPAndroidChart's LineData, written for this project from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** The line sets of a chart. */
public class LineData extends ChartData<ILineDataSet> {

    public LineData() {
    }

    public LineData(List<ILineDataSet> sets) {
        super(sets);
    }
}
