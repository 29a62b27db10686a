/*
 * Presents a bottom-anchored calendar where the user can tick several days between today and the
 * first day of 2030, optionally with some days already ticked, then reports them to the caller's
 * listener. Both constructors build the view through initView first; the schemes variant then
 * pushes the map's values into the calendar's multi-select set. The header text follows month and
 * year changes and also acts as a toggle that expands the layout or opens the year picker. Confirm
 * joins the ticked days into one comma-separated yyyy-MM-dd string, passes it to oneClick with 0
 * and hides the dialog.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.dialog.listener.OnCommonDeviceListener;
import com.lorvera.washingrobot.R;

import java.util.Map;

public class CalendarDialog extends BaseDialog implements
        CalendarView.OnCalendarMultiSelectListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnCalendarInterceptListener,CalendarView.OnMonthChangeListener,
        View.OnClickListener {

    private DialogView dialogView;//定义布局
    private Activity mActivity;// 上下文
    private OnCommonDeviceListener onCommonDeviceListener;

    private TextView cancel;
    private TextView mTextMonthDay;
    private TextView reset;
    private TextView confirm;
    private CalendarView mCalendarView;
    private CalendarLayout mCalendarLayout;
    /**
     * Year used when the header opens the year picker; it is captured once in initView from the
     * calendar's current year and is not updated by later year or month changes.
     */
    private int mYear;

    public CalendarDialog(Activity mActivity, OnCommonDeviceListener onCommonDeviceListener) {
        this.mActivity = mActivity;
        this.onCommonDeviceListener = onCommonDeviceListener;
        initView();
    }

    /**
     * Only the map's values are preselected; its keys are ignored. schemes must be non-null
     * because size() is called on it, and initView must run first because mCalendarView is only
     * assigned there.
     */
    public CalendarDialog(Activity mActivity, OnCommonDeviceListener onCommonDeviceListener, Map<String, Calendar> schemes) {
        this.mActivity = mActivity;
        this.onCommonDeviceListener = onCommonDeviceListener;
        initView();
        // toArray into an exactly sized array fills it in the map's iteration order; an empty map
        // gives an empty array, so nothing is preselected.
        Calendar[] mCalendars = new Calendar[schemes.size()];
        schemes.values().toArray(mCalendars);
        mCalendarView.putMultiSelect(mCalendars);
    }

    /**
     * Inflates the layout, wires the four clickable views and all calendar listeners to this
     * object, and limits selection to the span from today to the first day of 2030.
     */
    private void initView() {
        dialogView = DialogManager.getInstance().initView(mActivity, R.layout.layout_calendar, Gravity.BOTTOM);
        cancel = dialogView.findViewById(R.id.cancel);
        mTextMonthDay = dialogView.findViewById(R.id.tv_month_day);
        cancel.setOnClickListener(this);
        mTextMonthDay.setOnClickListener(this);
        mCalendarLayout = dialogView.findViewById(R.id.calendarLayout);
        mCalendarView = dialogView.findViewById(R.id.calendarView);
        reset = dialogView.findViewById(R.id.reset);
        confirm = dialogView.findViewById(R.id.confirm);
        reset.setOnClickListener(this);
        confirm.setOnClickListener(this);
        mCalendarView.setOnCalendarMultiSelectListener(this);//多选监听
        mCalendarView.setOnYearChangeListener(this);//年份变更
        mCalendarView.setOnCalendarSelectListener(this);//日期选择
        mCalendarView.setOnCalendarInterceptListener(this);//禁止某些天数
        mCalendarView.setOnMonthChangeListener(this);//月变更

        mYear = mCalendarView.getCurYear();
        // The first header shows year and month with the 年 and 月 suffixes, the same format
        // onMonthChange writes later.
        mTextMonthDay.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int year = calendar.get(java.util.Calendar.YEAR);
        // java.util.Calendar counts months from 0, so January reads as 0 and becomes 1 here,
        // giving the 1-based month that setRange takes for the lower bound.
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        mCalendarView.setRange(year, month, day, 2030, 1, 1);//设置时间范围
    }

    @Override
    public void show() {
        DialogManager.getInstance().show(dialogView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(dialogView);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {

    }

    /**
     * 年份变换
     *
     * @param year
     */
    @Override
    public void onYearChange(int year) {
        // Only the year is shown here, unlike onMonthChange, which also appends the month.
        mTextMonthDay.setText(String.valueOf(year) + "年");
    }

    /**
     * 月份变换
     *
     * @param year
     * @param month
     */
    @Override
    public void onMonthChange(int year, int month) {
        mTextMonthDay.setText(String.valueOf(year) + "年" + month + "月");
    }

    @Override
    public void onClick(View view) {
        // Clicks from the four views wired in initView are routed by id; any other id matches no
        // case and does nothing.
        switch (view.getId()) {
            case R.id.cancel:
                hide();
                break;
            case R.id.confirm:
                StringBuilder stringBuilder = new StringBuilder();
                // Days are joined in the order getMultiSelectCalendars returns them, with a comma
                // only between items, so three days give "d1,d2,d3" and no days give an empty
                // string, which is still sent to the listener.
                for (Calendar cal : mCalendarView.getMultiSelectCalendars()) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(TimeUtils.millis2String(cal.getTimeInMillis(), "yyyy-MM-dd"));
                }

                // The second argument is always 0. The listener must be non-null, or this throws
                // before hide runs.
                onCommonDeviceListener.oneClick(stringBuilder.toString(), 0);
                hide();
                break;
            case R.id.reset:
                // Clears the ticked days but leaves the dialog open.
                mCalendarView.clearMultiSelect();
                break;
            case R.id.tv_month_day:
                // The first tap on a collapsed layout only expands it and returns early. A tap
                // while it is expanded opens the year picker at mYear and shows that year alone in
                // the header.
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
                mTextMonthDay.setText(String.valueOf(mYear) + "年");
                break;
        }
    }

    @Override
    public void onCalendarMultiSelectOutOfRange(Calendar calendar) {

    }

    @Override
    public void onMultiSelectOutOfSize(Calendar calendar, int maxSize) {
    }

    @Override
    public void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize) {
    }

    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        // Returning false for every day means no date is blocked beyond the range set in initView.
        return false;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
    }



}
