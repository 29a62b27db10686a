// Stand-in for MPAndroidChart's BarDataSet, written for this project from its callers.
package com.github.mikephil.charting.data;

import java.util.List;

/** Bars drawn in the set's colour, one per entry. */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
