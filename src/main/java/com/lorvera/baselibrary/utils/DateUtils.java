/*
 * Formats timestamps for display and computes times for today, using the default locale and time
 * zone. Some methods take milliseconds and others take seconds (those multiply by 1000), so
 * callers must pass the unit each method expects. getNewLocationMsgCenterTime turns a seconds
 * timestamp into a relative label. It compares year, month and day-of-year fields with now, then
 * uses elapsed hours and minutes for items from the same day.
 */
package com.lorvera.baselibrary.utils;

import android.app.Activity;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.TimeUtils;
import com.lorvera.baselibrary.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDateHHMM(long timestamp){
        // Takes milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return TimeUtils.millis2String(timestamp, format);
    }

    public static String formatDateMMDDHHMM(long timestamp){
        // Takes milliseconds; the two spaces between date and time appear in the output as
        // written.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd  HH:mm", Locale.getDefault());
        return TimeUtils.millis2String(timestamp, format);
    }

    //排班 yyyy/MM/dd HH:mm:ss
    public static String formatDateYYMMDDHHMMSS(long timestamp){
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.getDefault());
        // Takes seconds, which are converted to milliseconds here.
        return TimeUtils.millis2String(timestamp * 1000, format);
    }
    //录制 yyyyMMdd_HHmmss
    public static String formatDateYYMMDD_HHMMSS(long timestamp){
        // Takes milliseconds; the output has only digits and one underscore, with no slashes or
        // colons.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        return TimeUtils.millis2String(timestamp, format);
    }

    public static String formatDateYYMMDD(long timestamp){
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Takes seconds.
        return TimeUtils.millis2String(timestamp * 1000, format);
    }

    public static long getTodayEndTime(){
        Calendar calendar = Calendar.getInstance(); //取时间
        calendar.setTime(new Date());
        // MILLISECOND is not reset, so the result is 23:59:59 plus the current millisecond
        // fraction.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        java.util.Date date = calendar.getTime();
        return date.getTime();
    }

    /**
     * 获取当天某个时间的时间戳
     * @param hour
     * @param minute
     * @param second
     * @return
     */
    public static long getTimeByHourMinuteSecond(int hour,int minute,int second) {
        Calendar calendar = Calendar.getInstance(); // 取时间
        calendar.setTime(new Date());
        // Calendar is lenient by default, so out-of-range values roll over, e.g. hour 25 lands at
        // 01:00 next day. Current milliseconds carry over, as in getTodayEndTime.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        Date date = calendar.getTime();
        return date.getTime();
    }

    /**
     * 获取消息中心的显示时间
     * @param context
     * @param timestamp
     * @return
     */
    public static String getNewLocationMsgCenterTime(Activity context, long timestamp){

        // The input is in seconds.
        Date time = new Date(timestamp * 1000);

        Date today = new Date();

        // The three differences are plain field subtractions, checked in the order year, month,
        // day.
        int dayStatus = calculateDayStatus(time, today);    //两天相差的天数
        int monStatus = calculateMonthStatus(time, today);  //两月相差的月数
        int yearStatus = calculateYearStatus(time, today);  //两年相差的年数

        // The year check comes first. A message from last December viewed in January has
        // yearStatus 1 and shows the full date.
        if (yearStatus >= 1) {
            //大于一年的，显示yyyy/MM/dd HH:mm
            return DateFormat.format("yyyy/MM/dd HH:mm", time).toString();
        } else if(monStatus != 0) {
            //大于一个月的，显示yyyy/MM/dd HH:mm
            return DateFormat.format("yyyy/MM/dd HH:mm", time).toString();
        } else if(dayStatus >= 1) {
            //大于一天的,先判断是不是昨天，是的话显示“昨天hh:mm”，
            //不是的话显示yyyy/MM/dd HH:mm
            if(dayStatus == 1) {
                // Because the month check runs first, "yesterday" appears only within the same
                // month. The last day of the previous month, viewed on the 1st, shows the full
                // date.
                return context.getResources().getString(R.string.yesterday) + " " + DateFormat.format("HH:mm", time).toString();
            } else {
                return DateFormat.format("yyyy/MM/dd HH:mm", time).toString();
            }
        } else {
            //小于一天，先判断相差几小时，
            long diff = today.getTime() - time.getTime();
            // Elapsed milliseconds. On the same calendar day dDay is normally 0, so dHour is whole
            // hours and dMin is the leftover minutes.
            long dDay = diff / (1000 * 60 * 60 * 24);         //天
            long dHour = (diff / (1000 * 60 * 60)) - (24 * dDay);       //小时
            long dMin = (diff / (1000 * 60)) - (24 * 60 * dDay) - (dHour * 60);         //分钟

            // Example: 95 minutes ago gives dHour 1 and "today HH:mm". 30 minutes ago gives "30
            // mins ago". 90 seconds ago gives "just now". A later time today makes diff negative
            // and also gives "just now".
            if(dHour >= 1) {
                return context.getResources().getString(R.string.today) + " " + DateFormat.format("HH:mm", time).toString();
            } else if(dMin >= 2 && dMin < 60){
                //大于2分钟，且小于1小时，显示XX mins ago
                return dMin + " " + context.getResources().getString(R.string.mins_ago);
            } else {
                //小于2分钟，显示just now
                return context.getResources().getString(R.string.just_now);
            }
        }
    }

    private static int calculateYearStatus(Date time, Date today) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        int timeYear = c.get(Calendar.YEAR);

        Calendar ct = Calendar.getInstance();
        ct.setTime(today);
        int todayYear = ct.get(Calendar.YEAR);

        // Raw year difference, negative for future timestamps.
        return todayYear - timeYear;
    }

    private static int calculateMonthStatus(Date time, Date today) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        int timeMon = c.get(Calendar.MONTH);

        Calendar ct = Calendar.getInstance();
        ct.setTime(today);
        int todayMon = ct.get(Calendar.MONTH);

        // Month-of-year difference, ignoring the year, so the same month in another year gives 0.
        return todayMon - timeMon;
    }

    private static int calculateDayStatus(Date time, Date today) {
        //两天相差的天数
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        int timeDay = c.get(Calendar.DAY_OF_YEAR);      //返回的是这一天的第几天

        Calendar ct = Calendar.getInstance();
        ct.setTime(today);
        int todayDay = ct.get(Calendar.DAY_OF_YEAR);

        // Day-of-year difference, ignoring the year.
        return todayDay - timeDay;
    }

}
