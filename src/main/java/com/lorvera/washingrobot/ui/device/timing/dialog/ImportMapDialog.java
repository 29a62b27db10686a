/*
 * Bottom-sheet dialog that imports a saved map onto a robot, optionally with its navigation map
 * and task plan. Ticking either option needs a robot. With a known currentData the robot row
 * appears at once; otherwise the robots for parentMapId are fetched first, and the tick applies
 * only if some exist. Picking a robot in SelectDeviceDialog fetches that robot's backup map
 * detail, and its base map id becomes mapId. The confirm button then sends mapImport and, on
 * success, posts refresh events.
 */
package com.lorvera.washingrobot.ui.device.timing.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.maps.DeviceBean;
import com.lorvera.baselibrary.httpbean.maps.MapDetailBean;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.MapsImportDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ImportMapDialog extends BaseDialog {

    private Activity mActivity;
    private CheckedTextView ct_origin_map;
    private CheckedTextView ct_nav_map;
    private CheckedTextView ct_task_plan;
    private ImageView iv_cancel;
    private ImageView iv_sure;
    private DialogView mDialogView;
    /**
     * The map the dialog was opened for, used for the robot list request, the map detail request
     * and as the fallback import id.
     */
    private String parentMapId;
    public String deviceId;
    private final SparseBooleanArray booleanArray = new SparseBooleanArray();
    /**
     * Set from the chosen robot's backup map detail and stays null until bakMapDetail returns a
     * non-empty base map id.
     */
    public String mapId;
    TextView tv_select;
    private TextView tv_cancel;
    private TextView tv_sure;
    LinearLayout ll_select_device;
    /**
     * Becomes true once a robot is shown in the select row; while it is false, the confirm button
     * refuses to import with an option ticked.
     */
    private boolean isSelectDevice = false;
    public DeviceBean.Data currentData;
    /**
     * Robots offered in SelectDeviceDialog, replaced by the response in getDeviceList. The check
     * flags of its entries are edited both here and by the selection dialog.
     */
    public List<DeviceBean.Data> dataList;

    public ImportMapDialog(Activity mActivity, String parentMapId, String deviceId, DeviceBean.Data currentData, List<DeviceBean.Data> dataList) {
        this.mActivity = mActivity;
        this.parentMapId = parentMapId;
        this.deviceId = deviceId;
        this.currentData = currentData;
        this.dataList = dataList;
        initView();
    }

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_import_map, Gravity.BOTTOM);
        ct_origin_map = mDialogView.findViewById(R.id.ct_origin_map);
        ct_nav_map = mDialogView.findViewById(R.id.ct_nav_map);
        ct_task_plan = mDialogView.findViewById(R.id.ct_task_plan);
        ll_select_device = mDialogView.findViewById(R.id.ll_select_device);
        tv_select = mDialogView.findViewById(R.id.tv_select);
        tv_cancel = mDialogView.findViewById(R.id.tv_cancel);
        tv_sure = mDialogView.findViewById(R.id.tv_sure);
        iv_cancel = mDialogView.findViewById(R.id.iv_cancel);
        iv_sure = mDialogView.findViewById(R.id.iv_sure);
        ct_nav_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentData != null) {
                    // The toggle happens before the test, so the test sees the new state. Example:
                    // with nav ticked and task plan clear, a tap clears nav, both boxes are then
                    // clear and the robot row is hidden.
                    ct_nav_map.setChecked(!ct_nav_map.isChecked());
                    if (ct_nav_map.isChecked() || ct_task_plan.isChecked()) {
                        isSelectDevice = true;
                        // The row is pre-filled with currentData and counts as a selection, so
                        // confirming works without opening the picker.
                        tv_select.setText(currentData.robotName);
                        tv_select.setTextColor(mActivity.getResources().getColor(R.color.c050F1A));
                        ll_select_device.setVisibility(View.VISIBLE);
                    } else {
                        ll_select_device.setVisibility(View.GONE);
                    }
                } else {
                    // Without currentData the tick is deferred, and getDeviceList toggles it only
                    // after the server returns a non-empty robot list.
                    getDeviceList(parentMapId, 1);
                }
            }
        });
        ct_task_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentData != null) {
                    ct_task_plan.setChecked(!ct_task_plan.isChecked());
                    if (ct_nav_map.isChecked() || ct_task_plan.isChecked()) {
                        isSelectDevice = true;
                        tv_select.setText(currentData.robotName);
                        tv_select.setTextColor(mActivity.getResources().getColor(R.color.c050F1A));
                        ll_select_device.setVisibility(View.VISIBLE);
                    } else {
                        ll_select_device.setVisibility(View.GONE);
                    }
                } else {
                    // Type 2 makes the deferred toggle apply to the task plan box instead of the
                    // navigation map.
                    getDeviceList(parentMapId, 2);
                }
            }
        });
        ll_select_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks only the robot whose robotId matches currentData as checked, so the picker
                // opens with it ticked; the picker shows these same entry objects.
                if (currentData != null && dataList != null && dataList.size() >= 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        DeviceBean.Data bean = dataList.get(i);
                        if (bean.robotId.equals(currentData.robotId)) {
                            bean.check = true;
                        } else {
                            bean.check = false;
                        }
                    }
                }

                // If dataList is still null here, the picker opens with an empty list.
                SelectDeviceDialog selectDeviceDialog = new SelectDeviceDialog(mActivity, dataList, new SelectDeviceDialog.OnSelectListener() {
                    @Override
                    public void onSelect(DeviceBean.Data data) {
                        isSelectDevice = true;
                        tv_select.setText(data.robotName);
                        tv_select.setTextColor(mActivity.getResources().getColor(R.color.c050F1A));
                        if (mActivity instanceof MapsImportDetailActivity) {
                            ((MapsImportDetailActivity) mActivity).setCurrentSelectDevice(data);
                        }
                        // The detail is requested for parentMapId on the chosen robot, and its
                        // result sets mapId before confirm uses it.
                        bakMapDetail(parentMapId, data.robotId);
                    }
                });
                selectDeviceDialog.show();
            }
        });
        iv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If an option is ticked but no robot is set, a toast appears and the dialog stays
                // open.
                if (!isSelectDevice && (ct_nav_map.isChecked() || ct_task_plan.isChecked())) {
                    ToastUtils.showLong(mActivity.getString(R.string.please_select_device));
                    return;
                } else {
                    hide();
                    // Falls back to parentMapId when no detail id was fetched or nothing is
                    // ticked. Example: nothing ticked imports parentMapId with both flags false;
                    // both ticked after a detail returned id X imports X with both flags true.
                    if (TextUtils.isEmpty(mapId) || (!ct_nav_map.isChecked() && !ct_task_plan.isChecked())) {
                        mapId = parentMapId;
                    }
                    // deviceId here is the constructor argument, not the robot picked in the
                    // selector.
                    mapImport(mapId, deviceId, ct_nav_map.isChecked(), ct_task_plan.isChecked());
                }

            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /**
     * On success it shows a toast, posts REFRESH_IMPORT_MAP_LIST and REFRESH_MAP_LIST through
     * EventManager, and finishes the host when that is a MapsImportDetailActivity.
     */
    private void mapImport(String mapId, String deviceId, boolean navPoint, boolean routePoint) {
        ApiManager.mapImport(this, mapId, deviceId, navPoint, routePoint, new FastjsonResponseHandler<DeviceBean>() {
            @Override
            public void onSuccess(int statusCode, DeviceBean resultBean) {
                ToastUtils.showLong(mActivity.getString(R.string.import_success));
                EventManager.post(Constants.REFRESH_IMPORT_MAP_LIST);
                EventManager.post(Constants.REFRESH_MAP_LIST);
                if (mActivity instanceof MapsImportDetailActivity) {
                    mActivity.finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {

            }
        });
    }

    private void bakMapDetail(String mapId, String deviceId) {
        ApiManager.bakMapDetail(this, mapId, deviceId, new FastjsonResponseHandler<MapDetailBean>() {
            @Override
            public void onSuccess(int statusCode, MapDetailBean response) {
                // Each level of the response is null-checked. Only a non-empty base map id
                // replaces mapId and makes the host activity load its region, point and plan list
                // for that robot and map.
                if (response != null && response.data != null && response.data.baseMap != null && !TextUtils.isEmpty(response.data.baseMap.mapId)) {
                    ImportMapDialog.this.mapId = response.data.baseMap.mapId;
                    if (mActivity instanceof MapsImportDetailActivity) {
                        ((MapsImportDetailActivity) mActivity).getRegionPointPlanList(deviceId, ImportMapDialog.this.mapId);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {

            }
        });
    }

    private void getDeviceList(String parentMapId, int type) {
        ApiManager.bakMapRobot(this, parentMapId, new FastjsonResponseHandler<DeviceBean>() {
            @Override
            public void onSuccess(int statusCode, DeviceBean response) {
                // dataList is replaced even when the returned list is empty; in that case no box
                // changes and a toast says no device exists.
                dataList = response.data;
                if (response.data != null && response.data.size() > 0) {
                    // type picks the box to toggle, 1 for the navigation map and 2 for the task
                    // plan, and the row's visibility then follows whether either box is ticked.
                    // Unlike the local path, this path does not set isSelectDevice.
                    if (type == 1) {
                        ct_nav_map.setChecked(!ct_nav_map.isChecked());
                        if (!ct_nav_map.isChecked() && !ct_task_plan.isChecked()) {
                            ll_select_device.setVisibility(View.GONE);
                        } else {
                            ll_select_device.setVisibility(View.VISIBLE);
                        }
                    } else if (type == 2) {
                        ct_task_plan.setChecked(!ct_task_plan.isChecked());
                        if (!ct_nav_map.isChecked() && !ct_task_plan.isChecked()) {
                            ll_select_device.setVisibility(View.GONE);
                        } else {
                            ll_select_device.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtils.showLong(mActivity.getString(R.string.device_no_exist));
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {

            }
        });
    }

    @Override
    public void show() {
        DialogManager.getInstance().show(mDialogView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(mDialogView);
    }

    /**
     * Returns a new list of six default-constructed MapListBean.DataBean entries.
     */
    public List<MapListBean.DataBean> getList() {
        List<MapListBean.DataBean> mList = new ArrayList<>();
        mList.add(new MapListBean.DataBean());
        mList.add(new MapListBean.DataBean());
        mList.add(new MapListBean.DataBean());
        mList.add(new MapListBean.DataBean());
        mList.add(new MapListBean.DataBean());
        mList.add(new MapListBean.DataBean());
        return mList;
    }
}
