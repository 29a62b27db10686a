/*
 * Screen for one device's battery settings: a warning threshold slider, a second threshold slider
 * and the auto-charge switch. initView reads the device id from the launch intent, loads the
 * current values from the server and shows each slider's value as a percent label. Edits stay
 * local until the title's save menu sends all three values together. Restore asks for
 * confirmation, resets the settings on the server and then reloads the screen.
 */
package com.lorvera.washingrobot.ui.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonContentConfirmDialog;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.BatterygetBean;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;

//设备管理 电池：低电量提醒、自动回充
public class BatteryActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.warn_bar)
    SeekBar warn_bar;
    @BindView(R.id.tv_warn)
    TextView tv_warn;
    @BindView(R.id.up_bar)
    SeekBar up_bar;
    @BindView(R.id.tv_up)
    TextView tv_up;
    @BindView(R.id.ctv_auto_charge)
    CheckedTextView ctv_auto_charge;
    @BindView(R.id.recovery)
    TextView recovery;

    /**
     * Read from the launch intent in initView; every request and the reload action use it.
     */
    private String deviceId;

    /**
     * The extra key must match the one initView reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, BatteryActivity.class);
        intent.putExtra("DEVICEIDSTR", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // Wraps the content area so that a failed load can show the error layout. Its reload
        // action calls batteryget with the deviceId field as it is at reload time, and initView
        // sets that field just below.
        loadService = LoadSir.getDefault().register(ll_content, (Callback.OnReloadListener) v -> batteryget(deviceId));
        // Shows the content at once, before the first load returns.
        loadService.showSuccess();
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        title.setTitle(getString(R.string.battery_setting));
        title.setBackgroundTrans();
        title.setMenuText(getString(R.string.save));
        title.setOnMenuViewListener(() -> batteryupdate(deviceId));
        // The listeners are attached before the first load, so the progress values set from the
        // server response also update the percent labels.
        warn_bar.setOnSeekBarChangeListener(this);
        up_bar.setOnSeekBarChangeListener(this);
        batteryget(deviceId);
    }

    /**
     * Updates the label that belongs to the moved bar. fromUser is ignored, so both user drags and
     * setProgress calls update it; progress 35 shows as 35%.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        (seekBar == warn_bar ? tv_warn : tv_up).setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The view binding routes both ids here. The auto-charge switch only flips its checked state
     * on screen; the server gets it when the user saves.
     */
    @OnClick({R.id.ctv_auto_charge, R.id.recovery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ctv_auto_charge:
                ctv_auto_charge.setChecked(!ctv_auto_charge.isChecked());
                break;
            case R.id.recovery:
                new CommonContentConfirmDialog(this, getString(R.string.restore_default_setting),
                        getString(R.string.after_restore_the_settings_all_the_settings_will_be_restored_to_the_default_state), new OnCommonConfirmListener() {
                    @Override
                    public void onConfirm() {
                        batteryrecovery(deviceId);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
                break;
        }
    }

    /**
     * Fetches the stored settings. Only a network error swaps in the error layout with retry; any
     * other failure leaves the content as it is.
     */
    private void batteryget(String deviceId) {
        ApiManager.batteryget(this, deviceId, new FastjsonResponseHandler<BatterygetBean>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (errorCode == MyCallback.NETWORK_ERROR) {
                    //网络请求错误
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                }
            }

            @Override
            public void onSuccess(int successCode, BatterygetBean bean) {
                loadService.showSuccess();
                warn_bar.setProgress(bean.data.warn_threshold);
                up_bar.setProgress(bean.data.up_threshold);
                // Only the value 1 checks the switch; any other value leaves it unchecked.
                ctv_auto_charge.setChecked(bean.data.auto_charge == 1);
            }
        });
    }

    private void batteryupdate(String deviceId) {
        // Sends both bar positions and the switch as 1 or 0. For example, warning at 20, the other
        // bar at 80 and the switch on gives 20, 80, 1.
        ApiManager.batteryupdate(this, deviceId, warn_bar.getProgress(), up_bar.getProgress(), ctv_auto_charge.isChecked() ? 1 : 0, new RawResponseHandler() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(int successCode, String json) {
                final ToastUtils toast = new ToastUtils();
                toast.setLeftIcon(R.drawable.img_toast_success);
                toast.show(getString(R.string.save_success));
            }
        });
    }

    private void batteryrecovery(String deviceId) {
        ApiManager.batteryrecovery(this, deviceId, new RawResponseHandler() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(int successCode, String json) {
                final ToastUtils toast = new ToastUtils();
                toast.setLeftIcon(R.drawable.img_toast_success);
                toast.show(getString(R.string.setting_success));
                // Reloads after a successful reset so the bars and switch show the server's
                // restored values.
                batteryget(deviceId);
            }
        });
    }
}
