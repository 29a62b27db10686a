/*
 * Runs the login flows through their screens against the server's accounts. The app is entered
 * with a cached login, or by account and password, by phone and SMS code, by registration with
 * phone binding, or after resetting a forgotten password. Activities that Robolectric only records
 * as started are launched by hand with the captured intent, and their results are fed back. The
 * checks look at LoginCache, the local login list and the server's stored users. Logging out,
 * whether through the posted event or because the session has ended on the server, returns the app
 * to login with no cached login.
 */
package com.lorvera.washingrobot.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.washingrobot.AppTestBase;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.SplashActivity;
import com.lorvera.washingrobot.db.LoginDao;
import com.sahooz.library.countrypicker.PickActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Entering with a cached login, the three ways in, registration, password reset; logout. */
public class LoginTest extends AppTestBase {

    /**
     * After agreed(), starts the splash and waits until it has started another activity, which
     * must be the login screen.
     */
    private LoginActivity startAppToLogin() {
        agreed();
        SplashActivity splash = start(SplashActivity.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, LoginActivity.class);
    }

    /**
     * A start may be recorded on the activity or on the application, so both are polled before
     * MainActivity is taken.
     */
    private MainActivity mainAfter(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(from, MainActivity.class);
    }

    @Test
    public void cachedLoginEntersMainAndOpensTheSocket() {
        loggedIn("admin");
        MainActivity main = startAppToMain();
        // A shown tab layout means the main screen has loaded.
        assertTrue(main.findViewById(R.id.tl).isShown());
        waitFor(() -> server.socketOpen());
    }

