/*
 * Lets a user create or edit a plan of points and virtual walls on a MapView, check it, and upload
 * it with ApiManager.planpointupdate. The map, plan and device id arrive as Intent extras and are
 * held in mapBean, planBean and deviceId for the screen's lifetime. New plans of type 1 or 3 can
 * also be recorded by driving the robot. That path runs showDistance, mapUse, usestatus or
 * showRemote, then startRecord, and opens PlansRecordActivity. Joystick moves are sent over
 * WebSocketManager from a one-thread scheduled executor. Device state, localization results and
 * robot position arrive as EventBus MessageEvents in onEvent.
 */
package com.lorvera.washingrobot.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.dialog.ui.LoadingDialog;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.RegionListBean;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanPointUpdateBean;
import com.lorvera.baselibrary.httpbean.maps.PlanWallUpdateBean;
import com.lorvera.baselibrary.httpbean.maps.PointEditBean;
import com.lorvera.baselibrary.httpbean.maps.PointEditData;
import com.lorvera.baselibrary.httpbean.jsons.Position;
import com.lorvera.baselibrary.socket.WsBean.LocationResultBean;
import com.lorvera.baselibrary.socket.imBean.PadJoyBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.SPUtil;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.baselibrary.view.GridCenterView;
import com.lorvera.baselibrary.view.JoyView;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.baselibrary.websocket.WebSocketManager;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.LocationLoadingDialog;
import com.lorvera.washingrobot.widget.map.MapView;
import com.lorvera.washingrobot.widget.map.layer.BaseLayer;
import com.lorvera.washingrobot.widget.map.layer.PointLayer;
import com.lorvera.washingrobot.widget.map.layer.RegionLayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also listens to the map's focused layer and to child changes in region layers, and uses both to
 * show or hide the edit toolbar.
 */
