/*
 * Lets the user view and change a device's movement speed with a seek bar whose steps map to
 * speeds in tenths of m/s. initView reads the device id from the launching intent, sets the title
 * bar's save action and the seek bar listener, then fetches the current speed. The fetched value
 * is turned back into a seek bar position, and the listener keeps currentSpeed and the number
 * label in step with the bar. Saving or restoring sends a speed to the server unless the last
 * pushed device state has a blocked robot status, and on success broadcasts the new speed over the
 * event bus.
 */
package com.lorvera.washingrobot.ui.device;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.device.MovespeedgetBean;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.utils.DecimalFormatUtil;
import com.lorvera.baselibrary.utils.NumUtil;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//设备管理 速度
public class SpeedActivity extends BaseActivity {

    @BindView(R.id.recovery)
    TextView recovery;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_speed_label)
    TextView tv_speed_label;

    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_speed_num)
    TextView tv_speed_num;

    /**
     * Device id from the launch intent. Every request uses it, including the reload action.
     */
    private String deviceId;
    /**
     * Speed string sent on save, kept equal to the seek bar position by its listener; for example,
     * progress 1 gives 0.4.
     */
    String currentSpeed = "0.4";
    /**
     * Latest device state pushed through the event bus. It is null until the first push, and while
     * it is null saving is never blocked.
     */
    private UsestatusBean.DataBean statusBean;

    /**
     * The extra key must match the one read in initView, or deviceId ends up null.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, SpeedActivity.class);
        intent.putExtra("DEVICEIDSTR", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        initLoadSir();
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        title.setTitle(getString(R.string.move_speed));
        title.setTitleMaxLength(180);
        tv_speed_label.setText(getString(R.string.move_speed) + "(m/s)");
        title.setBackgroundTrans();
        title.setMenuText(getString(R.string.save));
        title.setOnMenuViewListener(new TitleView.OnMenuViewListener() {
            @Override
            public void onMenuClick() {
                setSpeed(currentSpeed, false);
            }
        });
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress p maps to speed p*0.1+0.3, so progress 0 is 0.3 and progress 5 is 0.8.
                // Any comma in the formatted text becomes a dot, so locales with decimal commas
                // still produce a dot-separated value for the server. This also runs when code
                // calls setProgress with a new value.
                currentSpeed = DecimalFormatUtil.formatOnefloat(Float.parseFloat((progress * 0.1 + 0.3) + "")).replaceAll(",", ".");
                tv_speed_num.setText(currentSpeed);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        getSpeed(deviceId);
    }

    //LoadSir生命
    private void initLoadSir() {
        // The reload listener reads the deviceId field only when tapped, so registering before
        // deviceId is assigned still retries with the right id. showSuccess shows the content at
        // once.
        loadService = LoadSir.getDefault().register(ll_content, (Callback.OnReloadListener) v -> getSpeed(deviceId));
        loadService.showSuccess();
    }

    @OnClick(R.id.recovery)
    public void onViewClicked() {
        // The field is set as well, so a later save sends 0.8, which is progress 5.
        currentSpeed = "0.8";
        setSpeed("0.8", true);
    }

    private void getSpeed(String deviceId) {
        ApiManager.getSpeed(this, deviceId, new FastjsonResponseHandler<MovespeedgetBean>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Only a network error swaps in the error view, whose reload retries getSpeed.
                // Other failures leave the content shown and the seek bar untouched.
                if (errorCode == MyCallback.NETWORK_ERROR) {
                    //网络请求错误
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                }
            }

            @Override
            public void onSuccess(int successCode, MovespeedgetBean bean) {
                loadService.showSuccess();
                if (bean != null && bean.data != null) {
                    // Reverses the listener's mapping: speed v gives progress v*10-3, truncated by
                    // the int cast, so 0.8 gives 5. Setting the progress then updates currentSpeed
                    // and the label through the listener.
                    int progress = (int) (NumUtil.parseFloat(bean.data.trajOptMaxVel) * 10f - 3f);
                    seekbar.setProgress(progress);
                }
            }
        });
    }

    /**
     * The parameter shadows the field, so the request, the posted event and the seek bar update
     * all use the argument. isDefault only chooses the toast text.
     */
    public void setSpeed(String currentSpeed, boolean isDefault) {
        // Robot status codes 2 and 4 in the last pushed state reject the change with a toast, and
        // nothing is sent.
        if (statusBean != null && (statusBean.robotStatus == 2 || statusBean.robotStatus == 4)) {
            ToastUtils.showLong(getString(R.string.the_mode_cannot_be_modified_at_work_please_try_again_later));
            return;
        }
        ApiManager.setSpeed(this, deviceId, currentSpeed, new FastjsonResponseHandler<MovespeedgetBean>() {
            // Failures are ignored: no toast appears and the seek bar keeps the user's position.
            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(int successCode, MovespeedgetBean bean) {
                // Subscribers receive the value with the unit already appended, for example
                // 0.8m/s.
                EventManager.post(new MessageEvent(Constants.SPEED_LEVEL, currentSpeed + "m/s"));
                int progress = (int) (NumUtil.parseFloat(currentSpeed) * 10f - 3f);
                seekbar.setProgress(progress);
                if (isDefault) {
                    final ToastUtils toast = new ToastUtils();
                    toast.setLeftIcon(R.drawable.img_toast_success);
                    toast.show(getString(R.string.setting_success));
                } else {
                    final ToastUtils toast = new ToastUtils();
                    toast.setLeftIcon(R.drawable.img_toast_success);
                    toast.show(getString(R.string.save_success));
                }
            }
        });
    }

    /**
     * Runs on the main thread. Only PUSH_DEVICE_STATE events are used, and other event types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type) {
            case Constants.PUSH_DEVICE_STATE:
                statusBean = (UsestatusBean.DataBean) event.object;
                break;
        }
    }
}
