/*
 * In a debug build, a tap on the name on the Mine tab offers a choice of servers. Choosing the
 * third option rewrites the static HTTP and websocket hosts and logs the user out. The test also
 * checks that a non-debug build gives no choice, by comparing the latest dialog before and after
 * the tap.
 */
package com.lorvera.washingrobot.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.http.ip.HttpIp;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.db.LoginDao;
import com.lorvera.washingrobot.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * In a debug build, tapping the user name switches the server. The test builds no screen
 * after the switch, so no request goes to the address it picks.
 */
public class ServerSwitchTest extends Mine2TestBase {
    /**
     * The hosts are static and outlive a single test, so their values before the test are kept
     * here and written back after it.
     */
    private final String api = HttpIp.RELEASE_HOST;
    private final String ws = HttpIp.WS_HOST;

    @After
    public void backToTheStandIn() {
        HttpIp.RELEASE_HOST = api;
        HttpIp.WS_HOST = ws;
    }

    @Test
    public void debugBuildSwitchesTheServerAndStartsAgainAtLogin() {
        MainActivity main = mineTab("admin");
        // a login saved on this phone by an earlier session
        new LoginDao(main).addLogin(LoginCache.loginBean(), "admin123");
        assertEquals(1, new LoginDao(main).getLoginList().size());
        Dialog before = latestDialog();
        click(mine(main, R.id.name));
        // The package is not yet marked debuggable, so the tap opens no dialog and the latest
        // dialog stays the same object.
        assertSame("a release build offers no switch", before, latestDialog());

        Application app = RuntimeEnvironment.getApplication();
        // The debuggable flag is set on the package info that Robolectric holds, which is what the
        // app reads to tell a debug build.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        click(mine(main, R.id.name));
        Dialog hosts = latestDialog();
        assertTrue(hosts.isShowing());
        // The third option's label is checked before it is tapped.
        assertEquals("测试环境", ((TextView) hosts.findViewById(R.id.mTvThree)).getText().toString());
        click(hosts.findViewById(R.id.mTvThree));

        assertEquals("http://203.0.113.3:28080/fleetapi/", HttpIp.RELEASE_HOST);
        // Both hosts point at the same address and port, and the websocket one adds websocketapp/
        // to the path.
        assertEquals("ws://203.0.113.3:28080/fleetapi/websocketapp/", HttpIp.WS_HOST);
        assertNull(LoginCache.loginBean());
        assertTrue(new LoginDao(main).getLoginList().isEmpty());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK starts login with no screen left behind it, so back
        // does not return to the main screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }
}
