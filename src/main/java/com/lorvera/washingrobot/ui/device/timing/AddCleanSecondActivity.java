/*
 * Lets the user build an ordered queue of cleaning plans for one device, then either create a new
 * cleaning task from it or save new repeat counts for an existing task. Loading starts in initView
 * with the device's map list; one map is picked, and its plans fill the plan tab. Tapping a plan
 * row previews it on the MapView, and its add icon appends it to the queue held by PlanListData,
 * which the drag-sortable queue tab displays. Repeat counts edited on plan rows are written
 * through to the queued entry with the same planId. The complete button joins queue ids and
 * repeats into comma lists and then either updates the task or creates one and offers to start it.
 * The queue is cleared when the activity is destroyed.
 */
package com.lorvera.washingrobot.ui.device.timing;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.dialog.ui.LoadingDialog;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.CleanModeBean;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanPathBean;
import com.lorvera.baselibrary.httpbean.maps.PlanTaskBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.NumUtil;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.baselibrary.utils.VibratorUtil;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.adapter.QueueAdapter;
import com.lorvera.washingrobot.helper.MyItemTouchCallback;
import com.lorvera.washingrobot.helper.OnRecyclerItemClickListener;
import com.lorvera.washingrobot.ui.device.dialog.EditNumDialog;
import com.lorvera.washingrobot.ui.device.timing.dialog.AreaDialog;
import com.lorvera.washingrobot.widget.map.MapView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCleanSecondActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;

    @BindView(R.id.rl_add_plan)
    RelativeLayout rl_add_plan;

    @BindView(R.id.tv_add_plan)
    TextView tv_add_plan;

    @BindView(R.id.view_tab_1)
    View view_tab_1;

    @BindView(R.id.rl_queue_order)
    RelativeLayout rl_queue_order;

    @BindView(R.id.tv_queue_order)
    TextView tv_queue_order;

    @BindView(R.id.view_tab_2)
    View view_tab_2;

    @BindView(R.id.map)
    MapView map;

    @BindView(R.id.rv_content_plan)
    SwipeRecyclerView rv_content_plan;

    @BindView(R.id.rv_content_queue)
    RecyclerView rv_content_queue;

    @BindView(R.id.tv_complete)
    TextView tv_complete;

    @BindView(R.id.tv_manage)
    TextView tv_manage;

    @BindView(R.id.tv_select)
    TextView tv_select;

    @BindView(R.id.ctv_all_select)
    CheckedTextView ctv_all_select;

    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;

    /**
     * Both come from the intent; when taskId and mapId are both non-empty the complete button
     * updates that existing task, otherwise it creates a new one.
     */
    private String deviceId, taskId;
    private String mapId;
    /**
     * Last device state pushed through the event bus; it stays null until the first push, which
     * cleanAdd treats the same as no task running.
     */
    private UsestatusBean.DataBean statusBean;
    private AreaDialog areaDialog;
    /**
     * The first asks whether to start a newly created task and the second shows a start failure;
     * neither can be dismissed by tapping outside or pressing back.
     */
    private CommonConfirmDialog commonConfirmDialog, commonConfirmDialog1;

    private QueueAdapter queueAdapter;

    private ItemTouchHelper itemTouchHelper;

    /**
     * Delete mode of the queue tab, toggled by tv_manage; it survives a switch to the plan tab, so
     * the queue tab reopens in the same mode.
     */
    private boolean isEdit = false;

    /**
     * Plans of the currently selected map; getPlanListByMapId replaces the whole content on each
     * successful load.
     */
    private List<PlanListBean.DataBean> data = new ArrayList<>();

    /**
     * Adapter for the plan tab: one layout for every row, and rows are rebuilt with
     * notifyDataSetChanged after most edits so their queue state is re-read.
     */
    private CommonHasEmptyAdapter<PlanListBean.DataBean> adapter = new CommonHasEmptyAdapter<PlanListBean.DataBean>(data,
            new CommonAdapter.OnMoreBindDataListener<PlanListBean.DataBean>() {

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public int getLayoutId(int position) {
            return R.layout.layout_region_list_item;
        }

        @Override
        public void onBindViewHolder(PlanListBean.DataBean model, CommonViewHolder holder, int position, int index) {

            LinearLayout ll_content = holder.getView(R.id.ll_content);
            LinearLayout ll_num = holder.getView(R.id.ll_num);
            ImageView iv_add = holder.getView(R.id.iv_add);
            TextView tv_reduce = holder.getView(R.id.tv_reduce);
            LinearLayout ll_middle = holder.getView(R.id.ll_middle);
            TextView tv_add = holder.getView(R.id.tv_add);
            TextView tv_count = holder.getView(R.id.tv_count);
            // isAdd also copies the queued entry's repeat into the model, so a queued row shows
            // the count stored in the queue rather than the one from the server.
            if (isAdd(model)) {
                ll_num.setVisibility(View.VISIBLE);
                iv_add.setVisibility(View.GONE);
            } else {
                ll_num.setVisibility(View.GONE);
                iv_add.setVisibility(View.VISIBLE);
            }
            tv_count.setText("" + model.repeat);

            if (model.planItemSelect) {
                ll_content.setBackgroundResource(R.drawable.shape_plans_item_bg);
            } else {
                ll_content.setBackgroundResource(0);
            }

            // Types 0 and 1 are routes and 2 and 3 are areas, sharing two icons; any other value
            // sets neither text nor icon in this bind.
            switch (model.planType) {
                case 0:
                    holder.setText(R.id.type, getString(R.string.draw_route));
                    holder.setImageResource(R.id.icon, R.drawable.img_plans_type_0_2);
                    break;
                case 1:
                    holder.setText(R.id.type, getString(R.string.record_route));
                    holder.setImageResource(R.id.icon, R.drawable.img_plans_type_0_2);
                    break;
                case 2:
                    holder.setText(R.id.type, getString(R.string.draw_area));
                    holder.setImageResource(R.id.icon, R.drawable.img_plans_type_1_3);
                    break;
                case 3:
                    holder.setText(R.id.type, getString(R.string.record_area));
                    holder.setImageResource(R.id.icon, R.drawable.img_plans_type_1_3);
                    break;
            }

            tv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count cannot go below 1, so pressing minus at 1 does nothing; for
                    // example "3" becomes "2" in both the row and the matching queue entry.
                    int count = NumUtil.parseInt(model.repeat);
                    if (count <= 1)
                        return;
                    count = count - 1;
                    model.repeat = count + "";
                    updateRepeat(model, count);
                    adapter.notifyDataSetChanged();
                }
            });
            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no upper bound; an unqueued plan only changes in this row, because
                    // updateRepeat finds no entry with its planId.
                    int count = NumUtil.parseInt(model.repeat) + 1;
                    model.repeat = count + "";
                    updateRepeat(model, count);
                    adapter.notifyDataSetChanged();
                }
            });
            ll_middle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog returns text, which is stored as-is on the row and parsed to an
                    // int for the queue entry.
                    new EditNumDialog(AddCleanSecondActivity.this, getString(R.string.edit_num), model.repeat + "", new EditNumDialog.OnConfirmListener() {
                        @Override
                        public void onSure(String result) {
                            model.repeat = result + "";
                            updateRepeat(model, NumUtil.parseInt(result));
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
                }
            });
            // isRepeatClick drops quick double taps so the plan is not queued twice; notifyData
            // then adds it to PlanListData and refreshes the queue tab count.
            iv_add.setOnClickListener(v -> {
                if (CommonUtils.isRepeatClick())
                    return;
                data.get(index).isAdd = true;
                adapter.notifyItemChanged(index);
                ToastUtils.showLong(getString(R.string.has_added_queue));
                notifyData(true, model);
            });
            holder.setText(R.id.shapeName, model.planName);
            // Selecting a row clears selection in the queue, shows the plan's map, marks only this
            // row as selected and draws the plan.
            holder.itemView.setOnClickListener(v -> {
                queueAdapter.clearItemSelect();
                setSelectMapName(model.mapInfo);
                for (int i = 0; i < data.size(); i++) {
                    if (index == i)
                        data.get(i).planItemSelect = true;
                    else
                        data.get(i).planItemSelect = false;
                }
                adapter.notifyDataSetChanged();
                map.addPlan(model, false);
                // When no path is cached the drawn route is cleared; for area plans (types 2 and
                // 3) the path is then fetched, and getPlanPath draws it when it arrives.
                if (model == null || TextUtils.isEmpty(model.global)) {
                    map.setCurrentCleanRoute2(null, false);
                    if (model.planType == 2 || model.planType == 3) {
                        getPlanPath(model, false);
                    }
                } else {
                    map.setCurrentCleanRoute2(model, false);
                }
            });
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder holder, int position, int index) {
        }
    };

    /**
     * Fetches the plan's path and stores it in bean.global, so a later tap on the same row draws
     * it straight away without another request; a null response leaves everything unchanged.
     */
    private void getPlanPath(PlanListBean.DataBean bean, boolean isPlan) {
        ApiManager.planPath(this, deviceId, bean.planId, new FastjsonResponseHandler<PlanPathBean>() {
            @Override
            public void onSuccess(int code, PlanPathBean data) {
                if (data == null || data.data == null)
                    return;
                bean.global = data.data.path;
                map.setCurrentCleanRoute2(bean, isPlan);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Switches the plan tab and map to the given plan's map, draws every queued plan on that map,
     * and clears row selection; the plan list itself reloads asynchronously.
     */
    public void choosePlanItem(PlanListBean.DataBean bean) {
        setSelectMapName(bean.mapInfo);
        getPlanListByMapId(bean.mapId);
        if (bean != null && bean.mapInfo != null)
            map.setMapInfo(bean.mapInfo);
        map.addPlanList(getPlanModeListByMapId(bean), true);
        clearItemSelect();
    }

    /**
     * Filters the queue to entries whose mapInfo.id matches the given plan's map id; the result is
     * an empty list when the given plan has no map id.
     */
    public List<PlanListBean.DataBean> getPlanModeListByMapId(PlanListBean.DataBean bean) {
        List<PlanListBean.DataBean> dataBeans = new ArrayList<>();
        for (int i = 0; i < PlanListData.getPlanData().size(); i++) {
            PlanListBean.DataBean dataBean = PlanListData.getPlanData().get(i);
            if (bean != null && bean.mapInfo != null && !TextUtils.isEmpty(bean.mapInfo.id) && dataBean.mapInfo.id.equals(bean.mapInfo.id)) {
                dataBeans.add(dataBean);
            }
        }
        return dataBeans;
    }

    public void clearItemSelect() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).planItemSelect = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_clean_second;
    }

    @Override
    protected void initView() {
        // The device id is read under a literal key, while the map and task ids use Constants
        // keys.
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        mapId = getIntent().getStringExtra(Constants.MAP_ID);
        taskId = getIntent().getStringExtra(Constants.TASK_ID);
        title.setTitle(getString(R.string.task_plan));
        title.setBackgroundTrans();
        RecyclerViewUtils.initList(this, rv_content_plan, adapter);
        // The queue adapter is built over the list returned by PlanListData.getPlanData(), which
        // the rest of this class reads and edits directly.
        queueAdapter = new QueueAdapter(PlanListData.getPlanData(), this);
        rv_content_queue.setLayoutManager(new LinearLayoutManager(this));
        rv_content_queue.setAdapter(queueAdapter);
        // Drag reordering is handled by ItemTouchHelper with MyItemTouchCallback; the long-press
        // listener below starts each drag and vibrates for 70 ms.
        itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(queueAdapter));
        itemTouchHelper.attachToRecyclerView(rv_content_queue);
        rv_content_queue.addOnItemTouchListener(new OnRecyclerItemClickListener(rv_content_queue) {

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                super.onLongClick(vh);
                itemTouchHelper.startDrag(vh);
                VibratorUtil.Vibrate(AddCleanSecondActivity.this, 70);
            }
        });
        // Starts the loading chain: maps first, then the plans of the chosen map.
        maplist();
    }

    /**
     * Only the first queue entry whose planId matches is changed; the queue tab is not refreshed
     * here.
     */
    public void updateRepeat(PlanListBean.DataBean bean, int count) {
        for (int i = 0; i < PlanListData.getPlanData().size(); i++) {
            PlanListBean.DataBean dataBean = PlanListData.getPlanData().get(i);
            if (dataBean.planId.equals(bean.planId)) {
                dataBean.repeat = count + "";
                break;
            }
        }
    }

    /**
     * Same planId match as updateRepeat, but on the plan tab's rows, followed by a full rebind.
     */
    public void updateList(PlanListBean.DataBean bean, int count) {
        for (int i = 0; i < data.size(); i++) {
            PlanListBean.DataBean dataBean = data.get(i);
            if (dataBean.planId.equals(bean.planId)) {
                dataBean.repeat = count + "";
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.rl_add_plan, R.id.rl_queue_order, R.id.tv_complete, R.id.tv_delete, R.id.ctv_all_select, R.id.tv_manage, R.id.tv_select})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_add_plan) {
            setCurrentItem(0);
        } else if (id == R.id.rl_queue_order) {
            setCurrentItem(1);
        } else if (id == R.id.tv_complete) {
            // Ids and repeats are joined in queue order, so the drag order becomes the run order;
            // for example A with "2" and B with an empty repeat give "A,B" and "2,1", and the "1"
            // is written back into B.
            StringBuilder sb_plans_id = new StringBuilder();
            StringBuilder sb_plans_reapeat = new StringBuilder();
            for (PlanListBean.DataBean item : PlanListData.getPlanData()) {
                if (sb_plans_id.length() > 0) {
                    sb_plans_id.append(",");
                    sb_plans_reapeat.append(",");
                }
                sb_plans_id.append(item.planId);
                item.repeat = TextUtils.isEmpty(item.repeat) ? "1" : item.repeat;
                sb_plans_reapeat.append(item.repeat);
            }
            AddCleanFirstActivity.cleanAddBean.plans_id = sb_plans_id.toString();
            AddCleanFirstActivity.cleanAddBean.plans_reapeat = sb_plans_reapeat.toString();
            // The finish event is posted as soon as the update request is sent, without waiting
            // for its result.
            if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(mapId)) {
                updateQueueList();
                EventManager.post(Constants.FINISH_CLEAN_QUEUE_ACTIVITY);
            } else {
                // Disabled to stop a second create request while one is pending; both callbacks in
                // cleanAdd enable it again.
                tv_complete.setEnabled(false);
                cleanAdd(AddCleanFirstActivity.cleanAddBean);
            }
        } else if (id == R.id.tv_manage) {
            // Toggles delete mode in both the queue adapter and the bottom bar.
            isEdit = !isEdit;
            queueAdapter.setEdit(isEdit);
            setCurrentView(isEdit);
        } else if (id == R.id.tv_select) {
            areaDialog();
        } else if (id == R.id.ctv_all_select) {
            // CheckedTextView does not toggle itself on click, so the state is flipped by hand and
            // then copied into every queue entry's check flag.
            ctv_all_select.setChecked(!ctv_all_select.isChecked());
            if (ctv_all_select.isChecked()) {
                for (int i = 0; i < PlanListData.getPlanData().size(); i++) {
                    PlanListData.getPlanData().get(i).check = true;
                }
                queueAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < PlanListData.getPlanData().size(); i++) {
                    PlanListData.getPlanData().get(i).check = false;
                }
                queueAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.tv_delete) {
            // Checked entries are collected first and removed in one removeAll, so no index shifts
            // while the list is still being scanned.
            List<PlanListBean.DataBean> list = new ArrayList<>();
            for (int i = 0; i < PlanListData.getPlanData().size(); i++) {
                if (PlanListData.getPlanData().get(i).check)
                    list.add(PlanListData.getPlanData().get(i));
            }
            PlanListData.getPlanData().removeAll(list);
            queueAdapter.notifyDataSetChanged();
            // The plan tab is refreshed too because its rows show add or count controls according
            // to whether their plan is still queued.
            adapter.notifyDataSetChanged();
            if (PlanListData.getPlanData().size() > 0) {
                tv_manage.setVisibility(View.VISIBLE);
            } else {
                // Once the queue is empty, delete mode ends and its controls are hidden, since
                // there is nothing left to manage.
                isEdit = false;
                queueAdapter.setEdit(false);
                tv_manage.setVisibility(View.GONE);
                ll_delete.setVisibility(View.GONE);
                ctv_all_select.setChecked(false);
            }
            notifyCount();
        }
    }

    /**
     * An empty queue sends no request, so this path neither saves nor finishes the activity;
     * otherwise the joined lists match the complete button's, but blank repeats are sent as "1"
     * without being written back.
     */
    public void updateQueueList() {
        if (PlanListData.getPlanData().size() == 0)
            return;
        StringBuilder sb_plans_id = new StringBuilder();
        StringBuilder sb_plans_reapeat = new StringBuilder();
        for (PlanListBean.DataBean item : PlanListData.getPlanData()) {
            if (sb_plans_id.length() > 0) {
                sb_plans_id.append(",");
                sb_plans_reapeat.append(",");
            }
            sb_plans_id.append(item.planId);
            sb_plans_reapeat.append(TextUtils.isEmpty(item.repeat) ? "1" : item.repeat);
        }
        ApiManager.cleanUpdateRepeat(this, taskId, sb_plans_id.toString(), sb_plans_reapeat.toString(), new RawResponseHandler() {
            @Override
            public void onSuccess(int code, String msg) {
                // On success the task list is told to refresh and the activity closes with
                // RESULT_OK; a failure shows nothing.
                EventManager.post(Constants.REFRESH_TASK_LIST);
                ToastStatus.Toasts(true, getString(R.string.save_success));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Index 0 shows the plan tab and index 1 the queue tab; any other index changes nothing.
     */
    public void setCurrentItem(int index) {
        switch (index) {
            case 0:
                tv_add_plan.setTextColor(getResources().getColor(R.color.c050f1a));
                tv_add_plan.getPaint().setFakeBoldText(true);
                tv_queue_order.setTextColor(getResources().getColor(R.color.c979797));
                tv_queue_order.getPaint().setFakeBoldText(false);
                view_tab_1.setVisibility(View.VISIBLE);
                view_tab_2.setVisibility(View.GONE);
                rv_content_plan.setVisibility(View.VISIBLE);
                rv_content_queue.setVisibility(View.GONE);
                tv_complete.setVisibility(View.VISIBLE);
                ll_delete.setVisibility(View.GONE);
                tv_manage.setVisibility(View.GONE);
                break;
            case 1:
                tv_add_plan.setTextColor(getResources().getColor(R.color.c979797));
                tv_add_plan.getPaint().setFakeBoldText(false);
                tv_queue_order.setTextColor(getResources().getColor(R.color.c050f1a));
                tv_queue_order.getPaint().setFakeBoldText(true);
                view_tab_1.setVisibility(View.GONE);
                view_tab_2.setVisibility(View.VISIBLE);
                rv_content_plan.setVisibility(View.GONE);
                queueAdapter.notifyDataSetChanged();
                rv_content_queue.setVisibility(View.VISIBLE);
                // The manage button and the all-select state are shown only when the queue holds
                // entries, and setCurrentView then restores the layout for the current edit mode.
                if (PlanListData.getPlanData().size() > 0) {
                    tv_manage.setVisibility(View.VISIBLE);
                    ctv_all_select.setChecked(isAllSelect());
                } else {
                    tv_manage.setVisibility(View.GONE);
                    ll_delete.setVisibility(View.GONE);
                    ctv_all_select.setChecked(false);
                }
                setCurrentView(isEdit);
                break;
        }
    }

    /**
     * On success the "data" field of the response is read as the new task's id and passed to
     * startTask; a body that is not valid JSON is only logged, and no dialog appears.
     */
    private void cleanAdd(CleanModeBean cleanAddBean) {
        ApiManager.addCleanTask(this, cleanAddBean, new RawResponseHandler() {
            @Override
            public void onSuccess(int code, String msg) {
                tv_complete.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String data = jsonObject.optString("data");
                    commonConfirmDialog = new CommonConfirmDialog(AddCleanSecondActivity.this, getString(R.string.whether_to_start_task_immediately), new OnCommonConfirmListener() {
                        @Override
                        public void onCancel() {
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onConfirm() {
                            // If the last pushed state shows a running task, the user is asked to
                            // end it with taskaction(2); otherwise the new task starts, and with
                            // an empty id nothing further happens.
                            if (statusBean != null && statusBean.haveTaskRunning) {
                                new CommonConfirmDialog(AddCleanSecondActivity.this, getString(R.string.whether_to_terminate_a_task_that_is_being_executed), new OnCommonConfirmListener() {
                                    @Override
                                    public void onCancel() {
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        taskaction(2);
                                    }
                                }).show();
                            } else if (!TextUtils.isEmpty(data)) {
                                startTask(deviceId, data,false);
                            }
                        }
                    });
                    commonConfirmDialog.setCancelable(false);
                    commonConfirmDialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                tv_complete.setEnabled(true);
            }
        });
    }

    /**
     * On success a loading dialog, created once and reused, stays up while a timeout of delayTime
     * is scheduled; a PUSH_DEVICE_STATE event with no running task usually closes the screen
     * first.
     */
    private void taskaction(int type) {
        ApiManager.taskaction(AddCleanSecondActivity.this, deviceId, type, new RawResponseHandler() {
            @Override
            public void onSuccess(int code, String msg) {
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(AddCleanSecondActivity.this);
                    mLoadingDialog.setCancelable(false);
                    mLoadingDialog.setLoadingText(getString(R.string.task_canceling));
                }
                BaseApp.getInstance().mHandler.postDelayed(cancelRunnable, delayTime);
                mLoadingDialog.show();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed request cancels any pending timeout and shows the server message when
                // there is one.
                BaseApp.getInstance().mHandler.removeCallbacks(cancelRunnable);
                if (!TextUtils.isEmpty(msg))
                    ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * Timeout in milliseconds: 120 * 1000 = 120000, that is two minutes.
     */
    public int delayTime = 120 * 1000;
    private LoadingDialog mLoadingDialog;
    /**
     * Timeout fallback: if no push reports the task as ended in time, the dialog is hidden and the
     * screen closes with RESULT_OK.
     */
    Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoadingView();
            setResult(RESULT_OK);
            finish();
        }
    };

    //取消弹窗
    public void dismissLoadingView() {
        // Hides the dialog only when it exists and is showing, so calling this at other times does
        // nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.hide();
        }
    }

    /**
     * The first call passes isForce false; a retry from the dialogs below passes true with the
     * same device and plan id.
     */
    private void startTask(String deviceId, String planId,boolean isForce) {
        ApiManager.cleanStart(this, deviceId, planId, isForce, new FastjsonResponseHandler<PlanTaskBean>(false) {
            @Override
            public void onFailure(int code, String msg) {
                // Any failure shows the server message, and both buttons close the screen with
                // RESULT_OK.
                commonConfirmDialog1 = new CommonConfirmDialog(AddCleanSecondActivity.this, msg, new OnCommonConfirmListener() {
                    @Override
                    public void onCancel() {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                commonConfirmDialog1.setCancelable(false);
                commonConfirmDialog1.show();
            }

            @Override
            public void onSuccess(int code, PlanTaskBean data) {
                if (data == null || data.data == null)
                    return;
                // The data field can hold an Integer or a Boolean; for 1146 and 1147 the server
                // message is shown and confirming retries with force, other integers do nothing.
                if (data.data instanceof Integer) {
                    if ((int) data.data == 1146) {
                        new CommonConfirmDialog(AddCleanSecondActivity.this, data.message, new OnCommonConfirmListener() {
                            @Override
                            public void onCancel() {
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onConfirm() {
                                startTask(deviceId, planId,true);
                            }
                        }).show();
                    } else if ((int) data.data == 1147) {
                        new CommonConfirmDialog(AddCleanSecondActivity.this, data.message, new OnCommonConfirmListener() {
                            @Override
                            public void onCancel() {
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onConfirm() {
                                startTask(deviceId, planId,true);
                            }
                        }).show();
                    }
                } else if (data.data instanceof Boolean) {
                    // Only true counts as started; false leaves the screen open with no message.
                    if ((boolean) data.data) {
                        ToastStatus.Toasts(true, getString(R.string.task_begin));
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * In edit mode the manage button reads as cancel and the delete bar takes the place of the
     * complete button; outside edit mode it is the reverse.
     */
    public void setCurrentView(boolean isEdit) {
        if (isEdit) {
            tv_manage.setText(getString(R.string.text_common_cancel));
            ll_delete.setVisibility(View.VISIBLE);
            tv_complete.setVisibility(View.GONE);
        } else {
            tv_manage.setText(getString(R.string.delete));
            ll_delete.setVisibility(View.GONE);
            tv_complete.setVisibility(View.VISIBLE);
        }
    }

    public void setAllSelect() {
        if (isAllSelect()) {
            ctv_all_select.setChecked(true);
        } else {
            ctv_all_select.setChecked(false);
        }
    }

    /**
     * Returns true when no entry is unchecked, so an empty queue counts as all selected;
     * setCurrentItem avoids that case by forcing false when the queue is empty.
     */
    public boolean isAllSelect() {
        boolean isSelect = true;
        for (int i = 0; i < PlanListData.getPlanData().size(); i++) {
            if (!PlanListData.getPlanData().get(i).check) {
                isSelect = false;
                break;
            }
        }
        return isSelect;
    }

    private void areaDialog() {
        // The dialog is built once and reused, keeping its listener for the life of the activity.
        if (areaDialog == null) {
            areaDialog = new AreaDialog(this, deviceId, new AreaDialog.OnItemClickListener() {
                @Override
                public void onItemClick(MapListBean.DataBean bean) {
                    // Picking the map already selected does nothing, so the list and map keep
                    // their state. The tag is set by setSelectMapName; without it the pick applies.
                    if (tv_select.getTag() != null && ((MapListBean.DataBean) tv_select.getTag()).id.equals(bean.id))
                        return;
                    // Switching maps reloads the plan tab and clears the drawn plan, the route and
                    // the selection in both lists.
                    setSelectMapName(bean);
                    getPlanListByMapId(bean.id);
                    map.addPlan(null, false);
                    map.setCurrentCleanRoute2(null, false);
                    clearItemSelect();
                    queueAdapter.clearItemSelect();
                }
            });
        }
        areaDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 777 with RESULT_OK is passed up to the caller and closes this screen.
        if (requestCode == 777 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type) {
            // A push showing no running task ends a pending cancel: the timeout is removed, the
            // dialog hidden and the screen closed; with no dialog showing, only statusBean is
            // updated.
            case Constants.PUSH_DEVICE_STATE:
                statusBean = (UsestatusBean.DataBean) event.object;
                if (!statusBean.haveTaskRunning) {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        BaseApp.getInstance().mHandler.removeCallbacks(cancelRunnable);
                        dismissLoadingView();
                        ToastStatus.Toasts(true, getString(R.string.task_canceled));
                        setResult(RESULT_OK);
                        finish();
                    }
                }
                break;
            // Events of type 10001 rebind the plan rows and update the queue count.
            case 10001:
                adapter.notifyDataSetChanged();
                notifyCount();
                break;
        }
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared queue is cleared so the next visit starts empty, and the pending timeout is
        // removed so it cannot run after the activity has gone.
        PlanListData.plantClean();
        BaseApp.getInstance().mHandler.removeCallbacks(cancelRunnable);
    }

    private void maplist() {
        ApiManager.mapsdevicelist(this, deviceId, new FastjsonResponseHandler<MapListBean>() {
            @Override
            public void onSuccess(int code, MapListBean data) {
                // An empty map list leaves the screen with no map and no plans.
                if (data.data != null && data.data.size() > 0) {
                    // Without both a map id and a task id the first map is used; otherwise the map
                    // with the given id is chosen, and a non-empty queue opens the queue tab with
                    // its count.
                    if (TextUtils.isEmpty(mapId) || TextUtils.isEmpty(taskId)) {
                        MapListBean.DataBean bean = data.data.get(0);
                        map.setMapInfo(bean);
                        getPlanListByMapId(bean.id);
                        setSelectMapName(bean);
                    } else {
                        for (int i = 0; i < data.data.size(); i++) {
                            MapListBean.DataBean bean = data.data.get(i);
                            if (bean.id.equals(mapId)) {
                                map.setMapInfo(bean);
                                getPlanListByMapId(bean.id);
                                setSelectMapName(bean);
                                if (PlanListData.getPlanData().size() > 0) {
                                    setCurrentItem(1);
                                    notifyCount();
                                }
                                break;
                            }
                        }
                        getPlanListByMapId(mapId);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * The label is name, slash, floor and "F", for example "Lobby/2F"; the bean is stored as the
     * tag so the area dialog can skip a pick of the same map.
     */
    public void setSelectMapName(MapListBean.DataBean bean) {
        if (ObjectUtils.isEmpty(bean))
            return;
        tv_select.setText(bean.name + "/" + bean.floor + "F");
        tv_select.setTextColor(getResources().getColor(R.color.c4a82fe));
        tv_select.setSelected(true);
        tv_select.setTag(bean);
        map.setMapInfo(bean);
    }

    /**
     * Only a successful response replaces the plan rows; a failure leaves the previous map's plans
     * in place.
     */
    private void getPlanListByMapId(String mapId) {
        ApiManager.planslist(this, deviceId, mapId, new FastjsonResponseHandler<PlanListBean>() {
            @Override
            public void onSuccess(int code, PlanListBean dataBeans) {
                data.clear();
                data.addAll(dataBeans.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
    /**
     * Matches on planId with TextUtils.equals, so null ids on both sides also count as a match;
     * the matched entry's repeat is copied into the model.
     */
    private boolean isAdd(PlanListBean.DataBean model) {
        boolean isAdd = false;
        for (PlanListBean.DataBean item : PlanListData.getPlanData()) {
            if (TextUtils.equals(model.planId, item.planId)) {
                isAdd = true;
                model.repeat = item.repeat;
                break;
            }
        }
        return isAdd;
    }

    /**
     * Adds the plan to the shared queue or removes it by planId, then refreshes the tab label.
     */
    private void notifyData(boolean isAdd, PlanListBean.DataBean model) {
        if (isAdd) {
            PlanListData.planAdd(model);
        } else {
            PlanListData.plantRemove(model.planId);
        }
        notifyCount();
    }

    /**
     * For example three queued plans give the queue label followed by "(3)"; an empty queue shows
     * the bare label.
     */
    private void notifyCount() {
        String txt = PlanListData.getPlanData().size() == 0 ? getString(R.string.queue_order) : getString(R.string.queue_order) +
                "(" + PlanListData.getPlanData().size() + ")";
        tv_queue_order.setText(txt);
    }
}
