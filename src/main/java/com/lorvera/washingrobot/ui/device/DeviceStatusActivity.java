/*
 * Shows one robot's live state and lets the user command it: a zoomable map with regions, service
 * points, robot position and cleaning route, a two-page status banner, clean and charge buttons,
 * and a joystick that streams positions over the WebSocket. Startup reads the device id from the
 * Intent and starts HTTP loads for the map and unread count. After that, most updates arrive as
 * EventBus pushes handled in onEvent. Button taps call ApiManager and update the UI in its
 * callbacks. Several fields carry state between these paths: dataBean (last pushed status),
 * needBack (recharge after location init) and globalPlanPath (last drawn route).
 */
package com.lorvera.washingrobot.ui.device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.listener.OnCommonSelectListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.ChooseBean;
import com.lorvera.baselibrary.httpbean.device.CleanmodeCurgetBean;
import com.lorvera.baselibrary.httpbean.device.RegionListBean;
import com.lorvera.baselibrary.httpbean.device.UnReadBean;
import com.lorvera.baselibrary.httpbean.device.UsemapBean;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.httpbean.device.WorkStatusBean;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanListBean;
import com.lorvera.baselibrary.httpbean.maps.PointEditBean;
import com.lorvera.baselibrary.httpbean.maps.PointEditData;
import com.lorvera.baselibrary.socket.WsBean.LocationResultBean;
import com.lorvera.baselibrary.socket.WsBean.TaskStatusBean;
import com.lorvera.baselibrary.socket.imBean.PadJoyBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.SPUtil;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.baselibrary.utils.WorkStatusUtils;
import com.lorvera.baselibrary.view.JoyView;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.baselibrary.websocket.WebSocketManager;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.CommonDeviceStateDialog;
import com.lorvera.washingrobot.ui.device.dialog.DeviceMapDialog;
import com.lorvera.washingrobot.ui.device.dialog.LocationLoadingDialog;
import com.lorvera.washingrobot.ui.device.dialog.MapLayerDialog;
import com.lorvera.washingrobot.ui.device.pager.DeviceStatusAdapter;
import com.lorvera.washingrobot.ui.device.pager.DeviceStatusBean;
import com.lorvera.washingrobot.ui.device.timing.dialog.TimgingCleanModeDialog;
import com.lorvera.washingrobot.ui.device.timing.dialog.listener.OnTimingListener;
import com.lorvera.washingrobot.ui.message.MessageInfoActivity;
import com.lorvera.washingrobot.widget.map.MapView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceStatusActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.map)
    MapView map;

    @BindView(R.id.pauseClean)
    TextView pauseClean;
    @BindView(R.id.stopClean)
    TextView stopClean;
    @BindView(R.id.startClean)
    TextView startClean;
    @BindView(R.id.startCharge)
    TextView startCharge;
    @BindView(R.id.stopCharge)
    TextView stopCharge;
    @BindView(R.id.chargeing)
    TextView chargeing;

    @BindView(R.id.operation1)
    ImageView operation1;
    @BindView(R.id.operation2)
    CheckedTextView operation2;
    @BindView(R.id.operation3)
    ImageView operation3;

    @BindView(R.id.ll_bottom_view)
    LinearLayout ll_bottom_view;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Last status received from a PUSH_DEVICE_STATE event; it stays null until the first push. The
     * route handling, the charge flow (location check) and switchNavMode all read it, so until a
     * push arrives those branches take their null path.
     */
    UsestatusBean.DataBean dataBean = null;
    private CommonDeviceStateDialog deviceStateDialog;
    private DeviceMapDialog mapDialog;
    private MapLayerDialog layerDialog;
    private LocationLoadingDialog loadingDialog;
    private TimgingCleanModeDialog timgingCleanModeDialog;

    private String deviceId;
    private String deviceName;
    private String deviceSn;
    /**
     * Set to true only when mapinitStart(true) succeeds. A later LOCATION_RESULT with status 1
     * consumes it and sends task action 3. A failed result, a failed start or a stop request
     * clears it.
     */
    private boolean needBack = false;

    private List<PlanListBean.PointBean> pointBeanList = new ArrayList<>();

    /**
     * Single-threaded scheduler built in initView and shut down in onDestroy. Joystick messages
     * therefore go out one at a time, in order, off the UI thread.
     */
    private ScheduledExecutorService mPostExecutor;

    /**
     * Copy of the latest pushed robotStatus. CommonDeviceStateDialog reads it only when that
     * dialog is first built.
     */
    public int robotStatus;

    @BindView(R.id.joys)
    JoyView joys;

    /**
     * JSON of the global plan path last drawn while cleaning. Null means the next task push
     * redraws the route.
     */
    public String globalPlanPath;

    @BindView(R.id.tv_left_space)
    TextView tv_left_space;

    @BindView(R.id.tv_right_space)
    TextView tv_right_space;

    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    /**
     * Always holds two pages when handed to the banner: index 0 has the water and battery values,
     * index 1 the cleaning task. Each refresh clears the list and rebuilds both pages.
     */
    private List<DeviceStatusBean> stateBeans = new ArrayList<>();
    /**
     * Records that remote control (navStatus 1) was seen. A later navStatus 8 shows its toast only
     * once per such transition.
     */
    private boolean isFirst = false;

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_status;
    }

    @Override
    protected void initView() {
        // Must run before usemap, because the usemap callbacks call loadService.showSuccess or
        // showCallback on the service registered here.
        initLoadSir();
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        deviceSn = getIntent().getStringExtra("DEVICESNSTR");
        deviceName = getIntent().getStringExtra("device_name");

        // Created before the joystick listener is attached, so the first ACTION_DOWN always has an
        // executor to schedule on.
        mPostExecutor = Executors.newScheduledThreadPool(1);

        title.setBackgroundTrans();
        usemap(deviceId);
        unReadQuantity(deviceId);
        setBanner();
        initPagerData();
        title.setOtherTitle(deviceName, "");
        title.setMenuRes2(R.drawable.img_all_device_more);
        // The more menu opens the device state dialog, and the left menu opens the message list
        // for this device.
        title.setOnMenuViewListener(this::initStateDialog);
        title.setMenuLeft(R.drawable.img_device_tips);
        title.setOnLeftMenuListener(() -> MessageInfoActivity.startActivity(this, 3, deviceId, deviceName));
        joys.setOnControlEventListener(new JoyView.OnControlEventListener() {

            private Future<?> mPostFuture;

            private float lastX;

            private float lastY;

            @Override
            public void onControlEvent(JoyView.ControlEvent event, float x, float y) {
                // Stored on every event, including moves, so the repeating task sends the newest
                // stick position on its next tick rather than the one from ACTION_DOWN.
                lastX = x;
                lastY = y;
                switch (event) {
                    case ACTION_DOWN:
                        // Cancels any job still running, so only one repeating sender exists at a
                        // time.
                        if (mPostFuture != null) {
                            mPostFuture.cancel(true);
                        }
                        // Sends right away and then every 100 ms while the stick is held. Holding
                        // for 350 ms sends at 0, 100, 200 and 300 ms, four messages in all.
                        mPostFuture = mPostExecutor.scheduleAtFixedRate(() -> {
                            WebSocketManager.getInstance().sendMessage(
                                    JSON.toJSONString(new PadJoyBean(deviceId, lastX, lastY)));
                        }, 0, 100, TimeUnit.MILLISECONDS);

                        break;
                    // On release the repeater is cancelled and one final message with x and y set
                    // to zero is queued. Because the executor has a single thread, that zero
                    // message cannot overtake a tick already running.
                    case ACTION_UP:
                        if (mPostFuture != null) {
                            mPostFuture.cancel(true);
                        }
                        mPostFuture = mPostExecutor.submit(() -> WebSocketManager.getInstance().sendMessage(JSON.toJSONString(new PadJoyBean(deviceId, 0.0f, 0f))));
                        break;
                    default:
                        break;
                }
            }
        });
        // On tablets the banner gets a fixed height of 156 dp, in place of the size set in the
        // layout.
        if (DeviceUtils.isTablet()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(156));
            bannerView.setLayoutParams(params);
        }
        // For users whose is_admin is 0, the manual-control and schedule buttons, the bottom
        // action bar and the more menu are hidden. Only for these users is the status fetched once
        // over HTTP through robotDeviceStatus.
        if (LoginCache.loginBean().is_admin == 0) {
            operation2.setVisibility(View.INVISIBLE);
            operation3.setVisibility(View.INVISIBLE);
            ll_bottom_view.setVisibility(View.GONE);
            title.setMenu2Visibility(View.GONE);
            robotDeviceStatus(deviceId);
        }
    }

    private void unReadQuantity(String deviceId) {
        // Shows the unread badge when the count is above zero and hides it otherwise. Failures are
        // ignored, so the badge keeps its last state. onActivityResult calls this again.
        ApiManager.unReadQuantity(this, deviceId, new FastjsonResponseHandler<UnReadBean>() {
            @Override
            public void onFailure(int i, String tip) {
            }
            @Override
            public void onSuccess(int code, UnReadBean result) {
                if (result.data > 0) {
                    title.setUnReadVisibility(true);
                } else {
                    title.setUnReadVisibility(false);
                }
            }
        });
    }

    private void initLoadSir() {
        // Wraps ll_content so that a network error can replace it with the error page, whose
        // reload retries usemap. It shows success at once, so the content stays visible while the
        // first requests run.
        loadService = LoadSir.getDefault().register(ll_content, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                usemap(deviceId);
            }
        });
        loadService.showSuccess();
    }

    private void setBanner() {
        // Autoplay and looping are off, so the two status pages change only when the user swipes
        // between them.
        bannerView.setLifecycleRegistry(getLifecycle());
        bannerView.setAdapter(new DeviceStatusAdapter());
        bannerView.setAutoPlay(false);
        bannerView.setCanLoop(false);
        bannerView.create();
    }

    private void initPagerData() {
        // Placeholder pages so the banner has both pages before any status arrives. Page one gets
        // "-1" for its first two values and "0" for the third, page two gets zeros.
        // robotDeviceStatus or refreshStatus later replace them.
        DeviceStatusBean bean = new DeviceStatusBean();
        bean.title = getString(R.string.no_data);
        bean.name = getResources().getStringArray(R.array.txt_device_status1);
        bean.data[0] = "-1";
        bean.data[1] = "-1";
        bean.data[2] = "0";
        stateBeans.add(bean);

        DeviceStatusBean bean1 = new DeviceStatusBean();
        bean1.title = getString(R.string.no_cleaning_task_currently);
        bean1.name = getResources().getStringArray(R.array.txt_device_status2);
        bean1.data[0] = "0";
        bean1.data[1] = "0";
        bean1.data[2] = "0";
        stateBeans.add(bean1);

        bannerView.refreshData(stateBeans);
    }

    private void robotDeviceStatus(String deviceId) {
        // When data is empty the method returns before clearing, which keeps the current pages.
        // Otherwise both pages are rebuilt, and the task title falls back to the no-task text when
        // currentTask is empty. percent fills both page one's third value and page two's second
        // value.
        ApiManager.robotDeviceStatus(this, deviceId, new FastjsonResponseHandler<WorkStatusBean>() {
            @Override
            public void onFailure(int i, String tip) {
            }
            @Override
            public void onSuccess(int code, WorkStatusBean workStatusBean) {
                if (ObjectUtils.isEmpty(workStatusBean.data)) {
                    return;
                }
                stateBeans.clear();

                DeviceStatusBean bean = new DeviceStatusBean();
                bean.title = WorkStatusUtils.getStatusText(DeviceStatusActivity.this, workStatusBean.data.deviceState);
                bean.name = getResources().getStringArray(R.array.txt_device_status1);
                bean.data[0] = workStatusBean.data.freshWater + "";
                bean.data[1] = workStatusBean.data.sewageWater + "";
                bean.data[2] = workStatusBean.data.percent + "";
                stateBeans.add(bean);

                DeviceStatusBean bean1 = new DeviceStatusBean();
                if (ObjectUtils.isEmpty(workStatusBean.data.currentTask)) {
                    bean1.title = getString(R.string.no_cleaning_task_currently);
                } else {
                    bean1.title = workStatusBean.data.currentTask.toString();
                }
                bean1.name = getResources().getStringArray(R.array.txt_device_status2);
                bean1.data[0] = workStatusBean.data.cleanArea + "";
                bean1.data[1] = workStatusBean.data.percent + "";
                bean1.data[2] = workStatusBean.data.leftTime + "";
                stateBeans.add(bean1);
                bannerView.refreshData(stateBeans);
            }
        });
    }

    @OnClick({R.id.pauseClean, R.id.stopClean, R.id.startClean, R.id.startCharge, R.id.stopCharge, R.id.operation1, R.id.operation2, R.id.operation3, R.id.chargeing})
    public void onViewClicked(View view) {
        // Most cases are guarded by isRepeatClick and disable their own button until the request
        // answers. taskaction, usestatus and cleanmodeCurget re-enable it in both callbacks.
        switch (view.getId()) {
            case R.id.operation1: //地图
                initMapDialog();
                break;
            case R.id.operation2://手动操作
                if (CommonUtils.isRepeatClick()) break;
                // The warning dialog keeps appearing until the user confirms once. Only onConfirm
                // stores the flag, so cancelling leaves it true.
                if (SPUtil.getInstance().getBoolean("is_first_use_app_control", true)) {
                    new CommonConfirmDialog(this, getString(R.string.this_function_needs_to_be_used_near_the_robot_not_remotely), new OnCommonConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // A checked switch sends type 2 and an unchecked one sends type 1. The
                            // check state is not flipped here: switchNavMode's success callback
                            // sets it.
                            switchNavMode(operation2.isChecked() ? 2 : 1);
                            SPUtil.getInstance().put("is_first_use_app_control", false);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
                } else {
                    switchNavMode(operation2.isChecked() ? 2 : 1);
                }
                break;
            case R.id.operation3://定时任务
                if (CommonUtils.isRepeatClick()) break;
                operation3.setEnabled(false);
                cleanmodeCurget();
                break;
            case R.id.startClean:
                if (CommonUtils.isRepeatClick()) break;
                startClean.setEnabled(false);
                taskaction(0);
                break;
            case R.id.stopClean:
                if (CommonUtils.isRepeatClick()) break;
                // The button is disabled only after confirmation, so cancelling leaves it usable.
                new CommonConfirmDialog(this, getString(R.string.whether_to_terminate_the_current_task), new OnCommonConfirmListener() {
                    @Override
                    public void onConfirm() {
                        stopClean.setEnabled(false);
                        taskaction(2);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
                break;
            case R.id.pauseClean:
                if (CommonUtils.isRepeatClick()) break;
                pauseClean.setEnabled(false);
                taskaction(1);
                break;
            case R.id.startCharge:
                if (CommonUtils.isRepeatClick()) break;
                startCharge.setEnabled(false);
                // Charging first asks usestatus for the current status. That answer decides
                // whether to confirm, recharge directly or start location init.
                usestatus();
                break;
            case R.id.stopCharge:
                if (CommonUtils.isRepeatClick()) break;
                stopCharge.setEnabled(false);
                taskaction(2);
                break;
            case R.id.chargeing:
                // Tapping the charging indicator shows a toast only in debug builds. In release
                // builds it does nothing.
                if (AppUtils.isAppDebug()) {
                    ToastUtils.showLong(R.string.is_recharging);
                    break;
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type) {
            case Constants.REFRESH_DEVICE:
                // Only the title is refreshed, through usemapname. The map itself is reloaded only
                // by REFRESH_DEVICE_MAP.
                usemapname(deviceId);
                break;
            case Constants.LOCATION_RESULT: //定位状态
                // Any location result first hides the loading dialog. Status 2 then shows it
                // again.
                if (loadingDialog != null) {
                    loadingDialog.hide();
                }
                LocationResultBean bean = (LocationResultBean) event.object;
                // Status 1 is success: it reloads the map and, if a recharge was pending, clears
                // needBack before sending action 3, so the recharge runs only once. Status 2 shows
                // a loading dialog, created once, whose stop button calls mapinitStop. Any other
                // status shows the message if there is one and drops the pending recharge.
                if (bean.status == 1) {
                    ToastStatus.Toasts(true, getString(R.string.position_initialization_succeeded));
                    usemap(deviceId);
                    if (needBack) {
                        needBack = false;
                        taskaction(3);
                    }
                } else if (bean.status == 2) {
                    if (loadingDialog == null) {
                        loadingDialog = new LocationLoadingDialog(this, view -> mapinitStop());
                    }
                    loadingDialog.show();
                } else {
                    if (!TextUtils.isEmpty(bean.msg)) {
                        ToastStatus.Toasts(false, bean.msg);
                    }
                    needBack = false;
                }
                break;
            case Constants.PUSH_DEVICE_STATE: //机器人状态
                refreshStatus((UsestatusBean.DataBean) event.object);
                break;
            case Constants.PUSH_TASK_STATUS:
                TaskStatusBean taskStatusBean = (TaskStatusBean) event.object;
                // The route is drawn only while the last pushed robotStatus is 2. Trace: the first
                // push with path P draws it and caches JSON(P). Another push with the same P is
                // skipped. A push with a different path draws it and clears the cache, so the next
                // push draws again and re-caches. An empty path draws and clears.
                if (dataBean != null && dataBean.robotStatus == 2) {
                    if (globalPlanPath == null) {
                        map.setCurrentCleanRoute(taskStatusBean);
                        if (taskStatusBean != null && taskStatusBean.globalPlanPath != null && taskStatusBean.globalPlanPath.size() > 0) {
                            globalPlanPath = JSON.toJSONString(taskStatusBean.globalPlanPath);
                        }

                    } else {
                        if (taskStatusBean != null && taskStatusBean.globalPlanPath != null && taskStatusBean.globalPlanPath.size() > 0) {
                            String globalPlanPath1 = JSON.toJSONString(taskStatusBean.globalPlanPath);
                            if (!globalPlanPath.equals(globalPlanPath1)) {
                                map.setCurrentCleanRoute(taskStatusBean);
                                globalPlanPath = null;
                            }
                        } else {
                            map.setCurrentCleanRoute(taskStatusBean);
                            LogUtils.dTag("Shui", "TaskStatusBean:" + JSON.toJSONString(taskStatusBean));
                            globalPlanPath = null;
                        }
                    }
                } else {
                    // In any other status, or with no status yet, the route is removed and the
                    // cache reset.
                    map.setCurrentCleanRoute(null);
                    globalPlanPath = null;
                }
                break;
            case Constants.PUSH_DEVICE_POSITION:
                // Only PointBean payloads move the robot marker. Other payload types are ignored.
                if (event.object instanceof PlanListBean.PointBean) {
                    PlanListBean.PointBean localpointBean = (PlanListBean.PointBean) event.object;
                    map.setRobotPosition(localpointBean);
                }
                break;
            case Constants.REFRESH_DEVICE_MAP:
                // Resets the robot zoom to 1.0 before reloading the map, regions and points
                // through usemap.
                map.setRobotScale(1.0f);
                pointBeanList.clear();
                usemap(deviceId);
                break;
        }
    }

    private void refreshStatus(UsestatusBean.DataBean data) {
        // Both copies are stored before anything else so that later taps and task pushes see the
        // new status.
        dataBean = data;
        robotStatus = data.robotStatus;
        // chargeStatus and taskStatus must run before checkShowSpaceView, because it counts the
        // button visibility they set.
        chargeStatus(data.robotStatus + "");
        taskStatus(data.robotStatus + "");
        checkShowSpaceView();
        stateBeans.clear();
        if (data.unreadQuantity > 0) {
            title.setUnReadVisibility(true);
        } else {
            title.setUnReadVisibility(false);
        }
        // Remote control is shown as on only for navStatus 1 when the user is admin or project
        // admin. Trace for the pushes 1, 8, 8: the first checks the switch and shows the joystick,
        // the second unchecks it and toasts, and the third unchecks it without a toast.
        if (data.navStatus != null && data.navStatus == 1 && (CommonUtils.isAdmin() || CommonUtils.isProjectAdmin())) {
            isFirst = true;
            operation2.setChecked(true);
            joys.setVisibility(View.VISIBLE);
        } else if (data.navStatus != null && data.navStatus == 8) {
            operation2.setChecked(false);
            joys.setVisibility(View.GONE);
            if (isFirst) {
                isFirst = false;
                ToastUtils.showLong(getString(R.string.in_the_remote_control_the_app_remote_control_cannot_be_opened));
            }
        } else {
            operation2.setChecked(false);
            joys.setVisibility(View.GONE);
        }
        DeviceStatusBean bean = new DeviceStatusBean();
        bean.name = getResources().getStringArray(R.array.txt_device_status1);
        // Page one takes the status text as its title and shows fresh water, sewage water and
        // battery, with battery turned into a string.
        bean.title = data.work_status;
        bean.data[0] = data.freshWater;
        bean.data[1] = data.sewageWater;
        bean.data[2] = String.valueOf(data.battery);
        bean.robotStatus = data.robotStatus;
        stateBeans.add(bean);

        // With no clean data, page two shows the no-task title and three zeros. Otherwise it shows
        // the task title, area, percent and hours left.
        if (ObjectUtils.isEmpty(data.clean)) {
            DeviceStatusBean bean1 = new DeviceStatusBean();
            bean1.name = getResources().getStringArray(R.array.txt_device_status2);
            bean1.title = getString(R.string.no_cleaning_task_currently);
            bean1.data[0] = "0";
            bean1.data[1] = "0";
            bean1.data[2] = "0";
            stateBeans.add(bean1);
        } else {
            if (!ObjectUtils.isEmpty(data.clean)) {
                DeviceStatusBean bean1 = new DeviceStatusBean();
                bean1.name = getResources().getStringArray(R.array.txt_device_status2);
                bean1.title = data.clean.title;
                bean1.data[0] = data.clean.area;
                bean1.data[1] = String.valueOf(data.clean.percent);
                bean1.data[2] = data.clean.left_hour;
                stateBeans.add(bean1);
            }
        }
        // The banner gets the rebuilt two-page list every time, even when the values have not
        // changed.
        bannerView.refreshData(stateBeans);
    }

    public boolean checkShowSpaceView() {
        // Counts the visible action buttons among the six. With two or more the side spacers are
        // hidden, and with zero or one they are shown, which keeps a lone button centred. Trace:
        // status "2" shows startCharge, pauseClean and stopClean, three buttons, so the spacers
        // go. Status "9" shows only chargeing, so they stay. It always returns true.
        List<String> showList = new ArrayList<>();
        if (startCharge.getVisibility() == View.VISIBLE) {
            showList.add("1");
        }
        if (stopCharge.getVisibility() == View.VISIBLE) {
            showList.add("1");
        }
        if (chargeing.getVisibility() == View.VISIBLE) {
            showList.add("1");
        }
        if (startClean.getVisibility() == View.VISIBLE) {
            showList.add("1");
        }
        if (pauseClean.getVisibility() == View.VISIBLE) {
            showList.add("1");
        }
        if (stopClean.getVisibility() == View.VISIBLE) {
            showList.add("1");
        }
        if (showList.size() > 1) {
            tv_left_space.setVisibility(View.GONE);
            tv_right_space.setVisibility(View.GONE);
        } else {
            tv_left_space.setVisibility(View.VISIBLE);
            tv_right_space.setVisibility(View.VISIBLE);
        }
        return true;
    }

    private void chargeStatus(String status) {
        // All three charge controls are hidden first, then exactly one is shown. "3" shows
        // stopCharge, "1" and "6" show startCharge, "9" shows chargeing, and any other value shows
        // startCharge. The four listed statuses also clear the route and its cache, and the
        // default case keeps them.
        stopCharge.setVisibility(View.GONE);
        startCharge.setVisibility(View.GONE);
        chargeing.setVisibility(View.GONE);
        switch (status) {
            case "3":
                stopCharge.setVisibility(View.VISIBLE);
                map.setCurrentCleanRoute(null);
                globalPlanPath = null;
                break;
            case "1":
            case "6":
                startCharge.setVisibility(View.VISIBLE);
                map.setCurrentCleanRoute(null);
                globalPlanPath = null;
                break;
            case "9":
                chargeing.setVisibility(View.VISIBLE);
                map.setCurrentCleanRoute(null);
                globalPlanPath = null;
                break;
            default:
                startCharge.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void taskStatus(String status) {
        // All three clean buttons are hidden first. "4" shows start and stop, "2" shows pause and
        // stop, and any other status leaves all three hidden.
        pauseClean.setVisibility(View.GONE);
        stopClean.setVisibility(View.GONE);
        startClean.setVisibility(View.GONE);
        switch (status) {
            case "4":
                startClean.setVisibility(View.VISIBLE);
                stopClean.setVisibility(View.VISIBLE);
                break;
            case "2":
                pauseClean.setVisibility(View.VISIBLE);
                stopClean.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // For users who are not admins, event 1002 is posted after the default back handling
        // finishes the activity.
        super.onBackPressed();
        if (!CommonUtils.isAdmin()) {
            EventManager.post(new MessageEvent(1002));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the default policy of ScheduledThreadPoolExecutor, a periodic joystick job does not
        // keep running after shutdown.
        mPostExecutor.shutdown();
    }

    private void powerDialog() {
        // If the robot is already located, confirming sends action 3 at once. Otherwise it starts
        // location init with needBack true, so the recharge follows a successful LOCATION_RESULT.
        new CommonConfirmDialog(this, getString(R.string.auto_recharge_will_end_the_current_task), new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                if (dataBean != null && dataBean.location) {
                    taskaction(3);
                } else {
                    mapinitStart(true);
                }
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    private void initStateDialog() {
        // Built once and reused. Its button hides it and asks for confirmation, then starts
        // location init with needBack false, so no recharge follows.
        if (deviceStateDialog == null) {
            deviceStateDialog = new CommonDeviceStateDialog(this, robotStatus, deviceId, deviceSn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deviceStateDialog.hide();
                    new CommonConfirmDialog(DeviceStatusActivity.this, getString(R.string.after_location_init_sure_to_continue_use), new OnCommonConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mapinitStart(false);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
                }
            });
        }
        deviceStateDialog.show();
    }

    private void initMapDialog() {
        if (mapDialog == null) {
            // The first option resets the map transform, and the second opens the layer dialog.
            mapDialog = new DeviceMapDialog(this, new OnCommonSelectListener() {
                @Override
                public void oneClick(String str) {
                    map.resetMapMatrix();
                }

                @Override
                public void twoClick(String str) {
                    initLayerDialog();
                }
            });
        }
        mapDialog.show();
    }

    private void initLayerDialog() {
        // Built once. Each of the three layer changes passes its type straight to the matching
        // MapView visibility setter.
        if (layerDialog == null) {
            layerDialog = new MapLayerDialog(this);
            layerDialog.setOnLayerChangedListener(new MapLayerDialog.OnLayerChangedListener() {
                @Override
                public void onMapTypeChanged(int type) {
                    map.setMapVisibilities(type);
                }

                @Override
                public void onRegionChanged(int type) {
                    map.setDevVisibilities(type);
                }

                @Override
                public void onPointChanged(int type) {
                    map.setPointVisibilities(type);
                }
            });
        }
        layerDialog.show();
    }

    //任务操作
    private void taskaction(int type) {
        // The buttons send these types: startClean sends 0, pauseClean 1, stopClean and stopCharge
        // 2, and the recharge paths 3. On success the clean buttons are set for the new state
        // before any push arrives, and a later push overwrites them through taskStatus.
        ApiManager.taskaction(this, deviceId, type, new RawResponseHandler() {
            @Override
            public void onSuccess(int code, String s) {
                switch (type) {
                    case 3:
                    // Types 2 and 3 hide all three clean buttons. Type 0 shows pause and stop, and
                    // type 1 shows start and stop.
                    case 2:
                        pauseClean.setVisibility(View.GONE);
                        stopClean.setVisibility(View.GONE);
                        startClean.setVisibility(View.GONE);
                        break;
                    case 0:
                        pauseClean.setVisibility(View.VISIBLE);
                        stopClean.setVisibility(View.VISIBLE);
                        startClean.setVisibility(View.GONE);
                        break;
                    case 1:
                        pauseClean.setVisibility(View.GONE);
                        stopClean.setVisibility(View.VISIBLE);
                        startClean.setVisibility(View.VISIBLE);
                        break;
                }
                // All five action buttons are re-enabled in both callbacks, whichever one was
                // disabled.
                setBtnEnable(true);
            }

            @Override
            public void onFailure(int code, String s) {
                // A failure shows the server message when there is one, and the button state stays
                // as it was.
                if (!TextUtils.isEmpty(s)) {
                    ToastUtils.showLong(s);
                }
                setBtnEnable(true);
            }
        });
    }

    //启用禁用按钮
    public void setBtnEnable(boolean isEnable) {
        // Covers the five clean and charge buttons only. The operation buttons and the charging
        // indicator are not affected.
        pauseClean.setEnabled(isEnable);
        stopClean.setEnabled(isEnable);
        startClean.setEnabled(isEnable);
        startCharge.setEnabled(isEnable);
        stopCharge.setEnabled(isEnable);
    }

    //获取关联地图
    private void usemap(String deviceId) {
        // On success with data, the title is updated and the map info set. Then the region and
        // point requests start, both using the same mapinfo, and each returns early if it is null.
        // Content is shown even when data is empty. On failure only a network error switches to
        // the error page.
        ApiManager.usemap(this, deviceId, new FastjsonResponseHandler<UsemapBean>() {
            @Override
            public void onSuccess(int code, UsemapBean result) {
                if (!ObjectUtils.isEmpty(result.data)) {
                    title.setOtherTitle(result.data.robot_name, result.data.mapinfo != null ? result.data.mapinfo.name : "");
                    map.setMapInfo(result.data.mapinfo);
                    mapregion(result.data.mapinfo);
                    mappoints(result.data.mapinfo);
                }
                loadService.showSuccess();
            }

            @Override
            public void onFailure(int code, String s) {
                if (code == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                }
            }
        });
    }

    //获取区域列表
    private void mapregion(MapListBean.DataBean mapinfo) {
        if (mapinfo == null) {
            return;
        }
        // Regions for the map id are added to the map. A failed request leaves the map without
        // them.
        ApiManager.regionlist_new(this, mapinfo.id, new FastjsonResponseHandler<RegionListBean>() {
            @Override
            public void onFailure(int i, String tip) {
            }

            @Override
            public void onSuccess(int code, RegionListBean result) {
                map.addRegionList(result.data, false);
                loadService.showSuccess();
            }
        });
    }

    //获取打点列表
    private void mappoints(MapListBean.DataBean data) {
        if (data == null) {
            return;
        }
        ApiManager.mapPointList(this, deviceId, data.id, new FastjsonResponseHandler<PointEditData>() {
            @Override
            public void onFailure(int i, String tip) {
            }

            @Override
            public void onSuccess(int code, PointEditData editBean) {
                // Cleared before refilling so that repeated loads do not add duplicate points.
                map.getPointList().clear();

                for (PointEditData.Data info : editBean.data) {
                    // Only these four point types are drawn, compared with ==, and every other
                    // type is skipped.
                    if (info.pointType == 16 || //充电点
                            info.pointType == 128 || //排水点
                            info.pointType == 256 || //倒水点
                            info.pointType == 512) { //加水点
                        // Each kept point is copied field by field into a PointEditBean, with
                        // orientation x, y, z, w and position x, y, z.
                        PointEditBean listBean = new PointEditBean();
                        listBean.pointId = info.pointId;
                        listBean.pointType = info.pointType;
                        listBean.pointName = info.pointName;

                        PointEditBean.Orientation orientation = new PointEditBean.Orientation();
                        orientation.x = info.orientation.x;
                        orientation.y = info.orientation.y;
                        orientation.z = info.orientation.z;
                        orientation.w = info.orientation.w;
                        listBean.orientation = orientation;

                        PointEditBean.Position position = new PointEditBean.Position();
                        position.x = info.position.x;
                        position.y = info.position.y;
                        position.z = info.position.z;
                        listBean.position = position;

                        // Elevator ids are copied only when the source list is not empty, and are
                        // appended to whatever the new bean starts with.
                        if (!ObjectUtils.isEmpty(info.elevatorIds)) {
                            listBean.elevatorIds.addAll(info.elevatorIds);
                        }
                        map.addPoint(listBean, false);
                    }
                }
            }
        });
    }

    //请求开始充电
    private void usestatus() {
        // The button is re-enabled in both callbacks. If the answer has no data, nothing further
        // happens.
        ApiManager.usestatus(this, "", new FastjsonResponseHandler<UsestatusBean>() {
            @Override
            public void onFailure(int i, String tip) {
                startCharge.setEnabled(true);
            }

            @Override
            public void onSuccess(int code, UsestatusBean bean) {
                startCharge.setEnabled(true);
                if (bean != null && bean.data != null) {
                    // Robot statuses 2 and 4, the two that show clean buttons, first ask for
                    // confirmation through powerDialog. Any other status recharges at once if
                    // located, or starts location init with needBack true.
                    if (bean.data.robotStatus == 2 || bean.data.robotStatus == 4) {
                        powerDialog();
                    } else {
                        if (dataBean != null && dataBean.location) {
                            taskaction(3);
                        } else {
                            mapinitStart(true);
                        }
                    }
                }
            }
        });
    }

    //定时任务设置
    private void cleanmodeCurget() {
        // The button is re-enabled in both callbacks. A new schedule dialog is built on each
        // successful fetch, with the mode type defaulting to "3" when empty.
        ApiManager.cleanmodeCurget(this, deviceId , new FastjsonResponseHandler<CleanmodeCurgetBean>() {
            @Override
            public void onFailure(int i, String tip) {
                operation3.setEnabled(true);
            }

            @Override
            public void onSuccess(int code, CleanmodeCurgetBean cleanmodeCurgetBean) {
                operation3.setEnabled(true);
                ChooseBean chooseBean = new ChooseBean(!TextUtils.isEmpty(cleanmodeCurgetBean.data.type) ? cleanmodeCurgetBean.data.type : "3", cleanmodeCurgetBean.data.strong);
                timgingCleanModeDialog = new TimgingCleanModeDialog(DeviceStatusActivity.this, chooseBean, new TimgingCleanModeDialog.OnCommonSelectListener() {
                    @Override
                    public void oneClick(String str) {
                        // The first listener only changes the chosen mode locally: "3", "2" or
                        // "4". Nothing is sent until a time option is picked.
                        chooseBean.mode = "3";
                    }

                    @Override
                    public void twoClick(String str) {
                        chooseBean.mode = "2";
                    }

                    @Override
                    public void threeClick(String str) {
                        chooseBean.mode = "4";
                    }
                }, new OnTimingListener() {
                    @Override
                    public void oneClick(String str) {
                        // Each time option sets mode_type "0" to "3" and sends the update, with
                        // the enable value the dialog reports for that index.
                        chooseBean.mode_type = "0";
                        cleanmodecurupdate(timgingCleanModeDialog.getStatusByType(0), chooseBean);
                    }

                    @Override
                    public void twoClick(String str) {
                        chooseBean.mode_type = "1";
                        cleanmodecurupdate(timgingCleanModeDialog.getStatusByType(1), chooseBean);
                    }

                    @Override
                    public void threeClick(String str) {
                        chooseBean.mode_type = "2";
                        cleanmodecurupdate(timgingCleanModeDialog.getStatusByType(2), chooseBean);
                    }

                    @Override
                    public void fourClick(String str) {
                        chooseBean.mode_type = "3";
                        cleanmodecurupdate(timgingCleanModeDialog.getStatusByType(3), chooseBean);
                    }
                });
                timgingCleanModeDialog.show();
            }
        });
    }

    private void cleanmodecurupdate(int enable, ChooseBean chooseBean) {
        // A mode of "0" is sent as "3". On success the dialog is told the new status, and a
        // failure is silent.
        if (TextUtils.equals(chooseBean.mode, "0")) {
            chooseBean.mode = "3";
        }
        ApiManager.cleanmodecurupdate(this, enable, deviceId, chooseBean.mode, chooseBean.mode_type, new RawResponseHandler() {
            @Override
            public void onFailure(int i, String tip) {
            }

            @Override
            public void onSuccess(int code, String result) {
                ToastStatus.Toasts(true, getString(R.string.setting_success));
                if (timgingCleanModeDialog != null) {
                    timgingCleanModeDialog.setModeStatus(chooseBean, enable);
                }
            }
        });
    }

    //开始位置初始化
    private void mapinitStart(boolean needBack) {
        // Sends mapinit 1. The parameter shadows the field, so the field is set explicitly, and
        // only on success, which keeps a pending recharge from surviving a failed start.
        ApiManager.mapinit(this, deviceId, 1, new RawResponseHandler() {
            @Override
            public void onFailure(int i, String tip) {
                DeviceStatusActivity.this.needBack = false;
            }

            @Override
            public void onSuccess(int code, String result) {
                DeviceStatusActivity.this.needBack = needBack;
            }
        });
    }

    //停止位置初始化
    private void mapinitStop() {
        // Sends mapinit 0. needBack is cleared on both outcomes, so a pending recharge is dropped.
        // The loading dialog is hidden only on success and only if it is showing.
        ApiManager.mapinit(this, deviceId, 0, new RawResponseHandler() {
            @Override
            public void onFailure(int i, String tip) {
                needBack = false;
            }

            @Override
            public void onSuccess(int code, String result) {
                needBack = false;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.hide();
                }
            }
        });
    }

    //更改手动操作
    private void switchNavMode(int type) {
        // On success the switch changes only when the last pushed navStatus is 1. Type 1 checks it
        // and type 2 unchecks it, and the joystick follows. Otherwise the UI waits for the next
        // status push.
        ApiManager.navmode(this, deviceId, type, new RawResponseHandler() {
            @Override
            public void onFailure(int i, String tip) {
            }

            @Override
            public void onSuccess(int code, String result) {
                if (dataBean != null && dataBean.navStatus != null) {
                    if (dataBean.navStatus == 1) {
                        operation2.setChecked(type == 1);
                        joys.setVisibility(operation2.isChecked() ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }

    private void usemapname(String deviceId) {
        // Refreshes only the title, with the robot name and map name. It does not touch the map or
        // the load service, and failures are ignored.
        ApiManager.usemap(this, deviceId, new FastjsonResponseHandler<UsemapBean>(false) {
            @Override
            public void onFailure(int i, String tip) {
            }

            @Override
            public void onSuccess(int code, UsemapBean result) {
                if (!ObjectUtils.isEmpty(result.data)) {
                    title.setOtherTitle(result.data.robot_name, result.data.mapinfo != null ? result.data.mapinfo.name : "");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen opened with request code 999 returns RESULT_OK, the unread badge is
        // reloaded.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            unReadQuantity(deviceId);
        }
    }
}
