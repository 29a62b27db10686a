// Stand-in for Android-PickerView's TimePickerView, written for this project from its callers.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A bottom dialog: a bar with cancel, the title and OK, over one NumberPicker for each field
 * chosen by the builder's type (year, month, day, hours, minutes, seconds in that order). OK
 * hands the time of the wheels and the OK view to the listener; fields without a wheel keep the
 * start date's, except seconds, which are then 0. The wheels keep their values between shows.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] LIMITS = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final Dialog dialog;
    private final Calendar time;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date, String title) {
        time = (Calendar) date.clone();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        TextView ok = new TextView(context);
        ok.setText(android.R.string.ok);
        for (TextView v : new TextView[] {cancel, titleView, ok}) {
            v.setPadding(pad, pad, pad, pad);
            bar.addView(v, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, v == titleView ? 2 : 1));
        }
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < type.length && type[i]) {
                // Each field gets a platform NumberPicker in this stub, while the library draws
                // its own scrolling wheel views, so the look and the scrolling differ from the
                // real picker.
                wheels[i] = new NumberPicker(context);
                wheels[i].setMinValue(LIMITS[i][0]);
                wheels[i].setMaxValue(LIMITS[i][1]);
                wheels[i].setValue(time.get(FIELDS[i]) + (i == 1 ? 1 : 0));
                wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> fitDays());
                row.addView(wheels[i]);
            }
        }
        fitDays();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.addView(bar);
        content.addView(row);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            Calendar picked = (Calendar) time.clone();
            picked.set(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < FIELDS.length; i++) {
                if (wheels[i] != null && i != 2) {
                    picked.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
                }
            }
            int day = wheels[2] != null ? wheels[2].getValue() : time.get(Calendar.DAY_OF_MONTH);
            picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
            picked.set(Calendar.MILLISECOND, 0);
            if (wheels[5] == null) {
                picked.set(Calendar.SECOND, 0);
            }
            dialog.dismiss();
            listener.onTimeSelect(picked.getTime(), v);
        });
    }

    /** Limits the day wheel to the days of the picked month. */
    private void fitDays() {
        if (wheels[2] == null) {
            return;
        }
        Calendar month = (Calendar) time.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        if (wheels[0] != null) {
            month.set(Calendar.YEAR, wheels[0].getValue());
        }
        if (wheels[1] != null) {
            month.set(Calendar.MONTH, wheels[1].getValue() - 1);
        }
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog.show();
    }
}
