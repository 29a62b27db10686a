/*
 * Turns a machine status, given as a number or as a shown text, into a status label's look and
 * wording. workStatus colours a TextView and sets its background from a numeric code, taking the
 * text colour from getStatusColor; getStatusText turns the same codes into localized strings;
 * workStatusColor works from a status string already shown. None of the methods keep state, so
 * they can be called in any order.
 */
package com.lorvera.baselibrary.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.TextView;

import com.lorvera.baselibrary.R;

public class WorkStatusUtils {

    /**
     * 工作状态
     */
    public static void workStatus(Activity activity, TextView tvStatus, int status) {
        // getStatusColor returns a colour resource ID, not a colour value, so it must be resolved
        // through Resources here. The colour is set before the switch, so it stays even when the
        // default branch clears the text.
        tvStatus.setTextColor(activity.getResources().getColor(getStatusColor(status)));

        // Codes that share a drawable share a case, except 4 and 10, which use the same drawable
        // in separate cases.
        switch (status) {
            case 1:
            case 6:
                tvStatus.setBackgroundResource(R.drawable.shape_work_grey);
                break;

            case 2:
                tvStatus.setBackgroundResource(R.drawable.shape_work_blue_2);
                break;

            case 3:
                tvStatus.setBackgroundResource(R.drawable.shape_work_blue_1);
                break;

            case 4:
                tvStatus.setBackgroundResource(R.drawable.shape_work_orange);
                break;

            case 7:
            case 8:
                tvStatus.setBackgroundResource(R.drawable.shape_work_blue_3);
                break;

            case 9:
                tvStatus.setBackgroundResource(R.drawable.shape_work_green);
                break;

            case 10:
                tvStatus.setBackgroundResource(R.drawable.shape_work_orange);
                break;

            case 11:
                tvStatus.setBackgroundResource(R.drawable.shape_work_red);
                break;

            // Codes 0 and 5 have a colour and a text in the other methods but no case here, so
            // they land in this branch with any unknown code. For example, workStatus(a, tv, 5)
            // first sets the colour for 5, then makes the background transparent and erases the
            // label text.
            default:
                tvStatus.setBackgroundResource(android.R.color.transparent);
                tvStatus.setText("");
                break;
        }
    }


    /**
     * 工作状态颜色
     */
    public static void workStatusColor(TextView tvStatus, String status) {
        // Only the 空闲中 case uses this; the other cases parse fixed hex strings directly.
        Resources resources = tvStatus.getContext().getResources();
        // Matching is exact string equality, so the label must be exactly one of these texts. A
        // null status throws NullPointerException, because a Java switch on a String dereferences
        // it.
        switch (status) {
            case "异常":
                tvStatus.setTextColor(Color.parseColor("#FF6A6A"));
                break;

            case "急停":
                tvStatus.setTextColor(Color.parseColor("#FF6A6A"));
                break;

            case "暂停中":
                tvStatus.setTextColor(Color.parseColor("#ED7D31"));
                break;

            case "充电中":
                tvStatus.setTextColor(Color.parseColor("#3AD17B"));
                break;

            case "工作中":
                tvStatus.setTextColor(Color.parseColor("#3978F6"));
                break;

            case "遥控中":
                tvStatus.setTextColor(Color.parseColor("#195BBA"));
                break;

            case "返航中":
                tvStatus.setTextColor(Color.parseColor("#1892BA"));
                break;

            case "空闲中":
                tvStatus.setTextColor(resources.getColor(R.color.c545454));
                break;

            default:
                // An unmatched string leaves the text colour unchanged and only clears the
                // background.
                tvStatus.setBackgroundResource(android.R.color.transparent);
                break;
        }
    }

    /**
     * Returns an R.color resource ID for a numeric status, never a resolved colour, so callers
     * must pass it to Resources.getColor. Codes outside 0 to 11 fall back to the same resource as
     * 1 and 6.
     */
    public static int getStatusColor(int status) {
        int color;
        switch (status) {
            case 0:
                //离线
                color = R.color.cFF6A6A;
                break;

            case 1:
            case 6:
                color = R.color.c545454;
                break;

            case 2:
                color = R.color.c3978f6;
                break;

            case 3:
                color = R.color.c1892BA;
                break;

            case 4:
                color = R.color.cED7D31;
                break;

            case 5:
                //急停（回航模式急停）
                color = R.color.cED7D31;
                break;

            case 7:
            case 8:
                color = R.color.c195BBA;
                break;

            case 9:
                color = R.color.c3AD17B;
                break;

            case 10:
                color = R.color.cFF6A6A;
                break;

            case 11:
                color = R.color.cFF6A6A;
                break;

            default:
                color = R.color.c545454;
                break;
        }

        return color;
    }

    /**
     * 获取机器状态文本
     *
     * @param status   0离线 1、6空闲中 2工作中 3回航中 4暂停中 5回航模式急停 7、8遥控中 9充电中 10急停中 11异常
     */
    public static String getStatusText(Activity activity, int status) {
        // Each case resolves a string resource through the activity, so the text follows the
        // current locale. Codes outside 0 to 11 give the unknown string, never null.
        String statusText;
        switch (status) {
            case 0:
                //离线
                statusText = activity.getString(R.string.offline);
                break;

            case 1:
            case 6:
                statusText = activity.getString(R.string.idle);
                break;

            case 2:
                statusText = activity.getString(R.string.at_work);
                break;

            case 3:
                statusText = activity.getString(R.string.returning);
                break;

            case 4:
                statusText = activity.getString(R.string.pausing);
                break;

            case 5:
                //急停（回航模式急停）
                statusText = activity.getString(R.string.emergency_stop_for_return_flight);
                break;

            case 7:
            case 8:
                statusText = activity.getString(R.string.remote_control);
                break;

            case 9:
                statusText = activity.getString(R.string.charging);
                break;

            case 10:
                statusText = activity.getString(R.string.emergency_stop);
                break;

            case 11:
                statusText = activity.getString(R.string.abnormal);
                break;

            default:
                statusText = activity.getString(R.string.unknown);
                break;
        }

        return statusText;
    }
}
