/*
 * Month view for the calendar library whose three drawing hooks are all empty, so this class
 * itself draws no scheme marks, no day text and no selection.
 */
package com.lorvera.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class MeiZuMonthView extends MonthView {



    public MeiZuMonthView(Context context) {
        super(context);
    }



    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {


    }



    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

     }

    /**
     * Returns true after drawing nothing for the selected cell.
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return true;
    }
}
