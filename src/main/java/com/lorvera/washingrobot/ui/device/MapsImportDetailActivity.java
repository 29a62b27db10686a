/*
 * Shows a stored map, lets the user pick a robot, then loads that robot's copy of the map and
 * lists its cleaning plans before an import. initView draws the map from the intent and quietly
 * fetches the robot list. A choice in SelectDeviceDialog calls bakMapDetail, which resolves a map
 * id and starts the region, point and plan requests side by side. Plan rows come from planList
 * through adapter, and tapping one highlights it and draws it on the map view; the import button
 * opens ImportMapDialog with whichever map id and robot are current.
 */
package com.lorvera.washingrobot.ui.device;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lorvera.baselibrary.adapter.CommonAdapter;
import com.lorvera.baselibrary.adapter.CommonHasEmptyAdapter;
import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.device.RegionListBean;
import com.lorvera.baselibrary.httpbean.maps.DeviceBean;
import com.lorvera.baselibrary.httpbean.maps.MapDetailBean;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanListBean;
import com.lorvera.baselibrary.httpbean.maps.PointEditBean;
import com.lorvera.baselibrary.httpbean.maps.PointEditData;
import com.lorvera.baselibrary.utils.RecyclerViewUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.timing.dialog.ImportMapDialog;
import com.lorvera.washingrobot.ui.device.timing.dialog.SelectDeviceDialog;
import com.lorvera.washingrobot.widget.map.MapView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapsImportDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.map)
    MapView map;
    /**
     * Map passed in the intent under Constants.MAP_BEAN; its id is the parent map id for the robot
     * and detail requests, and the click handlers read it.
     */
    private MapListBean.DataBean mapBean;
    @BindView(R.id.mapList)
    TextView mapList;
    @BindView(R.id.areaList)
    com.yanzhenjie.recyclerview.SwipeRecyclerView areaList;
    /**
     * Read from the DEVICEIDSTR extra; it goes to ImportMapDialog and to the point request, not to
     * the plan request.
     */
    private String deviceId;
    private SelectDeviceDialog selectDeviceDialog;
    /**
     * Robots returned by the last successful bakMapRobot call; null until then, and handed to both
     * dialogs.
     */
    private List<DeviceBean.Data> dataList;
    @BindView(R.id.tv_import)
    TextView tv_import;
    /**
     * Base map id from the last bakMapDetail answer for the selected robot, or null when that
     * answer had none; it decides which id the import dialog gets.
     */
    private String mapId;
    /**
     * Robot chosen in the selector or through setCurrentSelectDevice; null until one is chosen.
     */
    private DeviceBean.Data currentData;
    @Override
    protected void initView() {
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        title.setBackgroundTrans();
        RecyclerViewUtils.initList(this, areaList, adapter);
        mapBean = (MapListBean.DataBean) getIntent().getSerializableExtra(Constants.MAP_BEAN);
        // Without a map bean nothing is drawn and no robot list is fetched, so dataList stays
        // null.
        if (!ObjectUtils.isEmpty(mapBean)) {
            map.setMapInfo(mapBean);
            title.setTitle(mapBean.name);
            getDeviceList(mapBean.id,false);
        }
    }
    private List<MapDetailBean.Data.MapPlans> beanList = new ArrayList<>();

    @OnClick({R.id.mapList, R.id.tv_import})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mapList:
                // The cached list is reused only when a fetch has filled it and the dialog exists;
                // otherwise the list is fetched again and the dialog opens in the success
                // callback.
                if (dataList!=null&&dataList.size()>0&&selectDeviceDialog!=null) {
                    selectDeviceDialog.refreshData(dataList);
                    selectDeviceDialog.show();
                }else{
                    getDeviceList(mapBean.id,true);
                }

                break;
            case R.id.tv_import:
                // With a robot chosen and a base map id found, that id is used; with a robot but
                // no id, or with no robot, the intent map's id is used, and the robot passed is
                // null only in the last case.
                if(currentData!=null){
                    if(!TextUtils.isEmpty(mapId)){
                        ImportMapDialog importMapDialog = new ImportMapDialog(this, mapId, deviceId, currentData, dataList);
                        importMapDialog.show();
                    }else{
                        ImportMapDialog importMapDialog = new ImportMapDialog(this, mapBean.id, deviceId, currentData, dataList);
                        importMapDialog.show();
                    }

                }else{
                    ImportMapDialog importMapDialog = new ImportMapDialog(this, mapBean.id, deviceId, null, dataList);
                    importMapDialog.show();
                }

                break;
        }
    }
    /**
     * Fetches the robots linked to parentMapId. The dialog is built once, so its listener keeps
     * the parentMapId of the first successful call, and later calls only refresh its data.
     * isShowDialog is false on the silent load from initView and true after a tap on the label; on
     * failure dataList and the dialog stay as they were.
     */
    private void getDeviceList(String parentMapId, boolean isShowDialog) {
        ApiManager.bakMapRobot(this, parentMapId, new FastjsonResponseHandler<DeviceBean>() {
            @Override
            public void onSuccess(int statusCode, DeviceBean deviceBean) {
                 dataList = deviceBean.data;
                if(selectDeviceDialog==null){
                    selectDeviceDialog = new SelectDeviceDialog(MapsImportDetailActivity.this, dataList, new SelectDeviceDialog.OnSelectListener() {
                        @Override
                        public void onSelect(DeviceBean.Data data) {

                            // Selecting a robot updates the label and starts the chain that loads
                            // its map copy and plans.
                            currentData = data;
                            mapList.setText(data.robotName);
                            bakMapDetail(parentMapId,data.robotId);

                        }
                    });
                }else{
                    selectDeviceDialog.refreshData(dataList);
                }
                if(isShowDialog){
                    selectDeviceDialog.show();
                }

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * Marks only the entry whose robotId equals the given one as checked and clears the rest, so
     * the selector shows one choice; bean's robotId and robotName are read, so it must not be
     * null.
     */
    public  void  setCurrentSelectDevice(DeviceBean.Data bean){
        currentData = bean;
        if(dataList!=null&&dataList.size()>=0){
            for (int i = 0; i < dataList.size(); i++) {
                DeviceBean.Data data = dataList.get(i);
                if(currentData.robotId.equals(data.robotId)){
                    data.check=true;
                }else{
                    data.check=false;
                }
            }
        }

        mapList.setText(bean.robotName);
    }
    /**
     * Asks for the robot's copy of parentMapId; the returned base map id feeds the region, point
     * and plan requests and any later import.
     */
    public void bakMapDetail(String parentMapId, String robotId) {
        ApiManager.bakMapDetail(this, parentMapId, robotId, new FastjsonResponseHandler<MapDetailBean>() {
            @Override public void onSuccess(int i, MapDetailBean data) {
                // The region, point and plan loads start only when a base map id is present.
                // Otherwise mapId and the plan list are cleared.
                if(data!=null&&data.data!=null&&data.data.baseMap!=null&&!TextUtils.isEmpty(data.data.baseMap.mapId)){
                    mapId = data.data.baseMap.mapId;
                    getRegionPointPlanList(robotId,mapId);
                }else{
                    // Clearing mapId makes a following import fall back to the intent map's id.
                    mapId = null;
                    planList.clear();
                    adapter.notifyDataSetChanged();
                }

            }

            @Override public void onFailure(int i, String s) {

            }
        });
    }
    /**
     * 功能描述: 获取区间规划点 规划列表 <br>
     */
    public void getRegionPointPlanList(String deviceId, String mapId) {
        // The three requests run independently, so regions, points and plans may arrive in any
        // order; each callback updates only its own part of the view.
        mapregion(mapId);
        mappoints(mapId);
        getPlanList(deviceId,mapId);
    }

    /**
     * 功能描述: 计划列表 <br>
     */
    public void getPlanList(String deviceId, String mapId) {
        // Replaces the list wholesale on each answer, so a previous robot's plans do not stay
        // beside the new ones.
        ApiManager.planslist(this, deviceId, mapId, new FastjsonResponseHandler<PlanListBean>() {
            @Override public void onSuccess(int i, PlanListBean planListBean) {
                planList.clear();
                planList.addAll(planListBean.data);
                adapter.notifyDataSetChanged();
            }

            @Override public void onFailure(int i, String s) {

            }
        });
    }

    private void mapregion(String mapId) {
        ApiManager.regionlist_new(MapsImportDetailActivity.this, mapId, new FastjsonResponseHandler<RegionListBean>() {
            @Override public void onSuccess(int i, RegionListBean regionListBean) {
                map.addRegionList(regionListBean.data,false);
            }

            @Override public void onFailure(int i, String s) {

            }
        });
    }

    private void mappoints(String mapId) {
        // Uses the deviceId field from the intent, while the plan request uses the selected
        // robot's id.
        ApiManager.mapPointList(MapsImportDetailActivity.this, deviceId, mapId, new FastjsonResponseHandler<PointEditData>() {
            @Override public void onSuccess(int i, PointEditData pointEditData) {
                // The map's point list is emptied first, so each answer replaces the old points
                // instead of adding to them.
                map.getPointList().clear();
                List <PointEditData.Data> data = pointEditData.data;
                for (PointEditData.Data datum : data) {
                    // Only points whose pointType is 16, 128, 256 or 512 are copied onto the map;
                    // every other type is skipped.
                    if (datum.pointType == 16 || datum.pointType == 128 || datum.pointType == 256 || datum.pointType == 512) {
                        PointEditBean pointEditBean = new PointEditBean();
                        pointEditBean.pointId = datum.pointId;
                        pointEditBean.pointType = datum.pointType;
                        pointEditBean.pointName = datum.pointName;
                        // Orientation and position are copied into new PointEditBean objects field
                        // by field; position keeps x, y and z only.
                        PointEditBean.Orientation orientation = new PointEditBean.Orientation();
                        orientation.x = datum.orientation.x;
                        orientation.y = datum.orientation.y;
                        orientation.z = datum.orientation.z;
                        orientation.w = datum.orientation.w;

                        pointEditBean.orientation = orientation;
                        PointEditBean.Position position = new PointEditBean.Position();
                        position.x = datum.position.x;
                        position.y = datum.position.y;
                        position.z = datum.position.z;
                        pointEditBean.position = position;
                        if (!ObjectUtils.isEmpty(datum.elevatorIds)) {
                            pointEditBean.elevatorIds.addAll(datum.elevatorIds);
                        }
                        map.addPoint(pointEditBean, false);

                    }
                }
            }

            @Override public void onFailure(int i, String s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maps_import_detail;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }
    /**
     * Must stay declared before adapter: field initializers run in order, so moving it below would
     * hand the adapter a null list.
     */
    private final List<PlanListBean.DataBean> planList = new ArrayList<>();

    private CommonHasEmptyAdapter<PlanListBean.DataBean> adapter = new CommonHasEmptyAdapter<PlanListBean.DataBean>(planList, new CommonAdapter.OnMoreBindDataListener<PlanListBean.DataBean>() {
        @Override
        public int getItemType(int i) {
            return 0;
        }

        @Override
        public int getLayoutId(int i) {
            return R.layout.item_map_import;
        }

        @Override
        public void onBindViewHolder(PlanListBean.DataBean model, CommonViewHolder viewHolder, int position, int type) {
            LinearLayout ll_content = (LinearLayout) viewHolder.getView(R.id.ll_content);
            TextView tv_plan_name = (TextView) viewHolder.getView(R.id.tv_plan_name);
            TextView tv_plan_time = (TextView) viewHolder.getView(R.id.tv_plan_time);
            tv_plan_name.setText(model.planName);
            // lastUpdated is read as epoch milliseconds and shown as year/month/day with 24-hour
            // time in the device's locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            String str = TimeUtils.millis2String(model.lastUpdated, sdf);
            tv_plan_time.setText(str);
            // The checked row gets the highlight shape; resource 0 removes any background, which
            // matters because recycled row views keep their last one.
            if (model.check) {
                ll_content.setBackgroundResource(R.drawable.shape_map_import_item_1);
            } else {
                ll_content.setBackgroundResource(0);
            }
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping marks this plan checked and clears every other row by layout
                    // position; tapping a row that is already checked skips the loop but still
                    // redraws the plan.
                    if(!model.check){
                        model.check = true;
                        for (int i = 0; i < adapter.getDataList().size(); i++) {
                            if(i!=viewHolder.getLayoutPosition()){
                                adapter.getDataList().get(i).check = false;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The plan is added to the map view and set as its current route, both with
                    // the flag false.
                    map.addPlan(model,false);
                    map.setCurrentCleanRoute2(model, false);
                }
            });
            // planType 0 to 3 picks the label; route types share one icon and area types another,
            // and other values set neither label nor icon.
            switch (model.planType) {
                case 0:
                    viewHolder.setText(R.id.tv_plane_type, getString(R.string.draw_route));
                    viewHolder.setImageResource(R.id.iv_route, R.drawable.img_plans_type_0_2);
                    break;
                case 1:
                    //录制路线
                    viewHolder.setText(R.id.tv_plane_type, getString(R.string.record_route));
                    viewHolder.setImageResource(R.id.iv_route, R.drawable.img_plans_type_0_2);
                    break;
                case 2:
                    //绘制区域
                    viewHolder.setText(R.id.tv_plane_type, getString(R.string.draw_area));
                    viewHolder.setImageResource(R.id.iv_route, R.drawable.img_plans_type_1_3);
                    break;
                case 3:
                    //录制区域
                    viewHolder.setText(R.id.tv_plane_type, getString(R.string.record_area));
                    viewHolder.setImageResource(R.id.iv_route, R.drawable.img_plans_type_1_3);
                    break;
            }
        }
    }) {
        @Override
        public void onBindEmptyViewHolder(CommonViewHolder holder, int itemType, int position) {

        }
    };
}
