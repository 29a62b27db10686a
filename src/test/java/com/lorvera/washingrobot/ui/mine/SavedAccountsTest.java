/*
 * Exercises the accounts saved on the phone against a fake server. Switching logs the current
 * account out and the picked one in. A password changed elsewhere drops that entry and leaves no
 * login, while a failed logout or an unreachable login keeps both entries. Adding an account saves
 * it without switching, and removing one stays local unless it is the account in use. Each
 * scenario seeds the store through loggedIn and LoginDao, and savedNames reads back what it left.
 */
package com.lorvera.washingrobot.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.http.ip.HttpIp;
import com.lorvera.baselibrary.httpbean.account.LoginBean;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.db.LoginDao;
import com.lorvera.washingrobot.ui.login.LoginActivity;

import fleetserver.FleetServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Switching to, adding and removing the accounts saved on the phone. */
public class SavedAccountsTest extends MineTestBase {

    /**
     * The phone's saved-login store, built again from the Robolectric application before each
     * test.
     */
    private LoginDao saved;

    @Before
    public void savedAccounts() {
        saved = new LoginDao(RuntimeEnvironment.getApplication());
    }

    /** Both accounts logged in on this phone before; admin is the one in use. */
    private AccountChangeActivity openAccountsWithBothSaved() {
        // admin's loggedIn comes last, matching admin as the account in use, and saving admin
        // before cleaner gives the list order that the assertions expect.
        LoginBean.DataBean cleaner = loggedIn("cleaner");
        saved.addLogin(loggedIn("admin"), "admin123");
        saved.addLogin(cleaner, "clean123");
        return openAccounts();
    }

    private AccountChangeActivity openAccounts() {
        MainActivity main = openMine("admin");
        click(main, R.id.change);
        return next(main, AccountChangeActivity.class);
    }

