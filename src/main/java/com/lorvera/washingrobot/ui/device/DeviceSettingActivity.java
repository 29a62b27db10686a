/*
 * Advanced settings screen for one device. It links to battery, clean-type, password, speed and
 * voice screens and holds three toggles for robot config flags. On start it loads the robot
 * config, and only then the move speed. It stores the three flags as raw Objects, and a toggle
 * sends a request only when its flag is a Boolean. Device status arriving through EventBus is kept
 * in statusBean and blocks toggling while the robot is busy, and speed-level events rewrite the
 * speed label.
 */
package com.lorvera.washingrobot.ui.device;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.ip.HttpIp;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.bean.MsgBean;
import com.lorvera.baselibrary.httpbean.bean.RobotConfigBean;
import com.lorvera.baselibrary.httpbean.device.MovespeedgetBean;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSettingActivity extends BaseActivity {
    /**
     * These three hold raw values from the config response. Each starts as the String "default",
     * so until a Boolean arrives the instanceof Boolean checks in onViewClicked fail and the
     * toggle is refused. A null or non-Boolean value from the server has the same effect.
     */
    public Object highEfficiencyMode = "default";
    public Object toResumeTask = "default";
    public Object needAttachSide = "default";
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.clean)
    TextView clean;
    @BindView(R.id.voice)
    TextView voice;
    @BindView(R.id.battery)
    TextView battery;
    @BindView(R.id.tv_move)
    TextView tv_move;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    @BindView(R.id.tv_pwd)
    TextView tv_pwd;
    @BindView(R.id.ctv_breakpoint_sweep)
    CheckedTextView ctv_breakpoint_sweep;
    @BindView(R.id.ctv_edge_clean)
    CheckedTextView ctv_edge_clean;
    @BindView(R.id.ctv_welt_clean)
    CheckedTextView ctv_welt_clean;
    @BindView(R.id.tv_edge_clean)
    TextView tv_edge_clean;
    /**
     * Device id from the "DEVICEIDSTR" extra, used for every request and passed to each
     * sub-screen.
     */
    private String id;
    /**
     * Null until the first PUSH_DEVICE_STATE event. While it is null the busy check passes and
     * toggles are allowed.
     */
    private UsestatusBean.DataBean statusBean;
    /**
     * Error text from a failed config load, shown when a toggle is refused. It is emptied on
     * success, and then the generic low-version toast is used.
     */
    private String msg = "";

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, DeviceSettingActivity.class);
        intent.putExtra("DEVICEIDSTR", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_setting;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("DEVICEIDSTR");
        title.setTitle(getString(R.string.advanced_setting));
        title.setBackgroundTrans();
        // The clean entry is made visible only when the release host equals one of four fixed
        // hosts. Otherwise it keeps the visibility the layout gives it.
        if (HttpIp.RELEASE_HOST.equals("http://203.0.113.1:28080/fleetapi/") || HttpIp.RELEASE_HOST.equals("http://203.0.113.2:28080/fleetapi/") ||
                HttpIp.RELEASE_HOST.equals("http://203.0.113.3:28080/fleetapi/") ||
                HttpIp.RELEASE_HOST.equals("http://203.0.113.4:28080/fleetapi/"))
            clean.setVisibility(View.VISIBLE);
        //机器配置
        getRobotConfig();
    }

    private void getSpeed(String id) {
        ApiManager.getSpeed(this, id, new FastjsonResponseHandler<MovespeedgetBean>() {
            @Override
            public void onSuccess(int statusCode, MovespeedgetBean bean) {
                if (bean != null && bean.data != null) {
                    // The raw number is joined with "m/s", so a value of 0.5 shows as "0.5m/s".
                    tv_speed.setText(bean.data.trajOptMaxVel + "m/s");
                }
            }

            @Override
            public void onFailure(int statusCode, String errorResponse) {
            }
        });

    }

    /**
     * Navigation cases open a sub-screen with the device id. The three toggle cases share one busy
     * guard and one Boolean check.
     */
    @OnClick({R.id.battery, R.id.voice, R.id.clean, R.id.tv_pwd, R.id.tv_move, R.id.ctv_welt_clean,
            R.id.ctv_breakpoint_sweep, R.id.ctv_edge_clean})
    public void onViewClicked(View view) {
        Object value;
        switch (view.getId()) {
            case R.id.battery:
                BatteryActivity.startActivity(this, id);
                break;
            case R.id.clean:
                CleanTypeActivity.startActivity(this, id);
                break;
            case R.id.tv_pwd:
                DevicePwdActivity.startActivity(this, id);
                break;
            case R.id.tv_move:
                SpeedActivity.startActivity(this, id);
                break;
            case R.id.voice:
                VoiceActivity.startActivity(this, id);
                break;
            case R.id.ctv_breakpoint_sweep:
                // The robot counts as busy when robotStatus is 2 or 4, or when a task is running.
                // For example, status 2 with no running task still blocks the change.
                if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4 || statusBean.haveTaskRunning)) {
                    ToastUtils.showLong(getString(R.string.the_mode_cannot_be_modified_at_work_please_try_again_later));
                } else {
                    value = toResumeTask;
                    if (value != null && value instanceof Boolean) {
                        // The check mark flips at once and its new state is sent. The request's
                        // outcome does not change what is shown.
                        ctv_breakpoint_sweep.setChecked(!ctv_breakpoint_sweep.isChecked());
                        turnOnRobotConfig(ctv_breakpoint_sweep.isChecked(), 2);
                    } else {
                        // A stored load error takes priority over the low-version message.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showLong(msg);
                        } else {
                            ToastUtils.showLong(getString(R.string.robot_version_low));
                        }
                    }
                }
                break;
            case R.id.ctv_edge_clean:
                if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4 || statusBean.haveTaskRunning)) {
                    ToastUtils.showLong(getString(R.string.the_mode_cannot_be_modified_at_work_please_try_again_later));
                } else {
                    value = needAttachSide;
                    if (value != null && value instanceof Boolean) {
                        ctv_edge_clean.setChecked(!ctv_edge_clean.isChecked());
                        turnOnRobotConfig(ctv_edge_clean.isChecked(), 3);
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showLong(msg);
                        } else {
                            ToastUtils.showLong(getString(R.string.robot_version_low));
                        }
                    }
                }
                break;
            case R.id.ctv_welt_clean:
                if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4 || statusBean.haveTaskRunning)) {
                    ToastUtils.showLong(getString(R.string.the_mode_cannot_be_modified_at_work_please_try_again_later));
                } else {
                    value = highEfficiencyMode;
                    if (value != null && value instanceof Boolean) {
                        ctv_welt_clean.setChecked(!ctv_welt_clean.isChecked());
                        turnOnRobotConfig(ctv_welt_clean.isChecked(), 1);
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showLong(msg);
                        } else {
                            ToastUtils.showLong(getString(R.string.robot_version_low));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void getRobotConfig() {
        // The speed request is made from both callbacks, so the speed label loads whichever way
        // the config request ends.
        ApiManager.getRobotConfig(this, id, new FastjsonResponseHandler<RobotConfigBean>(false) {
            @Override
            public void onSuccess(int statusCode, RobotConfigBean bean) {
                getSpeed(id);
                // Cleared before the null check. After an empty response the flags stay "default"
                // and msg stays empty, so a toggle tap shows the low-version toast.
                msg = "";
                if (bean == null || bean.data == null)
                    return;
                // The raw value is stored even when it is not a Boolean. In that case the toggle
                // shows unchecked and refuses clicks.
                highEfficiencyMode = bean.data.highEfficiencyMode;
                if (bean.data.highEfficiencyMode != null && bean.data.highEfficiencyMode instanceof Boolean) {
                    ctv_welt_clean.setChecked((boolean) bean.data.highEfficiencyMode);
                } else {
                    ctv_welt_clean.setChecked(false);
                }
                toResumeTask = bean.data.toResumeTask;
                if (bean.data.toResumeTask != null && bean.data.toResumeTask instanceof Boolean) {
                    ctv_breakpoint_sweep.setChecked((boolean) bean.data.toResumeTask);
                } else {
                    ctv_breakpoint_sweep.setChecked(false);
                }
                needAttachSide = bean.data.needAttachSide;
                if (bean.data.needAttachSide != null && bean.data.needAttachSide instanceof Boolean) {
                    ctv_edge_clean.setChecked((boolean) bean.data.needAttachSide);
                } else {
                    ctv_edge_clean.setChecked(false);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorResponse) {
                // Kept so later toggle taps repeat this error instead of the low-version message.
                msg = errorResponse;
                ToastUtils.showLong(errorResponse);
                getSpeed(id);
            }
        });
    }

    /**
     * type picks the flag, following the calls in onViewClicked: 1 for highEfficiencyMode (welt
     * toggle), 2 for toResumeTask (breakpoint toggle), 3 for needAttachSide (edge toggle). Both
     * callbacks are empty, so the result is neither shown nor used.
     */
    private void turnOnRobotConfig(boolean isOpen, int type) {
        ApiManager.turnOnRobotConfig(this, id, isOpen, type, new FastjsonResponseHandler<MsgBean>() {
            @Override
            public void onSuccess(int statusCode, MsgBean bean) {

            }

            @Override
            public void onFailure(int statusCode, String errorResponse) {
            }
        });
    }

    /**
     * ThreadMode.MAIN runs this on the main thread, so setting tv_speed text here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type) {
            case Constants.PUSH_DEVICE_STATE: {
                // The cast assumes PUSH_DEVICE_STATE events carry a UsestatusBean.DataBean; an
                // object of another type would throw ClassCastException.
                statusBean = (UsestatusBean.DataBean) event.object;
                break;
            }
            case Constants.SPEED_LEVEL: {
                // The event's object is shown through toString with no "m/s" added, replacing the
                // text set by getSpeed.
                tv_speed.setText(event.object.toString());
                break;
            }
            default:
                break;
        }
    }
}
