// Stand-in for MPAndroidChart's Description, written for this project from its callers.
package com.github.mikephil.charting.components;

/** The chart's description; callers only switch it off, and no text is ever given to it. */
public class Description extends ComponentBase {
}