    /** The row of the list that shows that text (an account name, or the footer). */
    private static View row(android.app.Activity screen, String text) {
        // Only the children attached to the list are scanned, so a row that is not laid out is not
        // found. A child without a name view is read as a label itself, which is how the
        // add-account footer is matched.
        ViewGroup list = screen.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            View name = child.findViewById(R.id.name);
            TextView label = (TextView) (name != null ? name : child);
            if (label.getText().toString().equals(text)) {
                return child;
            }
        }
        // Null rather than a failure, so tests can assert that a row is gone.
        return null;
    }

    private List<String> savedNames() {
        List<String> names = new ArrayList<>();
        for (LoginBean.DataBean bean : saved.getLoginList()) {
            names.add(bean.username);
        }
        return names;
    }

    @Test
    public void switchingLogsOutAndEntersWithTheSavedAccount() {
        AccountChangeActivity change = openAccountsWithBothSaved();
        assertEquals(View.VISIBLE, row(change, "admin").findViewById(R.id.current).getVisibility());
        assertEquals(View.GONE, row(change, "cleaner").findViewById(R.id.current).getVisibility());

        call("account/login", () -> click(row(change, "cleaner")));
        MainActivity main = next(change, MainActivity.class);
        // The cached token must equal the one the server holds under u-plain, and the admin's
        // session must be gone.
        assertNull(server.sessions().get("u-admin"));
        assertEquals("cleaner", LoginCache.loginBean().username);
        assertEquals(server.sessions().getString("u-plain"), LoginCache.loginBean().token);
        assertTrue(main.findViewById(R.id.tl).isShown());
    }

    @Test
    public void savedAccountWhosePasswordChangedIsDroppedAndTheAppLogsOut() {
        AccountChangeActivity change = openAccountsWithBothSaved();
        // The saved cleaner password no longer matches the server, so the login of the switch
        // fails.
        server.findUser("username", "cleaner").put("password", "changed-elsewhere");

        call("account/login", () -> click(row(change, "cleaner")));
        assertEquals("Wrong account or password", latestToast());
        assertEquals(List.of("admin"), savedNames());
        assertNull(LoginCache.loginBean());
        next(change, LoginActivity.class);
    }

    @Test
    public void aLogoutThatFailsKeepsTheAccountSwitchedTo() {
        AccountChangeActivity change = openAccountsWithBothSaved();
        // Every logout answers 500, and the saved list still keeps both accounts.
        server.on("POST", "account/logout", req -> {
            throw new FleetServer.Failure(500, "Try again later");
        });
        call("account/logout", () -> click(row(change, "cleaner")));
        assertEquals(List.of("admin", "cleaner"), savedNames());
    }

    @Test
    public void aLoginThatFindsNoNetworkKeepsTheSavedAccount() {
        AccountChangeActivity change = openAccountsWithBothSaved();
        // RELEASE_HOST is a static field, so it is put back in finally; leaving it changed would
        // send later tests to the dead port.
        String api = HttpIp.RELEASE_HOST;
        // the network is gone once the logout is answered: nothing listens on port 1
        server.on("POST", "account/logout", req -> {
            HttpIp.RELEASE_HOST = "http://127.0.0.1:1/fleetapi/";
            return null;
        });
        try {
            call("account/logout", () -> click(row(change, "cleaner")));
        } finally {
            HttpIp.RELEASE_HOST = api;
        }
        assertEquals(List.of("admin", "cleaner"), savedNames());
        // The logout already went through, so no login is cached, yet cleaner stays saved because
        // the login failed on the network, not on the password.
        assertNull(LoginCache.loginBean());
    }

    @Test
    public void addingAnAccountSavesItWithoutSwitching() {
        saved.addLogin(loggedIn("admin"), "admin123");
        AccountChangeActivity change = openAccounts();
        click(row(change, change.getString(R.string.add_account)));
        AddAccountActivity add = next(change, AddAccountActivity.class);
        type(add, R.id.account, "cleaner");
        type(add, R.id.pwd, "clean123");
        click(add, R.id.agree);
        call("account/login", () -> click(add, R.id.login));
        returnResult(change, add);

        // The add request sends is_new_token as 0, and the admin's server token stays t-admin, so
        // adding left the active session as it was.
        assertEquals("0", server.last("account/login").param("is_new_token"));
        assertEquals(List.of("admin", "cleaner"), savedNames());
        assertEquals("clean123", saved.getLoginList().get(1).pwd);
        assertNotNull(row(change, "cleaner"));
        assertEquals("admin", LoginCache.loginBean().username);
        assertEquals("t-admin", server.sessions().getString("u-admin"));
    }

    @Test
    public void addingAnAccountThatIsAlreadySavedSaysSo() {
        AccountChangeActivity change = openAccountsWithBothSaved();
        click(row(change, change.getString(R.string.add_account)));
        AddAccountActivity add = next(change, AddAccountActivity.class);
        type(add, R.id.account, "cleaner");
        type(add, R.id.pwd, "clean123");
        click(add, R.id.agree);
        call("account/login", () -> click(add, R.id.login));

        assertEquals(add.getString(R.string.exist_account), latestToast());
        assertEquals(List.of("admin", "cleaner"), savedNames());
        // After the duplicate toast the add screen finishes, and the store still holds one entry
        // per account.
        assertTrue(add.isFinishing());
    }

    @Test
    public void removingAnotherAccountIsLocalAndTheSwitchListFollows() {
        AccountChangeActivity change = openAccountsWithBothSaved();
        click(change.findViewById(R.id.title_menu_text));
        AccountManageActivity manage = next(change, AccountManageActivity.class);

        click(row(manage, "cleaner").findViewById(R.id.delete));
        assertEquals(List.of("admin"), savedNames());
        assertNull(row(manage, "cleaner"));
        // Lets the main looper run its posted work so the switch list under the manage screen
        // catches up before it is checked.
        idle();
        assertNull(row(change, "cleaner"));
        // Deleting another account sends no logout, and the cleaner's server session remains.
        assertEquals(0, server.count("account/logout"));
        assertNotNull(server.sessions().get("u-plain"));
    }

    @Test
    public void removingTheAccountInUseLogsOut() {
        AccountChangeActivity change = openAccountsWithBothSaved();
        click(change.findViewById(R.id.title_menu_text));
        AccountManageActivity manage = next(change, AccountManageActivity.class);

        // Unlike deleting cleaner, deleting admin, the account in use, goes through the logout
        // request.
        call("account/logout", () -> click(row(manage, "admin").findViewById(R.id.delete)));
        assertEquals(List.of("cleaner"), savedNames());
        assertNull(server.sessions().get("u-admin"));
        assertNull(LoginCache.loginBean());
        next(manage, LoginActivity.class);
    }
}
