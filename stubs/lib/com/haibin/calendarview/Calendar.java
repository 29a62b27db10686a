// Stand-in for the CalendarView library's Calendar, written for this project from its callers.
package com.haibin.calendarview;

import java.util.Locale;

/** One day (month 1-12), optionally marked with a scheme colour; equal by date. */
public class Calendar {
    private int year;
    private int month;
    private int day;
    private int schemeColor;

    public Calendar() {
    }

    static Calendar of(int year, int month, int day) {
        Calendar c = new Calendar();
        c.year = year;
        c.month = month;
        c.day = day;
        return c;
    }

    /** yyyymmdd as a number, for ordering. */
    int key() {
        return year * 10000 + month * 100 + day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** 0 when the day has no scheme. */
    public int getSchemeColor() {
        return schemeColor;
    }

    /** Local midnight at the start of the day. */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Clearing gives midnight; the CalendarView library sets only the date and keeps the
        // current time of day.
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
