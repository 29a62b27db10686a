// Stand-in for MPAndroidChart's ValueFormatter, written for this project from its callers.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

/** Turns an axis or entry value into label text; callers override getFormattedValue. */
public class ValueFormatter {

    public String getFormattedValue(float value) {
        // Whole values print without decimals and others with one decimal, unlike MPAndroidChart,
        // which returns String.valueOf(value): 5 gives "5", not "5.0".
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.getDefault(), "%.1f", value);
    }
}
