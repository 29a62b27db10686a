/*
 * First step of creating a timed cleaning task. The form starts with defaults: the task name from
 * the launching intent, a start two hours ahead, an end seven hours ahead capped at today's end, a
 * run-once schedule and a default mode. The user can change the times, schedule and mode through
 * pickers and dialogs, and each choice is written into the static cleanAddBean. Pressing next
 * copies the text fields into the bean, checks them in a fixed order and opens
 * AddCleanSecondActivity with request code 888. When that screen returns RESULT_OK, this one
 * returns RESULT_OK as well and closes.
 */
package com.lorvera.washingrobot.ui.device.timing;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.dialog.listener.OnCommonDeviceListener;
import com.lorvera.baselibrary.httpbean.device.ChooseBean;
import com.lorvera.baselibrary.httpbean.device.CleanModeBean;
import com.lorvera.baselibrary.utils.CompareDateUtil;
import com.lorvera.baselibrary.utils.DateUtils;
import com.lorvera.baselibrary.utils.StartActivityById;
import com.lorvera.baselibrary.utils.TimePickerUtils;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.CalendarDialog;
import com.lorvera.washingrobot.ui.device.timing.dialog.TimgingCleanModeDialog;
import com.lorvera.washingrobot.ui.device.timing.dialog.TimingScheDialog;
import com.lorvera.washingrobot.ui.device.timing.dialog.listener.OnTimingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AddCleanFirstActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.taskName)
    ClearEditText taskName;
    @BindView(R.id.startTime)
    TextView start;
    @BindView(R.id.endTime)
    TextView end;
    @BindView(R.id.et_loop)
    ClearEditText et_loop;
    @BindView(R.id.sche)
    TextView sche;
    @BindView(R.id.scheLayout)
    LinearLayout scheLayout;
    @BindView(R.id.modeLayout)
    LinearLayout modeLayout;
    @BindView(R.id.modeStr)
    TextView modeStr;
    @BindView(R.id.next)
    TextView next;
    /**
     * The picker and dialog fields below are built on first use and then reused, so each one keeps
     * its listener and state between openings.
     */
    private CalendarDialog calendarDialog;

    private TimePickerView startTime;
    private TimePickerView endTime;

    /**
     * Static, so it outlives this activity and keeps whatever an earlier launch wrote. Each
     * launch, initView and setDefaultParams overwrite id, sche_type, repeat, mode and mode_type.
     * Name, start, end and repeat are read from the form only when next is pressed.
     */
    public static CleanModeBean cleanAddBean = new CleanModeBean();
    private TimgingCleanModeDialog cleanModeDialog;
    private String deviceId;
    private String defaultTaskName;


    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_clean_first;
    }

    @Override
    protected void initView() {
        // Either extra may be absent. deviceId is also stored in the bean and passed on to the
        // second screen.
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        defaultTaskName = getIntent().getStringExtra("task_name");
        cleanAddBean.id = deviceId;
        title.setTitle(getString(R.string.timing_setting));
        title.setBackgroundTrans();
        setDefaultParams();
    }

    private void setDefaultParams() {
        taskName.setText(defaultTaskName);

        //默认开始时间为两小时后，结束时间为七小时后（不超过当天结束时间）
        start.setText(DateUtils.formatDateHHMM(System.currentTimeMillis() + (1000 * 60 * 60 * 2)));
        // Worked case: at 21:00 this would fall at 04:00 the next day, which is past today's end,
        // so it is capped to today's end time.
        long defaultEndTime = System.currentTimeMillis() + (1000 * 60 * 60 * 7);
        if (defaultEndTime > DateUtils.getTodayEndTime()) {
            defaultEndTime = DateUtils.getTodayEndTime();
        }
        end.setText(DateUtils.formatDateHHMM(defaultEndTime));
        //执行周期
        sche.setText(getString(R.string.execute_once));
        // "0" matches option one of the schedule dialog. This repeat value is replaced by the
        // et_loop text when next is pressed.
        cleanAddBean.sche_type = "0";
        cleanAddBean.repeat = "1";
        //清洁模式
        modeStr.setText(getString(R.string.wash_floor_mode)+"/"+getString(R.string.standard));
        // In startCleanMode, mode "3" matches option one of the first listener and mode_type "1"
        // matches option two of the second.
        cleanAddBean.mode = "3";
        cleanAddBean.mode_type = "1";
    }

    @OnClick({R.id.startTime, R.id.endTime, R.id.next, R.id.scheLayout, R.id.modeLayout})
    public void onClick(View view) {
        // One handler serves all five bound click views and chooses the action by view id.
        switch (view.getId()) {
            case R.id.startTime:
                startDate();
                break;
            case R.id.endTime:
                endDate();
                break;
            case R.id.next:
                // Form text is copied into the bean before validation, so a rejected attempt still
                // leaves these values in it.
                cleanAddBean.name = taskName.getText().toString();
                cleanAddBean.start = start.getText().toString();
                cleanAddBean.end = end.getText().toString();
                cleanAddBean.repeat = et_loop.getText().toString().trim();

                if (TextUtils.isEmpty(cleanAddBean.name)) {
                    ToastStatus.Toasts(false, getString(R.string.please_input_task_name));
                    return;
                }
                // The comparison runs on the HH:mm strings exactly as they are displayed in the
                // two labels.
                if (!CompareDateUtil.compareDate(cleanAddBean.start, cleanAddBean.end)) {
                    ToastStatus.Toasts(false, getString(R.string.execute_end_time_must_be_greater_than_begin_time));
                    return;
                }

                // Empty or zero is rejected here. A negative count such as "-2" still parses and
                // is caught by the next check.
                if (TextUtils.isEmpty(cleanAddBean.repeat) || Integer.parseInt(cleanAddBean.repeat) == 0) {
                    ToastStatus.Toasts(false, getString(R.string.task_cycle_input_error));
                    return;
                }

                if (Integer.parseInt(cleanAddBean.repeat) < 1) {
                    ToastStatus.Toasts(false, getString(R.string.task_cycle_is_at_least_once));
                    return;
                }

                // These two guards fire only when the labels equal the placeholder strings. With
                // the labels set in setDefaultParams, they pass.
                if (TextUtils.equals(getString(R.string.please_input), sche.getText().toString())) {
                    ToastStatus.Toasts(false, getString(R.string.please_select_task_schedule));
                    return;
                }

                if (TextUtils.equals(getString(R.string.please_select), modeStr.getText().toString())) {
                    ToastStatus.Toasts(false, getString(R.string.please_select_task_mode));
                    return;
                }

                // Request code 888 is the one matched in onActivityResult.
                StartActivityById.startActivityByDeviceIdResult(this, AddCleanSecondActivity.class, deviceId, 888);
                break;
            case R.id.scheLayout:
                // A new dialog is built on every tap. Options one to three map to sche_type "0",
                // "1" and "3" and set the label at once.
                TimingScheDialog scheDialog = new TimingScheDialog(this, new OnTimingListener() {
                    @Override
                    public void oneClick(String str) {
                        sche.setText(str);
                        cleanAddBean.sche_type = "0";
                    }

                    @Override
                    public void twoClick(String str) {
                        sche.setText(str);
                        cleanAddBean.sche_type = "1";
                    }

                    @Override
                    public void threeClick(String str) {
                        sche.setText(str);
                        cleanAddBean.sche_type = "3";
                    }

                    // Option four sets type "2" and the label only when a date is picked. If the
                    // calendar is dismissed, the old label and type stay.
                    @Override
                    public void fourClick(String str) {
                        startCalendar();
                    }
                });
                scheDialog.show();
                break;
            case R.id.modeLayout:
                startCleanMode();
                break;
        }
    }

    private void startCleanMode() {
        if (cleanModeDialog == null) {
            // Built once and seeded with the mode values at that moment. Later openings reuse it
            // without reseeding. The first listener sets only mode, so the label changes only when
            // a mode type ("0" to "3") is picked through the second listener.
            cleanModeDialog = new TimgingCleanModeDialog(this, new ChooseBean(cleanAddBean.mode, cleanAddBean.mode_type), new TimgingCleanModeDialog.OnCommonSelectListener() {
                @Override
                public void oneClick(String str) {
                    cleanAddBean.mode = "3";
                }

                @Override
                public void twoClick(String str) {
                    cleanAddBean.mode = "2";
                }

                @Override
                public void threeClick(String str) {
                    cleanAddBean.mode = "4";
                }
            }, new OnTimingListener() {
                @Override
                public void oneClick(String str) {
                    cleanAddBean.mode_type = "0";
                    modeStr.setText(str);
                }

                @Override
                public void twoClick(String str) {
                    cleanAddBean.mode_type = "1";
                    modeStr.setText(str);
                }

                @Override
                public void threeClick(String str) {
                    cleanAddBean.mode_type = "2";
                    modeStr.setText(str);
                }

                @Override
                public void fourClick(String str) {
                    cleanAddBean.mode_type = "3";
                    modeStr.setText(str);
                }
            });
        }
        cleanModeDialog.show();
    }


    private void startCalendar() {
        if (calendarDialog == null) {
            // Picking a date sets sche_type "2", stores the date string in sche_date and shows
            // that string as the label.
            calendarDialog = new CalendarDialog(this, new OnCommonDeviceListener() {
                @Override
                public void oneClick(String strTime, int stutas) {
                    cleanAddBean.sche_type = "2";
                    cleanAddBean.sche_date = strTime;
                    sche.setText(strTime);
                }
            });
        }
        calendarDialog.show();
    }


    private void startDate() {
        if (startTime == null) {
            // The selected Date is shown as 24-hour HH:mm in the default locale, the same form
            // that the next button later reads back and compares.
            startTime = TimePickerUtils.TimePicker(this, getString(R.string.begin_time), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    start.setText(format.format(date));
                }
            });
        }
        startTime.show();
    }

    private void endDate() {
        if (endTime == null) {
            // Same formatting as the start picker, but it writes to the end label.
            endTime = TimePickerUtils.TimePicker(this, getString(R.string.end_time), (date, v) -> {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                end.setText(format.format(date));
            });
        }
        endTime.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the second screen closes this one and passes RESULT_OK up.
        // Any other result leaves the form open with its values.
        if (requestCode == 888 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
