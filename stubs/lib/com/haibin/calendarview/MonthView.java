// Stand-in for the CalendarView library's MonthView, written for this project from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * The day grid of the month a CalendarView shows: 6 rows of 7 cells, Sunday first, no header.
 * Subclasses draw each day through the three hooks. A tap selects the day under it; a
 * horizontal swipe wider than a cell moves to the next or previous month.
 */
public abstract class MonthView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    CalendarView host;
    private float downX;
    private float downY;

    public MonthView(Context context) {
        super(context);
    }

    /** Draws the selection of a day; returning true also draws its scheme. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (6 * 44 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Column of the month's first day, 0 for Sunday. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(host.shownYear, host.shownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(host.shownYear, host.shownMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (host == null) {
            return;
        }
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / 6;
        int first = firstColumn();
        // Only this month's days are drawn; by default the library also fills the rows with days
        // of the months around it.
        for (int d = 1, days = daysInMonth(); d <= days; d++) {
            int cell = first + d - 1;
            int x = cell % 7 * mItemWidth;
            int y = cell / 7 * mItemHeight;
            Calendar calendar = host.dayOf(host.shownYear, host.shownMonth, d);
            boolean hasScheme = calendar.getSchemeColor() != 0;
            boolean selected = host.isSelected(calendar);
            boolean drawScheme = selected ? onDrawSelected(canvas, calendar, x, y, hasScheme) : true;
            if (hasScheme && drawScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (host == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 7f && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                // A swipe switches month at once, without the library's paging animation.
                host.moveMonth(dx < 0 ? 1 : -1);
            } else {
                int column = Math.min(6, (int) (event.getX() * 7 / getWidth()));
                int row = Math.min(5, (int) (event.getY() * 6 / getHeight()));
                int d = row * 7 + column - firstColumn() + 1;
                if (d >= 1 && d <= daysInMonth()) {
                    host.onDayClick(host.dayOf(host.shownYear, host.shownMonth, d));
                }
            }
            performClick();
        }
        return true;
    }
}
