/*
 * Shows the logged-in user's username, avatar, phone and nickname from LoginCache, and routes each
 * edit to the server. The labels are drawn by refreshUser, which runs in initView and whenever a
 * CHANGE_ACCOUNT event arrives; a successful edit only updates LoginCache. Avatar changes pass
 * through a choice dialog, then permission requests, then an 800 by 800 crop in MediaHelper. The
 * crop comes back to onActivityResult under request code 8888 and is uploaded, and the returned
 * avatar URL is cached. A phone change comes back under request code 808 with two extras that
 * drive updateUserPhone.
 */
package com.lorvera.washingrobot.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.listener.OnCommonSelectListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.dialog.ui.CommonSelectDialog;
import com.lorvera.baselibrary.dialog.ui.PermissionDialog;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.account.UploadHeadBean;
import com.lorvera.baselibrary.httpbean.account.UserPhoneBean;
import com.lorvera.baselibrary.permission.PermissionInterceptor;
import com.lorvera.baselibrary.utils.GlideManager;
import com.lorvera.baselibrary.utils.MediaHelper;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.login.SendsmsActivity;
import com.lorvera.washingrobot.ui.login.UnregisterActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSafeActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.headLayout)
    LinearLayout headLayout;
    @BindView(R.id.nikeLayout)
    LinearLayout nikeLayout;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.phoneLayout)
    LinearLayout phoneLayout;
    @BindView(R.id.setPwd)
    LinearLayout setPwd;
    @BindView(R.id.unregister)
    LinearLayout unregister;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.nike)
    TextView nike;
    @BindView(R.id.phone)
    TextView phone;
    /**
     * Built on first use and then reused, so its listeners are created once.
     */
    private CommonSelectDialog mPhotoDialog;
    private PermissionDialog   permissionDialog;
    /**
     * Rebuilt on every nickname edit; the click lambdas read this field, so they hide the dialog
     * that was shown most recently.
     */
    private DialogView inputDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setBackgroundTrans();
        title.setTitle(getString(R.string.account_safe));

        refreshUser();
    }


    /**
     * Each clickable row sends its own action, and ids that are not listed fall through to the
     * default case, which does nothing.
     */
    @OnClick({R.id.headLayout, R.id.nikeLayout, R.id.setPwd, R.id.phoneLayout, R.id.unregister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headLayout:
                initPhotoView();
                break;
            case R.id.nikeLayout:
                inputDialog();
                break;
            case R.id.setPwd:
                ActivityUtils.startActivity(SetPwdActivity.class);
                break;
            case R.id.phoneLayout:
                // Opens SMS verification with mode 4. The new phone is applied in onActivityResult
                // when a reply with request code 808 arrives.
                SendsmsActivity.startActivity(this, 4);
                break;
            case R.id.unregister:
                ActivityUtils.startActivity(UnregisterActivity.class);
                break;
            default:
                break;
        }
    }

    private void inputDialog() {
        inputDialog = DialogManager.getInstance().initView(this, R.layout.dialog_nike_input, Gravity.CENTER);
        TextView nikeName = inputDialog.findViewById(R.id.name);
        nikeName.setText(getString(R.string.update_nick_name));
        ClearEditText input = inputDialog.findViewById(R.id.input);
        // The field starts out holding the cached nickname.
        input.setText(LoginCache.loginBean().nike);
        TextView cancel = inputDialog.findViewById(R.id.mBtnCancel);
        TextView confirm = inputDialog.findViewById(R.id.mBtnConfirm);
        cancel.setOnClickListener(view -> {
            DialogManager.getInstance().hide(inputDialog);
        });
        confirm.setOnClickListener(view -> {
            // The input is trimmed before it is checked and before it is sent: input that is empty
            // or only spaces shows a toast and keeps the dialog open, while "  Ann " is sent as
            // "Ann".
            if (TextUtils.isEmpty(input.getText().toString().trim())) {
                ToastUtils.showShort(getString(R.string.please_input_nick_name));
            } else {
                editName(input.getText().toString().trim());
                // The dialog closes right away, before the server answers, and nothing is shown if
                // the update fails.
                DialogManager.getInstance().hide(inputDialog);
            }

        });
        DialogManager.getInstance().show(inputDialog);
    }

    private void refreshUser() {
        // Each label reads LoginCache afresh, so this shows whatever the cache holds at call time.
        username.setText(LoginCache.loginBean().username);

        GlideManager.getInstance().loadCircle(this, LoginCache.loginBean().avatar, head);

        phone.setText(LoginCache.loginBean().phone);

        nike.setText(LoginCache.loginBean().nike);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.type == Constants.CHANGE_ACCOUNT) {
            refreshUser();
        }
    }

    private void updateUserPhone(String phoneStr,String loaclPhone) {
        // The server receives phoneStr, but on success the cache stores loaclPhone; a failure
        // leaves the cache unchanged.
        ApiManager.updateUserPhone(this, phoneStr, new FastjsonResponseHandler<UserPhoneBean>() {
            @Override
            public void onSuccess(int statusCode, UserPhoneBean userPhoneBean) {
                LoginCache.editPhone(loaclPhone);
            }


            @Override
            public void onFailure(int statusCode, String content) {

            }
        });
    }

    private void uploadHead(String path) {
        // On success the avatar URL returned by the server, not the local crop path, is what gets
        // cached.
        ApiManager.uploadHead(this, path, new FastjsonResponseHandler<UploadHeadBean>() {
            @Override
            public void onSuccess(int statusCode, UploadHeadBean userPhoneBean) {
                LoginCache.editAvatar(userPhoneBean.data.avatar);
            }


            @Override
            public void onFailure(int statusCode, String content) {

            }
        });
    }

    private void editName(String nike) {
        // The raw reply is not parsed, so a success caches the nickname that was sent.
        ApiManager.updateusernike(this, nike, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String str) {
                LoginCache.editNike(nike);
            }


            @Override
            public void onFailure(int statusCode, String content) {

            }
        });
    }

    /**
     * 初始化选择Photo对话框
     */
    private void initPhotoView() {
        // Option one takes a photo, option two picks from the album; both need storage access
        // first.
        if (mPhotoDialog == null) {
            mPhotoDialog = new CommonSelectDialog(this, getString(R.string.camera), getString(R.string.select_from_album), new OnCommonSelectListener() {

                @Override
                public void oneClick(String b) {
                    // The camera request is nested inside the storage grant, so the camera is
                    // asked for only after storage access is granted, and it uses an interceptor
                    // built with the value 1.
                    XXPermissions.with(AccountSafeActivity.this)
                            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                            .interceptor(new PermissionInterceptor())
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    XXPermissions.with(AccountSafeActivity.this)
                                            .permission(Permission.CAMERA)
                                            .interceptor(new PermissionInterceptor(1))
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    // Starts a camera capture cropped to 800 by 800; the
                                                    // result comes back through onActivityResult.
                                                    MediaHelper.getInstance().cameraCrop(AccountSafeActivity.this, 800, 800);
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    OnPermissionCallback.super.onDenied(permissions, never);
                                                    // A denied camera permission always offers the
                                                    // settings screen.
                                                    showGoSettingsDialog(getString(R.string.no_camera_permission_info));
                                                }
                                            });
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    OnPermissionCallback.super.onDenied(permissions, never);
                                    // The settings prompt for storage appears only on API level 29
                                    // (Q) or lower; on newer levels a denial just ends the flow.
                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                        showGoSettingsDialog(getString(R.string.no_storage_permission_info));
                                    }
                                }
                            });
                }

                @Override
                public void twoClick(String b) {
                    // The album path needs only the storage permission before it starts an 800 by
                    // 800 album crop.
                    XXPermissions.with(AccountSafeActivity.this)
                            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                            .interceptor(new PermissionInterceptor())
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    MediaHelper.getInstance().albumCrop(AccountSafeActivity.this, 800, 800);
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    OnPermissionCallback.super.onDenied(permissions, never);
                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                        showGoSettingsDialog(getString(R.string.no_storage_permission_info));
                                    }
                                }
                            });
                }
            });
        }
        mPhotoDialog.show();
    }

    /**
     * 显示前往应用设置Dialog
     */
    public void showGoSettingsDialog(String text) {
        // Confirming opens this app's details page in system settings so the user can grant the
        // permission there; cancelling does nothing.
        new CommonConfirmDialog(this, text,
                getString(R.string.text_common_cancel), getString(R.string.to_open),
                new OnCommonConfirmListener() {

                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" URI names this app, which is what
                        // ACTION_APPLICATION_DETAILS_SETTINGS uses to pick the page.
                        intent.setData(Uri.parse("package:" + AppUtils.getAppPackageName()));
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests are told apart only by request code.
        switch (requestCode) {
            case 8888:
                // For request code 8888 the crop path is read from MediaHelper, not from data, and
                // the upload runs only when that path is non-empty.
                String extra = MediaHelper.getInstance().getCropPath();
                if (!TextUtils.isEmpty(extra)) {
                    uploadHead(extra);
                }
                break;


            case 808:
                // For request code 808 a missing Intent ends handling; otherwise both phone extras
                // are passed on to updateUserPhone as they are.
                if (data == null) {
                    return;
                }
                String phoneStr = data.getStringExtra("PHONESTR");
                String loaclPhone = data.getStringExtra(SendsmsActivity.LOCAL_PHONE);
                updateUserPhone(phoneStr,loaclPhone);
                break;


        }
    }


}
