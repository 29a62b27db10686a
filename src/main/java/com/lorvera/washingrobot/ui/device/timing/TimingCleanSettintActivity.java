/*
 * Edits one scheduled cleaning task passed in through the intent and uploads it. initView reads a
 * CleanModeBean from the CLEAN_BEAN_STR extra, and initData fills the form from its codes. The
 * time pickers and the schedule and mode dialogs write their choices straight back into that same
 * bean and into the matching labels. The title's menu action copies the text fields into the bean,
 * validates them in a fixed order, and calls update, which closes the screen with RESULT_OK on
 * success. Device-state events keep statusBean current so that saving the task the robot is
 * running can be refused.
 */
package com.lorvera.washingrobot.ui.device.timing;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.haibin.calendarview.Calendar;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.ChooseBean;
import com.lorvera.baselibrary.httpbean.device.CleanModeBean;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.utils.CompareDateUtil;
import com.lorvera.baselibrary.utils.TaskHelper;
import com.lorvera.baselibrary.utils.TimePickerUtils;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.CalendarDialog;
import com.lorvera.washingrobot.ui.device.timing.dialog.CleanModeSettingDialog;
import com.lorvera.washingrobot.ui.device.timing.dialog.TimgingCleanModeDialog;
import com.lorvera.washingrobot.ui.device.timing.dialog.TimingScheDialog;
import com.lorvera.washingrobot.ui.device.timing.dialog.listener.OnTimingListener;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimingCleanSettintActivity extends BaseActivity implements TitleView.OnMenuViewListener {
    /**
     * Intent extra key for the task to edit; initData reads its fields at once, so the extra must
     * hold a CleanModeBean.
     */
    public static String CLEAN_BEAN_STR = "CLEAN_BEAN_STR";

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
    /**
     * The task being edited; it is shared by initData, every picker and dialog callback, and
     * onMenuClick, which sends it.
     */
    private CleanModeBean cleanModeBean;
    /**
     * Latest pushed device status, set by onEvent; while it is null the running-task check in
     * onMenuClick is skipped.
     */
    private UsestatusBean.DataBean statusBean;
    /**
     * Both pickers are created on first use in startDate and endDate and reused on later clicks.
     */
    private TimePickerView startTime;
    private TimePickerView endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timing_clean_settint;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        cleanModeBean = (CleanModeBean) getIntent().getSerializableExtra(CLEAN_BEAN_STR);
        title.setTitle(getString(R.string.timing_setting));
        title.setBackgroundTrans();
        title.setMenuRes2(R.drawable.img_clean_done);
        title.setOnMenuViewListener(this);

        // initData has to follow the getSerializableExtra call above because it reads
        // cleanModeBean.
        initData();
    }

    private void initData() {
        et_loop.setText(cleanModeBean.repeat);

        taskName.setText(cleanModeBean.name);

        // Stored times carry seconds: "08:30:00" is parsed with HH:mm:ss and shown as "08:30".
        // onMenuClick later copies this label back, so the saved start becomes "08:30".
        start.setText(TimeUtils.date2String(TimeUtils.string2Date(cleanModeBean.start, "HH:mm:ss"), "HH:mm"));
        end.setText(TimeUtils.date2String(TimeUtils.string2Date(cleanModeBean.end, "HH:mm:ss"), "HH:mm"));
        //0仅一次, 1每天, 2自定义日期, 3法定工作日
        switch (cleanModeBean.sche_type) {
            case "0":
                sche.setText(getString(R.string.execute_once));
                break;
            case "1":
                sche.setText(getString(R.string.everyday));
                break;
            case "2":
                sche.setText(cleanModeBean.sche_date);
                break;
            case "3":
                sche.setText(getString(R.string.legal_workday));
                break;
        }
        //2,3,4  吸尘 洗地 推尘
        String model = "";
        switch (cleanModeBean.mode) {
            case "2":
                model = getString(R.string.suck_dust_mode);
                break;
            case "3":
                model = getString(R.string.wash_floor_mode);
                break;
            case "4":
                model = getString(R.string.push_dust_mode);
                break;
        }
        // The level text is appended after "/". For example, mode "3" with mode_type "1" shows the
        // wash-floor text, "/", then the standard text. An unknown mode_type leaves modeStr
        // unchanged.
        switch (cleanModeBean.mode_type) {
            case "0":
                modeStr.setText(model + "/" + getString(R.string.mute));
                break;
            case "1":
                modeStr.setText(model + "/" + getString(R.string.standard));
                break;
            case "2":
                modeStr.setText(model + "/" + getString(R.string.strong));
                break;
            case "3":
                modeStr.setText(model + "/" + getString(R.string.max));
                break;
        }

    }

    @OnClick({R.id.startTime, R.id.endTime, R.id.scheLayout, R.id.modeLayout})
    public void onClick(View view) {
        // All four bound ids share this handler, which dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.startTime:
                startDate();
                break;
            case R.id.endTime:
                endDate();
                break;
            case R.id.scheLayout:
                //sche 自定义
                new TimingScheDialog(this, new OnTimingListener() {
                    @Override
                    public void oneClick(String content) {
                        sche.setText(content);
                        cleanModeBean.sche_type = "0";
                    }

                    @Override
                    public void twoClick(String content) {
                        sche.setText(content);
                        cleanModeBean.sche_type = "1";
                    }

                    @Override
                    public void threeClick(String content) {
                        sche.setText(content);
                        cleanModeBean.sche_type = "3";
                    }

                    @Override
                    public void fourClick(String content) {
                        //自定义
                        setSchemeDialog();
                    }
                }).show();
                break;
            case R.id.modeLayout:
                //3,  2,  4   洗地 吸尘 推尘   modeType0,1,2,3  静音 标准 强力 超强
                startCleanMode();
                break;
        }
    }

    private CalendarDialog calendarDialog;

    private void setSchemeDialog() {
        // Keys are Calendar.toString() values, so a date listed twice in sche_date is marked only
        // once. Entries are expected as year-month-day numbers separated by "-", with entries
        // separated by ",".
        Map<String, Calendar> map = new HashMap<>();
        // A malformed entry stops the loop; entries parsed before it stay in the map and the
        // dialog still opens.
        try {
            if (!TextUtils.isEmpty(cleanModeBean.sche_date)) {
                String[] splitString = cleanModeBean.sche_date.trim().split(",");
                for (String s : splitString) {
                    String[] s2 = s.split("-");
                    int year = Integer.parseInt(s2[0]);
                    int month = Integer.parseInt(s2[1]);
                    int day = Integer.parseInt(s2[2]);
                    map.put(getSchemeCalendar(year, month, day).toString(), getSchemeCalendar(year, month, day));
                }

            }
        } catch (Exception e) {
        }

        // The dialog is built with the map on the first opening only; later calls show the same
        // instance again.
        if (calendarDialog == null) {
            calendarDialog = new CalendarDialog(this, (content, index) -> {
                // Picking dates switches the schedule to code 2 and stores the dialog's content as
                // the new date list and label.
                cleanModeBean.sche_type = "2";
                cleanModeBean.sche_date = content;
                sche.setText(content);

            }, map);
        }
        calendarDialog.show();

    }

    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // Marked days are drawn with R.color.blue as their scheme color.
        calendar.setSchemeColor(getResources().getColor(R.color.blue));

        return calendar;
    }

    private TimgingCleanModeDialog cleanModeDialog;
    private CleanModeSettingDialog modeSettingDialog;

    private void startCleanMode() {
        // Built on first use from the bean's mode and mode_type at that moment, then reused.
        if (cleanModeDialog == null) {
            cleanModeDialog = new TimgingCleanModeDialog(this, new ChooseBean(cleanModeBean.mode, cleanModeBean.mode_type), new TimgingCleanModeDialog.OnCommonSelectListener() {
                // The three mode options map to codes 3, 2 and 4, matching initData's wash-floor,
                // suck-dust and push-dust labels. They change only the bean; modeStr is updated
                // when a level is picked through the second listener.
                @Override
                public void oneClick(String content) {
                    cleanModeBean.mode = "3";

                }

                @Override
                public void twoClick(String content) {
                    cleanModeBean.mode = "2";

                }

                @Override
                public void threeClick(String content) {
                    cleanModeBean.mode = "4";
                }
            }, new OnTimingListener() {
                // The four level options map in order to mode_type 0 to 3, and the option's text
                // becomes the whole mode label.
                @Override
                public void oneClick(String content) {
                    cleanModeBean.mode_type = "0";
                    modeStr.setText(content);
                }

                @Override
                public void twoClick(String content) {
                    cleanModeBean.mode_type = "1";
                    modeStr.setText(content);

                }

                @Override
                public void threeClick(String content) {
                    cleanModeBean.mode_type = "2";
                    modeStr.setText(content);

                }

                @Override
                public void fourClick(String content) {
                    cleanModeBean.mode_type = "3";
                    modeStr.setText(content);
                }
            });
        }
        cleanModeDialog.show();

    }

    private void startDate() {
        if (startTime == null) {
            startTime = TimePickerUtils.TimePicker(this, getString(R.string.begin_time), (date, v) -> {
                // The picked time is formatted as HH:mm, the same form initData shows, so both
                // pickers and the stored values share one format.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String dateStr = simpleDateFormat.format(date);
                start.setText(dateStr);
            });
        }
        startTime.show();
    }

    private void endDate() {
        if (endTime == null) {
            endTime = TimePickerUtils.TimePicker(this, getString(R.string.end_time), (date, v) -> {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String dateStr = simpleDateFormat.format(date);
                end.setText(dateStr);
            });
        }
        endTime.show();
    }

    @Override
    public void onMenuClick() {
        // The form values are copied into the bean before validation, so a rejected save still
        // leaves them in cleanModeBean.
        cleanModeBean.name = taskName.getText().toString();
        cleanModeBean.start = start.getText().toString();
        cleanModeBean.end = end.getText().toString();
        cleanModeBean.repeat = et_loop.getText().toString();
        if (TextUtils.isEmpty(cleanModeBean.name)) {
            ToastStatus.Toasts(false, getString(R.string.please_input_task_name));
            return;
        }
        if (!CompareDateUtil.compareDate(cleanModeBean.start, cleanModeBean.end)) {//BeginTime < EndTime  return true
            ToastStatus.Toasts(false, getString(R.string.execute_end_time_must_be_greater_than_begin_time));
            return;
        }
        String repeat = cleanModeBean.repeat;

        // The checks run in order, and the first failure shows its toast and returns: name, then
        // time order, then cycle, then schedule, then mode, then running task.
        if (TextUtils.isEmpty(repeat)) {
            ToastStatus.Toasts(false, getString(R.string.task_cycle_input_error));
            return;
        }
        // Non-numeric text such as "a" is reported as a cycle input error here because only
        // emptiness is checked above.
        int repeatCount;
        try {
            repeatCount = Integer.parseInt(repeat);
        } catch (NumberFormatException e) {
            ToastStatus.Toasts(false, getString(R.string.task_cycle_input_error));
            return;
        }
        // "0" or "-2" parse but are rejected here; "3" passes.
        if (repeatCount < 1) {
            ToastStatus.Toasts(false, getString(R.string.task_cycle_is_at_least_once));
            return;
        }
        // The schedule and mode labels show the please_select text until a choice has been made,
        // and that text is what marks them as unset.
        if (TextUtils.equals(getString(R.string.please_select), sche.getText().toString())) {
            ToastStatus.Toasts(false, getString(R.string.please_select_task_schedule));
            return;
        }
        if (TextUtils.equals(getString(R.string.please_select), modeStr.getText().toString())) {
            ToastStatus.Toasts(false, getString(R.string.please_select_task_mode));
            return;
        }
        // When the last pushed robotStatus is 2 or 4 and TaskHelper's current taskId equals this
        // task's id, saving is refused.
        if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4)) {
            String taskId = TaskHelper.getInstance().taskId;
            if (taskId.equals(cleanModeBean.id)) {
                ToastUtils.showShort(getString(R.string.the_current_task_is_working_can_not_operate));
                return;
            }
        }
        update(cleanModeBean);
    }

    private void update(CleanModeBean bean) {
        // On success the caller receives RESULT_OK and this screen finishes. The failure callback
        // does nothing, so the screen stays open with the edited values.
        ApiManager.cleanUpdate(this, bean, new RawResponseHandler() {
            @Override
            public void onSuccess(int code, String response) {
                ToastStatus.Toasts(true, getString(R.string.setting_success));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String msg) {
            }
        });
    }

    /**
     * Runs on the main thread. Only PUSH_DEVICE_STATE events are kept, and their object is cast to
     * UsestatusBean.DataBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.type == Constants.PUSH_DEVICE_STATE) {
            statusBean = (UsestatusBean.DataBean) event.object;
        }
    }
}
