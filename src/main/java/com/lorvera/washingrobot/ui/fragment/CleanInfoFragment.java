/*
 * Shows the detail report of one cleaning job. The factory method stores a report id and a task
 * status in the arguments, initView reads them back and requests the report, and the success
 * callback fills the bound views from the response. The task status string picks the accent colour
 * for both the status text and the executed count: "0" and "1" each have their own colour, and any
 * other value falls back to a third. A LoadSir wrapper around the content layout shows an error
 * page only on network failure, and tapping it repeats the same request with the stored report id.
 */
package com.lorvera.washingrobot.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.lorvera.baselibrary.base.BaseFragment;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.device.LogsdetailBean;
import com.lorvera.baselibrary.utils.DateUtils;
import com.lorvera.baselibrary.utils.TransformUtils;
import com.lorvera.baselibrary.view.ArchPorgressView;
import com.lorvera.baselibrary.view.ReportView;
import com.lorvera.washingrobot.R;
import com.kingja.loadsir.core.LoadSir;

public class CleanInfoFragment extends BaseFragment {
    /**
     * Argument key for the report id; CleanQueueFragment also uses it for its own arguments.
     */
    public static String REPORT_ID_STR = "REPORT_ID_STR";
    /**
     * Read from the arguments in initView; selects the colours in onSuccess and setCleanSize and
     * is passed to the progress view.
     */
    public String taskStatus;
    private String reportId;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_execute_hours)
    TextView tv_execute_hours;
    @BindView(R.id.end_time)
    TextView end_time;
    @BindView(R.id.author)
    ReportView author;
    @BindView(R.id.mode)
    ReportView mode;
    @BindView(R.id.plan_area)
    ReportView planArea;

    @BindView(R.id.over_area)
    ReportView overArea;
    @BindView(R.id.left_area)
    ReportView leftArea;
    @BindView(R.id.effect)
    ReportView effect;
    @BindView(R.id.ele_consumer)
    ReportView eleConsumer;
    @BindView(R.id.water_comsumer)
    ReportView waterComsumer;
    @BindView(R.id.progress)
    ArchPorgressView progress;
    @BindView(R.id.percent)
    TextView percent;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_accumulated_area)
    ReportView tv_accumulated_area;

    /**
     * Packs both values into the fragment arguments so initView can read them even after the
     * framework recreates the fragment.
     */
    public static CleanInfoFragment getInstance(String reportId, String taskStatus) {
        CleanInfoFragment cleanInfoFragment = new CleanInfoFragment();
        // The initial capacity of 0 is only a sizing hint; the two puts below still succeed.
        Bundle args = new Bundle(0);
        args.putString(REPORT_ID_STR, reportId);
        args.putString(Constants.TASK_STATUS, taskStatus);
        cleanInfoFragment.setArguments(args);
        return cleanInfoFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clean_info;
    }

    @Override
    public void initView() {
        // LoadSir has to be registered before the request starts, because both response callbacks
        // use loadService.
        initLoadSir();
        reportId = getArguments().getString(REPORT_ID_STR);
        taskStatus = getArguments().getString(Constants.TASK_STATUS);
        logsdetail(reportId);
    }


    private void initLoadSir() {
        // Wraps ll_content; the retry listener reruns the request with the reportId field, which
        // initView has set by the time a retry can happen.
        loadService = LoadSir.getDefault().register(ll_content, view -> {
            logsdetail(reportId);
        });
        // Shows the real content right away rather than a placeholder while the request runs.
        loadService.showSuccess();
    }

    private void logsdetail(String id) {
        ApiManager.logsdetail(mActivity, id, new FastjsonResponseHandler<LogsdetailBean>() {
            @Override
            public void onFailure(int code, String msg) {
                // Only network errors swap in the error page; other failures leave the content
                // visible as it was.
                if (code == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                }
            }

            @Override
            public void onSuccess(int code, LogsdetailBean data) {
                name.setText(data.data.name);
                // Both counts must be non-empty; otherwise the executed text keeps whatever the
                // layout gave it.
                if (!TextUtils.isEmpty(data.data.executedCircle) && !TextUtils.isEmpty(data.data.totalCircle)) {
                    setCleanSize(tv_execute_hours, data.data.executedCircle, "/" + data.data.totalCircle);
                }
                end_time.setText(DateUtils.formatDateMMDDHHMM(data.data.startTime) + " - " + DateUtils.formatDateMMDDHHMM(data.data.endTime));
                author.setNemuInfo(data.data.author);
                mode.setNemuInfo(data.data.mode);
                // Area values pass through TransformUtils.transform and get a square-metre suffix;
                // effect below gets square metres per hour.
                planArea.setNemuInfo(TransformUtils.transform(data.data.plan_area) + "m\u00b2");
                tv_accumulated_area.setNemuInfo(TransformUtils.transform(data.data.cleanedArea) + "m\u00b2");
                overArea.setNemuInfo(TransformUtils.transform(data.data.coveredArea) + "m\u00b2");
                leftArea.setNemuInfo(TransformUtils.transform(data.data.uncoveredArea) + "m\u00b2");
                effect.setNemuInfo(TransformUtils.transform(data.data.effect) + "m\u00b2/h");
                eleConsumer.setNemuInfo(TransformUtils.transformElectricity(data.data.ele_consumer));
                waterComsumer.setNemuInfo(TransformUtils.transformWater(data.data.water_comsumer));
                percent.setText(data.data.percent + "%");
                status.setText(data.data.status);
                // Same three-way choice as in setCleanSize: "0", "1", and anything else.
                switch (taskStatus) {
                    case "0":
                        status.setTextColor(getResources().getColor(R.color.blue));
                        break;
                    case "1":
                        status.setTextColor(getResources().getColor(R.color.yellow));
                        break;
                    default:
                        status.setTextColor(getResources().getColor(R.color.cFF6A6A));
                }
                // The progress view receives the raw status and percent and draws its own state
                // from them.
                progress.setStatus(taskStatus, data.data.percent);
                // Called again on success so that a retry which had shown the error page returns
                // to the content.
                loadService.showSuccess();
            }
        });
    }


    /**
     * Joins executed and total into one string and styles the two parts separately. For executed
     * "3" and total "/10" the text is "3/10": characters 0–1 take the status colour, characters
     * 1–4 take a fixed dark colour, and both parts use 14dp.
     */
    private void setCleanSize(TextView tv, String executed, String total) {
        // Falls back to "1" for an empty executed count; the one call in onSuccess already checks
        // for emptiness first.
        if (TextUtils.isEmpty(executed)) {
            executed = "1";
        }

        String replyContent = executed + total;

        Spannable replySpan = new SpannableStringBuilder(replyContent);
        // Both halves get the same size, converted from dp to pixels for the current screen
        // density.
        replySpan.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(14)), 0, executed.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        replySpan.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(14)), executed.length(), replyContent.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        switch (taskStatus) {
            case "0":
                replySpan.setSpan(new ForegroundColorSpan(Color.parseColor("#3978F6")), 0, executed.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "1":
                replySpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFAE36")), 0, executed.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            default:
                replySpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6A6A")), 0, executed.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The total part always uses this fixed colour, whatever the task status.
        replySpan.setSpan(new ForegroundColorSpan(Color.parseColor("#050F1A")), executed.length(), replyContent.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(replySpan);
    }
}
