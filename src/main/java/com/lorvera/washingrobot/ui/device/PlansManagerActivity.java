/*
 * Shows the plans saved for one map of one device. It draws the map with its regions and with
 * navigation points of type 16, loads the plan list from the server into a pull-to-refresh list,
 * and draws and highlights whichever plan the user taps. Each row has rename, edit and delete
 * actions, which are first checked against the robot's task queue when the last pushed device
 * status has robotStatus 2 or 4. Each row also has a start button that opens a clean-mode dialog.
 * Starting goes through a reachability query, a confirmation and an issue request that may ask for
 * a forced retry. The device status arrives only through the event bus and is kept in statusBean,
 * which every one of these guards reads.
 */
package com.lorvera.washingrobot.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.dialog.ui.LoadingDialog;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.ChooseBean;
import com.lorvera.baselibrary.httpbean.device.CleanModeBean;
import com.lorvera.baselibrary.httpbean.device.QueueListBean;
import com.lorvera.baselibrary.httpbean.device.RegionListBean;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanPathBean;
import com.lorvera.baselibrary.httpbean.maps.PlanTaskBean;
import com.lorvera.baselibrary.httpbean.maps.PointEditBean;
import com.lorvera.baselibrary.httpbean.maps.PointEditData;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.DecimalFormatUtil;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.utils.TaskHelper;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.PlansEditDialog;
import com.lorvera.washingrobot.ui.device.dialog.listener.OnPlansEditListener;
import com.lorvera.washingrobot.ui.device.timing.dialog.TimgingCleanModeDialog;
import com.lorvera.washingrobot.ui.device.timing.dialog.listener.OnTimingListener;
import com.lorvera.washingrobot.widget.map.MapView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener, so every refresh.autoRefresh() call in this class lands in
 * onRefresh and reloads the whole plan list.
 */
