/*
 * Shows one device's firmware state and sends firmware commands for it. The device id and serial
 * number come from intent extras. The serial number loads the device info that fills the title,
 * image and version. The id drives the check, update and log requests. A check reply switches
 * between the update and check buttons, and update sends the update order. Request failures are
 * all ignored without any message.
 */
package com.lorvera.washingrobot.ui.message.update;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.InfoBean;
import com.lorvera.baselibrary.httpbean.message.NewfirmwareBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.GlideManager;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

/**
 * 设备更新
 */
public class UpdateDeviceActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.checkLog)
    TextView checkLog;
    @BindView(R.id.update)
    TextView update;
    @BindView(R.id.check)
    TextView check;

    private String deviceId;//设备ID
    private String deviceSn;//设备序列号

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_device;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // A missing extra leaves the field null, and that null is passed on to the requests.
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        deviceSn = getIntent().getStringExtra("DEVICESNSTR");

        // Device info is looked up by serial number, while every other request uses the device id.
        this.info(deviceSn);
        title.setBackgroundTrans();
    }

    @OnClick({R.id.checkLog, R.id.update, R.id.check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkLog://检查更新记录
                // Opening the log screen has no repeat-click guard, unlike the two requests below.
                UpdateLogsActivity.startActivity(this, deviceId);
                break;
            case R.id.update://更新
                // The request is sent only when CommonUtils.isRepeatClick returns false.
                if (!CommonUtils.isRepeatClick()) {
                    this.firmwareupdate(deviceId);
                }
                break;
            case R.id.check://检查更新
                if (!CommonUtils.isRepeatClick()) {
                    this.newfirmware(deviceId);
                }
                break;
        }
    }

    private void info(String device_sn) {
        ApiManager.info(this, device_sn, new FastjsonResponseHandler<InfoBean>() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, InfoBean bean) {
                // The title pairs the screen name with the installed software's name from the
                // reply.
                title.setOtherTitle(getString(R.string.device_update), bean.data.software.name);
                GlideManager.getInstance().loadUrl(UpdateDeviceActivity.this, bean.data.avatar, img);
                version.setText(bean.data.software.protversion);
                // The caller gets RESULT_OK only after device info has loaded.
                setResult(RESULT_OK);
            }
        });
    }

    private void newfirmware(String device_id) {
        ApiManager.newfirmware(this, device_id, new FastjsonResponseHandler<NewfirmwareBean>() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, NewfirmwareBean bean) {
                // With update 1, the update button replaces the check button; with 0, the check
                // button returns; any other value changes neither.
                switch (bean.data.update) {//update=1代表有更新，0代表没更新
                    case 1:
                        ToastUtils.showShort(getString(R.string.discover_new_version));
                        update.setVisibility(View.VISIBLE);
                        check.setVisibility(View.GONE);
                        break;
                    case 0:
                        ToastUtils.showShort(getString(R.string.is_the_latest_version));
                        update.setVisibility(View.GONE);
                        check.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    private void firmwareupdate(String device_id) {
        ApiManager.firmwareupdate(this, device_id, new RawResponseHandler() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, String msg) {
                // Success only shows a toast; the update button stays visible, so the order can be
                // sent again.
                ToastStatus.Toasts(true, getString(R.string.has_send_update_order));
            }
        });
    }
}
