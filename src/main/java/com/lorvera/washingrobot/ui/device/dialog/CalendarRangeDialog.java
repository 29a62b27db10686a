/*
 * Lets the user pick a start day and an end day, between the first day of 2000 and today, in a
 * bottom-anchored calendar and hands both back as one string. The range-select listener inside
 * initView keeps startDate and endDate in step with the calendar, and a new start clears the end.
 * Confirm will not go on until both are set, showing a toast for whichever is missing, then sends
 * "start,end" to oneClick with 0 and hides the dialog. Reset clears both the calendar's range and
 * the stored strings. The header toggles between expanding the layout and opening the year picker.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.dialog.listener.OnCommonDeviceListener;
import com.lorvera.washingrobot.R;

import java.util.Map;

public class CalendarRangeDialog extends BaseDialog implements
        View.OnClickListener {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DialogView dialogView;//定义布局
    private Activity mActivity;// 上下文
    private OnCommonDeviceListener onCommonDeviceListener;

    private TextView cancel;
    private TextView mTextMonthDay;
    private TextView reset;
    private TextView confirm;
    private CalendarView mCalendarView;
    private CalendarLayout mCalendarLayout;
    private int mYear;
    /**
     * The start day is held as year-month-day with no zero padding, so month 3, day 5 ends in
     * "-3-5". It is null until the first pick, and confirm treats null the same as an empty
     * string.
     */
    private String startDate;
    private String endDate;

    public CalendarRangeDialog(Activity mActivity, OnCommonDeviceListener onCommonDeviceListener) {
        this.mActivity = mActivity;
        this.onCommonDeviceListener = onCommonDeviceListener;
        initView();
    }

    /**
     * Does the same setup as the two-argument constructor; the schemes map is not read.
     */
    public CalendarRangeDialog(Activity mActivity, OnCommonDeviceListener onCommonDeviceListener, Map<String, Calendar> schemes) {
        this.mActivity = mActivity;
        this.onCommonDeviceListener = onCommonDeviceListener;
        initView();
    }

    private void initView() {
        dialogView = DialogManager.getInstance().initView(mActivity, R.layout.layout_calendar_range, Gravity.BOTTOM);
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
        mCalendarView.setOnCalendarRangeSelectListener(new CalendarView.OnCalendarRangeSelectListener() {
            @Override
            public void onCalendarSelectOutOfRange(Calendar calendar) {
            }

            @Override
            public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {
            }

            @Override
            public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
                // A pick that is not the end starts a new range, so endDate is blanked. Without
                // this, confirm would pair the new start with the end of an earlier range.
                if (!isEnd) {
                    startDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                    endDate = "";
                } else {
                    endDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                }
            }
        });
        // The header shows the bare year on a year change and "year-month" on a month change,
        // without the 年/月 suffixes CalendarDialog uses.
        mCalendarView.setOnYearChangeListener(year -> mTextMonthDay.setText(String.valueOf(year)));//年份变更
        mCalendarView.setOnMonthChangeListener((year, month) -> mTextMonthDay.setText(year + "-" + month));
        mCalendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
            }
        });//禁止某些天数
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth());
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        // The upper bound is today, built from java.util.Calendar with the zero-based month
        // shifted by one, so future days cannot be chosen.
        mCalendarView.setRange(2000, 1 , 1,year, month, day);//设置时间范围
        // Posting runs the scroll on a later pass of the UI thread's queue, after the setup above
        // has finished, so the calendar opens on the current date.
        mCalendarView.post(new Runnable() {
            @Override
            public void run() {
                //滚动到当前日期
                mCalendarView.scrollToCurrent();
            }
        });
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                hide();
                break;
            case R.id.confirm:
                // Both checks use TextUtils.isEmpty, so null and "" both count as unset. The start
                // is checked first, so with nothing picked only the start-date toast appears.
                if (TextUtils.isEmpty(startDate)) {
                    ToastUtils.showLong(mActivity.getString(R.string.please_input_start_date));
                    return;
                }
                if (TextUtils.isEmpty(endDate)) {
                    ToastUtils.showLong(mActivity.getString(R.string.please_input_end_date));
                    return;
                }
                // The two strings are joined with a single comma, so start Y-3-5 and end Y-3-9
                // give "Y-3-5,Y-3-9". The second argument is always 0.
                onCommonDeviceListener.oneClick(startDate + "," + endDate, 0);
                hide();
                break;
            case R.id.reset:
                // The stored strings are cleared along with the view so that confirm cannot accept
                // a range the calendar no longer shows.
                mCalendarView.clearSelectRange();
                startDate = "";
                endDate = "";
                break;
            case R.id.tv_month_day:
                // Uses the same two-step toggle as CalendarDialog: the first tap expands the
                // layout, and a later tap opens the year picker at the year captured in initView.
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
                mTextMonthDay.setText(mYear + "");
                break;
        }
    }
}
