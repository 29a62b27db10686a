/*
 * Shows one robot's details and lets the user rename or remove it, using the device id and serial
 * passed in the launching intent. initView reads the extras and starts separate requests that are
 * not ordered: details by serial, usage totals by id, and software versions by id when the device
 * is online. Each callback fills only its own views. Admins get a rename dialog; other users can
 * remove a device that is not in use, which closes the page with RESULT_OK. LoadSir wraps the
 * scroll view, so a network failure on the details request shows an error page whose reload
 * repeats only that request.
 */
package com.lorvera.washingrobot.ui.device;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonContentConfirmDialog;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.InfoBean;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.httpbean.maps.VersionInfoBean;
import com.lorvera.baselibrary.utils.DecimalFormatUtil;
import com.lorvera.baselibrary.utils.GlideManager;
import com.lorvera.baselibrary.utils.NumUtil;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.QrDialog;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;

/**
 * 设备信息
 */
public class DeviceInfoActivity extends BaseActivity {
    /**
     * Each view field below is assigned by DeviceInfoActivity_ViewBinding, which looks it up by
     * the same id and throws if it is absent or of another type.
     */
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.protversion)
    TextView protversion;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;
    @BindView(R.id.id)
    TextView id;
    @BindView(R.id.model)
    TextView model;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.worktemp)
    TextView worktemp;
    @BindView(R.id.protect)
    TextView protect;
    @BindView(R.id.power)
    TextView power;
    @BindView(R.id.battery)
    TextView battery;
    @BindView(R.id.charge)
    TextView charge;
    @BindView(R.id.info)
    LinearLayout info;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.tv_remove)
    TextView tv_remove;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_airborne_web)
    TextView tv_airborne_web;
    @BindView(R.id.tv_back_end_system)
    TextView tv_back_end_system;
    @BindView(R.id.tv_navigation_system)
    TextView tv_navigation_system;
    @BindView(R.id.tv_lower_position_machine)
    TextView tv_lower_position_machine;
    @BindView(R.id.tv_total_clean)
    TextView tv_total_clean;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.ll_software_info)
    LinearLayout ll_software_info;

    /**
     * deviceId keys the version, usage, rename and remove requests; snStr keys the details request
     * and the QR dialog.
     */
    private String deviceId, snStr;
    /**
     * Kept in a field so the cancel and confirm lambdas can hide it; each edit click builds a new
     * dialog and replaces this one.
     */
    private DialogView inputDialog;
    private InfoBean.DataBean dataBean;
    /**
     * Defaults to -1 when the extra is missing, which counts as not in use and so shows the remove
     * action to non-admins.
     */
    private int useStatus;  //1-工作中
    /**
     * Defaults to 0 when the extra is missing, so a missing extra is treated as offline and the
     * software section stays hidden.
     */
    private int onLineStatus;  //0-离线

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_info;
    }

    /**
     * initLoadSir must run before info() because the details callbacks call loadService.
     */
    @Override
    protected void initView() {
        initLoadSir();
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        snStr = getIntent().getStringExtra("DEVICESNSTR");
        useStatus = getIntent().getIntExtra("device_use_status", -1);
        onLineStatus = getIntent().getIntExtra("device_online_status", 0);
        title.setTitle(getString(R.string.device_info));
        title.setMenuRes2(R.drawable.img_device_info_qr);
        // The menu icon opens a QR dialog built from the serial, not the device id.
        title.setOnMenuViewListener(() -> new QrDialog(DeviceInfoActivity.this, snStr).show());
        info(snStr);
        useStatusInfo();
        // Offline devices skip the version request entirely instead of showing empty version rows.
        if (onLineStatus == 0) {//离线
            ll_software_info.setVisibility(View.GONE);
        } else {
            ll_software_info.setVisibility(View.VISIBLE);
            getVersionInfo();
        }
        // Admins see the edit icon and never the remove action. Non-admins see remove unless
        // useStatus is exactly 1; for example, a missing extra gives -1, so remove is visible.
        if (LoginCache.loginBean().is_admin == 1) {
            //管理员
            iv_edit.setVisibility(View.VISIBLE);
            tv_remove.setVisibility(View.GONE);
        } else {
            iv_edit.setVisibility(View.GONE);
            if (useStatus == 1) { //机器使用中
                tv_remove.setVisibility(View.GONE);
            } else { //机器不在使用中
                tv_remove.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 查询软件信息内容
     */
    private void getVersionInfo() {
        // initView has already made the section visible, so failure or an empty payload hides it
        // again.
        ApiManager.versionPartial(this, deviceId, new FastjsonResponseHandler<VersionInfoBean>() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                ll_software_info.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int responseCode, VersionInfoBean bean) {
                if (bean != null && bean.data != null) {
                    ll_software_info.setVisibility(View.VISIBLE);
                    tv_airborne_web.setText(bean.data.onboardVersion);//对应机载网页
                    tv_back_end_system.setText(bean.data.backendVersion);//对应后台系统
                    tv_navigation_system.setText(bean.data.autorsVersion);//对应自动导航系统
                    tv_lower_position_machine.setText(bean.data.plcCurrentVersion);//对应下位机
                } else {
                    ll_software_info.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initLoadSir() {
        // Reload re-runs only info(snStr); usage and version data are not requested again.
        loadService = LoadSir.getDefault().register(scrollView, (Callback.OnReloadListener) view -> info(snStr));
        // Shows content at once so the page is visible while requests are in flight; info
        // callbacks may later switch to the error page.
        loadService.showSuccess();
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    /**
     * A click on info does nothing. The edit branch re-checks the admin flag at click time even
     * though the icon is hidden for non-admins.
     */
    @OnClick({R.id.info, R.id.iv_edit, R.id.tv_remove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.info:
                break;
            case R.id.iv_edit:
                if (LoginCache.loginBean().is_admin == 1) {
                    inputDialog();
                }
                break;
            case R.id.tv_remove:
                // Removal starts only from onConfirm; cancelling just dismisses the dialog.
                new CommonContentConfirmDialog(DeviceInfoActivity.this, getString(R.string.sure_to_remove), getString(R.string.after_remove_can_not_use_the_robot_with_the_account), getString(R.string.text_common_cancel), getString(R.string.text_common_confirm), R.color.cFF6A6A, new OnCommonConfirmListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        removeDevice(deviceId);
                    }
                }).show();
                break;
        }
    }

    /**
     * 移除设备
     *
     * @param deviceID
     */
    private void removeDevice(String deviceID) {
        // On success, posting REFRESH_DEVICE lets other listeners reload, and RESULT_OK tells the
        // caller before the page closes. A failure keeps the page open unchanged.
        ApiManager.remove(this, deviceID, new RawResponseHandler() {
            @Override
            public void onSuccess(int responseCode, String content) {
                EventManager.post(Constants.REFRESH_DEVICE);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    //修改设备别名
    private void inputDialog() {
        // The dialog uses the shared nickname-input layout, centred, with its title replaced
        // below.
        inputDialog = DialogManager.getInstance().initView(DeviceInfoActivity.this, R.layout.dialog_nike_input, Gravity.CENTER);
        TextView name = inputDialog.findViewById(R.id.name);
        name.setText(getString(R.string.update_device_name));
        ClearEditText input = inputDialog.findViewById(R.id.input);
        // Prefills with the name currently shown, which is the server value or the last successful
        // rename.
        input.setText(tv_device_name.getText().toString());
        TextView cancel = inputDialog.findViewById(R.id.mBtnCancel);
        TextView confirm = inputDialog.findViewById(R.id.mBtnConfirm);
        cancel.setOnClickListener(view ->
                DialogManager.getInstance().hide(inputDialog));
        confirm.setOnClickListener(view -> {
            String deviceName = input.getText().toString().trim();
            // Validation runs on the trimmed text: blank is rejected, and more than 20 characters
            // is rejected. For example, 21 characters shows a toast and leaves the dialog open.
            if (TextUtils.isEmpty(deviceName)) {
                ToastUtils.showShort(getString(R.string.please_input_device_name));
                return;
            }
            if (deviceName.length() > 20) {
                ToastUtils.showShort(getString(R.string.device_name_length_no_more_than_twenty_chars));
                return;
            }
            // The dialog closes as soon as the request is sent, so the outcome is reported only by
            // the toast from editName.
            editName(input.getText().toString().trim());
            DialogManager.getInstance().hide(inputDialog);
        });
        DialogManager.getInstance().show(inputDialog);
    }

    /**
     * 修改设备名称
     */
    private void editName(final String deviceName) {
        ApiManager.updatename(this, deviceId, deviceName, new RawResponseHandler() {
            @Override
            public void onSuccess(int responseCode, String content) {
                // The label changes only after the server accepts the name, so the shown name
                // never runs ahead of the server.
                tv_device_name.setText(deviceName);
                ToastStatus.Toasts(true, getString(R.string.update_device_name_success));
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastStatus.Toasts(false, getString(R.string.update_device_name_failed));
            }
        });
    }

    /**
     * 设备信息
     *
     * @param sn
     */
    private void info(String sn) {
        // Only MyCallback.NETWORK_ERROR shows the retryable error page; any other failure shows
        // content with the views left at their layout defaults.
        ApiManager.info(this, sn, new FastjsonResponseHandler<InfoBean>() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (statusCode == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                }
            }

            @Override
            public void onSuccess(int responseCode, InfoBean bean) {
                // Fields come from two sub-objects: name, serial and protocol version from
                // software, and physical specs from hardware.
                dataBean = bean.data;
                GlideManager.getInstance().loadUrl(DeviceInfoActivity.this, bean.data.avatar, avatar);
                protversion.setText(bean.data.software.protversion);
                tv_device_name.setText(bean.data.software.name);
                id.setText(bean.data.software.sn);
                model.setText(bean.data.hardware.model);
                size.setText(bean.data.hardware.size);
                weight.setText(bean.data.hardware.weight);
                worktemp.setText(bean.data.hardware.worktemp);
                protect.setText(bean.data.hardware.protect);
                power.setText(bean.data.hardware.power);
                battery.setText(bean.data.hardware.battery);
                charge.setText(bean.data.hardware.charge);
                // Needed after a reload, to replace the error page shown by an earlier network
                // failure.
                loadService.showSuccess();
            }
        });
    }

    /**
     * 获取累计清洁面积
     */
    private void useStatusInfo() {
        // If the response lacks data or total, the three usage views keep their layout defaults.
        ApiManager.usestatus(this, deviceId, new FastjsonResponseHandler<UsestatusBean>() {
            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onSuccess(int responseCode, UsestatusBean bean) {
                if (bean != null && bean.data != null && bean.data.total != null) {
                    // The area string is parsed, formatted by formatTwofloat, and then every comma
                    // is replaced by a dot, so a locale output such as "12,50" is shown as
                    // "12.50".
                    String area = DecimalFormatUtil.formatTwofloat(NumUtil.parseFloat(bean.data.total.area)).replaceAll(",", ".");
                    setSize(tv_total_clean, area, "m²");
                    setSize(tv_hour, bean.data.total.hour, "h");//总时长单位：小时
                    setSize(tv_count, bean.data.total.count, getString(R.string.cishu));//清洁次数
                }
            }
        });
    }

    /**
     * 设置TextView中不同字号，前面的数字大，后面的语言字号小
     *
     * @param textView
     * @param numbers
     * @param lange
     */
    private void setSize(TextView textView, String numbers, String lange) {
        // The value and unit are joined, then the value is set to 18dp and the unit to 10dp; false
        // means the sizes are pixels, hence dp2px. For example, "3" and "h" give "3h", with [0,1)
        // large and [1,2) small.
        String string = numbers + lange;
        SpannableStringBuilder spannable = new SpannableStringBuilder(string);
        spannable.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(18), false), 0, numbers.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(10), false), numbers.length(), string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannable);
    }
}
