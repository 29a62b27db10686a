/*
 * Covers the admin's Mine tab: the profile fields and version it shows, the fact that opening it
 * sends no message settings request, and logging out through the confirm dialog, which clears the
 * cached login and the server session before the login screen opens.
 */
package com.lorvera.washingrobot.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.login.LoginActivity;

import org.junit.Test;

/** The profile on the Mine tab, logging out. */
public class MineTabTest extends MineTestBase {

    @Test
    public void mineTabShowsTheProfileAndLeavesTheMessageSettingsAlone() {
        MainActivity main = openMine("admin");

        assertEquals("admin", text(main, R.id.name));
        assertEquals("Ada Admin", text(main, R.id.nike));
        assertEquals("V1.6.4", ((TextView) main.findViewById(R.id.update).findViewById(R.id.menuInfo)).getText().toString());
        // No user/msgCnf request at all, so only the notice screen loads those settings.
        assertEquals(0, server.count("user/msgCnf"));
    }

    @Test
    public void loggingOutEndsTheSessionAndReturnsToLogin() {
        MainActivity main = openMine("admin");
        click(main, R.id.logout);
        Dialog confirm = latestDialog();
        assertEquals(main.getString(R.string.sure_exit_current_accouont), ((TextView) confirm.findViewById(R.id.mTvText)).getText().toString());

        call("account/logout", () -> click(confirm.findViewById(R.id.mBtnConfirm)));
        next(main, LoginActivity.class);
        assertNull(LoginCache.loginBean());
        // The logout request removes the admin's entry from the server's session map.
        assertNull(server.sessions().get("u-admin"));
    }
}
