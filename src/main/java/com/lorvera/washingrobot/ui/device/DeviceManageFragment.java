/*
 * Shows the washing robot currently in use and is the entry point to its other screens. A
 * use-status request fetches the device; its data goes to refreshStatus, which switches between
 * the no-device and has-device layouts and fills in the name, type, online state and work status.
 * Pull-to-refresh, the error page's reload and several EventBus messages call that request again,
 * while pushed device states go straight to refreshStatus. refreshStatus stores deviceId,
 * deviceSn, deviceName and robotStatus, and the click handlers, the more-function dialog and the
 * event handler read them. Until the first successful load these hold their defaults (deviceId and
 * deviceSn are null).
 */
package com.lorvera.washingrobot.ui.device;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.base.BaseFragment;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.bean.MaterialBean;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.socket.WsBean.LocationResultBean;
import com.lorvera.baselibrary.utils.GlideManager;
import com.lorvera.baselibrary.utils.StartActivityById;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.baselibrary.utils.WorkStatusUtils;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.LocationLoadingDialog;
import com.lorvera.washingrobot.ui.device.dialog.MaterialWarningDialog;
import com.lorvera.washingrobot.ui.device.dialog.MoreFunctionDialog;
import com.lorvera.washingrobot.ui.device.record.CleanReportActivity;
import com.lorvera.washingrobot.ui.device.timing.TimingCleanActivity;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceManageFragment extends BaseFragment {

    @BindView(R.id.tv_all_device_1)
    TextView tv_all_device_1;
    @BindView(R.id.tv_all_device_2)
    TextView tv_all_device_2;
    @BindView(R.id.iv_robot)
    ImageView iv_robot;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_work_status)
    TextView tv_work_status;
    @BindView(R.id.ll_map_manage)
    LinearLayout ll_map_manage;
    @BindView(R.id.ll_task_manage)
    LinearLayout ll_task_manage;
    @BindView(R.id.ll_clean_record)
    LinearLayout ll_clean_record;
    @BindView(R.id.ll_more_function)
    LinearLayout ll_more_function;
    @BindView(R.id.ll_device_status)
    LinearLayout ll_device_status;
    @BindView(R.id.ll_no_device)
    LinearLayout ll_no_device;
    @BindView(R.id.rl_has_device)
    RelativeLayout rl_has_device;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    private MoreFunctionDialog moreFunctionDialog;
    private String deviceId;
    private String deviceSn;
    /**
     * Starts at 0, which refreshStatus treats as offline, so the device info screen sees offline
     * until a status arrives.
     */
    private int robotStatus = 0;
    private String deviceName = "";
    /**
     * Decides whether a server refresh also triggers a consumable check. Pull-to-refresh clears
     * it. A failed request or a REFRESH_DEVICE event sets it again. A later successful pull
     * refresh leaves it false.
     */
    boolean isCheckMeterial = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_manage;
    }

    @Override
    public void initView() {
        // The load service must be registered before usestatus, because a network failure in that
        // request calls loadService.showCallback.
        initLoadSir();
        initRefresh();
        usestatus();
        initDialog();
    }

    private void initDialog() {
        // Menu positions: 0 opens maintenance, 1 device info, 2 position initialisation after a
        // confirm prompt, 3 settings. Each uses the deviceId current at click time, not the one at
        // creation.
        moreFunctionDialog = new MoreFunctionDialog(mActivity, new MoreFunctionDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        MaintainActivity.startActivity(mActivity, deviceId);
                        break;
                    case 1:
                        Intent intent = new Intent(mActivity, DeviceInfoActivity.class);
                        intent.putExtra("DEVICEIDSTR", deviceId);
                        intent.putExtra("DEVICESNSTR", deviceSn);
                        // The use status is always passed as 1, and the online status is the last
                        // robotStatus seen.
                        intent.putExtra("device_use_status", 1);
                        intent.putExtra("device_online_status", robotStatus);
                        mActivity.startActivity(intent);
                        break;
                    case 2:
                        new CommonConfirmDialog(mActivity, getString(R.string.after_location_init_sure_to_continue_use), new OnCommonConfirmListener() {
                            @Override
                            public void onConfirm() {
                                mapinitStart();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                        break;
                    case 3:
                        DeviceSettingActivity.startActivity(mActivity,deviceId);
                        break;
                }
            }
        });
    }

    private void initRefresh() {
        // Only pull-down refresh is used; this screen has no paging.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isCheckMeterial = false;
                usestatus();
            }
        });
    }

    private void initLoadSir() {
        // Wraps ll_content so the error page replaces only that area; tapping the error page
        // retries usestatus.
        loadService = LoadSir.getDefault().register(ll_content, (Callback.OnReloadListener) view -> usestatus());
        // Shows the content at once rather than a loading page while the first request runs.
        loadService.showSuccess();
    }

    //设备使用状态
    private void usestatus() {
        // onFailure resets the consumable-check flag and stops the spinner. Only NETWORK_ERROR
        // swaps in the error page; other failures leave the last shown data. onSuccess passes
        // bean.data as a server refresh; empty data leads to the no-device layout.
        ApiManager.usestatus(mActivity, "", new FastjsonResponseHandler<UsestatusBean>() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                isCheckMeterial = true;
                refresh.finishRefresh();
                if (statusCode == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                }
            }

            @Override
            public void onSuccess(int statusCode, UsestatusBean bean) {
                refresh.finishRefresh();
                refreshStatus(true, bean.data);
                loadService.showSuccess();
            }
        });
    }

    /**
     * Both all-device labels open the same device list. The other targets pass deviceId, which is
     * still null if no device has loaded.
     */
    @OnClick({R.id.tv_all_device_1, R.id.ll_clean_record, R.id.ll_map_manage, R.id.ll_more_function,
            R.id.tv_all_device_2, R.id.ll_task_manage, R.id.ll_device_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_device_1:
            case R.id.tv_all_device_2://切换设备
                ActivityUtils.startActivity(AllDeviceActivity.class);
                break;
            case R.id.ll_map_manage://地图管理
                MapsManagerActivity.startActivity(mActivity, deviceId);
                break;
            case R.id.ll_task_manage://清洗任务
                StartActivityById.startActivityByDeviceId(mActivity, TimingCleanActivity.class, deviceId);
                break;
            case R.id.ll_clean_record://清洗记录
                StartActivityById.startActivityByDeviceId(mActivity, CleanReportActivity.class, deviceId);
                break;
            case R.id.ll_more_function://更多功能
                moreFunctionDialog.show();
                break;
            case R.id.ll_device_status://运行状态
                Intent intent = new Intent(mActivity, DeviceStatusActivity.class);
                intent.putExtra("DEVICEIDSTR", deviceId);
                intent.putExtra("DEVICESNSTR", deviceSn);
                intent.putExtra("device_name", deviceName);
                // CLEAR_TOP reuses an existing status screen in the task instead of stacking
                // another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.startActivity(intent);
                break;
        }
    }

    /**
     * Created lazily on the first LOCATION_RESULT with status 2, then reused and only hidden,
     * never recreated.
     */
    private LocationLoadingDialog loadingDialog;

    //地图初始化
    private void mapinitStart() {
        // Mode 1 starts position initialisation. Both callbacks are empty, so the outcome is
        // handled here only through LOCATION_RESULT events.
        ApiManager.mapinit(mActivity, deviceId, 1, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
            }

            @Override
            public void onFailure(int statusCode, String content) {

            }
        });
    }

    private void mapinitStop() {
        // Mode 0 stops the running initialisation; it is triggered from the loading dialog. Only a
        // successful stop hides that dialog.
        ApiManager.mapinit(mActivity, deviceId, 0, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.hide();
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {

            }
        });
    }

    /**
     * isRefresh is true for server fetches and false for pushed state. Only a server fetch reloads
     * the avatar and, if allowed, checks consumables. Empty data clears the app-wide robotId and
     * shows the no-device layout, leaving the old deviceId fields in place.
     */
    private void refreshStatus(boolean isRefresh, UsestatusBean.DataBean bean) {
        if (ObjectUtils.isEmpty(bean)) {
            BaseApp.getInstance().robotId = "";
            ll_no_device.setVisibility(View.VISIBLE);
            rl_has_device.setVisibility(View.GONE);
            return;
        }
        ll_no_device.setVisibility(View.GONE);
        rl_has_device.setVisibility(View.VISIBLE);
        Resources resources = getResources();
        deviceId = bean.id;
        // The current device id is published app-wide through BaseApp.
        BaseApp.getInstance().robotId = deviceId;
        deviceSn = bean.sn;
        deviceName = bean.name;
        robotStatus = bean.robotStatus;

        if (isRefresh) {
            GlideManager.getInstance().loadUrl(getActivity(), bean.avatar, iv_robot);
            if (isCheckMeterial) {
                checkMaterial(deviceId);
            }
        }
        tv_name.setText(bean.name);
        tv_type.setText(bean.type);
        tv_status.setText(bean.online);
        // The device counts as offline if robotStatus is 0 or the online text equals the localised
        // offline string. For example, robotStatus 0 is red with the offline icon even when the
        // online text says otherwise; robotStatus 1 with any other text is green.
        if (bean.robotStatus == 0 || TextUtils.equals(getString(R.string.offline), bean.online)) { //离线
            tv_status.setTextColor(resources.getColor(R.color.cFF6A6A));
            tv_status.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.img_offline_bg),
                    null, null, null);
        } else { //在线
            tv_status.setTextColor(resources.getColor(R.color.c3AD17B));
            tv_status.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.img_online_bg),
                    null, null, null);
        }

        tv_work_status.setText(bean.work_status);
        // Runs after setText, so whatever it changes on the view applies on top of the new text.
        WorkStatusUtils.workStatus(mActivity, tv_work_status, bean.robotStatus);
    }

    private void checkMaterial(String id) {
        // Both callbacks are empty, so the check's result is not used by this class.
        ApiManager.checkConsumable(mActivity, id, new RawResponseHandler(false) {
            @Override
            public void onSuccess(int statusCode, String content) {
            }

            @Override
            public void onFailure(int statusCode, String content) {

            }
        });
    }

    /**
     * Runs on the main thread because every case touches views or starts screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceRefresh(MessageEvent event) {
        switch (event.type) {
            case Constants.PUSH_DEVICE_STATE:
                // Pushed state is applied directly without a server call. The cast requires the
                // event object to be a UsestatusBean.DataBean.
                refreshStatus(false, (UsestatusBean.DataBean) event.object);
                break;
            case Constants.REFRESH_DEVICE:
                isCheckMeterial = true;
                usestatus();
                break;
            case Constants.USED_DEVICE:
                // Closes the screens above MainActivity (false keeps MainActivity open), then
                // reloads the device that is now in use.
                ActivityUtils.finishToActivity(MainActivity.class, false);
                usestatus();
                break;
            case Constants.GO_TO_DEVICE_STATUS_ACTIVITY:
                StartActivityById.startActivityByDeviceId_Sn(getActivity(), DeviceStatusActivity.class,
                        deviceId, deviceSn);
                break;
            case Constants.PUSH_MATERIAL_WARNING:
                // A warning appears only when the event carries an object with a non-empty
                // message; confirming it opens maintenance for the current device.
                if (!ObjectUtils.isEmpty(event.object)) {
                    MaterialBean materialBean = (MaterialBean) event.object;
                    if (!TextUtils.isEmpty(materialBean.msg)) {
                        new MaterialWarningDialog(mActivity, materialBean.msg, materialBean.title, () -> {
                            MaintainActivity.startActivity(mActivity, deviceId);
                        }).show();
                    }
                }
                break;
            case Constants.LOCATION_RESULT:
                // Any earlier loading dialog is hidden first, so each result replaces the previous
                // state.
                if (loadingDialog != null) {
                    loadingDialog.hide();
                }
                LocationResultBean locationResultBean = (LocationResultBean) event.object;
                // Status 1 is success and status 2 means still in progress, which shows the
                // loading dialog whose button stops initialisation; any other status shows its
                // message, if there is one, as a failure toast.
                if (locationResultBean.status == 1) {
                    ToastStatus.Toasts(true, getString(R.string.position_initialization_succeeded));
                } else if (locationResultBean.status == 2) {
                    if (loadingDialog == null) {
                        loadingDialog = new LocationLoadingDialog(mActivity, view -> mapinitStop());
                    }
                    loadingDialog.show();
                } else if (!TextUtils.isEmpty(locationResultBean.msg)) {
                    ToastStatus.Toasts(false, locationResultBean.msg);
                }
                break;
        }
    }
}
