// Stand-in for MPAndroidChart's YAxis, written for this project from its callers.
package com.github.mikephil.charting.components;

/** A vertical axis, on the left or the right of the plot. */
public class YAxis extends AxisBase {
}
