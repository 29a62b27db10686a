/*
 * Builds the profile tab: the cached user's avatar, name and nickname, the app version, and menu
 * rows that open other screens. initView creates the login DAO before refreshUser needs it, and it
 * prepares the logout confirmation that logout later shows. In debug builds, tapping the name
 * opens a server picker. Each choice rewrites the HTTP and WebSocket hosts and then wipes the
 * session through changeIpAddress. A MessageEvent of type CHANGE_ACCOUNT redraws the header from
 * the login cache.
 */
package com.lorvera.washingrobot.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.ConfigManager;
import com.lorvera.baselibrary.base.BaseFragment;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.AddressSelectDialog;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.ip.HttpIp;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.GlideManager;
import com.lorvera.baselibrary.view.MenuView;
import com.lorvera.baselibrary.websocket.WebSocketManager;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.db.LoginDao;
import com.lorvera.washingrobot.ui.login.LoginActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.nike)
    TextView nike;
    @BindView(R.id.change)
    TextView change;
    @BindView(R.id.safe)
    MenuView safe;
    @BindView(R.id.common)
    MenuView common;
    @BindView(R.id.privacy)
    MenuView privacy;
    @BindView(R.id.update)
    MenuView update;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.usermanager)
    MenuView usermanager;
    @BindView(R.id.menu_setting)
    MenuView menu_setting;
    /**
     * Built once in initDialog. logout only shows it, so a tap before initView has run does
     * nothing.
     */
    private CommonConfirmDialog commonConfirmDialog;
    /**
     * Created in initView and written to on every refreshUser call.
     */
    private LoginDao loginDao;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        // The null check keeps the existing DAO if initView runs again.
        if (loginDao == null) {
            loginDao = new LoginDao(getActivity());
        }
        // The version row reads "V" followed by the version name; for example, "1.2" becomes
        // "V1.2".
        update.setNemuInfo("V" + AppUtils.getAppVersionName());
        refreshUser();
        // The user manager row is visible only to admins or project admins.
        if (CommonUtils.isAdmin() || CommonUtils.isProjectAdmin()) {
            usermanager.setVisibility(View.VISIBLE);
        } else {
            usermanager.setVisibility(View.GONE);
        }
        initDialog();
    }


    private void initDialog() {
        commonConfirmDialog = new CommonConfirmDialog(getActivity(), getString(R.string.sure_exit_current_accouont), new OnCommonConfirmListener() {
            @Override
            public void onConfirm() {
                // Only a successful logout posts LOGOUT_TYPE, which listeners elsewhere act on. On
                // failure nothing is done here.
                ApiManager.logout(this, new RawResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        EventManager.post(Constants.LOGOUT_TYPE);
                    }

                    @Override
                    public void onFailure(int statusCode, String errorContent) {
                    }
                });

            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void refreshUser() {
        // Each field is read from LoginCache.loginBean(), and the same bean is then saved through
        // loginDao so the stored login matches what is shown. This needs loginDao, so initView
        // creates it before the first call.
        GlideManager.getInstance().loadCircle(getActivity(), LoginCache.loginBean().avatar, head);
        name.setText(LoginCache.loginBean().username);
        nike.setText(LoginCache.loginBean().nike);
        loginDao.updateLogin(LoginCache.loginBean());
    }


    @OnClick({R.id.safe, R.id.common, R.id.update, R.id.change, R.id.logout, R.id.usermanager, R.id.privacy,
            R.id.head, R.id.menu_setting, R.id.name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change:
                ActivityUtils.startActivity(AccountChangeActivity.class);
                break;
            case R.id.common:
                // This row only shows a short toast.
                ToastUtils.showShort("暂未开发");
                break;
            case R.id.logout:
                logout();
                break;
            case R.id.menu_setting:
                ActivityUtils.startActivity(SettingActivity.class);
                break;
            case R.id.name:
                // Debug builds only: pick the server environment
                if (AppUtils.isAppDebug()) {
                    // The eight labels line up in order with the callbacks oneClick through
                    // eightClick. Each callback ignores its address argument, sets RELEASE_HOST
                    // and WS_HOST as a pair, and then forces a fresh login.
                    new AddressSelectDialog(mActivity,"正式环境(国内1)", "正式环境(新加坡)", "测试环境", "开发环境", "甲-本地环境", "乙-本地环境","丙-本地环境","正式环境-（国内2）", new AddressSelectDialog.OnAddressSelectListener() {
                        @Override
                        public void oneClick(String address) {
                            HttpIp.RELEASE_HOST = "http://203.0.113.1:28080/fleetapi/";
                            HttpIp.WS_HOST = "ws://203.0.113.1:28080/fleetapi/websocketapp/";
                            changeIpAddress();
                        }

                        @Override
                        public void twoClick(String address) {
                            HttpIp.RELEASE_HOST = "http://203.0.113.2:28080/fleetapi/";
                            HttpIp.WS_HOST = "ws://203.0.113.2:28080/fleetapi/websocketapp/";
                            changeIpAddress();
                        }

                        @Override
                        public void threeClick(String address) {
                            HttpIp.RELEASE_HOST = "http://203.0.113.3:28080/fleetapi/";
                            HttpIp.WS_HOST = "ws://203.0.113.3:28080/fleetapi/websocketapp/";
                            changeIpAddress();
                        }

                        @Override
                        public void fourClick(String address) {
                            HttpIp.RELEASE_HOST = "http://203.0.113.4:28080/fleetapi/";
                            HttpIp.WS_HOST = "ws://203.0.113.4:28080/fleetapi/websocketapp/";
                            changeIpAddress();
                        }

                        @Override
                        public void fiveClick(String address) {
                            HttpIp.RELEASE_HOST = "http://192.168.2.254:28080/fleetapi/";
                            HttpIp.WS_HOST = "ws://192.168.2.254:28080/fleetapi/websocketapp/";
                            changeIpAddress();
                        }
                        @Override
                        public void sixClick(String address) {
                            HttpIp.RELEASE_HOST = "http://192.168.2.196:28080/fleetapi/";
                            HttpIp.WS_HOST = "ws://192.168.2.196:28080/fleetapi/websocketapp/";
                            changeIpAddress();
                        }

                        @Override
                        public void sevenClick(String address) {
                            HttpIp.RELEASE_HOST = "http://192.168.2.252:28080/fleetapi/";
                            HttpIp.WS_HOST = "ws://192.168.2.252:28080/fleetapi/websocketapp/";
                            changeIpAddress();
                        }

                        @Override
                        public void eightClick(String address) {
                            HttpIp.RELEASE_HOST = "http://203.0.113.5:28080/fleetapi/";
                            HttpIp.WS_HOST = "ws://203.0.113.5:28080/fleetapi/websocketapp/";
                            changeIpAddress();
                        }

                    }).show();
                }
                break;
            case R.id.privacy:
                ActivityUtils.startActivity(PrivacyActivity.class);
                break;
            case R.id.safe:
                ActivityUtils.startActivity(AccountSafeActivity.class);
                break;
            case R.id.update:
                // When ConfigManager.isChanelOrDiy is true, the version row does nothing.
                if (ConfigManager.isChanelOrDiy)return;
                ActivityUtils.startActivity(UpdateActivity.class);
                break;
            case R.id.usermanager:
                ActivityUtils.startActivity(UsermanagerActivity.class);
                break;
        }
    }

    /**
     * Must run after the hosts have changed. It deletes every saved login, clears the login cache,
     * and calls userLogout on the WebSocket manager. It then starts LoginActivity in a cleared
     * task, so no screen keeps state from the old server.
     */
    public void changeIpAddress() {
        LoginDao loginDao = new LoginDao(mActivity);
        loginDao.deleteUserList(loginDao.getLoginList());
        LoginCache.cleanLogin();
        WebSocketManager.getInstance().userLogout();
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        mActivity.overridePendingTransition(0, 0);
    }

    /**
     * Runs on the main thread because it updates views. Event types other than CHANGE_ACCOUNT are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type) {
            case Constants.CHANGE_ACCOUNT:
                refreshUser();
                break;
        }
    }

    /**
     * The null check covers calls made before initDialog has built the dialog.
     */
    private void logout() {
        if (commonConfirmDialog != null) {
            commonConfirmDialog.show();
        }
    }
}
