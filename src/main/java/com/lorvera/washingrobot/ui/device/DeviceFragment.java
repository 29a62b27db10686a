/*
 * Shows the user's current washing robot, or an empty state, from the device-status and
 * organisation requests sent on start. Status pushes and refresh events reach the EventBus
 * subscriber and go through the same refreshStatus path. That path also stores the device id and
 * sn that the detail-screen click needs. Adding a device runs from the scan-or-type chooser or the
 * pop-up menu, through the sn input dialog, the info lookup and its confirm dialog, to relatedadd.
 * Success there posts a refresh event. A LoadSir wrapper around the scroll layout shows an error
 * page on network failure, and its reload retries both requests.
 */
package com.lorvera.washingrobot.ui.device;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lorvera.baselibrary.base.BaseFragment;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.listener.OnCommonBaseListener;
import com.lorvera.baselibrary.dialog.listener.OnCommonDeviceListener;
import com.lorvera.baselibrary.dialog.ui.CommonContentIknowDialog;
import com.lorvera.baselibrary.dialog.ui.CommonDeviceDialog;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.callback.MyCallback;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.account.UserorganBean;
import com.lorvera.baselibrary.httpbean.device.InfoBean;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.utils.BatteryUtils;
import com.lorvera.baselibrary.utils.GlideManager;
import com.lorvera.baselibrary.utils.StartActivityById;
import com.lorvera.baselibrary.utils.WorkStatusUtils;
import com.lorvera.baselibrary.view.CirclePorgressView;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.DeviceInfoDialog;
import com.lorvera.washingrobot.ui.device.dialog.listener.OnAddDeviceListener;
import com.lorvera.washingrobot.window.PopWindowManager;
import com.lorvera.washingrobot.window.impl.OnPopMainClickListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class DeviceFragment extends BaseFragment {

    /**
     * Starts true and stays true until the user collapses the task panel while a task is shown;
     * while false, refreshStatus updates the task views but leaves the panel collapsed.
     */
    private boolean isShow = true;
    @BindView(R.id.expand)
    LinearLayout expand;
    @BindView(R.id.deviceOpen)
    CheckedTextView deviceOpen;
    @BindView(R.id.progress)
    CirclePorgressView progress;
    @BindView(R.id.all)
    LinearLayout all;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.addDevice)
    TextView addDevice;
    @BindView(R.id.noDevice)
    LinearLayout noDevice;
    @BindView(R.id.haveDevice)
    LinearLayout haveDevice;
    @BindView(R.id.battery)
    TextView battery;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.work_status)
    TextView work_status;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.hour)
    TextView hour;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.nowArea)
    TextView nowArea;
    @BindView(R.id.useHour)
    TextView useHour;
    @BindView(R.id.leftHour)
    TextView leftHour;
    @BindView(R.id.taskTitle)
    TextView taskTitle;
    @BindView(R.id.taskStatTime)
    TextView taskStatTime;
    @BindView(R.id.taskRepeat)
    TextView taskRepeat;
    @BindView(R.id.taskMode)
    TextView taskMode;
    @BindView(R.id.deviceInfo)
    LinearLayout deviceInfo;
    @BindView(R.id.devices)
    TextView devices;
    @BindView(R.id.deviceLayout)
    ScrollView deviceLayout;
    private PopWindowManager mPopWindowManager;
    private DialogView inputDialog;
    /**
     * Set from the last non-empty status bean and read by the deviceInfo click; an empty reply
     * leaves the previous values in place.
     */
    private String deviceId, deviceSn;
    private CommonDeviceDialog deviceDialog;

    private boolean isAdmin;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    public void initView() {

        initLoadSir();

        initPop();
        usestatus();
        userorgan();
        // is_admin equal to 1 hides the more menu button, and any other value shows it.
        isAdmin = LoginCache.loginBean().is_admin == 1 ? true : false;
        more.setVisibility(isAdmin ? View.GONE : View.VISIBLE);
    }

    private void initLoadSir() {
        // The reload listener repeats both startup requests, so a retry from the error page
        // refreshes both the device card and the empty-state text.
        loadService = LoadSir.getDefault().register(deviceLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View view) {
                //重新加载数据
                usestatus();
                userorgan();
            }
        }).setCallBack(ErrorCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                // The error page's title bar is made visible and sized to 63dp plus the status bar
                // height, so it sits below the status bar.
                View viewById = view.findViewById(R.id.view_title);
                viewById.setVisibility(View.VISIBLE);
                viewById.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(63) + ImmersionBar.getStatusBarHeight(getActivity())));
            }
        });
        // Registering with LoadSir starts on its default page, so the real content is shown at
        // once and the error page appears only after a network failure in usestatus.
        loadService.showSuccess();
    }

    @OnClick({R.id.addDevice, R.id.deviceInfo, R.id.all, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addDevice:
                addDeviceDialog();
                break;
            case R.id.deviceInfo:
                // deviceId and deviceSn hold whatever the last non-empty status set; before any
                // status has arrived they are still null.
                StartActivityById.startActivityByDeviceId_Sn(getActivity(), DeviceStatusActivity.class, deviceId, deviceSn);
                break;
            case R.id.all:
                ActivityUtils.startActivity(AllDeviceActivity.class);
                break;
            case R.id.more:
                mPopWindowManager.show(more);
                break;
        }
    }

    /**
     * Runs on the main thread because every case touches views or starts a request whose reply
     * updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceRefresh(MessageEvent event) {
        switch (event.type) {
            case Constants.PUSH_DEVICE_STATE:
                // Pushed state passes isHttp false, so the avatar and the area, hour and count
                // totals keep the values from the last HTTP reply.
                refreshStatus(false, (UsestatusBean.DataBean) event.object);
                break;
            case Constants.USED_DEVICE:
                // With false, the activities above MainActivity are closed but MainActivity itself
                // stays, and this fragment then reloads its status.
                ActivityUtils.finishToActivity(MainActivity.class, false);
                usestatus();
                break;
            case Constants.REFRESH_DEVICE:
                usestatus();
                break;
        }
    }

    private void initPop() {
        mPopWindowManager = new PopWindowManager(getActivity());
        // The menu offers the same two routes as the add-device chooser: the first item opens the
        // QR scanner and the second the typed-sn dialog.
        mPopWindowManager.initMainWindow(new OnPopMainClickListener() {
            @Override
            public void oneClick() {
                ActivityUtils.startActivity(QrCodeActivity.class);
            }

            @Override
            public void twoClick() {
                inputDialog();
            }
        });

    }

    /**
     * 添加设备sn
     */
    private void inputDialog() {
        // The dialog and its listeners are built only once and reused on later calls; this local
        // name is the dialog's title view, not the fragment's name field.
        if (inputDialog == null) {
            inputDialog = DialogManager.getInstance().initView(getActivity(), R.layout.dialog_input, Gravity.CENTER);
            TextView name = inputDialog.findViewById(R.id.name);
            name.setText(getResources().getString(R.string.add_device));
            ClearEditText inputDevice = inputDialog.findViewById(R.id.input);
            inputDevice.setHint(getResources().getString(R.string.please_input_device_sn));
            TextView mBtnCancel = inputDialog.findViewById(R.id.mBtnCancel);
            TextView mBtnConfirm = inputDialog.findViewById(R.id.mBtnConfirm);
            mBtnConfirm.setText(getResources().getString(R.string.search));
            mBtnCancel.setOnClickListener(view -> DialogManager.getInstance().hide(inputDialog));
            //点击确定按钮
            mBtnConfirm.setOnClickListener(view -> {
                // Blank or whitespace-only input gives a toast and keeps the dialog open;
                // otherwise the trimmed sn is looked up and the field is cleared for the next
                // opening.
                if (TextUtils.isEmpty(inputDevice.getText().toString().trim())) {
                    ToastUtils.showShort(getResources().getString(R.string.please_input_device_sn));
                    return;
                }
                DialogManager.getInstance().hide(inputDialog);
                info(inputDevice.getText().toString().trim());
                inputDevice.setText("");
            });
        }
        DialogManager.getInstance().show(inputDialog);
    }

    private void addDeviceDialog() {
        // Built lazily on first use; position 0 opens the QR scanner, position 1 the sn input
        // dialog, and any other position does nothing.
        if (deviceDialog == null) {
            deviceDialog = new CommonDeviceDialog(getActivity(), getResources().getStringArray(R.array.txt_add_device), new OnCommonDeviceListener() {
                @Override
                public void oneClick(String item, int position) {
                    switch (position) {
                        case 0:
                            ActivityUtils.startActivity(QrCodeActivity.class);
                            break;
                        case 1:
                            inputDialog();
                            break;
                    }
                }
            });
        }
        deviceDialog.show();
    }

    private void refreshStatus(boolean isHttp, UsestatusBean.DataBean bean) {
        // A null or empty bean shows the no-device layout and returns before any other view or the
        // stored id and sn are touched.
        if (ObjectUtils.isEmpty(bean)) {
            noDevice.setVisibility(View.VISIBLE);
            haveDevice.setVisibility(View.GONE);
            return;
        } else {
            noDevice.setVisibility(View.GONE);
            haveDevice.setVisibility(View.VISIBLE);
        }
        Resources resources = getResources();
        deviceId = bean.id;
        deviceSn = bean.sn;
        // Only HTTP replies carry the avatar and the total figures that are shown; a pushed bean
        // updates just status, battery and task data.
        if (isHttp) {
            GlideManager.getInstance().loadUrl(getActivity(), bean.avatar, avatar);
            if (!ObjectUtils.isEmpty(bean.total)) {
                setSize(area, bean.total.area, "m²");
                setSize(hour, bean.total.hour, "h");
                setSize(count, bean.total.count, getString(R.string.cishu));
            }
        }
        type.setText(bean.name);
        name.setText(bean.type);
        battery.setText(String.valueOf(bean.battery));
        BatteryUtils.batteryPic(battery, bean.battery, bean.work_status);
        status.setText(bean.online);
        // Green online styling needs both a non-zero robotStatus and an online text different from
        // the offline string. For example, robotStatus 2 with any other online text is green,
        // while robotStatus 0 is always red.
        if (bean.robotStatus != 0 && !TextUtils.equals(getString(R.string.offline), bean.online)) {
            status.setTextColor(resources.getColor(R.color.c3AD17B));
            status.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.img_online_bg), null, null, null);
        } else {
            status.setTextColor(resources.getColor(R.color.cFF6A6A));
            status.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.img_offline_bg), null, null, null);
        }

        work_status.setText(bean.work_status);
        WorkStatusUtils.workStatus(mActivity, work_status, bean.robotStatus);
        // The listener is set again on each refresh, so it always sees the latest bean. With task
        // data, the panel toggles and isShow records whether it ended visible; without task data,
        // the click keeps it collapsed.
        deviceOpen.setOnClickListener(view -> {
            if (!ObjectUtils.isEmpty(bean.clean)) {
                setExpand(!deviceOpen.isChecked());
                if (expand.getVisibility() == view.getVisibility()) {
                    isShow = true;
                } else {
                    isShow = false;
                }
            } else {
                setExpand(false);
                isShow = true;
            }
        });
        if (!ObjectUtils.isEmpty(bean.clean)) {
            progress.setProgress(bean.clean.percent);
            taskTitle.setText(bean.clean.title);
            taskStatTime.setText(bean.clean.start);
            taskRepeat.setText(bean.clean.date_type);
            taskMode.setText(bean.clean.task_mode);
            setCleanSize(nowArea, bean.clean.area, "m²");
            setCleanSize(useHour, bean.clean.use_hour, "min");
            setCleanSize(leftHour, bean.clean.left_hour, "min");
            // The task views are already filled; when the user collapsed the panel earlier, the
            // return keeps it collapsed instead of reopening it on each refresh.
            if (!isShow) {
                return;
            }
            setExpand(true);
        } else {
            // With no task the panel is collapsed and isShow reset, so the next task to appear
            // opens expanded.
            isShow = true;
            setExpand(false);
        }
    }

    private void setExpand(boolean isExpand) {
        deviceOpen.setChecked(isExpand);
        expand.setVisibility(isExpand ? View.VISIBLE : View.GONE);
    }

    /**
     * The number is drawn at 18dp and the unit at 10dp. For example, size "120" with unit "m²"
     * gives "120m²", with characters 0 to 3 large and 3 to 5 small.
     */
    private void setSize(TextView textView, String size, String unit) {
        String str = size + unit;
        Spannable span = new SpannableStringBuilder(str);
        span.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(18)), 0, size.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(10)), size.length(), str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(span);
    }

    /**
     * Same split as setSize but at 23dp for the number and 11dp for the unit, for the current-task
     * figures.
     */
    private void setCleanSize(TextView textView, String size, String unit) {
        String str = size + unit;
        Spannable span = new SpannableStringBuilder(str);
        span.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(23)), 0, size.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(11)), size.length(), str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(span);
    }

    /**
     * 设备基本信息查询
     *
     * @param sn
     */
    private void info(String sn) {
        // A failed lookup is ignored without a message, and the input dialog is already hidden by
        // then.
        ApiManager.info(this, sn, new FastjsonResponseHandler<InfoBean>() {
            @Override
            public void onSuccess(int statusCode, InfoBean response) {
                DeviceInfoDialog dialog = new DeviceInfoDialog(getActivity(), response, new OnAddDeviceListener() {
                    @Override
                    public void onConfirm(boolean isAddDevice) {
                        // The software id from the lookup reply is sent with "1" when the dialog
                        // confirms adding and "0" otherwise.
                        relatedadd(response.data.software.id, isAddDevice ? "1" : "0");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
            }

            @Override
            public void onFailure(int statusCode, String errorResponse) {

            }
        });
    }

    /**
     * 关联添加设备
     *
     * @param id
     * @param type
     */
    private void relatedadd(String id, String type) {
        ApiManager.relatedadd(this, id, type, new RawResponseHandler() {
            @Override
            public void onSuccess(int i, String response) {

                try {
                    // The reply's data field is shown as a toast, or an empty toast if it is
                    // missing. The REFRESH_DEVICE event that follows makes onDeviceRefresh reload
                    // the status.
                    JSONObject jb = new JSONObject(response);
                    ToastUtils.showShort(jb.optString("data"));
                    EventManager.post(Constants.REFRESH_DEVICE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorResponse) {
                // The server's error text is shown in a dialog whose confirm button only closes
                // it.
                CommonContentIknowDialog dialog = new CommonContentIknowDialog(getActivity(), getString(R.string.add_failed), errorResponse, new OnCommonBaseListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
                dialog.show();

            }
        });
    }

    //返回用户属下设备及工作状态
    private void usestatus() {
        // Only a network error switches to the error page; other failures keep the current content
        // visible.
        ApiManager.usestatus(this, "", new FastjsonResponseHandler<UsestatusBean>() {
            @Override
            public void onFailure(int statusCode, String errorResponse) {
                if (statusCode == MyCallback.NETWORK_ERROR) {
                    loadService.showCallback(ErrorCallback.class);
                } else {
                    loadService.showSuccess();
                }
            }

            @Override
            public void onSuccess(int statusCode, UsestatusBean response) {
                // Replies always go through the full isHttp path, so the avatar and totals are
                // refreshed as well.
                refreshStatus(true, response.data);
                loadService.showSuccess();
            }
        });
    }

    //返回用户所在组织名称
    private void userorgan() {
        ApiManager.userorgan(this, new FastjsonResponseHandler<UserorganBean>() {
            @Override
            public void onSuccess(int statusCode, UserorganBean response) {
                try {
                    // An organisation name equal to the literal selects the no-devices-added text,
                    // and any other name the no-device-used text; any exception, such as missing
                    // data, is swallowed and the text is left as it was.
                    devices.setText(TextUtils.equals(response.data.name, "未加入组织") ? getResources().getString(R.string.no_devices_have_been_added_yet) : getResources().getString(R.string.no_device_have_been_used_yet));
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String errorResponse) {

            }
        });
    }
}
