package com.lorvera.baselibrary.utils;

import android.app.Activity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Builds the hour:minute picker of the timed-task screens.
 */
public class TimePickerUtils {

    /**
     * A picker with an hour and a minute wheel, starting at the current time.
     */
    public static TimePickerView TimePicker(Activity activity, String title, OnTimeSelectListener listener) {
        // The flags are year, month, day, hour, minute and second, so only the hour and minute
        // wheels show.
        return new TimePickerBuilder(activity, listener)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setDate(Calendar.getInstance())
                .setTitleText(title)
                .build();
    }
}
