/*
 * Lets the user place and edit marked points on one device map and save them back to the server.
 * The device id and map arrive as intent extras. initView wires the map, the elevator panel, the
 * scale overlay and the save menu, then loads existing points, regions and elevators in three
 * independent requests. When the map reports that the focused layer is an elevator-wait or
 * elevator-take point, that point becomes currentPoint and the elevator panel replaces the bottom
 * toolbar, and taps on the panel rewrite that point's elevatorIds. The save menu collects every
 * point bean from the map, stamps names and ids on each and posts the whole list in one request.
 */
package com.lorvera.washingrobot.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.RegionListBean;
import com.lorvera.baselibrary.httpbean.maps.ElevatorListBean;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanListBean;
import com.lorvera.baselibrary.httpbean.maps.PointEditBean;
import com.lorvera.baselibrary.httpbean.maps.PointEditData;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.view.GridCenterView;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.adapter.EleAdapter;
import com.lorvera.washingrobot.widget.map.MapView;
import com.lorvera.washingrobot.widget.map.layer.BaseLayer;
import com.lorvera.washingrobot.widget.map.layer.PointLayer;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PointManagerActivity extends BaseActivity implements MapView.OnLayerChangedListener {
    /**
     * Intent extra key for the map bean. The device id travels under a literal key instead, so
     * startActivity and initView must use the same two keys.
     */
    private static final String PARAMS_MAP = "params_map";

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.elevators)
    RadioGroup elevators;
    @BindView(R.id.elevatorContent)
    LinearLayout elevatorContent;
    @BindView(R.id.bottom_content)
    LinearLayout bottomContent;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.grid_center_view)
    GridCenterView grid_center_view;
    @BindView(R.id.tv_blc)
    TextView tv_blc;

    private String deviceId;
    MapListBean.DataBean mapBean;


    /**
     * The elevator point whose elevator links are being edited. Only onLayerChanged sets it, and
     * only for elevator-wait or elevator-take layers; any other layer resets it to null.
     */
    private PointLayer currentPoint;

    /**
     * Builds the intent that initView reads back. The map bean is read with getSerializableExtra,
     * so it must travel as a Serializable extra.
     */
    public static void startActivity(Activity activity, String deviceId, MapListBean.DataBean mapBean) {
        Intent intent = new Intent(activity, PointManagerActivity.class);
        intent.putExtra("DEVICEIDSTR", deviceId);
        intent.putExtra(PARAMS_MAP, mapBean);
        activity.startActivity(intent);
    }

    /**
     * Shared by the elevator panel, getElevatorList, getElevatoridList, clearCheck and setChecked.
     * Each item's isSelect flag is the only record of the panel's selection.
     */
    private EleAdapter eleAdapter = new EleAdapter();

    @Override
    protected void initView() {
        // loadService must exist before getPointlist's callbacks call showCallback or showSuccess
        // on it.
        initLoadSir();
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        mapBean = (MapListBean.DataBean) getIntent().getSerializableExtra(PARAMS_MAP);
        title.setTitle(getString(R.string.point_mark));
        title.setBackgroundTrans();
        initMenu();
        map.setOnLayerChangedListener(this);
        map.setMapInfo(mapBean);
        rv_content.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rv_content.setAdapter(eleAdapter);
        // Toggles one elevator for currentPoint, then rebuilds that point's elevatorIds from all
        // selected items. For a point of type 512 every selection is cleared first, so at most one
        // elevator stays selected: with A and B selected, tapping C leaves only C, and tapping the
        // selected A leaves none. For other point types, selections accumulate.
        eleAdapter.setOnItemClickListener((adapter, view, position) -> {
            ElevatorListBean.DataBean item = eleAdapter.getItem(position);
            if (item.isSelect){
                if (currentPoint.getPointEditBean().pointType == 512){
                    clearCheck();
                }
                item.isSelect = false;
            }else {
                if (currentPoint.getPointEditBean().pointType == 512){
                    clearCheck();
                }
                item.isSelect = true;
            }
            eleAdapter.notifyDataSetChanged();
            // Clearing and then adding keeps elevatorIds as the same list object the point holds,
            // now matching the adapter's selection.
            currentPoint.getPointEditBean().elevatorIds.clear();
            currentPoint.getPointEditBean().elevatorIds.addAll(getElevatoridList());

        });
        bottomContent.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            /// 电梯列表的最小高度与底栏保持一致
            elevatorContent.setMinimumHeight(bottom - top);
        });
        map.setOnScaleChangeListener(new MapView.OnScaleChangeListener() {
            @Override
            public void onScale(float scale) {
                // The grid overlay shows from scale 2.5 upward. From 2.5 to 10 each cell is
                // labelled 50cm, and above 10 it is labelled 5cm, so scale 4 gives 50cm and scale
                // 12 gives 5cm. Below 2.5 the grid and label are hidden and the grid scale is
                // reset to 1.
                if (scale >= 2.5) {
                    grid_center_view.setVisibility(View.VISIBLE);
                    grid_center_view.setScale(scale);
                    if (scale >= 2.5 && scale <= 10) {
                        tv_blc.setVisibility(View.VISIBLE);
                        tv_blc.setText("□ 50cm");
                    } else {
                        tv_blc.setVisibility(View.VISIBLE);
                        tv_blc.setText("□ 5cm");
                    }
                } else {
                    tv_blc.setVisibility(View.GONE);
                    grid_center_view.setVisibility(View.GONE);
                    grid_center_view.setScale(1f);
                }

            }
        });
        // The three loads run independently. Only getPointlist drives the load state; region and
        // elevator failures are silent.
        getPointlist();
        getRegionList();
        getElevatorList();
    }

    private void getRegionList() {
        // Regions are added to the map for context only; nothing on this screen edits or saves
        // them.
        ApiManager.regionlist_new(this, mapBean.id, new FastjsonResponseHandler<RegionListBean>() {
            @Override
            public void onSuccess(int code, RegionListBean response) {
                map.addRegionList(response.data,false);
            }

            @Override
            public void onFailure(int code, String str) {

            }
        });
    }



    /**
     * 获取选中电梯
     */
    public List<String> getElevatoridList() {
        // Returns the ids of every selected elevator in adapter order. The list is empty when
        // nothing is selected or the elevator list never loaded.
        List<String> elevatoridList = new ArrayList<>();
        for (int i = 0; i < eleAdapter.getData().size(); i++) {
            ElevatorListBean.DataBean dataBean = (ElevatorListBean.DataBean) eleAdapter.getData().get(i);
            if (dataBean.isSelect) {
                elevatoridList.add(dataBean.id);
            }
        }
        return elevatoridList;
    }


    private void initLoadSir() {
        // Wraps ll_content in a load-state container. A reload from the error view refetches
        // points and elevators, but not regions.
        loadService = LoadSir.getDefault().register(ll_content, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getPointlist();
                getElevatorList();
            }
        });
        loadService.showSuccess();
    }

    /**
     * 获取当前地图的点位信息
     */
    private void getPointlist() {
        // On failure the error view covers ll_content. On success the content view is restored
        // only after every point has been added.
        ApiManager.mapPointList(this, deviceId, mapBean.id, new FastjsonResponseHandler<PointEditData>() {
            @Override
            public void onFailure(int code, String response) {
                loadService.showCallback(ErrorCallback.class);
            }

            @Override
            public void onSuccess(int code, PointEditData response) {
                for (PointEditData.Data data : response.data) {
                    // Only point types 16, 128, 256 and 512 become editable map points; every
                    // other type in the response is skipped here.
                    if (data.pointType == 16 || data.pointType == 128 || data.pointType == 256 || data.pointType == 512) {
                        // Copies each field into a fresh PointEditBean, so the map layer gets its
                        // own orientation and position objects.
                        PointEditBean pointEditBean = new PointEditBean();
                        pointEditBean.pointId = data.pointId;
                        pointEditBean.pointType = data.pointType;
                        pointEditBean.pointName = data.pointName;
                        PointEditBean.Orientation orientation = new PointEditBean.Orientation();
                        orientation.x = data.orientation.x;
                        orientation.y = data.orientation.y;
                        orientation.z = data.orientation.z;
                        orientation.w = data.orientation.w;
                        pointEditBean.orientation = orientation;
                        PointEditBean.Position position = new PointEditBean.Position();
                        position.x = data.position.x;
                        position.y = data.position.y;
                        position.z = data.position.z;
                        pointEditBean.position = position;

                        // The server's ids are appended to the new bean's elevatorIds. A null or
                        // empty server list leaves that list as it started.
                        if (!ObjectUtils.isEmpty(data.elevatorIds)) {
                            pointEditBean.elevatorIds.addAll(data.elevatorIds);
                        }

                        map.addPoint(pointEditBean, true);

                    }

                }
                loadService.showSuccess();
            }
        });

    }

    private void getElevatorList() {
        ApiManager.elevatorlist(this, mapBean.id, new FastjsonResponseHandler<ElevatorListBean>() {
            @Override
            public void onSuccess(int code, ElevatorListBean response) {
                // An empty or missing response keeps the adapter's current data, so a reload that
                // returns nothing does not clear the elevators already shown.
                if (response != null && response.data != null && response.data.size() > 0) {
                    eleAdapter.setNewData(response.data);
                }
            }

            @Override
            public void onFailure(int code, String str) {

            }
        });
    }


    /**
     * 设置机器人位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MessageEvent event) {
        // Only position pushes carrying a PlanListBean.PointBean move the robot marker; all other
        // events are ignored. The handler runs on the main thread because it touches the map view.
        if (event.type == Constants.PUSH_DEVICE_POSITION && event.object instanceof PlanListBean.PointBean) {
            map.setRobotPosition((PlanListBean.PointBean) event.object);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving always asks for confirmation, whether or not any point changed. Only confirming
        // calls the superclass back handling.
        new CommonConfirmDialog(this, getString(R.string.current_has_unfinished_edit_sure_to_exit), new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                PointManagerActivity.super.onBackPressed();
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    private void initMenu() {
        ImageView view = new ImageView(this);
        view.setImageResource(R.drawable.img_clean_done);
        // isRepeatClick filters rapid repeat taps, so one tap sends one save request.
        view.setOnClickListener(v -> {
            if (!CommonUtils.isRepeatClick()) {
                // Each non-null point bean is renamed "p" plus its index in the map's point list,
                // so names follow map order. An index whose bean is null is skipped: three points
                // with the second one null save as p0 and p2. Each bean is also stamped with this
                // map's id and the device id.
                ArrayList<PointEditBean> list = new ArrayList<>();
                for (int i = 0; i < map.getPointList().size(); i++) {
                    PointEditBean pointEditBean = map.getPointList().get(i).getPointEditBean();
                    if(pointEditBean!=null){
                        pointEditBean.pointName = "p" + i;
                        pointEditBean.mapId = mapBean.id;
                        pointEditBean.robotId = deviceId;
                        list.add(pointEditBean);
                    }
                }
                // A failed save does nothing, so the screen stays open with the edits in place.
                ApiManager.mapPoint(this, list, new RawResponseHandler() {
                    @Override
                    public void onSuccess(int code, String response) {
                        if (mapBean.is_use) {
                            // 如果是当前激活地图，需通知地图页面更新数据
                            EventManager.post(Constants.REFRESH_DEVICE_MAP);
                        }
                        // The map edit screen is told to refresh after every successful save, and
                        // then this screen closes.
                        EventManager.post(Constants.REFRESH_MAPS_EDIT_ACTIVITY);
                        ToastUtils.showShort(getString(R.string.save_success));
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String str) {

                    }
                });
            }
        });
        title.addCustomMenu(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_manager;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    /**
     * Each item button adds one kind of point to the map; item1, the charging point, is handled
     * specially.
     */
    @OnClick({R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.locate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item1:
                // Only one charging point is kept. If one already exists, confirming moves it to
                // the centre of the map view (half its measured width and height) instead of
                // adding another; cancelling leaves it where it is.
                PointLayer charge = map.getPointCharge();
                if (charge != null) {
                    new CommonConfirmDialog(this, getString(R.string.charging_point_on_current_map_sure_to_cover_it), new OnCommonConfirmListener() {
                        @Override
                        public void onConfirm() {
                            charge.postReset(map.getMeasuredWidth() / 2f, map.getMeasuredHeight() / 2f);
                            map.invalidate();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                } else {
                    map.addPointCharge();
                }
                break;
            case R.id.item2:
                map.addPointWater();
                break;
            case R.id.item3:
                map.addPointElevatorWait();
                break;
            case R.id.item4:
                map.addPointElevatorTake();
                break;
            case R.id.locate:
                map.resetFocusedPointToLocation();
                break;
        }
    }

    @Override
    public void onLayerChanged(BaseLayer layer) {
        if (layer instanceof PointLayer) {
            PointLayer pointLayer = (PointLayer) layer;
            if (pointLayer.getType() == PointLayer.PointType.ELEVATOR_WAIT || pointLayer.getType() == PointLayer.PointType.ELEVATOR_TAKE) {
                currentPoint = pointLayer;
                List<String> list = pointLayer.getPointEditBean().elevatorIds;
                // clearCheck must run first, because setChecked only sets flags and returns early
                // on an empty list.
                clearCheck();
                setChecked(list);
                elevatorContent.setVisibility(View.VISIBLE);
                bottomContent.setVisibility(View.GONE);
                return;
            }
        }
        currentPoint = null;
        elevatorContent.setVisibility(View.GONE);
        bottomContent.setVisibility(View.VISIBLE);
    }

    /**
     * Unselects every elevator in the adapter and refreshes it. The elevatorIds stored on points
     * are not touched.
     */
    public void clearCheck() {
        for (int i = 0; i < (eleAdapter.getData().size()); i++) {
            ElevatorListBean.DataBean dataBean = (ElevatorListBean.DataBean) eleAdapter.getData().get(i);
            dataBean.isSelect = false;
        }
        eleAdapter.notifyDataSetChanged();
    }

    /**
     * Marks each elevator whose id appears in list. Ids with no matching adapter item are ignored,
     * and flags that are already set are never cleared.
     */
    public void setChecked (List<String> list){
        if (list.isEmpty()) return ;

        for (int i = 0; i < (eleAdapter.getData().size()); i++) {
            ElevatorListBean.DataBean dataBean = (ElevatorListBean.DataBean) eleAdapter.getData().get(i);
            if (list.contains(dataBean.id)){
                dataBean.isSelect = true;
            }
        }
        eleAdapter.notifyDataSetChanged();
    }
}
