/*
 * Static helpers shared across screens: wall-clock click throttling, a ring area estimate over a
 * list of positions, digit checks, role checks against the cached login, and decimal rounding. The
 * click guards keep their timestamps in static fields, so every caller in the process shares one
 * throttle window.
 */
package com.lorvera.baselibrary.utils;

import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.httpbean.account.LoginBean;
import com.lorvera.baselibrary.httpbean.jsons.Position;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:公共的工具类
 */
public class CommonUtils {
    /**
     * 两次点击按钮之间的点击间隔不能少于800毫秒
     */
    private static final int MIN_DELAY_TIME = 800;
    private static long lastClickTime;

    private static final int totalTimeOne = 250;
    private static final int totalTimeTwo = 500;
    private static final int timeComplete = 1000;
    private static int count = 0;  //点击次数
    private static long firstClick = 0;  //第一次点击时间
    private static long secondClick = 0;  //第二次点击时间
    /*重复点击的时间限制*/
    private static final long SPACE_TIME = 1000;
    private static long lastDoubleClick = 0;

    /**
     * 距上次点击不足800毫秒时为true
     */

    public static boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        // Measured from the previous call, whether or not it was accepted.
        if ((currentClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        // Updated even when returning true, so steady taps keep being rejected. Example: taps at
        // 0, 500 and 1000 ms give false, true, true, because each gap is 500 ms.
        lastClickTime = currentClickTime;
        return flag;
    }


    /**
     * 判断是否连续快速点击屏幕
     */
    private static long mLastClickTime;

    public static boolean isRepeatClick() {
        long mNowTime = System.currentTimeMillis();
        // A zero or negative gap, from the same millisecond or the clock moving back, is not
        // treated as a repeat.
        if (mNowTime - mLastClickTime > 0 && mNowTime - mLastClickTime < 1000) {
            return true;
        }
        // Only accepted clicks move the window start. Example: accepted at 0, a tap at 600 is
        // rejected, and a tap at 1100 is accepted because 1100 ms have passed since 0.
        mLastClickTime = mNowTime;
        return false;
    }

    public static float ringArea(ArrayList<Position> arrayList) {
        float sum = 0;
        int iCount = arrayList.size();

        // Fewer than three positions skip the loop and return 0.
        if (iCount > 2) {
            for (int i = 0; i < iCount; i++) {
                Position p1, p2, p3;
                // The last two iterations wrap to the list start, so every point is used once as
                // the middle vertex p2.
                if (i == iCount - 2) {
                    p1 = arrayList.get(iCount - 2);
                    p2 = arrayList.get(iCount - 1);
                    p3 = arrayList.get(0);
                } else if (i == iCount - 1) {
                    p1 = arrayList.get(iCount - 1);
                    p2 = arrayList.get(0);
                    p3 = arrayList.get(1);
                } else {
                    p1 = arrayList.get(i);
                    p2 = arrayList.get(i + 1);
                    p3 = arrayList.get(i + 2);
                }
                // Degrees are converted to radians. The term (x3−x1)·sin(y2) is summed without
                // taking an absolute value, so the result can be negative.
                sum += (rad(p3.x) - rad(p1.x)) * Math.sin(rad(p2.y));
            }
        }
        // The raw sum is scaled by 10000 before being returned.
        return sum * 10000;
    }

    /**
     * 转为弧度
     *
     * @param d
     * @return
     */
    public static float rad(float d) {
        // Degrees to radians, e.g. 180 gives π and 90 gives about 1.5708.
        return (float) (d * Math.PI / 180);
    }

    /**
     * Returns the strings "0" through "9" in order.
     */
    public static List<String> getNumList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(i + "");
        }

        return list;
    }


    public static boolean isNumeric(String str) {
        // Scans from the last character. An empty string passes the loop and returns true. A sign
        // or decimal point returns false. Character.isDigit also accepts non-ASCII Unicode digits.
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * Overwritten by each role check, so it always holds the value from the most recent LoginCache
     * read.
     */
    private static LoginBean.DataBean loginBean;

    /**
     * 判断是否是机器人管理员
     *
     * @return
     */
    public static boolean isAdmin() {
        loginBean = LoginCache.loginBean();
        // is_admin value 1 marks a robot administrator; isProjectAdmin tests 2 instead. With no
        // cached login, both return false.
        if (loginBean != null && loginBean.is_admin == 1)
            return true;
        else
            return false;
    }


    /**
     * 判断是否是项目管理员
     *
     * @return
     */
    public static boolean isProjectAdmin() {
        loginBean = LoginCache.loginBean();
        if (loginBean != null && loginBean.is_admin == 2)
            return true;
        else
            return false;
    }
    /**
     * double类型小数点保留两位（decimals为4时保留四位）
     *
     */
    public static double formatDouble2FixDecimals(double roundDouble,int decimals){
        // A decimals value other than 2 or 4 falls back to this two-place pattern. DecimalFormat
        // rounds half-even by default, e.g. 3.14159 with 2 gives "3.14" and then 3.14.
        DecimalFormat df = new DecimalFormat("#.00");
        try {
            if (decimals == 2){
                df = new DecimalFormat("#.00");
            }else if (decimals == 4){
                df = new DecimalFormat("#.0000");
            }
            String roundStr = df.format(roundDouble);
            //部分语言环境下小数点为","，需替换为"."才能解析
            roundStr = roundStr.replaceAll(",", ".");
            double rounded = Double.parseDouble(roundStr);
            return rounded;
        }
        catch (Exception e){
            // Any formatting or parsing failure returns 0, which callers cannot tell apart from a
            // real zero.
            return 0;
        }
    }

}
