/*
 * Shows the details of one consumable part: icon, work hours, remaining percent, info, title and
 * suggestion, all taken from a bean passed in the intent. startActivity puts the bean into the
 * intent and opens this screen for a result with request code 999. initView reads the bean back
 * and fills the views. The aready button asks for confirmation, then sends a reset of that
 * consumable's usage time and returns RESULT_OK. The bug button opens a call dialog for the bean's
 * buy number, which asks for the CALL_PHONE permission before dialing.
 */
package com.lorvera.washingrobot.ui.device;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.bean.ConsumeBean;
import com.lorvera.baselibrary.httpbean.device.MaterialgetBean;
import com.lorvera.baselibrary.utils.GlideManager;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.CallPhoneDialog;

import java.util.List;

public class MaintainInfoActivity extends BaseActivity {

    /**
     * Intent extra key; startActivity and initView must use the same key for the bean to arrive.
     */
    public static String DATA_EXT = "DATA_EXT";

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.hour)
    TextView hour;
    @BindView(R.id.percent)
    TextView percent;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.aready)
    TextView aready;
    @BindView(R.id.bug)
    TextView bug;
    @BindView(R.id.contentTitle)
    TextView contentTitle;
    @BindView(R.id.suggest)
    TextView suggest;

    /**
     * Set once in initView; both click handlers read it, so it must be present before any click.
     */
    private MaterialgetBean.DataBean dataBean;

    /**
     * After a successful reset the caller gets RESULT_OK in onActivityResult under request code
     * 999. CLEAR_TOP removes any activities above an existing instance of this screen in the task.
     */
    public static void startActivity(Activity activity, MaterialgetBean.DataBean dataBean) {
        Intent intent = new Intent(activity, MaintainInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(DATA_EXT, dataBean);
        activity.startActivityForResult(intent, 999);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintain_info;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // Needs the DATA_EXT extra that startActivity writes; the name is read right away for the
        // title.
        dataBean = (MaterialgetBean.DataBean) getIntent().getSerializableExtra(DATA_EXT);
        title.setTitle(dataBean.name);
        title.setBackgroundTrans();
        setData(dataBean);
    }

    private void setData(MaterialgetBean.DataBean dataBean) {
        GlideManager.getInstance()
                .loadUrl(this, dataBean.icon, img);
        // The percent turns yellow at 20 or below and blue above it, e.g. 21 is blue and 20 is
        // yellow.
        percent.setTextColor(getResources().getColor(dataBean.percent > 20 ? R.color.blue : R.color.yellow));
        setSize(hour, String.valueOf(dataBean.work), "h");
        setSize(percent, String.valueOf(dataBean.percent), "%");
        info.setText(dataBean.info);
        contentTitle.setText(dataBean.title);
        suggest.setText(dataBean.suggest);
    }

    /**
     * Makes value plus unit, with the digits at 29dp and the unit at 10dp. For example "85" and
     * "%" give "85%", where characters 0–2 are large and 2–3 are small.
     */
    private void setSize(TextView view, String value, String unit) {
        String text = value + unit;
        Spannable spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(29)), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(10)), value.length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(spannable);
    }

    @OnClick({R.id.aready, R.id.bug})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aready:
                updateDialog(dataBean);
                break;
            case R.id.bug:
                initCallDialog(dataBean.buy);
                break;
        }
    }

    /**
     * The message is formatted with the consumable's name; only confirm sends the reset, and
     * cancel does nothing.
     */
    private void updateDialog(MaterialgetBean.DataBean dataBean) {
        new CommonConfirmDialog(this, getString(R.string.text_update,
                dataBean.name), new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                consumablesReset(dataBean.id, dataBean.type);
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * Built on the first tap and reused after that, so the number shown is the one from the first
     * call; later taps only show it again.
     */
    private CallPhoneDialog callDialog;

    private void initCallDialog(String phone) {
        if (callDialog == null) {
            // The dialog's click listener asks for CALL_PHONE and dials only after the permission
            // is granted.
            callDialog = new CallPhoneDialog(this, phone, v -> {
                PermissionUtils.permission(Manifest.permission.CALL_PHONE)
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissionsGranted) {
                                // Checks the permission again before dialing; if it is not held, a
                                // toast points the user to settings and no call is placed.
                                if (ActivityCompat.checkSelfPermission(MaintainInfoActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ToastUtils.showShort(getString(R.string.please_open_call_phone_permission_in_settings));
                                    return;
                                }
                                // The call needs CALL_PHONE, which is why the request comes first.
                                PhoneUtils.call(phone);
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                                // Permanent and one-time denials show the same toast.
                                ToastUtils.showShort(getString(R.string.please_open_call_phone_permission_in_settings));
                            }
                        }).request();
            });
        }
        callDialog.show();
    }

    //按耗材类型把对应的使用时间置为 -1
    private void consumablesReset(String robotId, String target) {
        // Sets only the field that matches target. Types "0" to "5" map in order to roller brush,
        // dust bag, HEPA, absorbent tape, dust push cloth and suction motor. Any other type sends
        // a config with none of these fields set to -1.
        ConsumeBean bean = new ConsumeBean();
        bean.robotId = robotId;
        ConsumeBean.ConsumablesConfig config = new ConsumeBean.ConsumablesConfig();
        // target must be non-null, since a switch on a String calls its hashCode.
        switch (target) {
            case "0":
                config.rollerBrushUsageTime = -1;
                break;
            case "1":
                config.dustBagUsageTime = -1;
                break;
            case "2":
                config.hepausageTime = -1;
                break;
            case "3":
                config.absorbentTapeUsageTime = -1;
                break;
            case "4":
                config.dustPushClothUsageTime = -1;
                break;
            case "5":
                config.suctionMotorUsageTime = -1;
                break;
        }
        // Sent as 99 for every consumable type.
        config.moduleType = 99;
        bean.consumablesConfig = config;
        // On success it shows a toast, sets RESULT_OK for the caller waiting on request 999, and
        // closes the screen.
        ApiManager.consumablesReset(this, bean, new RawResponseHandler() {
            @Override
            public void onSuccess(int code, String bodyStr) {
                ToastUtils.showShort(getString(R.string.replace_success));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String bodyStr) {

            }
        });
    }
}
