/*
 * Offers a bottom menu of actions for one device and, when an entry is tapped, opens the matching
 * screen with the device id. The constructor stores the device id, serial, robot status and an
 * external listener. initView then inflates the layout, shows or hides the adv block according to
 * the logged-in user's admin flag, and wires the entries. Six entries go through onClick, which
 * first hides the dialog and then starts an activity. The location-init entry goes straight to the
 * caller's listener instead, so this class neither hides nor navigates for it.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.utils.StartActivityById;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.DeviceInfoActivity;
import com.lorvera.washingrobot.ui.device.DeviceSettingActivity;
import com.lorvera.washingrobot.ui.device.MaintainActivity;
import com.lorvera.washingrobot.ui.device.MapsManagerActivity;
import com.lorvera.washingrobot.ui.device.record.CleanReportActivity;
import com.lorvera.washingrobot.ui.device.timing.TimingCleanActivity;

public class CommonDeviceStateDialog extends BaseDialog implements View.OnClickListener {

    private Activity mActivity;// 上下文
    private DialogView mDialogView;
    private String deviceId;
    private String deviceSn;
    private int robotStatus;
    private View.OnClickListener clickListener;

    public CommonDeviceStateDialog(Activity activity, int robotStatus, String deviceId, String deviceSn, View.OnClickListener clickListener) {
        mActivity = activity;
        this.robotStatus = robotStatus;
        this.deviceId = deviceId;
        this.deviceSn = deviceSn;
        this.clickListener = clickListener;
        initView();
    }

    private LinearLayout adv;
    LinearLayout ll_map_manage;
    LinearLayout ll_schedule_clean;
    LinearLayout ll_clean_record;
    LinearLayout ll_device_maintain;
    LinearLayout ll_my_device;
    LinearLayout ll_location_init;
    LinearLayout ll_advanced_settings;

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.layout_common_device_state, Gravity.BOTTOM);
        adv = mDialogView.findViewById(R.id.adv);
        ll_map_manage = mDialogView.findViewById(R.id.ll_map_manage);
        ll_schedule_clean = mDialogView.findViewById(R.id.ll_schedule_clean);
        ll_clean_record = mDialogView.findViewById(R.id.ll_clean_record);
        ll_device_maintain = mDialogView.findViewById(R.id.ll_device_maintain);
        ll_my_device = mDialogView.findViewById(R.id.ll_my_device);
        ll_location_init = mDialogView.findViewById(R.id.ll_location_init);
        ll_advanced_settings = mDialogView.findViewById(R.id.ll_advanced_settings);


        // An is_admin of 0 hides the adv container, and any other value shows it. The flag is read
        // only here at construction, so a later change in login state is not reflected until a new
        // dialog is built.
        if (LoginCache.loginBean().is_admin == 0) {
            adv.setVisibility(View.GONE);
        } else {
            adv.setVisibility(View.VISIBLE);
        }
        ll_map_manage.setOnClickListener(this);
        ll_schedule_clean.setOnClickListener(this);
        ll_clean_record.setOnClickListener(this);
        ll_device_maintain.setOnClickListener(this);
        ll_my_device.setOnClickListener(this);
        // This entry gets the caller's listener rather than this object, so the dialog stays open
        // unless that listener hides it.
        ll_location_init.setOnClickListener(clickListener);
        ll_advanced_settings.setOnClickListener(this);
    }

    @Override
    public void show() {
        DialogManager.getInstance().show(mDialogView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(mDialogView);
    }

    @Override
    public void onClick(View v) {
        // Because hide runs before the switch, every tap routed here closes the menu, including a
        // tap whose id matches no case.
        hide();
        switch (v.getId()) {
            case R.id.ll_advanced_settings:
                //高级设置
                DeviceSettingActivity.startActivity(mActivity, deviceId);
                break;
            case R.id.ll_clean_record:
                //清扫记录
                StartActivityById.startActivityByDeviceId(mActivity, CleanReportActivity.class, deviceId);

                break;
            case R.id.ll_device_maintain:
                //设备保养
                MaintainActivity.startActivity(mActivity, deviceId);
                break;
            case R.id.ll_map_manage:
                //地图管理
                MapsManagerActivity.startActivity(mActivity, deviceId);
                break;
            case R.id.ll_my_device:
                //我的设备
                Intent intent = new Intent(mActivity, DeviceInfoActivity.class);
                intent.putExtra("DEVICEIDSTR", deviceId);
                intent.putExtra("DEVICESNSTR", deviceSn);
                intent.putExtra("device_use_status", 1);
                intent.putExtra("device_online_status", robotStatus);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_schedule_clean:
                //定时清扫
                StartActivityById.startActivityByDeviceId(mActivity, TimingCleanActivity.class, deviceId);
                break;
            default:
                break;
        }
    }
}
