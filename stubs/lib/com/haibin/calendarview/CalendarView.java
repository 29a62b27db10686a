// Stand-in for the CalendarView library's CalendarView, written for this project from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Shows one month (a MonthView) between the limits of setRange; a swipe moves a month.
 * A tap selects a day in the mode given by the listeners set: range select when an
 * OnCalendarRangeSelectListener is set, else multi select when an
 * OnCalendarMultiSelectListener is set, else single select.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarMultiSelectListener {
        void onCalendarMultiSelectOutOfRange(Calendar calendar);

        void onMultiSelectOutOfSize(Calendar calendar, int maxSize);

        void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private OnCalendarSelectListener selectListener;
    private OnCalendarMultiSelectListener multiSelectListener;
    private OnCalendarRangeSelectListener rangeSelectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;
    private Calendar min = Calendar.of(1900, 1, 1);
    private Calendar max = Calendar.of(2099, 12, 31);
    private Calendar selected;
    private final List<Calendar> multiSelected = new ArrayList<>();
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private final MonthView monthView;
    private LinearLayout yearLayout;
    private NumberPicker yearPicker;
    int shownYear;
    int shownMonth;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shownYear = getCurYear();
        shownMonth = getCurMonth();
        monthView = new DefaultMonthView(context);
        monthView.host = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Today's year. */
    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    /** Today's month, 1-12. */
    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    /** Days before the min or after the max day cannot be selected; months outside are not shown. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = Calendar.of(minYear, minMonth, minDay);
        max = Calendar.of(maxYear, maxMonth, maxDay);
        showMonth(shownYear, shownMonth, false);
    }

    public void scrollToCurrent() {
        showMonth(getCurYear(), getCurMonth(), false);
    }

    public void clearSelectRange() {
        rangeStart = null;
        rangeEnd = null;
        monthView.invalidate();
    }

    /** Adds the days to the multi selection, keeping their schemes. */
    public void putMultiSelect(Calendar... calendars) {
        for (Calendar c : calendars) {
            if (c != null && !multiSelected.contains(c)) {
                multiSelected.add(c);
            }
        }
        monthView.invalidate();
    }

    /** The multi-selected days, earliest first. */
    public List<Calendar> getMultiSelectCalendars() {
        List<Calendar> list = new ArrayList<>(multiSelected);
        list.sort(Comparator.comparingInt(Calendar::key));
        return list;
    }

    public void clearMultiSelect() {
        multiSelected.clear();
        monthView.invalidate();
    }

    /**
     * Replaces the month with a year picker and the twelve months; turning the picker reports the
     * year, and tapping a month shows that month of the picked year.
     */
    public void showYearSelectLayout(int year) {
        if (yearLayout == null) {
            yearLayout = new LinearLayout(getContext());
            yearLayout.setOrientation(LinearLayout.VERTICAL);
            yearPicker = new NumberPicker(getContext());
            yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (yearChangeListener != null) {
                    yearChangeListener.onYearChange(newVal);
                }
            });
            yearLayout.addView(yearPicker);
            GridLayout months = new GridLayout(getContext());
            months.setColumnCount(4);
            String[] names = new DateFormatSymbols().getShortMonths();
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            for (int m = 1; m <= 12; m++) {
                TextView cell = new TextView(getContext());
                cell.setText(names[m - 1]);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(pad, pad, pad, pad);
                int month = m;
                cell.setOnClickListener(v -> {
                    removeView(yearLayout);
                    monthView.setVisibility(VISIBLE);
                    showMonth(yearPicker.getValue(), month, true);
                });
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                months.addView(cell, lp);
            }
            yearLayout.addView(months);
        }
        yearPicker.setMinValue(min.getYear());
        yearPicker.setMaxValue(max.getYear());
        yearPicker.setValue(Math.max(min.getYear(), Math.min(max.getYear(), year)));
        if (yearLayout.getParent() == null) {
            addView(yearLayout);
        }
        monthView.setVisibility(GONE);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarMultiSelectListener(OnCalendarMultiSelectListener listener) {
        multiSelectListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        rangeSelectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Shows the month, moved into the range; reports a new year and a new month. */
    private void showMonth(int year, int month, boolean alwaysReport) {
        int index = year * 12 + month - 1;
        index = Math.max(min.getYear() * 12 + min.getMonth() - 1, Math.min(max.getYear() * 12 + max.getMonth() - 1, index));
        int y = index / 12;
        int m = index % 12 + 1;
        boolean yearChanged = y != shownYear;
        boolean changed = yearChanged || m != shownMonth;
        shownYear = y;
        shownMonth = m;
        monthView.invalidate();
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(y);
        }
        if ((changed || alwaysReport) && monthChangeListener != null) {
            monthChangeListener.onMonthChange(y, m);
        }
    }

    void moveMonth(int delta) {
        showMonth(shownYear, shownMonth + delta, false);
    }

    /** The day, as put in the multi selection when it is there (with its scheme). */
    Calendar dayOf(int year, int month, int day) {
        Calendar c = Calendar.of(year, month, day);
        int i = multiSelected.indexOf(c);
        return i >= 0 ? multiSelected.get(i) : c;
    }

    boolean isInRange(Calendar c) {
        return c.key() >= min.key() && c.key() <= max.key();
    }

    boolean isSelected(Calendar c) {
        // The select mode here comes from which listeners are set, unlike the library, where it is
        // chosen by calls such as setSelectSingleMode, setSelectRangeMode or setSelectMultiMode.
        if (rangeSelectListener != null) {
            return rangeStart != null && (c.equals(rangeStart)
                    || rangeEnd != null && c.key() > rangeStart.key() && c.key() <= rangeEnd.key());
        }
        if (multiSelectListener != null) {
            return multiSelected.contains(c);
        }
        return c.equals(selected);
    }

    /** What a tap on a day does, in the select mode of the listeners set. */
    void onDayClick(Calendar day) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        boolean inRange = isInRange(day);
        if (rangeSelectListener != null) {
            if (!inRange) {
                rangeSelectListener.onCalendarSelectOutOfRange(day);
                return;
            }
            boolean isEnd = rangeStart != null && rangeEnd == null && day.key() >= rangeStart.key();
            if (isEnd) {
                rangeEnd = day;
            } else {
                rangeStart = day;
                rangeEnd = null;
            }
            // This stub never calls onSelectOutOfRange, unlike the library, which reports a range
            // shorter or longer than the limits given to setSelectRange.
            rangeSelectListener.onCalendarRangeSelect(day, isEnd);
        } else if (multiSelectListener != null) {
            if (!inRange) {
                multiSelectListener.onCalendarMultiSelectOutOfRange(day);
                return;
            }
            if (!multiSelected.remove(day)) {
                multiSelected.add(day);
            }
            // This stub passes Integer.MAX_VALUE as the maximum size and never calls
            // onMultiSelectOutOfSize, unlike the library, which reports a tap once the selection
            // has reached the maximum set by setMaxMultiSelectSize.
            multiSelectListener.onCalendarMultiSelect(day, multiSelected.size(), Integer.MAX_VALUE);
        } else {
            if (!inRange) {
                if (selectListener != null) {
                    selectListener.onCalendarOutOfRange(day);
                }
                return;
            }
            selected = day;
            if (selectListener != null) {
                selectListener.onCalendarSelect(day, true);
            }
        }
        monthView.invalidate();
    }

    /** Day numbers; a selected day in a blue disc, a scheme as a dot, days out of range grey. */
    private static class DefaultMonthView extends MonthView {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float dp;

        DefaultMonthView(Context context) {
            super(context);
            dp = getResources().getDisplayMetrics().density;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            paint.setColor(0xFF277FE3);
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2f - 3 * dp, paint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            paint.setColor(calendar.getSchemeColor());
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - 7 * dp, 2.5f * dp, paint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            paint.setTextSize(15 * dp);
            paint.setColor(isSelected ? Color.WHITE : host.isInRange(calendar) ? 0xFF050F1A : 0xFFBFBFBF);
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mItemHeight / 2f + 5 * dp, paint);
        }
    }
}
