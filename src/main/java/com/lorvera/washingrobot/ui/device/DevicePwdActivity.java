/*
 * Shows and edits two passwords for one device: a screen-lock password and a secure password. On
 * start it reads the device id from the launching intent and fetches both values, Base64-decoding
 * each non-empty one into its field. Each "more" icon stores in mType which password it targets
 * and opens one shared popup. The popup's first item opens an input dialog that sends an update,
 * and its second confirms a factory reset. The dialog-confirm, reset-confirm and update-success
 * callbacks all branch on mType at the moment they run, so the last icon tapped decides which
 * password they act on.
 */
package com.lorvera.washingrobot.ui.device;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonContentConfirmDialog;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.bean.PwdBean;
import com.lorvera.baselibrary.utils.SeePassword;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.UpdatePwdDialog;
import com.lorvera.washingrobot.window.PopWindowManager;
import com.lorvera.washingrobot.window.impl.OnPopMainClickListener;

import java.nio.charset.StandardCharsets;

public class DevicePwdActivity extends BaseActivity {
    /**
     * Read from the intent extra "DEVICEIDSTR" in initView and passed to every ApiManager call
     * here.
     */
    private String deviceId;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.et_screen_pwd)
    ClearEditText et_screen_pwd;
    @BindView(R.id.ctv_screen_eye)
    CheckedTextView ctv_screen_eye;
    @BindView(R.id.iv_screen_more)
    ImageView iv_screen_more;
    @BindView(R.id.et_check_pwd)
    ClearEditText et_check_pwd;
    @BindView(R.id.ctv_check_eye)
    CheckedTextView ctv_check_eye;
    @BindView(R.id.iv_check_more)
    ImageView iv_check_more;
    /**
     * Rebuilt on each tap of the popup's first item and kept in a field so the dialog's confirm
     * callback can read the text typed into that same instance.
     */
    UpdatePwdDialog updatePwdDialog;
    private PopWindowManager mPopWindowManager;
    /**
     * Read by the popup, dialog and request callbacks instead of being passed to them, so its
     * value when each callback runs decides the password being changed.
     */
    private int mType = 1;//1为锁屏密码，2为安全密码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_pwd;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // The popup does not need deviceId, but getSecureConfig does, so the fetch must stay after
        // the intent extra is read.
        initPop();
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        title.setTitle(getString(R.string.device_pwd));
        title.setBackgroundTrans();
        getSecureConfig();
    }

    private void getSecureConfig() {
        // Each password in the response is optional: an empty or null value leaves its field as it
        // is, so a device with only a secure password fills only et_check_pwd.
        ApiManager.secureConfig(this, deviceId, new FastjsonResponseHandler<PwdBean>() {
            @Override
            public void onSuccess(int statusCode, PwdBean bean) {
                if (!TextUtils.isEmpty(bean.getData().getScreenLockPassword())) {
                    // A value that is not valid Base64 makes Base64.decode throw, which ends this
                    // callback before the secure password is handled.
                    String str = new String(Base64.decode(bean.getData().getScreenLockPassword(), Base64.DEFAULT), StandardCharsets.UTF_8);
                    et_screen_pwd.setText(str);
                    SeePassword.closePassword(ctv_screen_eye, et_screen_pwd);
                }
                if (!TextUtils.isEmpty(bean.getData().getSecurePassword())) {
                    String str = new String(Base64.decode(bean.getData().getSecurePassword(), Base64.DEFAULT), StandardCharsets.UTF_8);
                    et_check_pwd.setText(str);
                    SeePassword.closePassword(ctv_check_eye, et_check_pwd);
                }
            }

            // Failures are ignored: the fields stay empty and no message is shown.
            @Override
            public void onFailure(int statusCode, String errorResponse) {

            }
        });

    }

    /**
     * The id is stored under "DEVICEIDSTR", the same key initView reads.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, DevicePwdActivity.class);
        intent.putExtra("DEVICEIDSTR", deviceId);
        context.startActivity(intent);
    }

    /**
     * Eye toggles switch masking on their own field. The more icons first set mType and then show
     * the popup anchored to the tapped icon.
     */
    @OnClick({R.id.ctv_check_eye, R.id.ctv_screen_eye, R.id.iv_screen_more, R.id.iv_check_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ctv_screen_eye:
                SeePassword.seePassword(ctv_screen_eye, et_screen_pwd);
                break;
            case R.id.iv_screen_more:
                mType = 1;
                mPopWindowManager.show(iv_screen_more);
                break;
            case R.id.ctv_check_eye:
                SeePassword.seePassword(ctv_check_eye, et_check_pwd);
                break;
            case R.id.iv_check_more:
                mType = 2;
                mPopWindowManager.show(iv_check_more);
                break;
        }
    }

    private void initPop() {
        // One popup serves both icons; only its anchor and mType differ between taps.
        mPopWindowManager = new PopWindowManager(this, getString(R.string.update_pwd_three), getString(R.string.reset_pwd));
        mPopWindowManager.initMainWindow(new OnPopMainClickListener() {
            @Override
            public void oneClick() {
                // Hint is picked by mType: four digits for the screen-lock password, six for the
                // secure one.
                String str = mType == 1 ? getString(R.string.please_input_four_num_pwd) : getString(R.string.please_input_six_num_pwd);
                updatePwdDialog = new UpdatePwdDialog(DevicePwdActivity.this, getString(R.string.update_pwd_two), str, getString(R.string.text_common_cancel),
                        getString(R.string.text_common_confirm), new OnCommonConfirmListener() {
                    @Override
                    public void onConfirm() {
                        String text = updatePwdDialog.getInputText();
                        if (mType == 1) {
                            // Empty or short input shows a toast and returns without a request.
                            // For example, "123" under mType 1 has length 3 < 4 and is refused,
                            // while "1234" is sent.
                            if (TextUtils.isEmpty(text) || (!TextUtils.isEmpty(text) && text.length() < 4)) {
                                ToastUtils.showLong(getString(R.string.please_input_four_num_pwd));
                                return;
                            }
                            // The secure password is sent as an empty string, so each request
                            // carries only the value being changed.
                            updateSecureConfig(text, "");
                        } else if (mType == 2) {
                            if (TextUtils.isEmpty(text) || (!TextUtils.isEmpty(text) && text.length() < 6)) {
                                ToastUtils.showLong(getString(R.string.please_input_six_num_pwd));
                                return;
                            }
                            updateSecureConfig("", text);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // The length cap is set after show() and equals the minimum checked in onConfirm:
                // 4 for the screen-lock password, 6 for the secure one.
                updatePwdDialog.show();
                if (mType == 1) {
                    updatePwdDialog.setMaxInputLength(4);
                } else {
                    updatePwdDialog.setMaxInputLength(6);
                }
            }

            @Override
            public void twoClick() {
                // Only the reset needs confirming. mType is read again when the user confirms, not
                // when the dialog opens.
                new CommonContentConfirmDialog(DevicePwdActivity.this, getString(R.string.reset_pwd),
                        getString(R.string.are_you_sure_to_restore_the_factory_default_pwd), getString(R.string.text_common_cancel),
                        getString(R.string.text_common_confirm), new OnCommonConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (mType == 1) {
                            resetScreenPwd();
                        } else if (mType == 2) {
                            resetSecurePwd();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            }
        });
    }

    /**
     * When called from the dialog, exactly one of the two arguments is non-empty and the other is
     * "".
     */
    private void updateSecureConfig(String screenLockPassword, String securePassword) {
        //1、锁屏密码，2、安全密码
        ApiManager.updateSecureConfig(this, deviceId, screenLockPassword, securePassword, new FastjsonResponseHandler<PwdBean>() {
            @Override
            public void onSuccess(int statusCode, PwdBean bean) {
                // On success the typed text is put straight into the field, with no re-fetch and
                // no Base64 step.
                if (mType == 1) {
                    et_screen_pwd.setText(screenLockPassword);
                    ToastUtils.showLong(getString(R.string.screen_pwd_update_success));
                } else if (mType == 2) {
                    et_check_pwd.setText(securePassword);
                    ToastUtils.showLong(getString(R.string.secure_pwd_update_success));
                }
            }

            // Failures are ignored: the field keeps its old value and no toast is shown.
            @Override
            public void onFailure(int statusCode, String errorResponse) {

            }
        });
    }

    /**
     * The reset value is not known locally, so both passwords are fetched again after success.
     */
    private void resetSecurePwd() {
        ApiManager.reSetSecurePwd(this, deviceId, new FastjsonResponseHandler<PwdBean>() {
            @Override
            public void onSuccess(int statusCode, PwdBean bean) {
                ToastUtils.showLong(getString(R.string.secure_pwd_reset_success));
                getSecureConfig();
            }

            @Override
            public void onFailure(int statusCode, String errorResponse) {

            }
        });
    }

    /**
     * Same flow as resetSecurePwd. getSecureConfig reloads both fields, not just the screen-lock
     * one.
     */
    private void resetScreenPwd() {
        ApiManager.reSetScreenPwd(this, deviceId, new FastjsonResponseHandler<PwdBean>() {
            @Override
            public void onSuccess(int statusCode, PwdBean bean) {
                ToastUtils.showLong(getString(R.string.screen_pwd_reset_success));
                getSecureConfig();
            }

            @Override
            public void onFailure(int statusCode, String errorResponse) {

            }
        });
    }
}
