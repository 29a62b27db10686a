/*
 * Records a route or area plan on a robot map: it reads the device id, map and plan from its
 * launch intent, draws them, and draws each newly pushed recorded point through the EventBus
 * handler. While the joystick is held, a single-thread scheduler streams PadJoyBean messages over
 * the WebSocket. Finishing or backing out calls the nav-mode and record HTTP endpoints in a chain.
 * A successful record call ends the screen with the collected poses or a cancel result. The remote
 * toggle's checked state, which follows pushed device status, decides whether finishing first
 * switches nav mode.
 */
package com.lorvera.washingrobot.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanListBean;
import com.lorvera.baselibrary.socket.WsBean.RecordPlansBean;
import com.lorvera.baselibrary.socket.imBean.PadJoyBean;
import com.lorvera.baselibrary.utils.SPUtil;
import com.lorvera.baselibrary.view.JoyView;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.baselibrary.websocket.WebSocketManager;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;
import com.lorvera.washingrobot.widget.map.layer.PointLayer;
import com.lorvera.washingrobot.widget.map.layer.RegionLayer;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlansRecordActivity extends BaseActivity {

    private static final String PARAMS_DISTANCE = "params_distance";
    private static final String PARAMS_IS_APP = "params_is_app";
    private static final String PARAMS_MAP = "params_map";
    private static final String PARAMS_PLAN = "params_plan";
    /**
     * The request code under which the launching activity receives this screen's result.
     */
    private static final int REQUEST_RECORD = 200;

    /**
     * Starts the screen for a result so the caller gets the recorded poses back. initView casts
     * mapBean and planBean from getSerializableExtra and dereferences both, so neither may be
     * null.
     */
    public static void startActivity(Activity activity, String deviceId, MapListBean.DataBean mapBean, PlanListBean.DataBean planBean, boolean isApp, float distance) {
        Intent intent = new Intent(activity, PlansRecordActivity.class);
        // The "DEVICEIDSTR" key is a literal repeated in initView, so both places must match.
        intent.putExtra("DEVICEIDSTR", deviceId);
        intent.putExtra(PARAMS_MAP, mapBean);
        intent.putExtra(PARAMS_PLAN, planBean);
        intent.putExtra(PARAMS_IS_APP, isApp);
        intent.putExtra(PARAMS_DISTANCE, distance);
        activity.startActivityForResult(intent, REQUEST_RECORD);
    }

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.map_name)
    TextView mapName;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.remote)
    CheckedTextView remote;
    @BindView(R.id.joys)
    JoyView joys;
    private String deviceId;
    private MapListBean.DataBean mapBean;
    private PlanListBean.DataBean planBean;
    private float distance;
    private ScheduledExecutorService mPostExecutor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plans_record;
    }

    @Override
    protected void initView() {
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        // Distance defaults to 0 when the extra is absent and is passed unchanged to the record
        // request.
        distance = getIntent().getFloatExtra(PARAMS_DISTANCE, 0);
        mapBean = (MapListBean.DataBean) getIntent().getSerializableExtra(PARAMS_MAP);
        planBean = (PlanListBean.DataBean) getIntent().getSerializableExtra(PARAMS_PLAN);
        // One thread means joystick sends run one at a time and in submission order. The executor
        // is shut down in onDestroy.
        mPostExecutor = Executors.newScheduledThreadPool(1);

        // Plan types 0 and 1 get the route title and 2 and 3 the area title. Any other value
        // leaves the title as it was.
        switch (planBean.planType) {
            case 0:
            case 1:
                //路线
                title.setTitle(getString(R.string.record_route));
                break;
            case 2:
            case 3:
                //区域
                title.setTitle(getString(R.string.record_area));

                break;
        }
        title.setBackgroundTrans();

        mapName.setText(mapBean.name);

        map.setMapInfo(mapBean);
        map.addPlan(planBean.planType);

        joys.setOnControlEventListener(new JoyView.OnControlEventListener() {
            // The latest stick position is kept in fields because the repeating task reads them on
            // every tick, so moves between ticks are sent without rescheduling.
            private float lastX;
            private float lastY;
            private Future<?> mPostFuture;

            @Override
            public void onControlEvent(JoyView.ControlEvent event, float x, float y) {
                lastX = x;
                lastY = y;
                switch (event) {
                    case ACTION_DOWN:
                        // Cancels any earlier stream so that only one repeating task runs.
                        // cancel(true) also interrupts a send in progress.
                        if (mPostFuture != null) {
                            mPostFuture.cancel(true);
                        }
                        // Sends at once and then every 100 ms, so holding the stick for one second
                        // sends about 11 messages.
                        mPostFuture = mPostExecutor.scheduleAtFixedRate(() ->
                                WebSocketManager.getInstance().sendMessage(
                                        JSON.toJSONString(new PadJoyBean(deviceId, lastX, lastY))), 0, 100, TimeUnit.MILLISECONDS);
                        break;
                    case ACTION_UP:
                        if (mPostFuture != null) {
                            mPostFuture.cancel(true);
                        }
                        // After the stream stops, a single 0,0 message is queued on the same
                        // executor, so it runs after any send already in flight.
                        mPostFuture = mPostExecutor.submit(() ->
                                WebSocketManager.getInstance().sendMessage(
                                        JSON.toJSONString(new PadJoyBean(deviceId, 0, 0))));
                        break;
                }
            }
        });

        //默认app控制
        remote.setChecked(true);
        // The joystick is made visible only when the screen is launched with isApp true. The
        // toggle starts checked either way.
        if (getIntent().getBooleanExtra(PARAMS_IS_APP, false)) {
            joys.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    /**
     * Complete: if the toggle is checked, switchNavMode(2, 1) calls mapRecord(1) once it succeeds;
     * otherwise mapRecord(1) runs directly. Toggle: switches nav mode to 2 when checked and 1 when
     * not, with status 0, so no record call follows. Because CheckedTextView does not toggle
     * itself on click, the state read here is the one set by the last status push.
     */
    @OnClick({R.id.do_complete, R.id.remote})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.do_complete:
                if (remote.isChecked()) {
                    switchNavMode(2, 1);
                } else {
                    mapRecord(1);
                }
                break;
            case R.id.remote:
                // The first-use flag is cleared only on confirm, so cancelling shows the dialog
                // again next time.
                if (SPUtil.getInstance().getBoolean("is_first_use_app_control", true)) {
                    new CommonConfirmDialog(this, getString(R.string.this_function_needs_to_be_used_near_the_robot_not_remotely), new OnCommonConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (remote.isChecked()) {
                                switchNavMode(2, 0);
                            } else {
                                switchNavMode(1, 0);
                            }
                            SPUtil.getInstance().put("is_first_use_app_control", false);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                } else {
                    if (remote.isChecked()) {
                        switchNavMode(2, 0);
                    } else {
                        switchNavMode(1, 0);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the screen closes only through a record response
        // with status 2, which sets RESULT_CANCELED. Cancelling the dialog keeps recording.
        new CommonConfirmDialog(this, getString(R.string.current_unfinished_recording_exit_can_not_save), new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                if (remote.isChecked()) {
                    switchNavMode(2, 2);
                } else {
                    mapRecord(2);
                }
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Under ScheduledThreadPoolExecutor's default policy, shutdown also drops a
        // still-scheduled periodic joystick task.
        mPostExecutor.shutdown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapRefresh(MessageEvent event) {
        switch (event.type) {
            case Constants.PUSH_DEVICE_POSITION://设备位置
                // A device-position push is used only until the map has a robot position. After
                // that, the position comes from recorded points.
                if (map.hasRobotPosition()) {
                    return;
                }
                if (event.object instanceof PlanListBean.PointBean) {
                    map.setRobotPosition((PlanListBean.PointBean) event.object);
                }
                break;
            case Constants.PUSH_DEVICE_STATE://设备状态
                // The cast is unchecked, so state events must carry UsestatusBean.DataBean.
                // navStatus is boxed, and the null check avoids an unboxing exception. Only a
                // value of 1 checks the toggle and shows the joystick; null or any other value
                // unchecks it and hides the joystick.
                UsestatusBean.DataBean statusBean = (UsestatusBean.DataBean) event.object;
                if (statusBean.navStatus != null && statusBean.navStatus == 1) {
                    remote.setChecked(true);
                    joys.setVisibility(View.VISIBLE);
                } else {
                    remote.setChecked(false);
                    joys.setVisibility(View.GONE);
                }
                break;
            case Constants.PUSH_RECORD_PLAN://录制点
                if (!(event.object instanceof RecordPlansBean)) {
                    return;
                }
                RecordPlansBean recordBean = (RecordPlansBean) event.object;
                if (recordBean.points == null) {
                    return;
                }
                // Each push carries the whole list so far, so only indices from
                // lastReceivePointSize up are new. Example: with 3 points drawn, a 5-point push
                // moves the robot to points[4], adds points 3 and 4, and sets the counter to 5. A
                // push of the same length or shorter is ignored.
                if (recordBean.points.size() <= lastReceivePointSize) {
                    return;
                }
                int size = recordBean.points.size();
                // The newest point is taken as the robot's current pose.
                PlanListBean.PointBean robotPoint = recordBean.points.get(size - 1);
                map.setRobotPosition(robotPoint);
                for (int i = lastReceivePointSize; i < size; i++) {
                    PlanListBean.PointBean pointBean = recordBean.points.get(i);
                    map.addPlanPoint(pointBean.position.x, pointBean.position.y, pointBean.position.z, pointBean.orientation.x, pointBean.orientation.y, pointBean.orientation.z, pointBean.orientation.w);
                }

                lastReceivePointSize = size;
                break;
        }
    }

    /**
     * Counts the recorded points already drawn. It starts at 0, so the first push draws every
     * point.
     */
    private int lastReceivePointSize;

    private void showRemote() {
        DialogView dialog = DialogManager.getInstance().initView(this, R.layout.dialog_remote, Gravity.CENTER);

        dialog.findViewById(R.id.app).setOnClickListener(v -> {
            remote.setTag(true);
            dialog.cancel();
            mapInit();
        });
        dialog.findViewById(R.id.remote).setOnClickListener(v -> {
            remote.setTag(false);
            dialog.cancel();
            mapInit();
        });
        dialog.show();
    }

    private void mapInit() {
        ApiManager.mapinitauto(this, deviceId, 1, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String body) {
                switchNavMode(1, 0);
            }

            @Override
            public void onFailure(int statusCode, String body) {
            }
        });

    }

    /**
     * Failures are ignored. On success, the chain goes on to mapRecord only when mode is not 1 and
     * status is 1 or 2. Status 0 means a switch with no follow-up.
     */
    private void switchNavMode(int mode, int status) {
        ApiManager.navmode(this, deviceId, mode, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String body) {
                if (mode != 1 && (status == 1 || status == 2)) {
                    mapRecord(status);
                }
            }

            @Override
            public void onFailure(int statusCode, String body) {
            }
        });

    }

    /**
     * Status 1 gathers every point of every plan layer and returns RESULT_OK. Any other status
     * returns RESULT_CANCELED, and both outcomes finish the screen. A failure with code 513 takes
     * exactly the same path, while other failures leave the screen open.
     */
    private void mapRecord(int status) {
        ApiManager.plansrecord(this, deviceId, planBean.planId, distance, status, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String body) {
                if (status == 1) {
                    ArrayList<float[]> points = new ArrayList<>();
                    for (RegionLayer plan : map.getPlans()) {
                        for (PointLayer point : plan.getPoints()) {
                            // Slots 0 and 1 take the point's x and y, and the same 7-slot array is
                            // then passed to getPointOrientation to fill.
                            float[] pose = new float[7];
                            float[] position = point.getPointPosition();
                            pose[0] = position[0];
                            pose[1] = position[1];
                            point.getPointOrientation(pose);
                            points.add(pose);
                        }
                    }
                    Intent intent = new Intent();
                    // ArrayList of float arrays is Serializable, so the list goes in through the
                    // Serializable putExtra overload.
                    intent.putExtra("points", points);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
            }

            @Override
            public void onFailure(int statusCode, String body) {
                if (statusCode == 513) {
                    if (status == 1) {
                        ArrayList<float[]> points = new ArrayList<>();
                        for (RegionLayer plan : map.getPlans()) {
                            for (PointLayer point : plan.getPoints()) {
                                float[] pose = new float[7];
                                float[] position = point.getPointPosition();
                                pose[0] = position[0];
                                pose[1] = position[1];
                                point.getPointOrientation(pose);
                                points.add(pose);
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("points", points);
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        setResult(Activity.RESULT_CANCELED);
                    }
                    finish();
                }
            }
        });

    }
}
