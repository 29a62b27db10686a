// Stand-in for the CalendarView library's CalendarLayout, written for this project from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A vertical holder of a CalendarView; it is expanded while the calendar is shown. */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private View calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public boolean isExpand() {
        View calendar = calendarView();
        return calendar == null || calendar.getVisibility() == VISIBLE;
    }

    /**
     * Shows the calendar only; the library animates week view into month view.
     */
    public void expand() {
        View calendar = calendarView();
        if (calendar != null) {
            calendar.setVisibility(VISIBLE);
        }
    }
}
