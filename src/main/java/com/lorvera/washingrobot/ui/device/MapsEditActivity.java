/*
 * Shows one saved map of a device and gates its editing actions on the robot's live state.
 * initView reads the device id, map bean and default map name from the launch intent, draws the
 * map, then loads points and regions into the MapView asynchronously. Click handlers check
 * statusBean, which arrives through EventBus, and may fetch the task queue to learn whether this
 * map is in use before opening point, region or info editing. Recording a new map runs a chain of
 * status, task-stop and nav-mode requests that ends in startRecord, which closes this screen.
 * hasChanged records successful server updates so the caller can be told to refresh.
 */
package com.lorvera.washingrobot.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.QueueListBean;
import com.lorvera.baselibrary.httpbean.device.RegionListBean;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.httpbean.maps.PointEditBean;
import com.lorvera.baselibrary.httpbean.maps.PointEditData;
import com.lorvera.baselibrary.utils.TaskHelper;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.MapsTypeDialog;
import com.lorvera.washingrobot.ui.device.dialog.listener.OnMapsTypeListener;
import com.lorvera.washingrobot.widget.map.MapView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 *地图编辑
 * */
public class MapsEditActivity extends BaseActivity {

    /**
     * Request code for the launcher; the caller gets RESULT_OK from startRecord, or on back press
     * once hasChanged is set.
     */
    private static final int REQUEST_EDIT = 300;
    /**
     * Intent key for the serialized map bean; the erase screen's intent is built with the same
     * key.
     */
    private static final String PARAMS_MAP = "params_map";

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.map_name)
    TextView mapName;
    @BindView(R.id.nav_back)
    CheckedTextView navBack;
    @BindView(R.id.item4)
    TextView item4;
    @BindView(R.id.item7)
    TextView item7;

    /**
     * Map being edited, deserialized from the intent and never null after initView. Success
     * callbacks write name, floor, identifyTriangle, is_use and is_navback back into it, so later
     * guards see the updated values.
     */
    private MapListBean.DataBean mapBean;
    private DialogView inputDialog;
    private String defaultMapName;
    private String deviceId;
    /**
     * Latest device state from PUSH_DEVICE_STATE. While it is null, every robotStatus guard in
     * onViewClicked falls through to its unrestricted branch.
     */
    private UsestatusBean.DataBean statusBean;
    /**
     * Set only in the success callbacks of the name/floor update, the nav-back update and the
     * use-map update.
     */
    private boolean hasChanged;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_maps_edit;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    /**
     * mapName is stored as defaultMapName and later passed to the recording screen.
     * startActivityForResult lets the caller react to the RESULT_OK set by this screen.
     */
    public static void startActivity(Activity activity, String deviceId, MapListBean.DataBean mapBean, String mapName) {
        Intent intent = new Intent(activity, MapsEditActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("DEVICEIDSTR", deviceId);
        intent.putExtra(PARAMS_MAP, mapBean);
        intent.putExtra(Constants.MAP_NAME, mapName);
        activity.startActivityForResult(intent, REQUEST_EDIT);
    }


    @Override
    protected void initView() {
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        mapBean = (MapListBean.DataBean) getIntent().getSerializableExtra(PARAMS_MAP);
        defaultMapName = getIntent().getStringExtra(Constants.MAP_NAME);
        title.setTitle(getString(R.string.map_edit));
        title.setBackgroundTrans();
        // Label format is name, slash, floor and F; for example name "Hall" and floor "2" give
        // "Hall/2F". The info dialog's success callback rebuilds it the same way.
        mapName.setText(mapBean.name + "/" + mapBean.floor + "F");
        navBack.setChecked(mapBean.is_navback);
        mapView.setMapInfo(mapBean);
        getPointList();
        getRegionList();

    }


    /**
     * Regions for this map id go straight to the MapView with the false flag. Failures are
     * ignored, so the map simply shows no regions.
     */
    private void getRegionList() {
        ApiManager.regionlist_new(this, mapBean.id, new FastjsonResponseHandler<RegionListBean>() {
            @Override
            public void onSuccess(int statusCode, RegionListBean response) {
                mapView.addRegionList(response.data,false);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Point list for this device and map. It is also rerun by REFRESH_MAPS_EDIT_ACTIVITY.
     */
    private void getPointList() {
        ApiManager.mapPointList(this, deviceId, mapBean.id, new FastjsonResponseHandler<PointEditData>() {
            @Override
            public void onSuccess(int statusCode, PointEditData response) {
                // Clearing first makes a refresh replace the drawn points instead of appending a
                // second copy.
                mapView.getPointList().clear();
                for (PointEditData.Data data : response.data) {
                    // Only the four listed point types are drawn; every other type in the response
                    // is skipped.
                    if (data.pointType == 16 || data.pointType == 128 || data.pointType == 256 || data.pointType == 512) {
                        // Each accepted point is copied field by field into a new edit bean,
                        // including the four orientation values and three position values, before
                        // being handed to the MapView.
                        PointEditBean bean = new PointEditBean();
                        bean.pointId = data.pointId;
                        bean.pointType = data.pointType;
                        bean.pointName = data.pointName;
                        PointEditBean.Orientation orientation = new PointEditBean.Orientation();
                        orientation.x = data.orientation.x;
                        orientation.y = data.orientation.y;
                        orientation.z = data.orientation.z;
                        orientation.w = data.orientation.w;
                        bean.orientation = orientation;
                        PointEditBean.Position position = new PointEditBean.Position();
                        position.x = data.position.x;
                        position.y = data.position.y;
                        position.z = data.position.z;
                        bean.position = position;
                        mapView.addPoint(bean,false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }


    /**
     * Map-type choice being edited in the info dialog. It is reset from mapBean each time the
     * dialog opens and sent with the name update.
     */
    boolean identifyTriangle;

    /**
     * item1, item3 and iv_edit_s share one gate. With robotStatus 2 or 4 the queue is fetched and
     * getQueueList decides; if TaskHelper has no taskId, nothing happens. With robotStatus 3 the
     * action is refused only when this map is TaskHelper's returnMapId. Otherwise the target opens
     * at once.
     */
    @OnClick({R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7,R.id.iv_edit_s})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_s:
                if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4)) {
                    // Type 3 tells getQueueList to open the info dialog when the map is not busy.
                    if (!TextUtils.isEmpty(TaskHelper.getInstance().taskId))
                        getQueueList(deviceId, TaskHelper.getInstance().taskId, 3);
                } else if (statusBean != null && statusBean.robotStatus == 3) {
                    if (mapBean.id.equals(TaskHelper.getInstance().returnMapId)) {
                        ToastUtils.showShort(getString(R.string.the_robot_is_returing_can_not_operate));
                    } else {
                        showEditMapDialog();
                    }
                } else {
                    showEditMapDialog();
                }
                break;
            case R.id.item1://点位
                if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4)) {
                    // Type 1 tells getQueueList to open the point manager.
                    if (!TextUtils.isEmpty(TaskHelper.getInstance().taskId))
                        getQueueList(deviceId, TaskHelper.getInstance().taskId, 1);
                } else if (statusBean != null && statusBean.robotStatus == 3) {
                    if (mapBean.id.equals(TaskHelper.getInstance().returnMapId)) {
                        ToastUtils.showShort(getString(R.string.the_robot_is_returing_can_not_operate));
                    } else {
                        PointManagerActivity.startActivity(this, deviceId, mapBean);
                    }
                } else {
                    PointManagerActivity.startActivity(this, deviceId, mapBean);
                }
                break;
            case R.id.item2://方案
                // Plans open with no robot-state check.
                PlansManagerActivity.startActivity(this, deviceId, mapBean);
                break;
            case R.id.item3://区域
                if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4)) {
                    // Type 2 tells getQueueList to open the region manager.
                    if (!TextUtils.isEmpty(TaskHelper.getInstance().taskId))
                        getQueueList(deviceId, TaskHelper.getInstance().taskId, 2);
                } else if (statusBean != null && statusBean.robotStatus == 3) {
                    if (mapBean.id.equals(TaskHelper.getInstance().returnMapId)) {
                        ToastUtils.showShort(getString(R.string.the_robot_is_returing_can_not_operate));
                    } else {
                        RegionManagerActivity.startActivity(this, deviceId, mapBean);
                    }
                } else {
                    RegionManagerActivity.startActivity(this, deviceId, mapBean);
                }
                break;
            case R.id.item4://记录地图
                // Disabled until usestatus answers, so repeated taps cannot start parallel
                // recording flows; both callbacks re-enable it.
                item4.setEnabled(false);
                usestatus();
                break;
            case R.id.item5://使用地图
                // Refused when this map is already in use, or when robotStatus is 2, 3 or 4.
                if (mapBean.is_use) {
                    ToastUtils.showShort(getString(R.string.map_is_using));
                    return;
                }
                if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4|| statusBean.robotStatus == 3)) {
                    ToastUtils.showShort(getString(R.string.operate_can_not_change_map));
                    return;
                }
                showMapUseDialog();

                break;
            case R.id.item6://设置返航地图
                // Only ever sets nav-back with value 1; this screen never clears it.
                if (mapBean.is_navback) {
                    ToastUtils.showShort(getString(R.string.this_map_has_set_back_map));
                    return;
                }
                new CommonConfirmDialog(this, getString(R.string.sure_to_set_back_map), new OnCommonConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ApiManager.mapsUpdateNavback(MapsEditActivity.this, deviceId, mapBean.id, 1, new RawResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, String response) {
                                // The guard above ensures the box started unchecked from
                                // is_navback, so toggling makes it checked and mapBean.is_navback
                                // becomes true.
                                navBack.toggle();
                                hasChanged = true;
                                mapBean.is_navback = navBack.isChecked();
                                ToastUtils.showShort(getString(R.string.set_back_map_success));
                            }

                            @Override
                            public void onFailure(int statusCode, String error_msg) {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();

                break;
            case R.id.item7://擦除地图
                // Erase opens with no robot-state check and no request for a result.
                Intent intent = new Intent(this, MapsEraseActivity.class);
                intent.putExtra(PARAMS_MAP, mapBean);
                intent.putExtra("DEVICEIDSTR", deviceId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a new bottom dialog on every call. Name, floor and map type are prefilled from
     * mapBean, and identifyTriangle is reset from the bean.
     */
    private void showEditMapDialog() {
        inputDialog = DialogManager.getInstance().initView(this, R.layout.dialog_maps_info, Gravity.BOTTOM);
        LinearLayout backLayout = inputDialog.findViewById(R.id.llBack);
        TextView menuView = inputDialog.findViewById(R.id.tvMenu);
        LinearLayout mapTypeLayout=inputDialog.findViewById(R.id.ll_map_type);
        TextView tv_map_type=inputDialog.findViewById(R.id.tv_map_type);
        mapTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first option selects a map with a pile and the second a map without one.
                // Only identifyTriangle and the label change until the user confirms.
                new MapsTypeDialog(MapsEditActivity.this, new OnMapsTypeListener() {
                    @Override
                    public void oneClick() {
                        identifyTriangle=true;
                        tv_map_type.setText(getString(R.string.create_map_with_pile));
                    }

                    @Override
                    public void twoClick() {
                        identifyTriangle=false;
                        tv_map_type.setText(getString(R.string.create_map_no_pile));
                    }

                }).show();
            }
        });
        ClearEditText et_map_name = inputDialog.findViewById(R.id.et_map_name);
        ClearEditText et_map_floor = inputDialog.findViewById(R.id.et_map_floor);
        et_map_name.setText(mapBean.name);
        et_map_floor.setText(mapBean.floor);
        identifyTriangle = mapBean.identifyTriangle;
        if(mapBean.identifyTriangle){
            tv_map_type.setText(getString(R.string.create_map_with_pile));
        }else{
            tv_map_type.setText(getString(R.string.create_map_no_pile));
        }
        // Cancelling restores the saved values and hides the dialog without a request.
        backLayout.setOnClickListener(view -> {
            et_map_name.setText(mapBean.name);
            et_map_floor.setText(mapBean.floor);
            DialogManager.getInstance().hide(inputDialog);

        });
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty trimmed name or floor shows that field's hint as the toast and keeps
                // the dialog open.
                if (TextUtils.isEmpty(et_map_name.getText().toString().trim())) {
                    ToastUtils.showShort(et_map_name.getHint());
                    return;
                }
                if (TextUtils.isEmpty(et_map_floor.getText().toString().trim())) {
                    ToastUtils.showShort(et_map_floor.getHint());
                    return;
                }
                // The dialog hides before the request. On failure nothing is shown and mapBean
                // keeps its old values.
                DialogManager.getInstance().hide(inputDialog);
                ApiManager.mapsUpdateName(MapsEditActivity.this, mapBean.id, et_map_name.getText().toString().trim(), et_map_floor.getText().toString().trim(),identifyTriangle, new RawResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        // Values are trimmed the same way as in the request, so the bean matches
                        // what the server accepted.
                        mapBean.name = et_map_name.getText().toString().trim();
                        mapBean.floor = et_map_floor.getText().toString().trim();
                        mapBean.identifyTriangle=identifyTriangle;
                        hasChanged = true;
                        mapName.setText(mapBean.name + "/" + mapBean.floor + "F");
                        ToastUtils.showShort(getString(R.string.update_success));

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });

            }
        });
        DialogManager.getInstance().show(inputDialog);
    }


    /**
     * After the user confirms, the map is marked in use (value 1). On success, REFRESH_DEVICE_MAP
     * is posted so other subscribers can reload; failures are silent.
     */
    public void showMapUseDialog() {
        new CommonConfirmDialog(this, getString(R.string.sure_the_device_is_on_the_map_you_want_to_use), new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                ApiManager.mapsUpdateUse(MapsEditActivity.this, deviceId, mapBean.id, 1, new RawResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        hasChanged = true;
                        mapBean.is_use = true;
                        ToastUtils.showShort(getString(R.string.use_map_success));
                        EventManager.post(Constants.REFRESH_DEVICE_MAP);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });


            }

            @Override
            public void onCancel() {

            }
        }).show();
    }


    /**
     * type picks the action once the queue is known: 1 point manager, 2 region manager, 3 info
     * dialog. The map counts as busy if any queued entry's mapinfo id equals this map's id. For
     * example, if the entries hold maps "A" and "B" and this map is "B", the toast shows and
     * nothing opens.
     */
    private void getQueueList(String deviceId, String taskId, int type) {
        ApiManager.queueList(this, deviceId, taskId, new FastjsonResponseHandler<QueueListBean>() {
            @Override
            public void onSuccess(int statusCode, QueueListBean response) {
                // A null or empty queue returns silently, so no action opens in that case.
                if (response == null || response.data == null || response.data.size() <= 0) return;
                boolean isBusy = false;
                for (int i = 0; i < response.data.size(); i++) {
                    QueueListBean.DataBean dataBean = response.data.get(i);
                    if (dataBean.mapinfo != null && !TextUtils.isEmpty(dataBean.mapinfo.id) && mapBean.id.equals(dataBean.mapinfo.id)) {
                        isBusy = true;
                        break;
                    }
                }
                if (type == 1) {
                    if (isBusy) {
                        ToastUtils.showShort(getString(R.string.the_robot_is_operating_can_not_operate));
                        return;
                    }
                    PointManagerActivity.startActivity(MapsEditActivity.this, deviceId, mapBean);

                } else if (type == 2) {
                    if (isBusy) {
                        ToastUtils.showShort(getString(R.string.the_robot_is_operating_can_not_operate));
                        return;
                    }
                    RegionManagerActivity.startActivity(MapsEditActivity.this, deviceId, mapBean);

                } else if (type == 3) {
                    if (isBusy) {
                        ToastUtils.showShort(getString(R.string.the_robot_is_operating_can_not_operate));
                        return;
                    }
                    showEditMapDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }


    /*************************************************以下是录制地图逻辑******************************************************************************************/

    private void usestatus() {
        // Recording entry point, queried with an empty string argument. If a cleaning task exists
        // (data.clean not null), the user must confirm, and taskaction(2) runs before the nav
        // check. navStatus 1 or 8 records at once, with the item4 tag true for 1 and false for 8.
        // Any other value asks the user to pick a mode in showRemote.
        ApiManager.usestatus(this, "", new FastjsonResponseHandler<UsestatusBean>() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                item4.setEnabled(true);
            }

            @Override
            public void onSuccess(int statusCode, UsestatusBean response) {
                item4.setEnabled(true);
                if (response.data.clean != null) {
                    new CommonConfirmDialog(MapsEditActivity.this, getString(R.string.cleaning_task_will_be_terminated_after_begin_record), new OnCommonConfirmListener() {
                        @Override
                        public void onConfirm() {
                            taskaction(2, response);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();

                } else {
                    if (response.data.navStatus != null && (response.data.navStatus == 1 || response.data.navStatus == 8)) {
                        item4.setTag(response.data.navStatus == 1);
                        startRecord();
                    } else {
                        showRemote();
                    }
                }
            }
        });
    }

    /**
     * After the action succeeds, it repeats usestatus's navStatus decision using the earlier
     * response, not a fresh query. On failure, the server message is shown if there is one.
     */
    private void taskaction(int action, UsestatusBean usestatusBean) {
        ApiManager.taskaction(this, deviceId, action, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if (usestatusBean.data.navStatus != null && (usestatusBean.data.navStatus == 1 || usestatusBean.data.navStatus == 8)) {
                    item4.setTag(usestatusBean.data.navStatus == 1);
                    startRecord();
                } else {
                    showRemote();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (!TextUtils.isEmpty(error_msg)) {
                    ToastUtils.showLong(error_msg);
                }
            }

        });
    }

    /**
     * The "app" choice tags true, switches nav mode to 1, then records. The "remote" choice tags
     * false and re-queries the status. Both close this dialog first.
     */
    private void showRemote() {
        DialogView view = DialogManager.getInstance().initView(this, R.layout.dialog_remote, Gravity.CENTER);
        view.findViewById(R.id.app).setOnClickListener(v -> {
            item4.setTag(true);
            view.cancel();
            switchNavMode();
        });
        view.findViewById(R.id.remote).setOnClickListener(v -> {
            item4.setTag(false);
            view.cancel();
            checkNavStatus();
        });
        view.show();
    }

    /**
     * Recording starts only after the mode switch succeeds; failure silently leaves the screen as
     * it is.
     */
    private void switchNavMode() {
        ApiManager.navmode(this, deviceId, 1, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                startRecord();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Records only when navStatus is now 8. Otherwise it reopens showRemote, so the user is asked
     * again until the device reports 8.
     */
    private void checkNavStatus() {
        ApiManager.usestatus(this, "", new FastjsonResponseHandler<UsestatusBean>() {
            @Override
            public void onSuccess(int statusCode, UsestatusBean response) {
                if (response.data.navStatus != null && response.data.navStatus == 8) {
                    startRecord();
                } else {
                    showRemote();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
    /**
     * Every path that reaches here first sets item4's tag to a Boolean, which the cast reads as
     * the mode flag. Each path into here goes through showRemote, usestatus or taskaction, and
     * each sets the tag before calling.
     */
    private void startRecord() {
        if (ObjectUtils.isEmpty(mapBean)) return;
        MapsRecordActivity.startActivity(this, deviceId, "2", defaultMapName, mapBean.floor, (boolean) item4.getTag(), mapBean, "2");
        // RESULT_OK is set before finishing so the caller treats the map list as changed while
        // recording takes over.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Without a successful update, the result is left as is, so the caller does not refresh
        // needlessly.
        if(hasChanged){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Runs on the main thread, so views and fields can be touched directly. Device-state pushes
     * are cached for the click guards. The finish event closes the screen, and the refresh event
     * reloads points and regions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type) {
            case Constants.PUSH_DEVICE_STATE:
                statusBean = (UsestatusBean.DataBean) event.object;
                break;
            case Constants.FINISH_MAPS_EDIT_ACTIVITY:
                finish();
                break;
            case Constants.REFRESH_MAPS_EDIT_ACTIVITY:
                getPointList();
                getRegionList();
                break;
        }
    }
}
