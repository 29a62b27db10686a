/*
 * Runs a map-recording session for one robot, with the device id and map parameters taken from the
 * launching Intent, and shows the start or finish button according to mapPillar ("0", "1" or "2").
 * Record start, finish and navigation-mode requests go through ApiManager. While the joystick is
 * held, a one-thread scheduler sends the latest stick position over the WebSocket every 100 ms,
 * then one zero position on release. EventBus pushes, handled on the main thread, update the map,
 * push count, merge text, robot position and remote-control state. Finishing shows a loading
 * dialog that is dismissed by a result or state push, by a failed finish request, or after 10
 * seconds through mHandler. onDestroy stops the scheduler and clears pending callbacks.
 */
package com.lorvera.washingrobot.ui.device;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.dialog.ui.LoadingDialog;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.bean.ChargeBean;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanListBean;
import com.lorvera.baselibrary.socket.WsBean.RecordMapsBean;
import com.lorvera.baselibrary.socket.imBean.PadJoyBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.SPUtil;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.baselibrary.view.JoyView;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.baselibrary.websocket.WebSocketManager;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapsRecordActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.times)
    TextView times;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.remote)
    CheckedTextView remote;
    @BindView(R.id.joys)
    JoyView joys;
    @BindView(R.id.tv_no_pile)
    TextView tv_no_pile;
    @BindView(R.id.tv_has_pile)
    TextView tv_has_pile;
    @BindView(R.id.do_complete)
    TextView do_complete;
    @BindView(R.id.do_start)
    TextView do_start;
    @BindView(R.id.tv_merge_msg)
    TextView tv_merge_msg;
    @BindView(R.id.iv_reset_location)
    ImageView iv_reset_location;

    /**
     * One-thread scheduler made in initView and shut down in onDestroy; joystick sends run on it
     * off the main thread, one at a time and in order.
     */
    private ScheduledExecutorService mPostExecutor;

    /**
     * Intent extra keys written by both startActivity overloads and read back in initView; the
     * device id uses the literal "DEVICEIDSTR" instead.
     */
    private static final String MAP_PILLAR = "MapPillar";
    private static final String MAP_NAME = "MapName";
    private static final String MAP_FLOOR = "MapFloor";
    private static final String APP_CONTROL = "AppControl";
    private String mapPillar;
    private String mapName;
    private String mapFloor;

    /**
     * Sets no map bean or record type, so initView reads both as null; with mapPillar "2" that
     * skips setMapInfo, and startRecord then sends no request.
     */
    public static void startActivity(BaseActivity baseActivity, String deviceId, String mapPillar, String mapName, String mapFloor, boolean appCtrl) {
        Intent intent = new Intent(baseActivity, MapsRecordActivity.class);
        intent.putExtra("DEVICEIDSTR", deviceId);
        intent.putExtra(MAP_PILLAR, mapPillar);
        intent.putExtra(MAP_NAME, mapName);
        intent.putExtra(MAP_FLOOR, mapFloor);
        intent.putExtra(APP_CONTROL, appCtrl);
        baseActivity.startActivity(intent);
    }

    /**
     * Sent with every joystick message and API call, and compared with the serial of pushed map
     * data so that pushes for other devices are ignored.
     */
    private String deviceId;

    //是否已提示过合并成功
    private boolean hasShowToast = false;
    /**
     * Used only when mapPillar is "2": it is drawn as the starting map and its id goes into the
     * start-record request.
     */
    private MapListBean.DataBean mapBean;
    private String recordType;

    /**
     * Same as the shorter overload, plus a map bean that must be Serializable, since initView
     * reads it with getSerializableExtra, and a record type string.
     */
    public static void startActivity(BaseActivity baseActivity, String deviceId, String mapPillar, String mapName, String mapFloor, boolean appCtrl,MapListBean.DataBean mapBean,String type) {
        Intent intent = new Intent(baseActivity, MapsRecordActivity.class);
        intent.putExtra("DEVICEIDSTR", deviceId);
        intent.putExtra(MAP_PILLAR, mapPillar);
        intent.putExtra(MAP_NAME, mapName);
        intent.putExtra(MAP_FLOOR, mapFloor);
        intent.putExtra(APP_CONTROL, appCtrl);
        intent.putExtra(Constants.MAP_BEAN,mapBean);
        intent.putExtra(Constants.RECORD_TYPE,type);
        baseActivity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maps_record;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {

        // mapPillar is dereferenced below without a null check, so every caller must supply it.
        recordType = getIntent().getStringExtra(Constants.RECORD_TYPE);
        mapBean = (MapListBean.DataBean) getIntent().getSerializableExtra(Constants.MAP_BEAN);
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        mapPillar = getIntent().getStringExtra(MAP_PILLAR);
        mapName = getIntent().getStringExtra(MAP_NAME);
        mapFloor = getIntent().getStringExtra(MAP_FLOOR);

        mPostExecutor = Executors.newScheduledThreadPool(1);
        title.setTitle(getString(R.string.create_map));
        title.setBackgroundTrans();
        // lastX and lastY are overwritten on every event, moves included, so the repeating task
        // reads the newest position on each tick, not the position at touch-down.
        joys.setOnControlEventListener(new JoyView.OnControlEventListener() {
            private float lastX;
            private float lastY;
            private Future<?> mPostFuture;

            @Override
            public void onControlEvent(JoyView.ControlEvent event, float x, float y) {
                lastX = x;
                lastY = y;
                switch (event) {
                    case ACTION_DOWN:
                        // Cancelling the previous future keeps a single sender running; without it
                        // a second touch-down would leave two repeating tasks sending at the same
                        // time.
                        if (mPostFuture != null) {
                            mPostFuture.cancel(true);
                        }
                        // Initial delay 0 sends the first message at once, then every 100 ms, so a
                        // one-second hold sends about ten messages.
                        mPostFuture = mPostExecutor.scheduleAtFixedRate(
                                () -> WebSocketManager.getInstance().sendMessage(JSON.toJSONString(new PadJoyBean(deviceId, lastX, lastY))), 0, 100,
                                TimeUnit.MILLISECONDS);
                        break;
                    case ACTION_UP:
                        if (mPostFuture != null) {
                            mPostFuture.cancel(true);
                        }

                        // The one-shot zero message is kept in mPostFuture, so a touch-down right
                        // after release cancels it if it has not run yet.
                        mPostFuture = mPostExecutor.submit(() -> WebSocketManager.getInstance().sendMessage(JSON.toJSONString(new PadJoyBean(deviceId, 0, 0))));
                        break;
                    default:
                        break;
                }
            }
        });

        //默认采图遥控状态
        remote.setChecked(true);

        //是否显示APP遥控按钮
        if (getIntent().getBooleanExtra(APP_CONTROL, false)) {
            joys.setVisibility(View.VISIBLE);
        }

        // "1" starts recording at once, with the start button shown but disabled until the request
        // fails. "0" shows only the finish button and sends no start request. "2" shows the start
        // button and preloads the map, and recording waits for a tap on start. Any other value
        // leaves both buttons as the layout defines them.
        if (mapPillar.equals("1")) {
            do_complete.setVisibility(View.GONE);
            do_start.setVisibility(View.VISIBLE);
            do_start.setEnabled(false);
            startRecord();
        } else if (mapPillar.equals("0")) {
            do_complete.setVisibility(View.VISIBLE);
            do_start.setVisibility(View.GONE);
        } else if (mapPillar.equals("2")) {
            do_complete.setVisibility(View.GONE);
            do_start.setVisibility(View.VISIBLE);
            if (!ObjectUtils.isEmpty(mapBean)) {
                map.setMapInfo(mapBean);
            }

        }

    }

    /**
     * Sends a request only for "2" with a non-empty mapBean, or for "1". Success swaps the start
     * button for the finish button. Failure brings back an enabled start button so the user can
     * retry, and for "1" also toggles tv_no_pile.
     */
    public void startRecord() {
        if (mapPillar.equals("2") && !ObjectUtils.isEmpty(mapBean)) {
            ApiManager.mapsrecord(this, deviceId, mapPillar, mapName, mapFloor, 0, recordType, mapBean.id, true, new RawResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String bodyStr) {
                    do_complete.setVisibility(View.VISIBLE);
                    do_start.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(int statusCode, String bodyStr) {
                    do_complete.setVisibility(View.GONE);
                    do_start.setVisibility(View.VISIBLE);
                    do_start.setEnabled(true);
                }

            });
        } else if (mapPillar.equals("1")) {
            ApiManager.mapsrecord(this, deviceId, mapPillar, mapName, mapFloor, 0, true, new RawResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String bodyStr) {
                    do_complete.setVisibility(View.VISIBLE);
                    do_start.setVisibility(View.GONE);
                    tv_no_pile.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(int statusCode, String bodyStr) {
                    do_complete.setVisibility(View.GONE);
                    do_start.setVisibility(View.VISIBLE);
                    do_start.setEnabled(true);
                    tv_no_pile.setVisibility(View.VISIBLE);
                }

            });
        }

    }

    /**
     * Every case but the reset button first checks isRepeatClick, which drops rapid repeats.
     */
    @OnClick({R.id.do_complete, R.id.remote, R.id.do_start, R.id.iv_reset_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.remote:
                if (CommonUtils.isRepeatClick()) {
                    break;
                }
                // The first-use flag is cleared before the dialog opens, so the dialog appears at
                // most once even if cancelled, and cancelling skips the mode switch.
                boolean b = SPUtil.getInstance().getBoolean("is_first_use_app_control", true);
                if (b) {
                    SPUtil.getInstance().put("is_first_use_app_control", false);
                    new CommonConfirmDialog(this,
                            getString(R.string.this_function_needs_to_be_used_near_the_robot_not_remotely),
                            new OnCommonConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // remote's checked state is set only at startup and by state
                                    // pushes, so the request follows the last reported mode:
                                    // checked sends mode 2, unchecked sends mode 1.
                                    if (remote.isChecked()) {
                                        switchNavMode(2, false);
                                    } else {
                                        switchNavMode(1, false);
                                    }
                                    SPUtil.getInstance().put("is_first_use_app_control", false);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                } else {
                    if (remote.isChecked()) {
                        switchNavMode(2, false);
                    } else {
                        switchNavMode(1, false);
                    }
                }
                break;
            case R.id.do_start:
                //添加重复点击限制
                if (CommonUtils.isRepeatClick()) {
                    break;
                }

                startRecord();
                break;
            case R.id.do_complete:
                if (CommonUtils.isRepeatClick()) {
                    break;
                }
                mapRecord(1);
                break;
            case R.id.iv_reset_location:
                // Restores the default map transform and a robot scale of 1.
                map.resetMapMatrix();
                map.setRobotScale(1f);
                break;
        }
    }

    /**
     * Made as a field, so it binds to the looper of the thread that builds the activity. It holds
     * only the 10-second fallback exit, and every exit path clears it with
     * removeCallbacksAndMessages(null).
     */
    private final Handler mHandler = new Handler();
    /**
     * Counts map pushes for this device. The 1st to 20th call refreshMap with false and hide the
     * reset button; from the 21st on they pass true and show it.
     */
    private int mTimes;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapRefresh(MessageEvent event) {
        switch (event.type) {
            case Constants.PUSH_RECORD_MAPS:
                //采图地图推送
                if (event.object instanceof RecordMapsBean) {
                    if (deviceId.equals(((RecordMapsBean) event.object).serial)) {
                        RecordMapsBean bean = (RecordMapsBean) event.object;
                        mTimes++;
                        times.setText(getString(R.string.push_time) + ":" + mTimes);
                        if (mTimes > 20) {
                            map.refreshMap(bean, true);
                            iv_reset_location.setVisibility(View.VISIBLE);
                        } else {
                            map.refreshMap(bean, false);
                            iv_reset_location.setVisibility(View.GONE);
                        }

                        // Only mode "2" shows merge progress text.
                        if (mapPillar.equals("2")) {
                            tv_merge_msg.setVisibility(View.VISIBLE);
                        }

                        //当收到子母合并的消息时
                        if (bean.closedLoopStatus) {

                            if (mapPillar.equals("2")) {
                                tv_merge_msg.setText(getString(R.string.map_is_merged));
                            }

                            // hasShowToast limits the toast and the reveal of the finish button to
                            // the first closed-loop push. Until then, each push that is not
                            // closed-loop hides the finish button again.
                            if (!hasShowToast && mapPillar.equals("2")) {
                                hasShowToast = true;
                                ToastStatus.Toasts(true, getString(R.string.merge_success));
                                //合并成功，让结束采图按钮显示出来
                                do_complete.setVisibility(View.VISIBLE);
                            }

                        } else {
                            if (mapPillar.equals("2")) {
                                tv_merge_msg.setText(getString(R.string.map_is_merging));
                                do_complete.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            case Constants.PUSH_DEVICE_POSITION:
                //机器人位置
                if (event.object instanceof PlanListBean.PointBean) {
                    map.setRobotPosition((PlanListBean.PointBean) event.object);
                }
                break;
            case Constants.PUSH_DEVICE_STATE:
                //设备使用状态
                UsestatusBean.DataBean data = (UsestatusBean.DataBean) event.object;
                if (data == null) {
                    break;
                }
                // mRecordStarted turns true once a push reports recording. A later push reporting
                // not recording ends the session. super.onBackPressed is used to skip this class's
                // exit confirmation, and the pending timeout and dialog are cleared first.
                if (mRecordStarted && !data.mapRecording) {
                    mHandler.removeCallbacksAndMessages(null);
                    if (mWaitFinish != null) {
                        mWaitFinish.hide();
                    }
                    super.onBackPressed();
                } else {
                    mRecordStarted = data.mapRecording;
                }
                if (!ObjectUtils.isEmpty(data)) {
                    //是否处于遥控状态
                    if (data.navStatus != null && data.navStatus == 1) {
                        remote.setChecked(true);
                        joys.setVisibility(View.VISIBLE);
                    } else {
                        remote.setChecked(false);
                        joys.setVisibility(View.GONE);
                    }
                }

                break;
            case Constants.PUSH_RECORD_MAPS_RESULT:
                //生成地图
                mHandler.removeCallbacksAndMessages(null);
                if (mWaitFinish != null) {
                    mWaitFinish.hide();
                }
                super.onBackPressed();
                break;
        }
    }

    /**
     * With back true the activity closes only after the mode request succeeds; failures are
     * ignored and the screen stays open.
     */
    private void switchNavMode(int mode, boolean back) {
        ApiManager.navmode(this, deviceId, mode, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String bodyStr) {
                if (back) {
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String bodyStr) {

            }

        });
    }

    /**
     * Status 1 creates the loading dialog once and reuses it, arms a 10-second fallback exit, then
     * sends the finish request. Status 2 sends an abandon request with no dialog. Any other value
     * does nothing.
     */
    private void mapRecord(int status) {
        if (status == 1) {
            if (mWaitFinish == null) {
                mWaitFinish = new LoadingDialog(this);
                mWaitFinish.setLoadingText(getString(R.string.map_is_being_generated));
            }
            mWaitFinish.show();
            // Calls super.onBackPressed so the fallback exit skips the confirmation dialogs in
            // this class's onBackPressed.
            mHandler.postDelayed(() -> {
                if (mWaitFinish != null) {
                    mWaitFinish.hide();
                }
                super.onBackPressed();
            }, 10000);
            finishRecord(1);
        } else if (status == 2) {//放弃采图
            finishRecord(2);
        }
    }

    //1 normal finished
    //2 finished_abandoned
    private void finishRecord(int status) {

        // The last argument is true only for abandon (2). On success both statuses switch to mode
        // 2, but only abandon closes the screen here; a normal finish waits for a push or the
        // timeout. Failure cancels the timeout and hides the dialog so the user stays, except that
        // status code 513 still switches mode and closes.
        ApiManager.mapsrecord(this, deviceId, mapPillar, mapName, mapFloor, status, status == 2, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String bodyStr) {
                if (status == 1) {
                    switchNavMode(2, false);
                } else if (status == 2) {
                    switchNavMode(2, true);
                }
            }

            @Override
            public void onFailure(int statusCode, String bodyStr) {
                mHandler.removeCallbacksAndMessages(null);
                if (mWaitFinish != null) {
                    mWaitFinish.hide();
                }
                if (statusCode == 513) {
                    switchNavMode(2, true);
                }
            }

        });
    }

    /**
     * False until a state push reports recording; used to spot the move from recording to not
     * recording.
     */
    private boolean mRecordStarted;
    /**
     * Null until the first normal finish; kept so the timeout and the push handlers can hide it.
     */
    private LoadingDialog mWaitFinish;


    /**
     * For "1", confirmation is needed only once recording has started, shown by a visible finish
     * button. For "2", a visible start button means nothing has started, so the screen closes
     * directly. "0" always asks. Confirming abandons through mapRecord(2). For any other value,
     * back does nothing.
     */
    @Override
    public void onBackPressed() {

        if (mapPillar.equals("1")) {
            if (do_complete.getVisibility() == View.VISIBLE) {
                new CommonConfirmDialog(this, getString(R.string.current_unfinished_recording_exit_can_not_save),
                        new OnCommonConfirmListener() {
                            @Override
                            public void onConfirm() {
                                mapRecord(2);
                            }

                            @Override
                            public void onCancel() {

                            }

                        }).show();
            } else {
                finish();
            }
        } else if (mapPillar.equals("0")) {

            new CommonConfirmDialog(this, getString(R.string.current_unfinished_recording_exit_can_not_save),
                    new OnCommonConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mapRecord(2);
                        }

                        @Override
                        public void onCancel() {

                        }

                    }).show();

        } else if (mapPillar.equals("2")) {

            if (do_start.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                //合并中，未完成
                new CommonConfirmDialog(this, getString(R.string.current_unfinished_recording_exit_can_not_save),
                        new OnCommonConfirmListener() {
                            @Override
                            public void onConfirm() {
                                mapRecord(2);
                            }

                            @Override
                            public void onCancel() {

                            }

                        }).show();
            }

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown also stops a still-repeating joystick task, because periodic tasks do not
        // continue after shutdown by default.
        mPostExecutor.shutdown();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A successful charge-pile query disables the start button and shows the no-pile text;
     * failures leave the screen as it is.
     */
    private void checkChargePile() {
        ApiManager.chargePile(this, deviceId, new FastjsonResponseHandler<ChargeBean>() {

            @Override
            public void onSuccess(int statusCode, ChargeBean response) {

                do_start.setEnabled(false);
                tv_no_pile.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, String bodyStr) {


            }
        });
    }
}