public class PlansManagerActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.map_name)
    TextView mapName;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.list)
    SwipeRecyclerView list;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_plan_area)
    LinearLayout ll_plan_area;
    @BindView(R.id.tv_plan_area)
    TextView tv_plan_area;

    /**
     * Read from the "DEVICEIDSTR" extra in initView and passed to every server request this screen
     * makes.
     */
    String deviceId;
    /**
     * Deserialized from the PARAMS_MAP extra. initView reads its name and id right away, so the
     * launching screen has to supply it.
     */
    MapListBean.DataBean mapBean;
    /**
     * Stays null until the first PUSH_DEVICE_STATE event arrives. While it is null, the guards
     * treat the robot as neither in status 2 or 4 nor running a task.
     */
    UsestatusBean.DataBean statusBean;

    /**
     * One Date instance is reused for every row bind. Each bind sets it to the row's lastUpdated
     * before formatting it, so no row relies on a value left by an earlier bind.
     */
    final Date date = new Date();
    /**
     * Created in initView before refresh.autoRefresh(), so it already exists when the first rows
     * are bound.
     */
    SimpleDateFormat format;

    /**
     * Index into beans of the highlighted row; -1 means none. It is not reset on reload, so
     * onRefresh redraws whatever plan now sits at that index if the index is still in range.
     */
    int checkedPosition = -1;
    /**
     * Backing list of the adapter. Only onRefresh (clear and refill) and deletePlan (single
     * removal) change it.
     */
    final List<PlanListBean.DataBean> beans = new ArrayList<>();

    /**
     * Holds the mode and mode_type picked in the clean-mode dialog. initView sets the defaults "3"
     * and "1". Each start request reads the values at the moment of confirmation, not when the
     * dialog opened.
     */
    public CleanModeBean cleanAddBean = new CleanModeBean();
    private TimgingCleanModeDialog cleanModeDialog;
    /**
     * Plan whose start button was tapped last. The dialog's start listener, which is created once,
     * reads it.
     */
    private PlanListBean.DataBean startModel;

    /**
     * Intent extra key for the map bean. The device id uses the literal key "DEVICEIDSTR" instead.
     */
    private static final String PARAMS_MAP = "params_map";

    /**
     * Adapter with a single view type whose rows all use layout_plans_list. The empty-view hook
     * draws nothing.
     */
    final CommonHasEmptyAdapter<PlanListBean.DataBean> adapter = new CommonHasEmptyAdapter<PlanListBean.DataBean>(beans, new CommonAdapter.OnMoreBindDataListener<PlanListBean.DataBean>() {


        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public void onBindViewHolder(final PlanListBean.DataBean model, CommonViewHolder holder, int type, final int position) {
            date.setTime(model.lastUpdated);
            holder.setText(R.id.name, model.planName);
            holder.setText(R.id.date, format.format(date));

            LinearLayout ll_content = (LinearLayout) holder.getView(R.id.ll_content);
            TextView tv_begin = (TextView) holder.getView(R.id.tv_begin);
            // Only the row at checkedPosition gets the highlight shape. Every other row gets
            // background 0, which clears any highlight left on a recycled view.
            if (position == checkedPosition) {
                ll_content.setBackgroundResource(R.drawable.shape_plans_item_bg);
            } else {
                ll_content.setBackgroundResource(0);
            }

            // planType 0 and 1 are labelled as routes and 2 and 3 as areas. Any other value leaves
            // the type text and icon as the recycled view last had them.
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
            // The listener captures this row's model, so the dialog starts the plan that was bound
            // here.
            tv_begin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCleanMode(model);
                }
            });
            // Each menu action runs directly when no status is known or the status is not 2 or 4.
            // Otherwise it first asks the server for the task queue, through getQueueList, with an
            // action code.
            holder.getView(R.id.edit).setOnClickListener(v -> {
                PlansEditDialog editDialog = new PlansEditDialog(PlansManagerActivity.this, new OnPlansEditListener() {
                    @Override
                    public void oneClick() {
                        if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4)) {
                            // If no task id is held, the action silently does nothing while the
                            // robot is in status 2 or 4.
                            if (!TextUtils.isEmpty(TaskHelper.getInstance().taskId)) {
                                getQueueList(model, deviceId, TaskHelper.getInstance().taskId, 1);
                            }
                        } else {
                            showEditPlanNameDialog(model);
                        }

                    }

                    @Override
                    public void twoClick() {
                        if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4)) {
                            if (!TextUtils.isEmpty(TaskHelper.getInstance().taskId)) {
                                getQueueList(model, deviceId, TaskHelper.getInstance().taskId, 2);
                            }
                        } else {
                            PlansEditActivity.startActivity(PlansManagerActivity.this, deviceId, mapBean, model);
                        }
                    }

                    @Override
                    public void threeClick() {
                        // Deletion always asks for confirmation first. The status and queue check
                        // happens only after the user confirms.
                        CommonConfirmDialog dialog = new CommonConfirmDialog(PlansManagerActivity.this, getString(R.string.sure_to_delete_the_plan), new OnCommonConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4)) {
                                    if (!TextUtils.isEmpty(TaskHelper.getInstance().taskId)) {
                                        getQueueList(model, deviceId, TaskHelper.getInstance().taskId, 3);
                                    }
                                } else {
                                    deletePlan(model);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                    }
                });
                editDialog.show();
            });

            // The old row is notified first so it loses its highlight, then the new one. For
            // example, with row 1 selected, tapping row 3 redraws row 1 plain, sets
            // checkedPosition to 3 and redraws row 3 highlighted.
            holder.itemView.setOnClickListener(v -> {
                adapter.notifyItemChanged(checkedPosition);
                // Looks the plan up in beans instead of using the bound position, because rows
                // after a removal are not rebound and their captured positions can be stale.
                checkedPosition = beans.indexOf(model);
                adapter.notifyItemChanged(checkedPosition);

                map.addPlan(model, false);
                // Only area plans (types 2 and 3) show the area line. It uses planArea as stored
                // on the model, which getPlanPath may have filled in earlier.
                if (model.planType == 2 || model.planType == 3) {
                    tv_plan_area.setText(getString(R.string.acreage) + ":" + model.planArea + "m\u00B2");
                    ll_plan_area.setVisibility(View.VISIBLE);
                } else {
                    ll_plan_area.setVisibility(View.GONE);
                }

                // A plan whose global path is already set is drawn at once. Otherwise the drawn
                // route is cleared, and only area plans fetch a path. Route plans without a path
                // then show nothing.
                if (model != null && !TextUtils.isEmpty(model.global)) {
                    map.setCurrentCleanRoute2(model, false);
                } else {
                    map.setCurrentCleanRoute2(null, false);
                    if (model.planType == 2 || model.planType == 3) {
                        getPlanPath(model);
                    }

                }
            });
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.layout_plans_list;
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder holder, int position, int viewType) {

        }
    };

    /**
     * Removes the plan from the list by lookup once the server confirms, because positions may
     * have changed while the request ran. It then clears both the plan and route drawings on the
     * map, whichever plan they showed.
     */
    public void deletePlan(PlanListBean.DataBean model) {
        ApiManager.plansremove(this, model.planId, new RawResponseHandler() {
            @Override
            public void onSuccess(int code, String msg) {
                int i = beans.indexOf(model);
                if (i >= 0) {
                    beans.remove(i);
                    adapter.notifyItemRemoved(i);
                }
                map.addPlan(null, false);
                map.setCurrentCleanRoute2(null, false);
                ToastUtils.showShort(getString(R.string.delete_success));
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Builds the rename dialog prefilled with the current name. A blank or whitespace-only entry
     * keeps the dialog open and shows the hint as a toast. Otherwise the dialog closes and the
     * trimmed name is sent.
     */
    final void showEditPlanNameDialog(PlanListBean.DataBean model) {
        DialogView dialogView = DialogManager.getInstance().initView(PlansManagerActivity.this, R.layout.dialog_plans_edit_name, Gravity.CENTER);

        ClearEditText name = (ClearEditText) dialogView.findViewById(R.id.name);
        name.setText(model.planName);
        name.setHint(getString(R.string.please_input_plan_name));
        TextView mBtnCancel = (TextView) dialogView.findViewById(R.id.mBtnCancel);
        TextView mBtnConfirm = (TextView) dialogView.findViewById(R.id.mBtnConfirm);

        mBtnCancel.setOnClickListener(v -> DialogManager.getInstance().hide(dialogView));
        mBtnConfirm.setOnClickListener(v -> {
            Editable editable = name.getText();
            if (editable == null || TextUtils.isEmpty(editable.toString().trim())) {
                ToastUtils.showShort(name.getHint());
                return;
            }
            DialogManager.getInstance().hide(dialogView);
            // Sends the plan's existing type and map id with the new name. On success the whole
            // list is reloaded instead of patching the row.
            ApiManager.plansupdate(this, model.planId, editable.toString().trim(), model.planType, model.mapId, deviceId, new RawResponseHandler() {
                @Override
                public void onSuccess(int code, String msg) {
                    refresh.autoRefresh();
                    ToastUtils.showShort(getString(R.string.update_success));
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.showShort(msg);
                }
            });

        });
        DialogManager.getInstance().show(dialogView);
    }

    /**
     * @param type 1-修改名称 2-编辑计划 3-删除计划
     */
    final void getQueueList(PlanListBean.DataBean model, String deviceId, String taskId, int type) {
        ApiManager.queueList(this, deviceId, taskId, new FastjsonResponseHandler<QueueListBean>() {
            @Override
            public void onSuccess(int code, QueueListBean data) {
                if (data == null || data.data == null || data.data.size() <= 0) {
                    return;
                }
                boolean taskErrorTag = false;
                for (int i = 0; i < data.data.size(); i++) {
                    QueueListBean.DataBean dataBean = data.data.get(i);
                    if (!TextUtils.isEmpty(dataBean.id) && !TextUtils.isEmpty(model.planId)) {
                        if (dataBean.id.equals(model.planId)) {
                            taskErrorTag = true;
                            break;
                        }
                    }
                }

                if (type == 1) {
                    if (taskErrorTag) {
                        ToastUtils.showShort(getString(R.string.the_robot_is_operating_with_the_plan_can_not_operate));
                    } else {
                        showEditPlanNameDialog(model);
                    }
                } else if (type == 2) {
                    if (taskErrorTag) {
                        ToastUtils.showShort(getString(R.string.the_robot_is_operating_with_the_plan_can_not_operate));
                    } else {
                        PlansEditActivity.startActivity(PlansManagerActivity.this, deviceId, mapBean, model);
                    }
                } else if (type == 3) {
                    if (taskErrorTag) {
                        ToastUtils.showShort(getString(R.string.the_robot_is_operating_with_the_plan_can_not_operate));
                        return;
                    } else {
                        deletePlan(model);
                    }

                }

            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 加载计划路径
     */
    final void getPlanPath(PlanListBean.DataBean model) {
        ApiManager.planPath(this, deviceId, model.planId, new FastjsonResponseHandler<PlanPathBean>() {
            @Override
            public void onSuccess(int code, PlanPathBean pathBean) {
                if (pathBean == null || pathBean.data == null) {
                    return;
                }
                model.global = pathBean.data.path;
                model.planArea = pathBean.data.planArea + "";
                map.setCurrentCleanRoute2(model, false);
                tv_plan_area.setText(getString(R.string.acreage) + ":" + pathBean.data.planArea + "m\u00B2");
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Launches this screen with the device id and the map bean. Both are read back in initView.
     */
    public static void startActivity(Activity context, String deviceId, MapListBean.DataBean bean) {
        Intent intent = new Intent(context, PlansManagerActivity.class);
        intent.putExtra("DEVICEIDSTR", deviceId);
        intent.putExtra(PARAMS_MAP, bean);
        context.startActivity(intent);
    }

    /**
     * Order matters here. The LoadSir wrapper and the date format are set up first. initList
     * registers this class as the refresh listener before autoRefresh, so the first load actually
     * reaches onRefresh.
     */
    @Override
    protected void initView() {
        initLoadSir();
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        mapBean = (MapListBean.DataBean) getIntent().getSerializableExtra(PARAMS_MAP);
        format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        title.setTitle(getString(R.string.plan_manage));
        title.setBackgroundTrans();
        map.setMapInfo(mapBean);

        mapName.setText(mapBean.name);
        initMenu();
        initList();
        refresh.autoRefresh();

        // These defaults equal the ChooseBean that the clean-mode dialog is built with, so the
        // preselection shown matches what would be sent.
        cleanAddBean.mode = "3";
        cleanAddBean.mode_type = "1";
        getRegionList();
        getPointlist();
    }

    /**
     * Draws the map's regions once when the screen opens. A failure is ignored and leaves the map
     * without regions.
     */
    private void getRegionList() {
        ApiManager.regionlist_new(this, mapBean.id, new FastjsonResponseHandler<RegionListBean>() {
            @Override
            public void onSuccess(int code, RegionListBean regionListBean) {
                map.addRegionList(regionListBean.data, false);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 导航点列表
     */
    private void getPointlist() {
        // Copies only points whose pointType is 16 into PointEditBean objects, with position and
        // orientation copied field by field, and adds each one to the map. All other point types
        // are skipped.
        ApiManager.mapPointList(this, deviceId, mapBean.id, new FastjsonResponseHandler<PointEditData>() {
            @Override
            public void onSuccess(int code, PointEditData pointEditData) {
                for (PointEditData.Data item : pointEditData.data) {
                    if (item.pointType == 16) {
                        PointEditBean bean = new PointEditBean();
                        bean.pointId = item.pointId;
                        bean.pointType = item.pointType;
                        bean.pointName = item.pointName;

                        PointEditBean.Orientation orientation = new PointEditBean.Orientation();
                        orientation.x = item.orientation.x;
                        orientation.y = item.orientation.y;
                        orientation.z = item.orientation.z;
                        orientation.w = item.orientation.w;
                        bean.orientation = orientation;

                        PointEditBean.Position position = new PointEditBean.Position();
                        position.x = item.position.x;
                        position.y = item.position.y;
                        position.z = item.position.z;
                        bean.position = position;

                        map.addPoint(bean, false);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    private void initLoadSir() {
        // Wraps the content area in a LoadSir state view whose reload triggers a list refresh. It
        // shows the content right away, and onRefresh switches it to the error view on network
        // errors.
        loadService = LoadSir.getDefault().register(ll_content, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                refresh.autoRefresh();
            }
        });
        loadService.showSuccess();
    }

    /**
     * 清扫模式弹窗
     */
    final void startCleanMode(PlanListBean.DataBean model) {
        // The dialog is built only once; its Start checks and starts the plan of the row tapped last.
        startModel = model;
        // Selections made in the dialog write straight into cleanAddBean. Because the dialog is
        // reused, they carry over to the next plan that is started.
        if (cleanModeDialog == null) {
            cleanModeDialog = new TimgingCleanModeDialog(this, true, new ChooseBean(cleanAddBean.mode, cleanAddBean.mode_type), new TimgingCleanModeDialog.OnCommonSelectListener() {
                @Override
                public void oneClick(String s) {
                    cleanAddBean.mode = "3";
                }

                @Override
                public void twoClick(String s) {
                    cleanAddBean.mode = "2";
                }

                @Override
                public void threeClick(String s) {
                    cleanAddBean.mode = "4";
                }
            }, new OnTimingListener() {

                @Override
                public void oneClick(String s) {
                    cleanAddBean.mode_type = "0";
                }

                @Override
                public void twoClick(String s) {
                    cleanAddBean.mode_type = "1";
                }

                @Override
                public void threeClick(String s) {
                    cleanAddBean.mode_type = "2";
                }

                @Override
                public void fourClick(String s) {
                    cleanAddBean.mode_type = "3";
                }
            }, new TimgingCleanModeDialog.OnStartListener() {
                @Override
                public void onStart() {

                    // When the last status reports a running task, confirming only sends the
                    // terminate action. It does not start the plan, so the user presses Start
                    // again after the task ends.
                    if (statusBean != null && statusBean.haveTaskRunning) {
                        CommonConfirmDialog dialog = new CommonConfirmDialog(PlansManagerActivity.this, getString(R.string.whether_to_terminate_a_task_that_is_being_executed), new OnCommonConfirmListener() {
                            @Override
                            public void onConfirm() {
                                taskaction(2);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        dialog.show();
                    } else {
                        mapIsReachable(startModel);
                    }
                }
            });
        }
        cleanModeDialog.show();
    }

    private void mapIsReachable(PlanListBean.DataBean model) {
        // The reachability result is only used as text. On success the "message" field of the JSON
        // body is shown, and on failure the error message is shown. Both lead to the same
        // confirmation, so the user can start either way. A body that fails to parse shows no
        // dialog.
        ApiManager.reachable(this, deviceId, "", model.planId, new RawResponseHandler(false) {
            @Override
            public void onSuccess(int code, String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String message = jsonObject.optString("message");

                    showCommonConfirmDialog(model, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showCommonConfirmDialog(model, msg);
            }
        });
    }

    /**
     * action值 2-终止
     */
    private void taskaction(int action) {
        // On success it shows a non-cancelable "canceling" dialog, created once and reused, and
        // schedules cancelRunnable. The dialog closes when a pushed status reports no running
        // task, or when the delay ends.
        ApiManager.taskaction(this, deviceId, action, new RawResponseHandler() {
            @Override
            public void onSuccess(int code, String msg) {
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(PlansManagerActivity.this);
                    mLoadingDialog.setCancelable(false);
                    mLoadingDialog.setLoadingText(getString(R.string.task_canceling));
                }
                BaseApp.getInstance().mHandler.postDelayed(cancelRunnable, delayTime);
                mLoadingDialog.show();
            }

            @Override
            public void onFailure(int code, String msg) {
                BaseApp.getInstance().mHandler.removeCallbacks(cancelRunnable);
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showLong(msg);
                }
            }
        });
    }


    private LoadingDialog mLoadingDialog;
    /**
     * Timeout for the cancel dialog in milliseconds: 120 × 1000 = 120000, that is two minutes.
     */
    public int delayTime = 120 * 1000;
    Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoadingView();
        }
    };

    /**
     * Hides the dialog only if it is showing, so both the timeout and the status event can call
     * this without checking first.
     */
    public void dismissLoadingView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.hide();
        }
    }

    /**
     * 任务是否可达
     */
    public void showCommonConfirmDialog(PlanListBean.DataBean model, String message) {
        // Confirming starts the plan with the current clean-mode choices and without forcing. A
        // forced retry is offered only through startPlan's own response handling.
        CommonConfirmDialog dialog = new CommonConfirmDialog(PlansManagerActivity.this, message, new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                startPlan(cleanAddBean.mode, cleanAddBean.mode_type, model.planId, deviceId, false);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * 清扫以计划方式
     */
    public void startPlan(String runMode, String mode_type, String planId, String deviceId, boolean ifForceExecute) {
        // Disables the dialog's button for the duration of the request. Both callbacks enable it
        // again, so a repeated tap cannot send a second request meanwhile.
        cleanModeDialog.setBtnEnable(false);
        ApiManager.planIssued(this, runMode, mode_type, planId, deviceId, ifForceExecute, new FastjsonResponseHandler<PlanTaskBean>(false) {
            @Override
            public void onFailure(int code, String msg) {
                cleanModeDialog.setBtnEnable(true);
                CommonConfirmDialog dialog = new CommonConfirmDialog(PlansManagerActivity.this, msg, new OnCommonConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
            }

            @Override
            public void onSuccess(int code, PlanTaskBean data) {
                cleanModeDialog.setBtnEnable(true);
                if (data != null && data.data != null) {
                    // The response payload is either an Integer or a Boolean. Integer 1146 or 1147
                    // shows the server's message, and confirming resends the request with
                    // ifForceExecute set to true. Any other integer, or false, ends with no
                    // visible result.
                    if (data.data instanceof Integer) {
                        // 需要二次确认
                        if ((int) data.data == 1146) {
                            CommonConfirmDialog dialog = new CommonConfirmDialog(PlansManagerActivity.this, data.message, new OnCommonConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    startPlan(cleanAddBean.mode, cleanAddBean.mode_type, planId, PlansManagerActivity.this.deviceId, true);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show();

                        } else if ((int) data.data == 1147) {
                            CommonConfirmDialog dialog = new CommonConfirmDialog(PlansManagerActivity.this, data.message, new OnCommonConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    startPlan(cleanAddBean.mode, cleanAddBean.mode_type, planId, PlansManagerActivity.this.deviceId, true);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show();
                        }
                    } else if (data.data instanceof Boolean) {
                        if ((boolean) data.data) {
                            // On a true result it refreshes the device map, closes the map edit
                            // and map manager screens, asks for the device status screen and then
                            // finishes this one.
                            EventManager.post(Constants.REFRESH_DEVICE_MAP);
                            ToastStatus.Toasts(true, getString(R.string.task_begin));
                            if (cleanModeDialog != null) {
                                cleanModeDialog.hide();
                            }

                            EventManager.post(Constants.FINISH_MAPS_EDIT_ACTIVITY);
                            EventManager.post(Constants.FINISH_MAPS_MANAGER_ACTIVITY);
                            EventManager.post(Constants.GO_TO_DEVICE_STATUS_ACTIVITY);
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Item animation is off and load-more is disabled, because each refresh replaces the whole
     * list at once.
     */
    private void initList() {
        list.setItemAnimator(null);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(this);
        RecyclerViewUtils.initList(this, list, adapter);
    }


    ImageView btnAdd;

    /**
     * The add button stays hidden until the first successful load (see onRefresh), so the default
     * name it proposes is computed from the loaded plans.
     */
    private void initMenu() {
        btnAdd = new ImageView(this);
        btnAdd.setImageResource(R.drawable.img_all_device_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String planName = getString(R.string.plan) + getDefaultPlanName(beans);
                PlansCreateActivity.startActivity(PlansManagerActivity.this, deviceId, mapBean, planName);
            }
        });
        title.addCustomMenu(btnAdd);
        title.showCustomMenu(View.GONE);
    }

    /**
     * 获取默认计划名
     */
    public String getDefaultPlanName(List<PlanListBean.DataBean> beans) {
        List<Integer> dList = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            String planName = beans.get(i).planName;
            String x = getString(R.string.plan);
            int planNameLength = x.length() + 3;
            if (!TextUtils.isEmpty(planName) && planName.startsWith(x) && planName.length() == planNameLength) {
                String detailName = planName.split(x)[1];
                if (CommonUtils.isNumeric(detailName)) {
                    dList.add(Integer.parseInt(detailName));
                }
            }
        }
        int number = 1;
        for (int i = 1; i < 1000; i++) {
            if (!dList.contains(i)) {
                number = i;
                break;
            }
        }
        return DecimalFormatUtil.formatToInt(number).replaceAll(",", ".");
    }

    /**
     * Replaces the list contents while holding the list's lock, redraws all rows and redraws the
     * selected plan if its index still exists. Success reveals the add button. A network error
     * shows the error page, whose reload retries. Any other failure keeps the current content.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ApiManager.planslist(this, deviceId, mapBean.id, new FastjsonResponseHandler<PlanListBean>() {
            @Override
            public void onSuccess(int code, PlanListBean planListBean) {
                synchronized (beans) {
                    beans.clear();
                    beans.addAll(planListBean.data);
                }
                refresh.finishRefresh();
                adapter.notifyDataSetChanged();
                if (checkedPosition >= 0 && checkedPosition < beans.size()) {
                    map.addPlan(beans.get(checkedPosition), false);
                }
                loadService.showSuccess();
                title.showCustomMenu(View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String msg) {
                refresh.finishRefresh();
                if (code == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                }

            }
        });
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plans_manager;
    }

    /**
     * Any child screen returning RESULT_OK triggers a reload, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        refresh.autoRefresh();
    }


    /**
     * Only PUSH_DEVICE_STATE is handled. It stores the latest status for the guards, and when no
     * task is running while the cancel dialog is showing, it removes the timeout, hides the dialog
     * and reports the task as canceled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type) {
            case Constants.PUSH_DEVICE_STATE:
                statusBean = (UsestatusBean.DataBean) event.object;
                if (!statusBean.haveTaskRunning) {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        BaseApp.getInstance().mHandler.removeCallbacks(cancelRunnable);
                        dismissLoadingView();
                        ToastStatus.Toasts(true, getString(R.string.task_canceled));
                    }
                }
                break;
        }
    }

    /**
     * Removes a pending timeout so that it does not run after this screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApp.getInstance().mHandler.removeCallbacks(cancelRunnable);
    }
}
