/*
 * Compares two "HH:mm" strings and returns true only when the first is strictly earlier. Equal
 * times and unparseable input give false.
 */
package com.lorvera.baselibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CompareDateUtil {
    public static boolean compareDate(String before, String after) {
        // 日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date before_time;
        Date after_time;

        try {
            before_time = sdf.parse(before);
            after_time = sdf.parse(after);
            // Both values parse onto the same base day, so only clock time counts: "23:00" before
            // "01:00" is false.
            if (before_time.before(after_time)) {
                return true;
            }else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException, which is logged.
        return false;
    }

}