    @Test
    public void accountLoginStoresTheAccountAndEntersMain() {
        LoginActivity login = startAppToLogin();
        type(login, R.id.account, "admin");
        type(login, R.id.pwd, "admin123");
        click(login, R.id.agree);
        call("account/login", () -> click(login, R.id.login));
        mainAfter(login);
        assertEquals("admin", LoginCache.loginBean().username);
        // The password is also saved locally in LoginDao's account list, alongside the session in
        // LoginCache.
        assertEquals("admin123", new LoginDao(login).getLoginList().get(0).pwd);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRefusesAnEmptyAccountAndAWrongPassword() {
        LoginActivity login = startAppToLogin();
        click(login, R.id.agree);
        type(login, R.id.pwd, "admin123");
        click(login, R.id.login);
        assertEquals(login.getString(R.string.please_input_phonenum_or_username), latestToast());
        // An empty account is refused on the phone before any request is made.
        assertEquals(0, server.count("account/login"));

        idle();
        type(login, R.id.account, "admin");
        type(login, R.id.pwd, "wrong");
        afterTapWindow();
        call("account/login", () -> click(login, R.id.login));
        // The server's error message becomes the toast, nothing is cached and no screen is
        // started.
        assertEquals("Wrong account or password", latestToast());
        assertNull(LoginCache.loginBean());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void phoneLoginWithAreaCodeAndSmsCode() {
        LoginActivity login = startAppToLogin();
        ((ViewPager) login.findViewById(R.id.pager)).setCurrentItem(1, false);
        idle();
        PhoneLoginFragment page = null;
        for (androidx.fragment.app.Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhoneLoginFragment) {
                page = (PhoneLoginFragment) f;
            }
        }
        // Copied into an effectively final local, since the lambdas below cannot use the
        // reassigned page.
        PhoneLoginFragment phone = page;

        click(phone.pr);
        ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(PickActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Robolectric records the picker's start but does not run it, so the picker is started
        // here with the captured intent, and its result is fed back by hand.
        PickActivity picker = start(PickActivity.class, pick.intent);
        ListView countries = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        int china = -1;
        // The last row ending in +86 wins; with no match the index stays -1.
        for (int i = 0; i < countries.getCount(); i++) {
            if (((android.widget.TextView) countries.getAdapter().getView(i, null, countries)).getText().toString().endsWith("+86")) {
                china = i;
            }
        }
        countries.performItemClick(null, china, china);
        shadowOf(login).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("+86", phone.pr.getText().toString());

        phone.phone.setText("13800000002");
        call("account/sendsms", () -> click(phone.send));
        // Sending a code disables the send button.
        assertFalse(phone.send.isEnabled());
        // The code is asked for by the full number, with its +86 prefix.
        phone.code.setText(server.smsCode("+8613800000002", 0));
        click(phone.agree);
        afterTapWindow();
        call("account/login", () -> click(phone.login));
        mainAfter(login);
        // The phone number logs into the existing cleaner account.
        assertEquals("cleaner", LoginCache.loginBean().username);
    }

    @Test
    public void registerBindsAPhoneAndLogsIn() {
        LoginActivity login = startAppToLogin();
        click(login.findViewById(R.id.title_menu_text));
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.account, "dana");
        type(register, R.id.pwd, "dana2026");
        type(register, R.id.pwdAgain, "dana2026");
        click(register, R.id.agree);
        // nett leads to the phone-binding step, and registration is only sent from there.
        click(register, R.id.nett);

        BinderPhoneActivity bind = next(register, BinderPhoneActivity.class);
        type(bind, R.id.phone, "13900000003");
        call("account/sendsms", () -> click(bind, R.id.send));
        type(bind, R.id.code, server.smsCode("+8613900000003", 1));
        afterTapWindow();
        call("account/register", () -> click(bind, R.id.register));
        // Registration is followed by a login, and the test waits for it before expecting main.
        waitFor(() -> server.count("account/login") > 0);
        settle();
        mainAfter(bind);
        assertNotNull(server.findUser("username", "dana"));
        // The bound number is stored with its +86 prefix.
        assertEquals("+8613900000003", LoginCache.loginBean().phone);
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        LoginActivity login = startAppToLogin();
        click(login, R.id.forgetPwd);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        type(forget, R.id.phone, "13800000001");
        call("account/sendsms", () -> click(forget, R.id.send));
        type(forget, R.id.code, server.smsCode("+8613800000001", 2));
        settle();
        call("account/verify", () -> click(forget, R.id.nett));

        // The reset screen is started for a result, so it is launched here by hand from the
        // captured intent.
        ShadowActivity.IntentForResult reset = shadowOf(forget).getNextStartedActivityForResult();
        ResetPwdActivity resetPwd = start(ResetPwdActivity.class, reset.intent);
        type(resetPwd, R.id.pwd, "fresh-pass");
        type(resetPwd, R.id.pwdAgain, "other");
        click(resetPwd, R.id.save);
        // Passwords that don't match are refused on the phone, before any request is sent.
        assertEquals(resetPwd.getString(R.string.two_pwd_not_same), latestToast());
        settle();
        type(resetPwd, R.id.pwdAgain, "fresh-pass");
        call("account/forgetpassword", () -> click(resetPwd, R.id.save));
        assertEquals("fresh-pass", server.findUser("username", "admin").getString("password"));
        assertEquals(Activity.RESULT_OK, shadowOf(resetPwd).getResultCode());
        // Handing RESULT_OK back to the forget screen makes it finish.
        shadowOf(forget).receiveResult(reset.intent, Activity.RESULT_OK, null);
        assertTrue(forget.isFinishing());
    }

    @Test
    public void logoutEventReturnsToLoginAndClosesTheSocket() {
        loggedIn("admin");
        MainActivity main = startAppToMain();
        waitFor(() -> server.socketOpen());
        // The posted event takes main back to login, clears the cached login and closes the
        // socket.
        EventManager.post(100);
        idle();
        next(main, LoginActivity.class);
        assertNull(LoginCache.loginBean());
        waitFor(() -> !server.socketOpen());
    }

    @Test
    public void anEndedSessionLogsOut() {
        loggedIn("admin");
        MainActivity main = startAppToMain();
        // Once the server's sessions are cleared, the cached login no longer works, so the
        // device/usestatus request forced by autoRefresh sends the app back to login.
        server.sessions().clear();
        call("device/usestatus", () -> ((com.scwang.smart.refresh.layout.SmartRefreshLayout) main.findViewById(R.id.refresh)).autoRefresh());
        next(main, LoginActivity.class);
        assertNull(LoginCache.loginBean());
    }
}
