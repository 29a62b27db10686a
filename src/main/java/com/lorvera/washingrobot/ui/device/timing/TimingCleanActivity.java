/*
 * Shows a device's scheduled cleaning tasks in a pull-to-refresh list and lets the user toggle,
 * edit, start, mark as default and delete them. onRefresh loads page 1 through
 * ApiManager.cleanList, sorts the tasks by start time and replaces listBeans, which the adapter
 * renders. Every child screen is opened with request code 999, and each one that returns RESULT_OK
 * triggers another refresh. A multi-select mode, driven by two custom views in the title bar,
 * shares the isEdit flag and the checked position set with the adapter and the delete button.
 * Device state pushed over EventBus replaces statusBean, which blocks deleting the running task,
 * decides whether starting a task first asks to stop the current one, and closes the progress
 * dialog opened by taskaction.
 */
package com.lorvera.washingrobot.ui.device.timing;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.dialog.ui.LoadingDialog;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.CleanListBean;
import com.lorvera.baselibrary.httpbean.device.CleanModeBean;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.httpbean.maps.PlanTaskBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.DateUtils;
import com.lorvera.baselibrary.utils.DecimalFormatUtil;
import com.lorvera.baselibrary.utils.NumUtil;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.utils.RefreshUtils;
import com.lorvera.baselibrary.utils.StartActivityById;
import com.lorvera.baselibrary.utils.TaskHelper;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.timing.dialog.TimingSettingDialog;
import com.lorvera.washingrobot.ui.device.timing.dialog.listener.OnTimingListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//定时清扫
public class TimingCleanActivity extends BaseActivity implements TitleView.OnMenuViewListener, OnRefreshListener {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_new_task)
    TextView tv_new_task;
    /**
     * Cancel icon placed in the title's back slot; it is visible only while multi-select mode is
     * on, and onBackPressed uses that visibility to decide whether to leave the mode or the
     * screen.
     */
    private ImageView checkCnl;

    /**
     * Read from the "DEVICEIDSTR" extra in initView and passed to every device-scoped request and
     * to child screens; it is null if the extra was not supplied.
     */
    String deviceId;
    /**
     * Backing list shared with the adapter; cleanList refills it and the edit-mode delete path
     * removes from it, so adapter positions and checked keys both index into it.
     */
    List<CleanListBean.DataBean> listBeans = new ArrayList<>();
    @BindView(R.id.list)
    SwipeRecyclerView list;
    private LoadingDialog mLoadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timing_clean;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    private int page;
    @Override
    protected void initView() {

        // Must run before autoRefresh below, because the refresh callbacks call loadService.
        initLoadSir();

        title.setTitle(getString(R.string.task_manage));
        title.setBackgroundTrans();
        title.setOnMenuViewListener(this);

        initEdit();

        // Read before autoRefresh so the first cleanList request carries the device id.
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        refresh.setOnRefreshListener(this);
        refresh.setEnableLoadMore(false);
        RecyclerViewUtils.initList(this,list,adapter);
        // Triggers onRefresh, which performs the first load; there is no separate initial request.
        refresh.autoRefresh();

    }

    /**
     * Set of selected adapter positions (position to true). Its size is compared with
     * listBeans.size() to decide the select-all state, so it must be cleared whenever the list is
     * reloaded or edit mode ends.
     */
    final SparseBooleanArray checked = new SparseBooleanArray();
    private void initEdit() {

        // Builds the two title views in code rather than XML; the cancel icon is created first
        // because the select-all listener toggles its visibility.
        checkCnl = new ImageView(TimingCleanActivity.this);
        checkCnl.setImageResource(R.drawable.img_cancel);
        // Leaves multi-select mode: clears the selection and restores the normal title, the
        // select-all text and colour, and the new-task button. cleanRemove and onBackPressed reuse
        // this through performClick.
        checkCnl.setOnClickListener(view -> {
            isEdit = false;
            checked.clear();
            checkAll.setChecked(false);
            adapter.notifyDataSetChanged();
            checkCnl.setVisibility(View.GONE);
            checkAll.setVisibility(View.VISIBLE);
            title.setBackDisplay(View.VISIBLE);
            checkAll.setText(getString(R.string.multi_select));
            checkAll.setTextColor(getResources().getColor(R.color.c434343));
            tv_delete.setVisibility(View.GONE);
            tv_new_task.setVisibility(View.VISIBLE);
        });
        // One view doing two jobs, told apart by its current text: with the multi_select text a
        // tap enters edit mode, and with the all_select text a tap toggles select-all.
        checkAll = new CheckedTextView(TimingCleanActivity.this);
        checkAll.setText(getString(R.string.multi_select));
        checkAll.setTextColor(getResources().getColor(R.color.c434343));
        checkAll.setOnClickListener(view -> {

            // With no tasks there is nothing to select, so neither edit mode nor select-all is
            // entered.
            if(listBeans.isEmpty()){
                return;
            }

            if(checkAll.getText().toString().equals(getString(R.string.multi_select))){
                isEdit = true;
                checked.clear();
                adapter.notifyDataSetChanged();
                // The selection was just cleared, so this is false unless listBeans were empty,
                // which the guard above rules out.
                checkAll.setChecked(checked.size() == listBeans.size());
                title.setBackDisplay(View.GONE);
                checkCnl.setVisibility(View.VISIBLE);
                checkAll.setVisibility(View.VISIBLE);
                checkAll.setText(getString(R.string.all_select));
                tv_delete.setVisibility(View.VISIBLE);
                tv_new_task.setVisibility(View.GONE);
                return;
            }
            // Select-all branch: the checked state flips first, and the new state then decides
            // whether to clear or fill the selection.
            checkAll.toggle();
            if(!checkAll.isChecked()){
                checkAll.setTextColor(getResources().getColor(R.color.c434343));
                checked.clear();
                adapter.notifyDataSetChanged();
            }else {
                checkAll.setTextColor(getResources().getColor(R.color.c3978f6));
                // Marks every current position 0..size-1 as selected, so checked.size() equals
                // listBeans.size() and later item taps can correctly drop select-all when one is
                // unticked.
                synchronized (listBeans){
                    for (int i = 0; i < listBeans.size(); i++) {
                        checked.append(i,true);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        });

        checkCnl.setVisibility(View.GONE);
        checkAll.setVisibility(View.VISIBLE);
        title.addCustomBack(checkCnl);
        title.addCustomMenu(checkAll);
    }

    CheckedTextView checkAll;

    /**
     * True while multi-select is on; the adapter reads it on each bind to choose between the
     * checkbox row layout and the normal start button and switch, and item taps use it to choose
     * between selecting and opening the task dialog.
     */
    boolean isEdit;
    /**
     * Adapter bound to listBeans; one item type and layout for every row, and the empty-view bind
     * does nothing.
     */
    private CommonHasEmptyAdapter<CleanListBean.DataBean> adapter = new CommonHasEmptyAdapter<CleanListBean.DataBean>(listBeans, new CommonAdapter.OnMoreBindDataListener<CleanListBean.DataBean>() {
        @Override
        public void onBindViewHolder(CleanListBean.DataBean model, CommonViewHolder viewHolder, int type, int position) {
            CheckedTextView checkedTextView = viewHolder.getView(R.id.state);
            CheckedTextView ctv_check = viewHolder.getView(R.id.ctv_check);
            TextView tv_begin = viewHolder.getView(R.id.tv_begin);
            ImageView schedule = viewHolder.getView(R.id.iv_schdule);

            viewHolder.setText(R.id.time, model.time);
            viewHolder.setText(R.id.name,model.name);

            if(!isEdit){
                ctv_check.setVisibility(View.GONE);
                tv_begin.setVisibility(View.VISIBLE);
                checkedTextView.setVisibility(View.VISIBLE);
            }else {
                // Row checkbox mirrors the checked set by position, so notifyDataSetChanged after
                // clearing the set unticks every row.
                ctv_check.setChecked(checked.get(position));
                ctv_check.setVisibility(View.VISIBLE);
                tv_begin.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the space of the status switch so the row
                // layout does not shift in edit mode.
                checkedTextView.setVisibility(View.INVISIBLE);
            }
            //0是只做一次 1是每天重复 2是自定义重复 3法定工作日重复
            switch (model.sche_type){
                case "0":
                    viewHolder.setText(R.id.sche_type, getString(R.string.execute_once));
                    break;
                case "1":
                    viewHolder.setText(R.id.sche_type, getString(R.string.everyday));
                    break;
                case "2":
                    viewHolder.setText(R.id.sche_type, getString(R.string.custom));
                    break;
                case "3":
                    viewHolder.setText(R.id.sche_type, getString(R.string.legal_workday));
                    break;
            }
            //清扫模式 2-吸尘，3-拖地，4-推尘
            switch (model.mode){
                case "2":
                    viewHolder.setText(R.id.mode, getString(R.string.suck_dust_mode));
                    break;
                case "3":
                    viewHolder.setText(R.id.mode, getString(R.string.wash_floor_mode));
                    break;
                case "4":
                    viewHolder.setText(R.id.mode, getString(R.string.push_dust_mode));
                    break;
            }
            // status 1 is shown as enabled (checked switch, coloured icon); any other value is
            // shown as disabled.
            if (model.status == 1){
                checkedTextView.setChecked(true);
                schedule.setBackgroundResource(R.drawable.icon_schdule);
            }else {
                checkedTextView.setChecked(false);
                schedule.setBackgroundResource(R.drawable.icon_schdule_grey);
            }
            checkedTextView.setOnClickListener(v -> {
                // Sends the opposite status: 1 becomes 0 and anything else becomes 1; the list
                // reloads only after the server confirms.
                cleanUpdate(model.id, model.status == 1 ? 0 : 1);
            });
            viewHolder.itemView.setOnClickListener(v -> {
                if(!isEdit){

                    // Outside edit mode a tap opens the task dialog, whose four callbacks lead to
                    // edit, queue, delete and set-as-default.
                    new TimingSettingDialog(TimingCleanActivity.this, model, new OnTimingListener() {
                        @Override
                        public void oneClick(String msg) {
                            // Copies the fields the settings screen needs into a CleanModeBean
                            // passed as an extra; the result comes back through onActivityResult
                            // with code 999.
                            CleanModeBean cleanModeBean = new CleanModeBean();
                            cleanModeBean.id = model.id;
                            cleanModeBean.name = model.name;
                            cleanModeBean.start = model.start;
                            cleanModeBean.end = model.end;
                            cleanModeBean.repeat = model.repeat;
                            cleanModeBean.sche_type = model.sche_type;
                            cleanModeBean.sche_date = model.sche_date;
                            cleanModeBean.mode = model.mode;
                            cleanModeBean.mode_type = model.mode_type;
                            Intent it = new Intent(TimingCleanActivity.this, TimingCleanSettintActivity.class);
                            it.putExtra(TimingCleanSettintActivity.CLEAN_BEAN_STR, cleanModeBean);
                            startActivityForResult(it, 999);
                        }

                        @Override
                        public void twoClick(String msg) {
                            Intent intent = new Intent(TimingCleanActivity.this, CleanQueueActivity.class);
                            intent.putExtra("DEVICEIDSTR", deviceId);
                            intent.putExtra(Constants.TASK_ID, model.id);
                            startActivityForResult(intent,999);
                        }

                        @Override
                        public void threeClick(String msg) {
                            // Refuses before the confirmation dialog if this task is the one the
                            // robot is running.
                            if (isWorking(model)) {
                                ToastUtils.showShort(getString(R.string.the_current_task_is_working_can_not_operate));
                                return;
                            }
                            new CommonConfirmDialog(TimingCleanActivity.this,  getString(R.string.sure_to_delete_the_task), new OnCommonConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Checked again on confirm because a state push can replace
                                    // statusBean while the dialog is open.
                                    if(statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4) && model.id.equals(TaskHelper.getInstance().taskId)){
                                        ToastUtils.showShort(getString(R.string.the_current_task_is_working_can_not_operate));
                                        return;
                                    }
                                    cleanRemove(model.id);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        }

                        @Override
                        public void fourClick(String msg) {
                            // Flips the default flag: is_default 1 sends 0, any other value sends
                            // 1.
                            cleanFast(model.id, model.is_default == 1 ? 0:1);
                        }
                    }).show();
                }else {
                    // In edit mode a tap toggles this row's selection. Position 3 of 4 rows ticked
                    // with 0 to 2 already selected brings checked.size() to 4 and turns select-all
                    // on; unticking any row drops it again.
                    ctv_check.toggle();
                    if(!ctv_check.isChecked()){
                        checked.delete(position);
                    }else {
                        checked.append(position,true);
                    }
                    if(checked.size() == listBeans.size()){
                        checkAll.setChecked(true);
                        checkAll.setTextColor(getResources().getColor(R.color.c3978f6));
                    }else {
                        checkAll.setChecked(false);
                        checkAll.setTextColor(getResources().getColor(R.color.c434343));
                    }
                }
            });
            tv_begin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the robot reports a running task, the user is first asked to stop it with
                    // taskaction(2); otherwise reachability is checked before starting this task.
                    if(statusBean != null && statusBean.haveTaskRunning){
                        new CommonConfirmDialog(TimingCleanActivity.this, getString(R.string.whether_to_terminate_a_task_that_is_being_executed), new OnCommonConfirmListener() {
                            @Override
                            public void onConfirm() {
                                taskaction(2);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    }else {
                        mapIsReachable(model);
                    }
                }
            });
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_clean_list_item;
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder viewHolder, int type, int position) {
        }
    };


    /** 判断地图是否可达*/
    final void mapIsReachable(CleanListBean.DataBean model){
        ApiManager.reachable(this, deviceId, model.id, "", new RawResponseHandler(false){
            @Override
            public void onSuccess(int state, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    showCommonConfirmDialog(model,message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int state, String msg) {
                showCommonConfirmDialog(model,msg);
            }
        });
    }

    /**
     * True only when a state push has arrived, the robot status is 2 or 4, and the helper's
     * current task id equals this task's id.
     */
    public boolean isWorking(CleanListBean.DataBean model) {
        return statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4) && TaskHelper.getInstance().taskId.equals(model.id);
    }

    /**
     * 120 * 1000 = 120000 ms, the longest the cancel progress dialog stays up if no state push
     * says the task has stopped.
     */
    public int delayTime = 120 * 1000;

    /**
     * Last device state received through PUSH_DEVICE_STATE; null until the first push, in which
     * case the running-task checks pass and tv_begin goes straight to the reachability check.
     */
    UsestatusBean.DataBean statusBean;
    /** 任务控制
     * action=2: /结束清洁
     * */
    final void taskaction(int action){
        ApiManager.taskaction(this, deviceId, action, new RawResponseHandler() {
            @Override
            public void onSuccess(int state, String response) {
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(TimingCleanActivity.this);
                    mLoadingDialog.setCancelable(false);
                    mLoadingDialog.setLoadingText(getString(R.string.task_canceling));
                }
                // The handler belongs to the application, so this callback outlives the activity
                // unless onDestroy removes it.
                BaseApp.getInstance().mHandler.postDelayed(cancelRunnable, delayTime);
                mLoadingDialog.show();
            }

            @Override
            public void onFailure(int state, String msg) {
                // Clears any timer left from an earlier successful request, then shows the server
                // message if there is one.
                BaseApp.getInstance().mHandler.removeCallbacks(cancelRunnable);
                if(!TextUtils.isEmpty(msg)){
                    ToastUtils.showLong(msg);
                }
            }
        });
    }

    /**
     * Timeout path for the cancel dialog; it hides the dialog without a toast, whereas the push
     * path in onEvent also reports cancellation.
     */
    Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoadingView();
        }
    };

    /**
     * hide() keeps the dialog instance, so taskaction can show the same one again.
     */
    public void dismissLoadingView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.hide();
        }
    }
    public void showCommonConfirmDialog(CleanListBean.DataBean model,String message) {
        new CommonConfirmDialog(TimingCleanActivity.this, message, new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                startTask(deviceId,model.id,false);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // In multi-select mode Back leaves the mode through the cancel icon's handler instead of
        // closing the screen.
        if(checkCnl.getVisibility() == View.VISIBLE){
            checkCnl.performClick();
        }else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.tv_delete, R.id.tv_new_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // Nothing is selected, so no dialog appears.
                if(checked.size() == 0){
                    return;
                }
                new CommonConfirmDialog(TimingCleanActivity.this,  getString(R.string.sure_to_delete_the_task_selected), new OnCommonConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Joins the selected task ids with commas in set order; for example
                        // positions 0 and 2 with ids "a" and "c" give "a,c", which is sent as one
                        // remove request.
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < checked.size(); i++) {
                            if(stringBuilder.length() > 0) stringBuilder.append(',');
                            stringBuilder.append(listBeans.get(checked.keyAt(i)).id);
                        }
                        // Refuses the whole batch if the joined id string contains the id of the
                        // task the robot is running.
                        if(statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4) && stringBuilder.toString().contains(TaskHelper.getInstance().taskId)){
                            ToastUtils.showShort(getString(R.string.the_current_task_is_working_can_not_operate));
                            return;
                        }
                        cleanRemove(stringBuilder.toString());
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
                break;
            case R.id.tv_new_task:
                Intent intent = new Intent(this, AddCleanFirstActivity.class);
                intent.putExtra("DEVICEIDSTR", deviceId);
                // Suggests a default name made of the task prefix and the first unused number from
                // getDefaultTaskName.
                intent.putExtra("task_name", getString(R.string.task) + getDefaultTaskName(listBeans));
                startActivityForResult(intent,999);
                break;
        }
    }

    /** 根据taskId获取任务名称*/
    public String getTaskNameById(String taskId){
        // Scans the whole list, so if several tasks share an id the last match wins; returns an
        // empty string when none match.
        String name = "";
        for (int i = 0; i < listBeans.size(); i++) {
            CleanListBean.DataBean model = listBeans.get(i);
            if(model.id.equals(taskId)){
                name = model.name;
            }
        }
        return name;
    }

    /*设置加载框*/
    private void initLoadSir() {
        // Retry on the error page simply reruns the pull-to-refresh load.
        Callback.OnReloadListener mRetryClickListener = view -> {
            refresh.autoRefresh();
        };
        // Wraps the refresh layout so the error callback can cover it; showSuccess leaves the list
        // visible until a load fails.
        loadService = LoadSir.getDefault().register(refresh, mRetryClickListener);
        loadService.showSuccess();
    }

    @Override
    public void onMenuClick() {
        StartActivityById.startActivityByDeviceIdResult(this, AddCleanFirstActivity.class, deviceId,999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child screen uses 999, so any of them returning RESULT_OK reloads the list.
        if(requestCode == 999 && resultCode == RESULT_OK){
            refresh.autoRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Always restarts from page 1, which makes cleanList replace the list instead of
        // appending.
        page = 1;
        cleanList(page);
    }

    private void cleanList(int page) {
        ApiManager.cleanList(this, deviceId, page, 0, new FastjsonResponseHandler<CleanListBean>() {
            @Override
            public void onFailure(int state, String msg) {
                // On failure the new-task button is hidden; it is shown again only after a
                // successful load outside edit mode.
                tv_new_task.setVisibility(View.GONE);
                RefreshUtils.refreshState(refresh, page);
                // Only a network error on the first page swaps in the retry page; other failures
                // keep the current list visible.
                if(state == MyCallback.NETWORK_ERROR && page == 1){
                    loadService.showCallback(ErrorCallback.class);
                }else {
                    loadService.showSuccess();
                }
            }

            @Override
            public void onSuccess(int state, CleanListBean bean) {
                RefreshUtils.refreshState(refresh, page);
                refresh.setEnableLoadMore(false);
                // A first-page load drops the old rows and the old selection together, because
                // checked keys are positions in listBeans and would point at the wrong rows after
                // reloading.
                if (page == 1) {
                    listBeans.clear();
                    checked.clear();
                    checkAll.setChecked(false);
                    checkAll.setTextColor(getResources().getColor(R.color.c434343));
                }

                // Sorts the returned page by start time before adding it, so rows appear earliest
                // first.
                Collections.sort(bean.data,comparator);

                listBeans.addAll(bean.data);
                adapter.notifyDataSetChanged();
                loadService.showSuccess();

                if(!isEdit){
                    tv_new_task.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Orders tasks by their start field, read as "hours:minutes:seconds" split on colons. For
     * example "08:30:00" and "18:00:00" turn into two times through DateUtils, and the first is
     * earlier, so compare returns -1; equal times return 0.
     */
    Comparator comparator = new Comparator<CleanListBean.DataBean>() {
        @Override
        public int compare(CleanListBean.DataBean o1, CleanListBean.DataBean o2) {
            long time = 0;
            long time2 = 0;
            String[] split1 = o1.start.split(":");
            String[] split2 = o2.start.split(":");

            time = DateUtils.getTimeByHourMinuteSecond(NumUtil.parseInt(split1[0]), NumUtil.parseInt(split1[1]), NumUtil.parseInt(split1[2]));
            time2 = DateUtils.getTimeByHourMinuteSecond(NumUtil.parseInt(split2[0]), NumUtil.parseInt(split2[1]), NumUtil.parseInt(split2[2]));
            if(time > time2){
                return 1;
            }else if(time < time2){
                return -1;
            }else {
                return 0;
            }
        }
    };

    /**
     * Sends the new enabled state for one task and reloads on success; failures are silent.
     */
    final void cleanUpdate(String taskid, int state){
        ApiManager.cleanUpdateState(this, taskid, state, new RawResponseHandler() {
            @Override
            public void onSuccess(int state, String response) {
                refresh.autoRefresh();
            }

            @Override
            public void onFailure(int state, String msg) {

            }
        });
    }

    /**
     * taskid may be a single id or a comma-joined list from the delete button.
     */
    final void cleanRemove(String taskid){
        ApiManager.cleanRemove(this, taskid, new RawResponseHandler() {
            @Override
            public void onSuccess(int state, String response) {
                ToastStatus.Toasts(true, getString(R.string.delete_success));
                if(isEdit){
                    // The rows to drop are collected from checked before performClick runs below,
                    // because that handler clears checked and calls notifyDataSetChanged to redraw
                    // the shortened list.
                    List<CleanListBean.DataBean> delList = new ArrayList<>();
                    for (int i = 0; i < checked.size(); i++) {
                        delList.add(listBeans.get(checked.keyAt(i)));
                    }
                    listBeans.removeAll(delList);
                    checkCnl.performClick();
                }else {
                    // Single deletes from the task dialog reload from the server instead of
                    // editing the list locally.
                    refresh.autoRefresh();
                }
            }

            @Override
            public void onFailure(int state, String msg) {

            }
        });
    }

    /**
     * @param taskid 任务id
     */
    final void cleanFast(String taskid, int is_default){
        // On success reloads this list and posts REFRESH_QUICK_CLEAN_LIST so other subscribers can
        // update their quick-clean lists too.
        ApiManager.cleanUpdateFast(this, taskid, deviceId, is_default, new RawResponseHandler() {
            @Override
            public void onSuccess(int state, String response) {
                ToastStatus.Toasts(true, getString(R.string.setting_success));
                refresh.autoRefresh();
                EventManager.post(Constants.REFRESH_QUICK_CLEAN_LIST);
            }

            @Override
            public void onFailure(int state, String msg) {

            }
        });
    }

    /**
     * Starts a task. When the response data is the Integer 1146 or 1147, the server message is
     * shown and confirming resends with isForce true. A Boolean true posts the map-refresh and
     * device-status events and closes this screen; any other data does nothing.
     */
    private void startTask(String deviceId, String task_id, boolean isForce) {
        ApiManager.cleanStart(this,  deviceId,  task_id,  isForce, new FastjsonResponseHandler<PlanTaskBean>(false) {
            @Override
            public void onFailure(int state, String msg) {
                // Failures only show the message; both buttons just close the dialog.
                new CommonConfirmDialog(TimingCleanActivity.this, msg, new OnCommonConfirmListener() {
                    @Override
                    public void onCancel() {

                    }
                    @Override
                    public void onConfirm() {

                    }
                }).show();
            }
            @Override
            public void onSuccess(int state, PlanTaskBean bean) {
                if (bean != null && bean.data != null) {
                    if ((bean.data instanceof Integer)) {
                        if ((Integer) bean.data == 1146) {
                            new CommonConfirmDialog(TimingCleanActivity.this, bean.message, new OnCommonConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    startTask(deviceId, task_id, true);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } else if ((Integer) bean.data == 1147) {
                            new CommonConfirmDialog(TimingCleanActivity.this, bean.message, new OnCommonConfirmListener() {
                                @Override
                                public void onCancel() {
                                }
                                @Override
                                public void onConfirm() {
                                    startTask(deviceId, task_id, true);
                                }
                            }).show();
                        }
                    } else if (bean.data instanceof Boolean) {
                        if ((boolean) bean.data) {
                            EventManager.post(Constants.REFRESH_DEVICE_MAP);
                            EventManager.post(Constants.GO_TO_DEVICE_STATUS_ACTIVITY);
                            ToastStatus.Toasts(true,  getString(R.string.task_begin));
                            finish();
                        }
                    }
                }
            }
        });
    }




    /**获取不重复的默认名称*/
    public String getDefaultTaskName(List<CleanListBean.DataBean> data){
        // Finds the smallest positive number not used by a name of exactly the task prefix plus
        // three characters. If the prefix has length 2, index is 5, and a name of the prefix plus
        // "003" adds 3. With 1, 2 and 4 taken the loop picks 3, and if 1 to 999 are all taken
        // count stays 1.
        int count;
        List<Integer> nameList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String name = data.get(i).name;
            String task_name = getString(R.string.task);
            int index = 3 + task_name.length();
            // Skips names with no prefix or the wrong length, so a name like the prefix followed
            // by two or four characters never blocks a number.
            if(TextUtils.isEmpty(name) || !name.startsWith(task_name) || name.length() != index){
                continue;
            }
            // After the length check, split[1] holds the three characters after the prefix; only
            // all-digit suffixes are counted.
            String[] split = name.split(task_name);
            boolean numeric = CommonUtils.isNumeric(split[1]);
            if(numeric){
                nameList.add(Integer.parseInt(split[1]));
            }
        }
        count = 1;
        for (int i = 1; i < 1000; i++) {
            if(!nameList.contains(i)){
                count = i;
                break;
            }
        }
        return DecimalFormatUtil.formatToInt(count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type) {
            // Each push replaces statusBean; when no task is running and the cancel dialog is up,
            // the timeout is dropped and the dialog closes with a cancelled toast.
            case Constants.PUSH_DEVICE_STATE:   //机器当前状态类型
                statusBean = (UsestatusBean.DataBean) event.object;
                if(!statusBean.haveTaskRunning){
                    if(mLoadingDialog != null && mLoadingDialog.isShowing()){
                        BaseApp.getInstance().mHandler.removeCallbacks(cancelRunnable);
                        dismissLoadingView();
                        ToastStatus.Toasts(true, getString(R.string.task_canceled));
                    }
                }
                break;
            // Lets other screens ask this list to reload through the event bus.
            case Constants.REFRESH_TASK_LIST:
                refresh.autoRefresh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout from the application-wide handler so it does not fire
        // against a destroyed activity.
        BaseApp.getInstance().mHandler.removeCallbacks(cancelRunnable);
    }
}
