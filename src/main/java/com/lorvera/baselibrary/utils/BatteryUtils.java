/*
 * Picks a battery icon background for a TextView from a charge level and a charging-state string.
 * When acstate equals the exact literal "充电中", green icons are used, otherwise blue ones. Levels
 * step by ten, from icon 10 at exactly 100 down to icon 2 for 20–29. Anything below 20, negatives
 * included, gets the shared red icon in both modes.
 */
package com.lorvera.baselibrary.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.lorvera.baselibrary.R;

public class BatteryUtils {

    /**
     * Only exactly 100 selects icon 10; values above 100 satisfy >= 90 and get icon 9. Example:
     * battery 85 while charging resolves to green_8, not charging to blue_8.
     */
    public static void batteryPic(TextView tv_battery, int battery, String acstate) {
        if (TextUtils.equals("充电中", acstate)) {
            if (battery == 100) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_green_10);
            } else if (battery >= 90) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_green_9);
            } else if (battery >= 80) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_green_8);
            } else if (battery >= 70) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_green_7);
            } else if (battery >= 60) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_green_6);
            } else if (battery >= 50) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_green_5);
            } else if (battery >= 40) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_green_4);
            } else if (battery >= 30) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_green_3);
            } else if (battery >= 20) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_green_2);
            } else {
                tv_battery.setBackgroundResource(R.drawable.img_battery_red_1);
            }
        }
        // This is the exact complement of the first condition, so exactly one background is set
        // per call. A null acstate counts as not charging, because TextUtils.equals with null
        // returns false.
        if (!TextUtils.equals("充电中", acstate)) {
            if (battery == 100) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_blue_10);
            } else if (battery >= 90) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_blue_9);
            } else if (battery >= 80) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_blue_8);
            } else if (battery >= 70) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_blue_7);
            } else if (battery >= 60) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_blue_6);
            } else if (battery >= 50) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_blue_5);
            } else if (battery >= 40) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_blue_4);
            } else if (battery >= 30) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_blue_3);
            } else if (battery >= 20) {
                tv_battery.setBackgroundResource(R.drawable.img_battery_blue_2);
            } else {
                tv_battery.setBackgroundResource(R.drawable.img_battery_red_1);
            }
        }
    }
}