public class PlansEditActivity extends BaseActivity implements MapView.OnLayerChangedListener, RegionLayer.OnChildChangedListener {
    private static final String PARAMS_MAP = "params_map";
    private static final String PARAMS_PLAN = "params_plan";
    /**
     * Request code passed to startActivityForResult in startActivity, so the caller can match the
     * RESULT_OK that updatePoint sets when the upload succeeds.
     */
    private static final int REQUEST_EDIT = 100;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.map_name)
    TextView mapName;
    @BindView(R.id.locate)
    ImageView locate;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.item1)
    TextView item1;
    @BindView(R.id.item3)
    TextView item3;
    @BindView(R.id.item4)
    TextView item4;
    @BindView(R.id.item6)
    TextView item6;
    @BindView(R.id.item5)
    TextView item5;
    @BindView(R.id.item7)
    TextView item7;
    @BindView(R.id.operateContent)
    LinearLayout operateContent;
    @BindView(R.id.remote)
    CheckedTextView remote;
    @BindView(R.id.joys)
    JoyView joys;
    /**
     * Read once from the launching Intent in initView. Its is_use flag is set to true in place
     * after mapsUpdateUse succeeds.
     */
    private MapListBean.DataBean mapBean;
    /**
     * Drives the screen's branching: isAdd picks create or edit wording, and planType 0 or 1 is
     * handled as a route (two or more points) while 2 or 3 is handled as an area (three or more
     * points).
     */
    private PlanListBean.DataBean planBean;
    private String deviceId;
    /**
     * Done button added to the title bar by initMenu. It is disabled while an upload is in flight
     * and enabled again in both updatePoint callbacks.
     */
    ImageView btnDone;

    /**
     * The extra keys must match the ones read in initView: "DEVICEIDSTR", PARAMS_MAP and
     * PARAMS_PLAN. The beans travel as Serializable, so initView receives deserialized copies and
     * not the caller's objects.
     */
    public static void startActivity(Activity activity, String deviceId, MapListBean.DataBean mapBean, PlanListBean.DataBean planBean) {
        Intent intent = new Intent(activity, PlansEditActivity.class);
        intent.putExtra("DEVICEIDSTR", deviceId);
        intent.putExtra("params_map", (Serializable) mapBean);
        intent.putExtra("params_plan", (Serializable) planBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, REQUEST_EDIT);
    }

    @BindView(R.id.tv_blc)
    TextView tv_blc;
    @BindView(R.id.grid_center_view)
    GridCenterView grid_center_view;//网格线

    /**
     * Order matters here. The extras are read and the executor is created before anything uses
     * them, and the map listeners are set before setMapInfo so that layer changes from loading are
     * reported.
     */
    @Override
    protected void initView() {
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        mapBean = (MapListBean.DataBean) getIntent().getSerializableExtra(PARAMS_MAP);
        planBean = (PlanListBean.DataBean) getIntent().getSerializableExtra(PARAMS_PLAN);
        mPostExecutor = Executors.newScheduledThreadPool(1);
        initMenu();
        title.setBackgroundTrans();
        title.setTitle(getString(planBean.isAdd ? R.string.create_plan : R.string.edit_plan));
        mapName.setText(mapBean.name);
        map.setOnLayerChangedListener(this);
        map.setMapInfo(mapBean);
        // A new area plan (isAdd with planType 2) is not drawn yet. Its default rectangle is built
        // by setDefaultPlanPointByOriginMap after MAP_LOAD_SUCCESS, because the map range is only
        // known then.
        if (!planBean.isAdd || planBean.planType != 2) {
            map.addPlan(planBean, false);
        }

        getRegionList();
        getPointlist();

        // lastX and lastY are written on the UI thread on every event and read by the executor
        // thread. The periodic task therefore always sends the newest stick position instead of
        // the value captured at ACTION_DOWN.
        joys.setOnControlEventListener(new JoyView.OnControlEventListener() {
            private float lastX, lastY;
            private Future<?> mPostFuture;

            @Override
            public void onControlEvent(JoyView.ControlEvent controlEvent, float x, float y) {
                lastX = x;
                lastY = y;
                switch (controlEvent) {
                    case ACTION_DOWN:
                        if (mPostFuture != null) {
                            mPostFuture.cancel(true);
                        }
                        // While the stick is held, a PadJoyBean with the latest position goes out
                        // every 100 ms, starting at once. Any earlier task is cancelled first so
                        // two senders never run together.
                        mPostFuture = mPostExecutor.scheduleAtFixedRate(() -> {
                            WebSocketManager.getInstance().sendMessage(JSON.toJSONString(new PadJoyBean(deviceId, lastX, lastY)));
                        }, 0, 100, TimeUnit.MILLISECONDS);
                        break;
                    case ACTION_UP:
                        if (mPostFuture != null) {
                            mPostFuture.cancel(true);
                        }
                        // On release the repeating sender is cancelled and one zero-vector message
                        // is queued. The executor has a single thread, so this message runs after
                        // any send already in progress.
                        mPostFuture = mPostExecutor.submit(() -> {
                            WebSocketManager.getInstance().sendMessage(JSON.toJSONString(new PadJoyBean(deviceId, 0, 0)));
                        });
                        break;
                }
            }
        });
        // The first toolbar button is labelled and iconed by plan kind: types 0 and 1 get the
        // navigation-point look, types 2 and 3 get the region look. Any other type leaves the
        // layout defaults.
        switch (planBean.planType) {
            case 0:
            case 1:
                item1.setText(getString(R.string.nav_point));
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.img_plans_edit_item1_route, getTheme());
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    item1.setCompoundDrawables(null, drawable, null, null);
                }
                break;
            case 2:
            case 3:
                item1.setText(getString(R.string.region));
                Drawable drawable1 = ResourcesCompat.getDrawable(getResources(), R.drawable.img_plans_edit_item1_area, getTheme());
                if (drawable1 != null) {
                    drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
                    item1.setCompoundDrawables(null, drawable1, null, null);
                }
                break;
        }
        // The remote-control toggle stays visible only for new plans of type 1 or 3, the only ones
        // that can be recorded by driving.
        if (!planBean.isAdd || (planBean.planType != 1 && planBean.planType != 3)) {
            remote.setVisibility(View.GONE);
        }
        map.setOnScaleChangeListener(new MapView.OnScaleChangeListener() {
            @Override
            public void onScale(float scale) {
                // The grid overlay appears from 2.5x zoom. From 2.5 to 10 the legend reads 50cm;
                // above 10 it reads 5cm. Below 2.5 the grid is hidden and its scale reset to 1.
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
    }

    /**
     * 在原始地图范围内向内缩进一段距离，按顺序生成矩形的4个拐点
     */
    private void setDefaultPlanPointByOriginMap() {
        PlanListBean.DataBean dataBean = new PlanListBean.DataBean();
        // The inset grows with map width: factor = width / 1500. For example, a 3000-wide map
        // gives factor 2, so each corner sits 2 units inside the map range. With a width of 0 the
        // inset stays 1.
        float factor = 1f;
        if (this.map.getMapIntrinsicWidth() > 0) {
            factor = this.map.getMapIntrinsicWidth() / 1500f;
        }
        float autoCreateValue = 1 * factor;
        float autoCreatePointMinX = this.map.getMapRangeMinX() + autoCreateValue;
        float autoCreatePointMinY = this.map.getMapRangeMinY() + autoCreateValue;
        float autoCreatePointMaxX = this.map.getMapRangeMaxX() - autoCreateValue;
        float autoCreatePointMaxY = this.map.getMapRangeMaxY() - autoCreateValue;
        // Corners are produced in the order (minX,maxY), (maxX,maxY), (maxX,minY), (minX,minY),
        // which walks the rectangle without crossing. Each corner gets the identity quaternion (w
        // = 1) as its orientation.
        dataBean.planType = 2;
        List<PlanListBean.PointBean> pointBeans = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            PlanListBean.PointBean pointBean = new PlanListBean.PointBean();
            PlanListBean.PosOri position = new PlanListBean.PosOri();
            PlanListBean.PosOri orientation = new PlanListBean.PosOri();
            if (i == 0) {
                position.x = autoCreatePointMinX;
                position.y = autoCreatePointMaxY;
                orientation.x = 0f;
                orientation.y = 0f;
                orientation.z = 0f;
                orientation.w = 1f;
            } else if (i == 1) {
                position.x = autoCreatePointMaxX;
                position.y = autoCreatePointMaxY;
                orientation.x = 0f;
                orientation.y = 0f;
                orientation.z = 0f;
                orientation.w = 1f;
            } else if (i == 2) {
                position.x = autoCreatePointMaxX;
                position.y = autoCreatePointMinY;
                orientation.x = 0f;
                orientation.y = 0f;
                orientation.z = 0f;
                orientation.w = 1f;
            } else if (i == 3) {
                position.x = autoCreatePointMinX;
                position.y = autoCreatePointMinY;
                orientation.x = 0f;
                orientation.y = 0f;
                orientation.z = 0f;
                orientation.w = 1f;
            }
            pointBean.position = position;
            pointBean.orientation = orientation;
            pointBeans.add(pointBean);
        }
        dataBean.points = pointBeans;
        this.map.addPlan(dataBean, false);
    }

    /**
     * Loads the map's regions and draws them on the map. A failed request is ignored, so the map
     * simply shows no regions.
     */
    private void getRegionList() {
        ApiManager.regionlist_new(this, mapBean.id, new FastjsonResponseHandler<RegionListBean>() {
            @Override
            public void onSuccess(int statusCode, RegionListBean response) {
                map.addRegionList(response.data, false);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Copies only the server points with pointType 16 into PointEditBean objects and adds them to
     * the map. Other point types are skipped, and a failed request adds nothing.
     */
    private void getPointlist() {
        ApiManager.mapPointList(this, deviceId, mapBean.id, new FastjsonResponseHandler<PointEditData>() {
            @Override
            public void onSuccess(int statusCode, PointEditData response) {

                for (PointEditData.Data data : response.data) {
                    if (data.pointType == 16) {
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
                        map.addPoint(pointEditBean, false);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Each tap on the done button starts a new UpdateTask, which validates the edited geometry off
     * the main thread before any upload.
     */
    private void initMenu() {
        btnDone = new ImageView(this);
        btnDone.setImageResource(R.drawable.img_clean_done);
        btnDone.setOnClickListener(view -> {
            new UpdateTask().execute();
        });
        title.addCustomMenu(btnDone);
    }

    /**
     * One Butter Knife handler for the whole toolbar. Most buttons forward to a MapView edit
     * operation on the focused plan or wall.
     */
    @OnClick({R.id.item1, R.id.item2, R.id.cancel, R.id.confirm, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7, R.id.remote})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item1:
                // For a new plan of type 1 or 3 this button starts the recording flow through the
                // distance dialog. For any other plan it only focuses the plan on the map.
                if (planBean.isAdd && (planBean.planType == 1 || planBean.planType == 3)) {
                    showDistance();
                } else {
                    map.focusPlan();
                }
                break;
            case R.id.item2:
                map.addWall();
                break;
            case R.id.item3:
            case R.id.item4:
                map.addPlanPoint();
                break;
            case R.id.item5:
                map.cancelRegionPoint();
                break;
            case R.id.item6:
                map.delPlanPoint();
                break;
            case R.id.item7:
                map.delPlanFocusedPoint();
                break;
            case R.id.remote:
                // The first use shows a warning and stores the "seen" flag only after confirming.
                // Later taps skip the dialog. The tag true marks that the robot is driven from
                // this app.
                if (SPUtil.getInstance().getBoolean("is_first_use_app_control", true)) {
                    new CommonConfirmDialog(this, getString(R.string.this_function_needs_to_be_used_near_the_robot_not_remotely), new OnCommonConfirmListener() {
                        @Override
                        public void onConfirm() {
                            remote.setTag(true);
                            // Toggling sends the opposite mode: a checked toggle asks for mode 2
                            // and an unchecked one asks for mode 1. The check state itself is only
                            // changed when switchNavMode succeeds.
                            switchNavMode(remote.isChecked() ? 2 : 1, false);
                            SPUtil.getInstance().put("is_first_use_app_control", false);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
                } else {
                    remote.setTag(true);
                    switchNavMode(remote.isChecked() ? 2 : 1, false);
                }
                break;
            // Both cancel and confirm end region editing the same way, through map.completeRegion.
            case R.id.cancel:
            case R.id.confirm:
                map.completeRegion();
                break;
        }
    }

    /**
     * Spacing from the distance dialog, kept between dialog openings and sent with plansrecord. It
     * is 0 until a value passes validation in showDistance.
     */
    private float distance;

    /**
     * Layers that are not RegionLayers, such as a chosen point, and virtual-wall regions hide the
     * locate button and the edit panel. Other regions show them and get this activity as their
     * child listener.
     */
    @Override
    public void onLayerChanged(BaseLayer layer) {
        if (!(layer instanceof RegionLayer)) {
            //choose point
            locate.setVisibility(View.GONE);
            operateContent.setVisibility(View.INVISIBLE);
            return;
        }
        RegionLayer current = (RegionLayer) layer;
        current.setOnChildChangedListener(this);
        if (current.getRegionType() == RegionLayer.RegionType.VIRTUAL_WALL) {
            locate.setVisibility(View.GONE);
            operateContent.setVisibility(View.INVISIBLE);
        } else {
            locate.setVisibility(View.VISIBLE);
            operateContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Whenever a point inside a region changes, the toolbar is set to a fixed state: add-point and
     * delete-focused-point are shown, and items 4, 5 and 6 are hidden.
     */
    @Override
    public void onChildChanged(RegionLayer regionLayer, PointLayer focusPoint) {
        item3.setVisibility(View.VISIBLE);
        item6.setVisibility(View.GONE);
        item4.setVisibility(View.GONE);
        item5.setVisibility(View.GONE);
        item7.setVisibility(View.VISIBLE);
    }

    /**
     * Any returned result ends recording. The recording guard is cleared so startRecord can run
     * again, and the remote toggle and joystick are reset. Points come back as a serialized list
     * of float arrays and are appended to the plan.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        recording = false;
        remote.setChecked(false);
        joys.setVisibility(View.GONE);
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<float[]> points = (ArrayList<float[]>) data.getSerializableExtra("points");
            map.addPlanPoints(points);
        }
    }

    /**
     * Back always asks for confirmation first, and the activity closes only on confirm through the
     * superclass handler.
     */
    @Override
    public void onBackPressed() {
        new CommonConfirmDialog(this, getString(R.string.current_has_unfinished_edit_sure_to_exit), new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                PlansEditActivity.super.onBackPressed();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * Created in initView and used only by the joystick listener. With its default settings, the
     * shutdown in onDestroy also cancels a repeating joystick send that is still scheduled.
     */
    private ScheduledExecutorService mPostExecutor;
    /**
     * Latest device state from PUSH_DEVICE_STATE events. mapUse reads its location flag to choose
     * between checking status and starting localization, and it is null until the first event.
     */
    private UsestatusBean.DataBean dataBean;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPostExecutor.shutdown();
    }

    /**
     * Decides how recording starts from the device's current state. An empty response shows a
     * retry toast, and a failed request does nothing.
     */
    private void usestatus() {
        ApiManager.usestatus(this, "", new FastjsonResponseHandler<UsestatusBean>() {
            @Override
            public void onSuccess(int statusCode, UsestatusBean response) {
                if (!ObjectUtils.isEmpty(response.data)) {
                    // With no cleaning task, navStatus 1 or 8 starts recording at once. The tag
                    // records whether status 1 (app driving) was seen, and the joystick is shown
                    // only in that case. Any other status asks the user to choose a control mode.
                    if (response.data.clean == null) {
                        if (response.data.navStatus != null) {
                            if (response.data.navStatus == 1 || response.data.navStatus == 8) {
                                remote.setChecked(true);
                                remote.setTag(response.data.navStatus == 1);
                                joys.setVisibility(response.data.navStatus == 1 ? View.VISIBLE : View.GONE);
                                startRecord();
                                return;
                            }
                        }
                        showRemote();
                    } else {
                        // A cleaning task exists, so the user must first confirm that it will be
                        // stopped. Confirming then runs the same navStatus check as the branch
                        // above, and cancelling leaves everything unchanged.
                        new CommonConfirmDialog(PlansEditActivity.this, getString(R.string.cleaning_task_will_be_terminated_after_begin_record), new OnCommonConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (response.data.navStatus != null) {
                                    if (response.data.navStatus == 1 || response.data.navStatus == 8) {
                                        remote.setChecked(true);
                                        remote.setTag(response.data.navStatus == 1);
                                        joys.setVisibility(response.data.navStatus == 1 ? View.VISIBLE : View.GONE);
                                        startRecord();
                                        return;
                                    }
                                }
                                showRemote();
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.device_status_get_failed_please_try_again));
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Lets the user pick how the robot is driven. Choosing the app switches to nav mode 1 and
     * records. Choosing the other option re-checks the status, and checkNavStatus reopens this
     * dialog until navStatus reaches 8.
     */
    private void showRemote() {
        DialogView dialogView = DialogManager.getInstance().initView(this, R.layout.dialog_remote, Gravity.CENTER);
        dialogView.findViewById(R.id.app).setOnClickListener(view -> {
            remote.setTag(true);
            dialogView.cancel();
            switchNavMode(1, true);
        });
        dialogView.findViewById(R.id.remote).setOnClickListener(view -> {
            remote.setTag(false);
            dialogView.cancel();
            checkNavStatus();
        });
        dialogView.show();
    }

    /**
     * Recording starts only when the fresh status reports navStatus 8. Any other reply, including
     * one without data, shows the mode chooser again, while a failed request leaves the screen as
     * it is.
     */
    private void checkNavStatus() {
        ApiManager.usestatus(this, "", new FastjsonResponseHandler<UsestatusBean>() {
            @Override
            public void onSuccess(int statusCode, UsestatusBean response) {
                if ((response.data != null) && (response.data.navStatus != null) && (response.data.navStatus == 8)) {
                    startRecord();
                } else {
                    showRemote();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Collects the spacing before recording. A saved non-zero value is prefilled with the cursor
     * placed at its end.
     */
    private void showDistance() {
        DialogView dialogView = DialogManager.getInstance().initView(this, R.layout.dialog_distance, Gravity.CENTER);
        EditText editText = (EditText) dialogView.findViewById(R.id.input);
        if (distance != 0) {
            editText.setText(String.valueOf(distance));
            editText.setSelection(editText.getText().length());
        }
        dialogView.findViewById(R.id.mBtnCancel).setOnClickListener(view -> dialogView.cancel());
        // Text that does not parse becomes 0 and fails the range check below, so the dialog stays
        // open with a toast.
        dialogView.findViewById(R.id.mBtnConfirm).setOnClickListener(view -> {
            try {
                distance = Float.parseFloat(editText.getText().toString());
            } catch (Exception ignore) {
                distance = 0f;
            }
            // Accepts 0.1 to 1 inclusive with at most one decimal digit. Float.toString gives
            // "0.5" (length 3, accepted), "1.0" (accepted) and "0.25" (length 4, rejected).
            if (distance < 0.1 || distance > 1) {
                ToastUtils.showShort(getString(R.string.only_enter_num_from_zero_point_one_to_one));
                return;
            }
            if (Float.toString(distance).contains(".")) {
                if (Float.toString(distance).length() > 3) {
                    ToastUtils.showShort(getString(R.string.only_enter_num_from_zero_point_one_to_one));
                    return;
                }
            }
            dialogView.cancel();
            mapUse();
        });
        dialogView.show();
    }

    /**
     * Asks the server to set the robot's nav mode. On success the toggle is checked only for mode
     * 1. With record set, recording starts next; without it, only the joystick visibility follows
     * the mode.
     */
    private void switchNavMode(int mode, boolean record) {
        ApiManager.navmode(this, deviceId, mode, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                remote.setChecked(mode == 1);
                if (record) {
                    startRecord();
                } else {
                    joys.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Makes sure the plan's map is the device's active map before recording. If it is not, it is
     * activated first and REFRESH_DEVICE_MAP is posted. If the device already reports a location,
     * status is checked; otherwise localization is started.
     */
    private void mapUse() {
        if (mapBean.is_use) {
            if (dataBean != null && dataBean.location) {
                usestatus();
            } else {
                mapinitStart();
            }
            return;
        }
        ApiManager.mapsUpdateUse(this, deviceId, mapBean.id, 1, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                mapBean.is_use = true;
                EventManager.post(Constants.REFRESH_DEVICE_MAP);
                if (dataBean != null && dataBean.location) {
                    usestatus();
                } else {
                    mapinitStart();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Asks the device to start localization (argument 1). Both callbacks are empty; the screen's
     * next step comes from LOCATION_RESULT events handled in onEvent.
     */
    private void mapinitStart() {
        ApiManager.mapinit(this, deviceId, 1, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Created lazily on the first status-2 location result and reused afterwards. Its cancel
     * action stops localization through mapinitStop.
     */
    private LocationLoadingDialog loadingDialog;

    /**
     * Runs on the main thread, so the views can be updated here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.type) {
            case Constants.PUSH_DEVICE_STATE:
                // Caches the pushed state for mapUse. The joystick is shown only when navStatus is
                // 1 and the plan is of type 1 or 3; every other state unchecks the toggle and
                // hides it.
                dataBean = (UsestatusBean.DataBean) messageEvent.object;
                if (!ObjectUtils.isEmpty(dataBean)) {
                    if (dataBean.navStatus != null) {
                        if (dataBean.navStatus == 1) {
                            if (planBean.planType == 1 || planBean.planType == 3) {
                                remote.setChecked(true);
                                joys.setVisibility(View.VISIBLE);
                            } else {
                                remote.setChecked(false);
                                joys.setVisibility(View.GONE);
                            }
                        } else {
                            remote.setChecked(false);
                            joys.setVisibility(View.GONE);
                        }
                    } else {
                        remote.setChecked(false);
                        joys.setVisibility(View.GONE);
                    }
                }
                break;
            // Any location result first hides a visible progress dialog. Status 1 moves on to the
            // device status check, status 2 shows or reshows the progress dialog, and any other
            // status only toasts a non-empty message.
            case Constants.LOCATION_RESULT:
                if (loadingDialog != null) {
                    loadingDialog.hide();
                }
                LocationResultBean locationResultBean = (LocationResultBean) messageEvent.object;
                if (locationResultBean.status == 1) {
                    usestatus();
                } else if (locationResultBean.status == 2) {
                    if (loadingDialog == null) {
                        loadingDialog = new LocationLoadingDialog(this, view -> {
                            mapinitStop();
                        });
                    }
                    loadingDialog.show();
                } else {
                    if (!TextUtils.isEmpty(locationResultBean.msg)) {
                        ToastStatus.Toasts(false, locationResultBean.msg);
                    }
                }
                break;
            // Another screen can close this one through the event bus.
            case Constants.FINISH_MAPS_EDIT_ACTIVITY:
                finish();
                break;
            // Position pushes with a different payload type are ignored.
            case Constants.PUSH_DEVICE_POSITION:
                if (messageEvent.object instanceof PlanListBean.PointBean) {
                    map.setRobotPosition((PlanListBean.PointBean) messageEvent.object);
                }
                break;
            // The one-second delay gives the map time to settle before the default rectangle for a
            // new area plan is placed. Other plan kinds ignore this event.
            case Constants.MAP_LOAD_SUCCESS:
                if (planBean.isAdd && planBean.planType == 2) {
                    BaseApp.getInstance().mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setDefaultPlanPointByOriginMap();
                        }
                    }, 1000);
                }
                break;
        }
    }

    /**
     * Asks the device to stop localization (argument 0) and hides the progress dialog only after
     * the server accepts.
     */
    private void mapinitStop() {
        ApiManager.mapinit(this, deviceId, 0, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.hide();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Guard against starting plansrecord twice. It is set in startRecord and cleared on a failed
     * request or when a result returns in onActivityResult.
     */
    private boolean recording;

    /**
     * Several paths (usestatus, checkNavStatus, switchNavMode) can all end here. The guard makes
     * only the first call send plansrecord with the current distance, and later calls return at
     * once.
     */
    private void startRecord() {
        synchronized (this) {
            if (recording) {
                return;
            }
            recording = true;
            ApiManager.plansrecord(this, deviceId, planBean.planId, distance, 0, new RawResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    PlansRecordActivity.startActivity(PlansEditActivity.this, deviceId, mapBean, planBean, (boolean) remote.getTag(), distance);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Code 529 still opens the recording screen like a success. Any other failure
                    // clears the guard so the user can try again.
                    if (code==529) {
                        PlansRecordActivity.startActivity(PlansEditActivity.this, deviceId, mapBean, planBean, (boolean) remote.getTag(), distance);
                    }else {
                        recording = false;
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plans_edit;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }


    /**
     * Validates the edited map on a background thread and fills updateWalls and updatePoints. The
     * result code goes to onPostExecute: 0 means valid and the upload starts, while 1 to 4 name
     * the first check that failed.
     */
    private class UpdateTask extends AsyncTask<Object, Object, Integer> {

        private static final int ERROR_INCOMPLETE_ROUTE = 1;
        private static final int ERROR_INCOMPLETE_AREA = 2;
        private static final int ERROR_OUT_RANGE = 3;
        private static final int ERROR_INTERSECT = 4;

        /**
         * The loading dialog is created once per activity, so its text is fixed by isAdd when it
         * is first shown.
         */
        @Override
        protected void onPreExecute() {
            if (null == mLoadingDialog) {
                mLoadingDialog = new LoadingDialog(PlansEditActivity.this);
                mLoadingDialog.setLoadingText(planBean.isAdd ? getString(R.string.plan_is_being_generated) : getString(R.string.plan_is_being_updated));
            }
            mLoadingDialog.show();
        }

        @Override
        protected Integer doInBackground(Object... objects) {
            // The shared lists are rebuilt on every run, so a repeated tap after a failed check
            // does not keep stale entries.
            updateWalls.clear();
            updatePoints.clear();

            List<RegionLayer> walls = map.getWalls();
            for (RegionLayer wall : walls) {
                RegionLayer current = wall;
                if (current.getDeleted()) {
                    continue;
                }
                // Each remaining wall becomes one string of x,y,0 triples. For example, points
                // (1.0,2.0) and (3.0,4.0) give "1.0,2.0,0,3.0,4.0,0".
                StringBuilder points = new StringBuilder();
                PlanWallUpdateBean wallBean = new PlanWallUpdateBean();
                for (PointLayer point : current.getPoints()) {
                    if (points.length() != 0) {
                        points.append(",");
                    }
                    float[] position = point.getPointPosition();
                    points.append(position[0]);
                    points.append(",");
                    points.append(position[1]);
                    points.append(",0");
                }
                wallBean.points = points.toString();
                updateWalls.add(wallBean);
            }
            List<RegionLayer> plans = map.getPlans();
            for (RegionLayer plan : plans) {
                for (PointLayer point : plan.getPoints()) {
                    if (point.getDeleted()) {
                        continue;
                    }
                    PlanPointUpdateBean pointBean = new PlanPointUpdateBean();
                    // index is the position among kept points across all plan layers, so deleted
                    // points leave no gaps. For points A, deleted B and C, the indices are 0 and
                    // 1.
                    pointBean.index = updatePoints.size();
                    float[] position = point.getPointPosition();
                    pointBean.x = position[0];
                    pointBean.y = position[1];
                    pointBean.z = 0;
                    float[] orientation = point.getPointOrientation();
                    pointBean.ox = orientation[0];
                    pointBean.oy = orientation[1];
                    pointBean.oz = orientation[2];
                    pointBean.ow = orientation[3];
                    updatePoints.add(pointBean);
                }
            }
            // Count checks run before the geometry checks. A route (type 0 or 1) needs 2 points
            // and an area (type 2 or 3) needs 3. A type outside 0 to 3 skips both checks.
            int size = updatePoints.size();
            if (size < 2 && (planBean.planType == 0 || planBean.planType == 1)) {
                return ERROR_INCOMPLETE_ROUTE;
            }
            if (size < 3 && (planBean.planType == 2 || planBean.planType == 3)) {
                return ERROR_INCOMPLETE_AREA;
            }
            // Every kept point must lie inside the map's coordinate range, edges included. The
            // first point outside stops the task with ERROR_OUT_RANGE.
            float rangeMinX = map.getMapRangeMinX();
            float rangeMinY = map.getMapRangeMinY();
            float rangeMaxX = map.getMapRangeMaxX();
            float rangeMaxY = map.getMapRangeMaxY();
            for (PlanPointUpdateBean point : updatePoints) {
                if (point.x < rangeMinX || point.x > rangeMaxX || point.y < rangeMinY || point.y > rangeMaxY) {
                    return ERROR_OUT_RANGE;
                }
            }

            if (planBean.planType != 0 && planBean.planType != 1) {
                // Areas are checked for self-intersection on two copies of the polygon offset 0.1
                // to either side, built by expandRegion, and not on the raw points.
                List<List<PlanPointUpdateBean>> expandRegion = expandRegion(updatePoints, 0.1);

                for (int k = 0; k < expandRegion.size(); k++) {
                    List<PlanPointUpdateBean> coordinates = expandRegion.get(k);

                    int length = coordinates.size();

                    // Each edge (i, i+1) is compared with itself and every later edge, the last of
                    // which closes back to index 0. Neighbouring edges share an endpoint and are
                    // passed over by the shared-point checks in intersectsLine.
                    for (int i = 0; i < length - 1; i++) {
                        int j = i + 1;
                        PlanPointUpdateBean point1 = coordinates.get(i);//获取多边形上的一个点
                        PlanPointUpdateBean point2 = coordinates.get(j);//获取多边形上的另一个点

                        for (int z = j; z < length; z++) {//判断多边形其他连续两个点组成的线段与当前点和下一个点组成的线段是否相交。如果有相交，说明多边形不规则
                            PlanPointUpdateBean point3 = coordinates.get(z);
                            PlanPointUpdateBean point4 = coordinates.get(z == length - 1 ? 0 : z + 1);

                            if (intersectsLine(point1, point2, point3, point4)) {
                                return ERROR_INTERSECT;
                            }
                        }
                    }

                }

            }


            // After the new geometry is built, every wall and point the plan had when the screen
            // opened is queued as a deletion by id. The server then receives the old items marked
            // deleted=1 together with the new set.
            for (PlanListBean.WallBean wall : planBean.virtualWalls) {
                if (null == wall) {
                    continue;
                }
                PlanWallUpdateBean wallBean = new PlanWallUpdateBean();
                wallBean.wallId = wall.wallId;
                wallBean.deleted = 1;
                updateWalls.add(wallBean);
            }
            for (PlanListBean.PointBean point : planBean.points) {
                if (null == point) {
                    continue;
                }
                PlanPointUpdateBean pointBean = new PlanPointUpdateBean();
                pointBean.pointId = point.pointId;
                pointBean.deleted = 1;
                updatePoints.add(pointBean);
            }
            return 0;
        }


        /**
         * Each check failure hides the loading dialog and reports the problem. For the range and
         * intersection dialogs, confirm stays to fix the plan and cancel closes the screen.
         */
        @Override
        protected void onPostExecute(Integer code) {
            switch (code) {
                case ERROR_INCOMPLETE_ROUTE:
                    if (null != mLoadingDialog) {
                        mLoadingDialog.hide();
                    }
                    ToastUtils.showShort(getString(R.string.please_add_at_least_two_point));
                    break;
                case ERROR_INCOMPLETE_AREA:
                    if (null != mLoadingDialog) {
                        mLoadingDialog.hide();
                    }
                    ToastUtils.showShort(getString(R.string.please_add_at_least_three_point));
                    break;
                case ERROR_OUT_RANGE:
                    if (null != mLoadingDialog) {
                        mLoadingDialog.hide();
                    }
                    new CommonConfirmDialog(PlansEditActivity.this, getString(R.string.plan_point_is_out_of_the_map_please_readjust), new OnCommonConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).show();
                    break;

                case ERROR_INTERSECT://多边形自相交
                    if (null != mLoadingDialog) {
                        mLoadingDialog.hide();
                    }
                    new CommonConfirmDialog(PlansEditActivity.this, getString(R.string.plan_point_has_self_intersection_please_readjust), new OnCommonConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).show();
                    break;
                default:
                    // On success a repeat click reported by CommonUtils.isRepeatClick drops the
                    // upload. Otherwise the done button is disabled until updatePoint's callback
                    // enables it again.
                    if (CommonUtils.isRepeatClick()) {
                        return;
                    }
                    btnDone.setClickable(false);
                    updatePoint();
                    break;
            }
        }

        /**
         * 通过点形成的线段，判断线段是否相交
         * 多边形自相交：如果多边形不相邻的两条或多条边出现交叉，就是自相交
         *
         * @param point1 点1
         * @param point2 点2
         * @param point3 点3
         * @param point4 点4
         * @return 如果相交则返回<code>true</code>
         */
        public boolean intersectsLine(PlanPointUpdateBean point1, PlanPointUpdateBean point2, PlanPointUpdateBean point3, PlanPointUpdateBean point4) {
            // Null segment endpoints count as no crossing. This also covers the null slots that
            // expandRegion can leave in its lists.
            if (ObjectUtils.isEmpty(point1) || ObjectUtils.isEmpty(point2) || ObjectUtils.isEmpty(point3) || ObjectUtils.isEmpty(point4)) {
                return false;
            }
            // Segments that share this endpoint are neighbours in the polygon and always touch
            // there, so they are not counted. The same applies to the closing edge that meets
            // point1 below.
            if (point2.x == point3.x && point2.y == point3.y) {
                return false;
            }
            if (point1.x == point4.x && point1.y == point4.y) {
                return false;
            }

            // Solves point1 + t*s1 = point3 + s*s2 for the two segment parameters. The shared
            // denominator is the cross product of the two direction vectors.
            float s1x, s1y, s2x, s2y;
            s1x = point2.x - point1.x;
            s1y = point2.y - point1.y;
            s2x = point4.x - point3.x;
            s2y = point4.y - point3.y;
            float s, t;
            // For parallel segments the denominator is 0, so s and t become infinite or NaN. Every
            // comparison below then fails, and the method returns false.
            s = (-s1y * (point1.x - point3.x) + s1x * (point1.y - point3.y)) / (-s2x * s1y + s1x * s2y);
            t = (s2x * (point1.y - point3.y) - s2y * (point1.x - point3.x)) / (-s2x * s1y + s1x * s2y);

            // The segments cross only when both parameters fall in [0, 1], endpoints included. For
            // example, (0,0)-(2,2) against (0,2)-(2,0) gives s = t = 0.5.
            return (s >= 0 && s <= 1) && (t >= 0 && t <= 1);
        }


    }


    /**
     * For each vertex, builds two offset points along the corner's bisector, one on each side, at
     * a distance scaled by the corner angle. It returns them as two lists in the input order.
     * Fewer than three points returns an empty list.
     */
    public static List<List<PlanPointUpdateBean>> expandRegion(List<PlanPointUpdateBean> preCoordinates, double oness) {
        double offsetDist = Math.abs(oness);
        if (preCoordinates == null || preCoordinates.size() < 3) {
            return new ArrayList<>();
        }
        // Slot k of each array holds the offset of input vertex k. Corners with collinear edges,
        // and slots skipped when duplicate points advance i, stay null.
        PlanPointUpdateBean[] coordinates = new PlanPointUpdateBean[preCoordinates.size()]; // 第一条偏移线顶点
        PlanPointUpdateBean[] coordinates2 = new PlanPointUpdateBean[preCoordinates.size()]; // 第二条偏移线顶点（反方向偏移）

        for (int i = 0; i < preCoordinates.size(); i++) {
            PlanPointUpdateBean coord0 = preCoordinates.get(i % preCoordinates.size());
            PlanPointUpdateBean coord1 = preCoordinates.get((i + 1) % preCoordinates.size());
            PlanPointUpdateBean coord2 = preCoordinates.get((i + 2) % preCoordinates.size());

            // The corner is at coord1 (vertex i+1). v1 points back to the previous vertex and v2
            // points forward to the next one.
            Position v1 = new Position(coord0.x - coord1.x, coord0.y - coord1.y, 0);
            Position v2 = new Position(coord2.x - coord1.x, coord2.y - coord1.y, 0);
            double a1 = Math.sqrt(v1.getX() * v1.getX() + v1.getY() * v1.getY());
            // A zero-length edge (a duplicate point) is skipped by advancing i. This also advances
            // the outer loop, so some slots can be left null. If every point coincides, no polygon
            // exists and the empty result is returned.
            int first = i;
            while (a1 == 0) {
                i++;
                if (i - first >= preCoordinates.size()) {
                    return new ArrayList<>();
                }
                coord1 = preCoordinates.get((i + 1) % preCoordinates.size());
                coord2 = preCoordinates.get((i + 2) % preCoordinates.size());
                v1 = new Position(coord0.x - coord1.x, coord0.y - coord1.y, 0);
                v2 = new Position(coord2.x - coord1.x, coord2.y - coord1.y, 0);
                a1 = Math.sqrt(v1.getX() * v1.getX() + v1.getY() * v1.getY());
            }
            double a2 = Math.sqrt(v2.getX() * v2.getX() + v2.getY() * v2.getY());
            // A zero-length forward edge is skipped the same way, by moving coord2 ahead and
            // advancing i.
            while (a2 == 0) {
                i++;
                coord2 = preCoordinates.get((i + 2) % preCoordinates.size());
                v2 = new Position(coord2.x - coord1.x, coord2.y - coord1.y, 0);
                a2 = Math.sqrt(v2.getX() * v2.getX() + v2.getY() * v2.getY());
            }
            // Both edge vectors are normalized, so their average v lies along the corner's
            // bisector.
            v1.setX(v1.getX() / a1);
            v1.setY(v1.getY() / a1);

            v2.setX(v2.getX() / a2);
            v2.setY(v2.getY() / a2);

            Position v = new Position((v1.getX() + v2.getX()) / 2, (v1.getY() + v2.getY()) / 2, 0);
            // a is half the cross product of the unit vectors, so a = sin(angle)/2. Its sign
            // follows the turn direction, so which list ends up outside depends on the polygon's
            // winding.
            double a = (v1.getX() * v2.getY() - v1.getY() * v2.getX()) / 2;
            // Collinear edges give a = 0 and no defined bisector, so no offset points are made for
            // that vertex.
            if (a != 0) {
                v = new Position(v.getX() / a, v.getY() / a, 0);
                // Worked corner: (0,0), (1,0), (1,1) gives v1 = (-1,0), v2 = (0,1), v = (-0.5,0.5)
                // and a = -0.5. So v/a = (1,-1), and with offset 0.1 the points are (1.1,-0.1) and
                // (0.9,0.1).
                Position coord3 = new Position(coord1.x + v.getX() * offsetDist, coord1.y + v.getY() * offsetDist, 0);
                PlanPointUpdateBean pointBean = new PlanPointUpdateBean();
                pointBean.x = (float) coord3.getX();
                pointBean.y = (float) coord3.getY();
                pointBean.z = (float) coord3.getZ();
                //偏移后的点沿用对应原始点的方向数据
                pointBean.ox = preCoordinates.get((i + 1) % preCoordinates.size()).ox;
                pointBean.oy = preCoordinates.get((i + 1) % preCoordinates.size()).oy;
                pointBean.oz = preCoordinates.get((i + 1) % preCoordinates.size()).oz;
                pointBean.ow = preCoordinates.get((i + 1) % preCoordinates.size()).ow;
                coordinates[(i + 1) % preCoordinates.size()] = pointBean;
                // The mirrored point on the other side of the vertex goes into the second list at
                // the same index.
                PlanPointUpdateBean coord4 = new PlanPointUpdateBean();
                coord4.x = (float) (coord1.x - v.getX() * offsetDist);
                coord4.y = (float) (coord1.y - v.getY() * offsetDist);
                coord4.z = 0;
                coord4.ox = preCoordinates.get((i + 1) % preCoordinates.size()).ox;
                coord4.oy = preCoordinates.get((i + 1) % preCoordinates.size()).oy;
                coord4.oz = preCoordinates.get((i + 1) % preCoordinates.size()).oz;
                coord4.ow = preCoordinates.get((i + 1) % preCoordinates.size()).ow;

                coordinates2[(i + 1) % preCoordinates.size()] = coord4;
            }
        }
        // Both lists keep the input length and any null slots. Callers that read them must handle
        // null entries.
        ArrayList<PlanPointUpdateBean> list = new ArrayList<>(Arrays.asList(coordinates));
        ArrayList<PlanPointUpdateBean> list2 = new ArrayList<>(Arrays.asList(coordinates2));

        List<List<PlanPointUpdateBean>> coord = new ArrayList<>();
        coord.add(list);//第一条偏移线
        coord.add(list2);//第二条偏移线

        return coord;
    }

    /**
     * Filled by UpdateTask.doInBackground and read by updatePoint after onPostExecute. Each task
     * clears them before rebuilding.
     */
    private final ArrayList<PlanWallUpdateBean> updateWalls = new ArrayList<>();
    private final ArrayList<PlanPointUpdateBean> updatePoints = new ArrayList<>();
    /**
     * Shared by UpdateTask and updatePoint. It is hidden when validation fails and in both upload
     * callbacks.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Sends the validated walls and points, including the deletion entries for the old ones, to
     * the plan update endpoint.
     */
    private void updatePoint() {
        // On success the screen returns RESULT_OK to its caller and closes after a confirmation
        // toast.
        ApiManager.planpointupdate(this, planBean.planId, updateWalls, updatePoints, new RawResponseHandler(false) {
            @Override
            public void onSuccess(int statusCode, String response) {
                btnDone.setClickable(true);
                if (null != mLoadingDialog) {
                    mLoadingDialog.hide();
                }
                ToastUtils.showShort(getString(R.string.plan_success));
                setResult(RESULT_OK);
                finish();
            }

            // A failed upload shows the server message. Confirm stays on the screen with the edits
            // kept, and cancel closes it without saving.
            @Override
            public void onFailure(int code, String msg) {
                btnDone.setClickable(true);
                if (null != mLoadingDialog) {
                    mLoadingDialog.hide();
                }
                new CommonConfirmDialog(PlansEditActivity.this, msg, new OnCommonConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                }).show();
            }
        });

    }
}
