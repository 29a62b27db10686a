/*
 * Is the home screen. A tab bar switches between three fragments kept in one container: the device
 * tab, messages and mine. Tabs are added lazily and shown or hidden instead of replaced, using
 * "tab"+position tags so fragments restored after recreation are reused. The screen opens the web
 * socket, and on logout, or after the dialog for an expired login, it clears the login, closes the
 * socket and restarts at the login screen.
 */
package com.lorvera.washingrobot;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.BaseFragment;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.dialog.ui.CommonContentIknowDialog;
import com.lorvera.baselibrary.event.MessageEvent;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.view.WindowInsetsFrameLayout;
import com.lorvera.baselibrary.websocket.WebSocketManager;
import com.lorvera.washingrobot.ui.device.DeviceListFragment;
import com.lorvera.washingrobot.ui.device.DeviceManageFragment;
import com.lorvera.washingrobot.ui.login.LoginActivity;
import com.lorvera.washingrobot.ui.message.MessageFragment;
import com.lorvera.washingrobot.ui.mine.MineFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 主页: the device tab (the current robot for admins, the fleet list for the others), messages and
 * mine, switched by the tab bar. Opens the web socket and handles logout and an expired login.
 */
public class MainActivity extends BaseActivity implements OnTabSelectListener {
    /**
     * This container passes window insets to each tab fragment separately, so hidden tabs also
     * receive them.
     */
    @BindView(R.id.content)
    WindowInsetsFrameLayout content;
    @BindView(R.id.tl)
    CommonTabLayout tl;

    /**
     * The list order is the tab order used by showTab and the tab bar: 0 is the device tab, 1 is
     * messages and 2 is mine.
     */
    private final ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private MessageFragment messageFragment;
    /**
     * Starts at -1 so the first showTab(0) is not skipped as a repeat.
     */
    private int current = -1;

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // A restored fragment is kept in preference to the new one. The messages fragment is also
        // held directly, so onActivityResult can forward to it.
        messageFragment = (MessageFragment) restoredOr(1, new MessageFragment());
        // When no fragment is restored, isProjectAdmin() choosing true gives DeviceListFragment,
        // and false gives DeviceManageFragment. A restored fragment is reused whichever case
        // applies.
        mFragments.add(restoredOr(0, CommonUtils.isProjectAdmin() ? new DeviceListFragment() : new DeviceManageFragment()));
        mFragments.add(messageFragment);
        mFragments.add(restoredOr(2, new MineFragment()));
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new Tab(getString(R.string.main_tab_device), R.drawable.img_tab_device_on, R.drawable.img_tab_device_off));
        tabs.add(new Tab(getString(R.string.message), R.drawable.img_tab_message_on, R.drawable.img_tab_message_off));
        tabs.add(new Tab(getString(R.string.main_tab_mine), R.drawable.img_tab_mine_on, R.drawable.img_tab_mine_off));
        // The tab entries must stay in the same order as mFragments, because the selected index is
        // used directly as the list index.
        tl.setTabData(tabs);
        tl.setOnTabSelectListener(this);
        showTab(0);
        // This is a no-op if the socket is already open or no login is cached.
        WebSocketManager.getInstance().connect();
    }

    private BaseFragment restoredOr(int position, BaseFragment created) {
        // After the activity is recreated, the fragment manager already holds the fragments added
        // under these tags. Reusing them avoids stacking a second copy in the container. The
        // instanceof check also covers null, when nothing was restored.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + position);
        return restored instanceof BaseFragment ? (BaseFragment) restored : created;
    }

    private void showTab(int position) {
        if (position == current) {
            return;
        }
        // In one transaction the target is added on first use, every other added tab is hidden,
        // and the target is shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseFragment fragment = mFragments.get(position);
        if (!fragment.isAdded()) {
            transaction.add(R.id.content, fragment, "tab" + position);
        }
        for (BaseFragment other : mFragments) {
            if (other != fragment && other.isAdded()) {
                transaction.hide(other);
            }
        }
        // commitNow runs synchronously, so isAdded() is already correct for the next showTab call.
        transaction.show(fragment).commitNow();
        current = position;
        // The tab bar is kept in step when the switch comes from code, as with the first
        // showTab(0).
        tl.setCurrentTab(position);
    }

    @Override
    public void onTabSelect(int position) {
        showTab(position);
    }

    @Override
    public void onTabReselect(int position) {
    }

    /**
     * Events posted from the socket thread are delivered here on the main thread, where the dialog
     * and activity start are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type) {
            case Constants.LOGOUT_TYPE:
                logout();
                break;
            case Constants.TOCKEN_EXPIRED:
                // The dialog shows the text after the first colon. For example, "401:Login
                // expired" shows "Login expired". With no colon, indexOf gives -1 and the whole
                // text is shown.
                String message = String.valueOf(event.object);
                new CommonContentIknowDialog(this, getString(R.string.token_expired),
                        message.substring(message.indexOf(':') + 1), this::logout).show();
                break;
        }
    }

    /**
     * The login is cleared and the socket closed before leaving. NEW_TASK together with CLEAR_TASK
     * removes this task's screens, so Back cannot return to them.
     */
    private void logout() {
        LoginCache.cleanLogin();
        WebSocketManager.getInstance().userLogout();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The message screens are started for result from this activity; their refresh request
        // belongs to the messages tab.
        if (requestCode == 888) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Supplies the title and the two icons that CommonTabLayout asks for. The selected icon is
     * shown while the tab is current, and the unselected icon otherwise.
     */
    private static class Tab implements CustomTabEntity {
        private final String title;
        private final int selectedIcon;
        private final int unselectedIcon;

        Tab(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }
}
