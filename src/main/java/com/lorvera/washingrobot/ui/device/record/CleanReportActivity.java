/*
 * Lists one robot's cleaning records page by page, optionally within a chosen date range, and
 * handles deleting or exporting records picked in multi-select. initView sets up LoadSir, the
 * title-bar controls, the total-report link and the date picker, then refreshes. onRefresh and
 * onLoadMore call logslist, which fills beanList in place for the adapter. The isEdit flag decides
 * what a row tap does: it opens CleanReportInfoActivity, or it flips the row's isCheck. setEdit
 * resets every pick and the bottom bar. checkedIds gathers the picks for logsremove or
 * downLoadExcel, and each of these leaves multi-select when it succeeds.
 */
package com.lorvera.washingrobot.ui.device.record;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.LogslistBean;
import com.lorvera.baselibrary.utils.DateUtils;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.utils.RefreshUtils;
import com.lorvera.baselibrary.utils.StartActivityById;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.baselibrary.utils.TransformUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.CalendarRangeDialog;
import com.lorvera.washingrobot.ui.fragment.CleanInfoFragment;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cleaning records of one robot, newest pages first, optionally limited to a date range; opens a
 * record's report or the seven-day report, and deletes or exports the records picked in
 * multi-select mode.
 */
public class CleanReportActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.list)
    SwipeRecyclerView list;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rl_total_data)
    RelativeLayout rl_total_data;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.tv_date)
    TextView tv_date;

    private String deviceId;
    /**
     * Last page requested: 1 after a refresh, raised before each load-more, and recomputed on
     * failure by RefreshUtils.pageAfterFailure.
     */
    private int page;
    /** Empty while no range is chosen; logslist then pages through all records. */
    private String startDate = "";
    private String endDate = "";
    /**
     * Read by every row bind and by the select button; changed only through setEdit, so picks are
     * reset whenever it changes.
     */
    private boolean isEdit;
    /**
     * The cancel icon and the select button are built in initEdit, not bound from the layout, and
     * setEdit needs both to exist.
     */
    private ImageView checkCnl;
    private CheckedTextView checkAll;

    /**
     * Shared with the adapter by reference, so it is cleared and filled in place, never replaced.
     */
    private List<LogslistBean.DataBean> beanList = new ArrayList<>();
    private CommonHasEmptyAdapter<LogslistBean.DataBean> adapter = new CommonHasEmptyAdapter<LogslistBean.DataBean>(beanList, new CommonAdapter.OnMoreBindDataListener<LogslistBean.DataBean>() {
        @Override
        public void onBindViewHolder(LogslistBean.DataBean model, CommonViewHolder viewHolder, int type, int position) {
            // The date heads the first record of each day.
            boolean newDay = position == 0 || !TextUtils.equals(model.date, beanList.get(position - 1).date);
            viewHolder.setVisibility(R.id.date, newDay ? View.VISIBLE : View.GONE);
            viewHolder.setText(R.id.date, model.date);
            viewHolder.setText(R.id.name, model.name);
            viewHolder.setText(R.id.time, DateUtils.formatDateHHMM(model.startTime) + " - " + DateUtils.formatDateHHMM(model.endTime));
            viewHolder.setText(R.id.area, TransformUtils.transform(model.area) + "m\u00b2");
            viewHolder.setText(R.id.hour, model.hour);
            viewHolder.setText(R.id.percent, model.percent + "%");
            // Same status colours as the report screen: 0 blue, 1 yellow, others red.
            switch (model.status) {
                case 0:
                    viewHolder.setTextColor(R.id.percent, getResources().getColor(R.color.blue));
                    break;
                case 1:
                    viewHolder.setTextColor(R.id.percent, getResources().getColor(R.color.yellow));
                    break;
                default:
                    viewHolder.setTextColor(R.id.percent, getResources().getColor(R.color.cFF6A6A));
            }
            // The check box is shown only in multi-select, and its state is read from
            // model.isCheck so reused rows show the right pick.
            CheckedTextView ctv_check = viewHolder.getView(R.id.ctv_check);
            ctv_check.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            ctv_check.setChecked(model.isCheck);
            viewHolder.itemView.setOnClickListener(v -> {
                // In multi-select a tap flips the pick and updates only this row's check box,
                // without redrawing the list or changing the select-all button.
                if (isEdit) {
                    model.isCheck = !model.isCheck;
                    ctv_check.setChecked(model.isCheck);
                    return;
                }
                Intent intent = new Intent(CleanReportActivity.this, CleanReportInfoActivity.class);
                intent.putExtra(CleanInfoFragment.REPORT_ID_STR, model.id);
                intent.putExtra(Constants.DEVICEIDSTR, deviceId);
                // The status is sent as a String, e.g. status 1 becomes "1".
                intent.putExtra(Constants.TASK_STATUS, String.valueOf(model.status));
                startActivity(intent);
            });
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_clean_report_item;
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder viewHolder, int position, int viewType) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_report;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // The LoadSir wrapper must exist before refresh.autoRefresh, because the callbacks of
        // logslist use loadService.
        initLoadSir();
        deviceId = getIntent().getStringExtra(Constants.DEVICEIDSTR);
        title.setTitle(getString(R.string.clean_record));
        title.setBackgroundTrans();
        // initEdit runs after the title has been bound, and it calls setEdit(false) itself, so the
        // bottom bar starts hidden.
        initEdit();
        rl_total_data.setOnClickListener(v ->
                StartActivityById.startActivityByDeviceId(this, CleanReportTotalActivity.class, deviceId));
        tv_date.setOnClickListener(v -> new CalendarRangeDialog(this, (item, position) -> {
            // item is "start,end" as the dialog builds it.
            String[] range = item.split(",");
            startDate = range[0];
            endDate = range[1];
            tv_date.setText(startDate + " ~ " + endDate);
            refresh.autoRefresh();
        }).show());
        refresh.setOnRefreshLoadMoreListener(this);
        RecyclerViewUtils.initList(this, list, adapter);
        refresh.autoRefresh();
    }

    private void initEdit() {
        checkCnl = new ImageView(this);
        checkCnl.setImageResource(R.drawable.img_cancel);
        checkCnl.setOnClickListener(view -> setEdit(false));
        checkAll = new CheckedTextView(this);
        checkAll.setText(getString(R.string.multi_select));
        checkAll.setTextColor(getResources().getColor(R.color.c434343));
        // With an empty list the button does nothing. The first tap enters multi-select, and later
        // taps switch select-all and copy it to every row.
        checkAll.setOnClickListener(view -> {
            if (beanList.isEmpty()) {
                return;
            }
            if (!isEdit) {
                setEdit(true);
                return;
            }
            checkAll.toggle();
            // Highlighted while all rows are picked, grey otherwise.
            checkAll.setTextColor(getResources().getColor(checkAll.isChecked() ? R.color.c3978f6 : R.color.c434343));
            for (LogslistBean.DataBean bean : beanList) {
                bean.isCheck = checkAll.isChecked();
            }
            adapter.notifyDataSetChanged();
        });
        title.addCustomBack(checkCnl);
        title.addCustomMenu(checkAll);
        setEdit(false);
    }

    /** Multi-select shows the row checks and the delete/download bar; leaving it clears the picks. */
    private void setEdit(boolean edit) {
        isEdit = edit;
        // Picks are cleared both when entering and when leaving multi-select, so each session
        // starts with nothing picked.
        for (LogslistBean.DataBean bean : beanList) {
            bean.isCheck = false;
        }
        checkAll.setChecked(false);
        checkAll.setText(getString(edit ? R.string.all_select : R.string.multi_select));
        checkAll.setTextColor(getResources().getColor(R.color.c434343));
        checkCnl.setVisibility(edit ? View.VISIBLE : View.GONE);
        // In multi-select the normal back arrow is hidden and the cancel icon takes its place.
        title.setBackDisplay(edit ? View.GONE : View.VISIBLE);
        int bar = edit ? View.VISIBLE : View.GONE;
        tv_delete.setVisibility(bar);
        view_line.setVisibility(bar);
        tv_download.setVisibility(bar);
        // Redraws every row so the check boxes appear or disappear.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the ids of the picked rows in list order; the list is empty when nothing is picked.
     */
    private List<String> checkedIds() {
        List<String> ids = new ArrayList<>();
        for (LogslistBean.DataBean bean : beanList) {
            if (bean.isCheck) {
                ids.add(bean.id);
            }
        }
        return ids;
    }

    @OnClick({R.id.tv_delete, R.id.tv_download})
    public void onViewClicked(View view) {
        List<String> ids = checkedIds();
        // With nothing picked, delete and download both do nothing.
        if (ids.isEmpty()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_delete:
                new CommonConfirmDialog(this, getString(R.string.sure_to_delete_the_report_selected), new OnCommonConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The ids captured at click time are joined with commas, e.g. ids x and y
                        // become "x,y".
                        logsremove(TextUtils.join(",", ids));
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
                break;
            case R.id.tv_download:
                downLoadExcel(ids);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In multi-select, Back leaves multi-select instead of closing the page.
        if (isEdit) {
            setEdit(false);
        } else {
            super.onBackPressed();
        }
    }

    private void initLoadSir() {
        // Tapping the error page reloads from page 1 through the refresh listener.
        loadService = LoadSir.getDefault().register(refresh, v -> refresh.autoRefresh());
        loadService.showSuccess();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        logslist(page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the field first, e.g. from page 1 to a request for page 2.
        logslist(++page);
    }

    private void logslist(int page) {
        ApiManager.logslist(this, deviceId, page, startDate, endDate, new FastjsonResponseHandler<LogslistBean>() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                CleanReportActivity.this.page = RefreshUtils.pageAfterFailure(CleanReportActivity.this.page, page);
                RefreshUtils.refreshState(refresh, page);
                // The error page replaces the list only for a network error on page 1, so a failed
                // load-more keeps the rows already shown.
                if (statusCode == MyCallback.NETWORK_ERROR && page == 1) {
                    loadService.showCallback(ErrorCallback.class);
                }
            }

            @Override
            public void onSuccess(int statusCode, LogslistBean response) {
                RefreshUtils.refreshState(refresh, page);
                // A null data list is treated as empty, so refreshMoreState gets 0 and nothing is
                // appended.
                List<LogslistBean.DataBean> data = response.data == null ? new ArrayList<>() : response.data;
                RefreshUtils.refreshMoreState(refresh, data.size());
                // Page 1 replaces the rows and later pages append; picks on kept rows remain as
                // they were.
                if (page == 1) {
                    beanList.clear();
                }
                beanList.addAll(data);
                adapter.notifyDataSetChanged();
                loadService.showSuccess();
            }
        });
    }

    private void logsremove(String ids) {
        ApiManager.logsremove(this, ids, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                ToastStatus.Toasts(true, getString(R.string.delete_success));
                // Leaves multi-select, then reloads from page 1 so the deleted rows drop off the
                // list.
                setEdit(false);
                refresh.autoRefresh();
            }

            // On failure nothing changes: multi-select and the current picks stay.
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    private void downLoadExcel(List<String> ids) {
        ApiManager.downLoadExcel(this, ids, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String rawJSON) {
                try {
                    // The "data" field of the raw JSON goes to ReportDownLoadUtils.DownLoadExcel.
                    // Multi-select ends only if the JSON parsed, and a parse error is printed with
                    // the picks kept.
                    ReportDownLoadUtils.DownLoadExcel(CleanReportActivity.this, new JSONObject(rawJSON).optString("data"));
                    setEdit(false);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            // A failed export leaves multi-select and the picks as they were.
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
