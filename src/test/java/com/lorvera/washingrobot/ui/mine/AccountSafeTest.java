/*
 * Checks the account screen end to end against the test server. It covers the avatar, from the
 * camera through the crop step to upload and serving, and the settings dialog after a denied
 * camera permission. It covers a nickname edit with trimming and its blank case, changing the
 * bound phone and setting the password after an SMS code, and deleting the account. openAccount
 * mounts shared storage, then opens the screen from the Mine tab. answerPermissions plays the
 * user's answer to the last permission request: it grants when allowed, then calls
 * onRequestPermissionsResult with a matching result for each permission. The SMS flows read the
 * code that was sent back from the server by phone number.
 */
package com.lorvera.washingrobot.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.utils.MediaHelper;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.db.LoginDao;
import com.lorvera.washingrobot.ui.login.LoginActivity;
import com.lorvera.washingrobot.ui.login.ResetPwdActivity;
import com.lorvera.washingrobot.ui.login.SendsmsActivity;
import com.lorvera.washingrobot.ui.login.UnregisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Avatar, nickname, bound phone, password and account deletion from the account screen. */
public class AccountSafeTest extends MineTestBase {

    private AccountSafeActivity openAccount() {
        // the device's shared storage, which the avatar job asks to manage
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = openMine("admin");
        click(main, R.id.safe);
        // next fails unless the tap started AccountSafeActivity, and it returns the built screen.
        return next(main, AccountSafeActivity.class);
    }

    /** The user allows what the system dialog asks for (or denies it). */
    private static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        if (allow) {
            // Granting first makes later permission checks agree with the results passed below.
            shadowOf(activity.getApplication()).grantPermissions(ask.requestedPermissions);
        }
        int[] results = new int[ask.requestedPermissions.length];
        // Every requested permission gets the same answer, one entry per permission.
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, results);
        // Idling lets the activity's reaction to the answer run before the test looks at it.
        idle();
    }

    @Test
    public void cameraPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        // a fresh process: the crop file is fixed when the helper is first made
        Field helper = MediaHelper.class.getDeclaredField("mInstance");
        helper.setAccessible(true);
        // mInstance is set to null through reflection, so the next use of the helper builds a new
        // one with its own crop file.
        helper.set(null, null);
        AccountSafeActivity safe = openAccount();

        click(safe, R.id.headLayout);
        click(latestDialog().findViewById(R.id.mTvOne));
        // The reason toast appears before the permission is answered.
        assertEquals(safe.getString(R.string.permission_camera_reason), latestToast());
        answerPermissions(safe, true);

        // the crop screen is an app of the device: it writes the square it cut where it is told
        ShadowActivity.IntentForResult crop = shadowOf(safe).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop request asks for an 800-pixel-wide output.
        assertEquals(800, crop.intent.getIntExtra("outputX", 0));
        File out = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The test acts as the crop app by copying the input picture to the output path, so the
        // uploaded bytes are known in advance.
        Files.copy(new File(crop.intent.getData().getPath()).toPath(), out.toPath());
        // Returning RESULT_OK with the crop intent sets off the upload, which the test waits for.
        call("account/updateuserinfo", () -> shadowOf(safe).receiveResult(crop.intent, Activity.RESULT_OK, null));

        // The upload carries the cropped file under the multipart field image, byte for byte.
        assertArrayEquals(Files.readAllBytes(out.toPath()), server.last("account/updateuserinfo").files.get("image"));
        String avatar = server.findUser("username", "admin").getString("avatar");
        assertTrue(avatar.startsWith(server.baseUrl() + "files/"));
        // The stored avatar is an address under the server's files/ path, and the login cache
        // holds the same address.
        assertEquals(avatar, LoginCache.loginBean().avatar);
        // the address the app shows serves the uploaded picture
        try (okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(avatar).build()).execute()) {
            // Fetching that address with a plain HTTP client returns the bytes that were uploaded.
            assertArrayEquals(Files.readAllBytes(out.toPath()), served.body().bytes());
        }
    }

    @Test
    public void deniedCameraLeadsToTheAppSettings() {
        AccountSafeActivity safe = openAccount();
        click(safe, R.id.headLayout);
        click(latestDialog().findViewById(R.id.mTvOne));
        answerPermissions(safe, false);

        Dialog settings = latestDialog();
        // After a denial, a dialog explains that the camera permission is missing.
        assertEquals(safe.getString(R.string.no_camera_permission_info), ((TextView) settings.findViewById(R.id.mTvText)).getText().toString());
        click(settings.findViewById(R.id.mBtnConfirm));
        android.content.Intent open = shadowOf(safe).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
        // Confirming opens the system's details page for this app's own package.
        assertEquals("package:" + safe.getPackageName(), open.getDataString());
    }

    @Test
    public void nicknameIsSavedAndShownOnTheMineTab() {
        MainActivity main = openMine("admin");
        click(main, R.id.safe);
        AccountSafeActivity safe = next(main, AccountSafeActivity.class);
        click(safe, R.id.nikeLayout);
        Dialog input = latestDialog();
        // The input starts filled with the current nickname.
        assertEquals("Ada Admin", ((TextView) input.findViewById(R.id.input)).getText().toString());
        ((TextView) input.findViewById(R.id.input)).setText("  Ada Boss ");

        call("account/updateuserinfo", () -> click(input.findViewById(R.id.mBtnConfirm)));
        // The spaces around the entered text are trimmed before it is sent.
        assertEquals("Ada Boss", server.findUser("username", "admin").getString("nike"));
        assertEquals("Ada Boss", text(safe, R.id.nike));
        // The Mine tab behind the account screen shows the new nickname too.
        assertEquals("Ada Boss", text(main, R.id.nike));
    }

    @Test
    public void blankNicknameIsRefused() {
        AccountSafeActivity safe = openAccount();
        click(safe, R.id.nikeLayout);
        Dialog input = latestDialog();
        ((TextView) input.findViewById(R.id.input)).setText("   ");
        click(input.findViewById(R.id.mBtnConfirm));
        // Settling lets any request the tap might make run before the checks below.
        settle();

        assertEquals(safe.getString(R.string.please_input_nick_name), latestToast());
        assertNull(server.last("account/updateuserinfo"));
        // A nickname that is blank after trimming is refused: a toast appears, no request is sent
        // and the dialog stays open.
        assertTrue(input.isShowing());
    }

    @Test
    public void boundPhoneIsChangedAfterTheSmsCheck() {
        AccountSafeActivity safe = openAccount();
        click(safe, R.id.phoneLayout);
        SendsmsActivity sms = next(safe, SendsmsActivity.class);

        type(sms, R.id.phone, "13800000009");
        call("account/sendsms", () -> click(sms, R.id.send));
        // The server keys the code by the number with +86 before it, while the app and its cache
        // keep the number without it.
        type(sms, R.id.code, server.smsCode("+8613800000009", 4));
        call("account/verify", () -> click(sms, R.id.nett));
        // returnResult hands the SMS screen's result to the account screen, which then sends the
        // new phone.
        call("account/updateuserinfo", () -> returnResult(safe, sms));

        assertEquals("+8613800000009", server.findUser("username", "admin").getString("phone"));
        assertEquals("13800000009", LoginCache.loginBean().phone);
        assertEquals("13800000009", text(safe, R.id.phone));
    }

    @Test
    public void smsStepWithoutPhoneIsRefused() {
        AccountSafeActivity safe = openAccount();
        click(safe, R.id.phoneLayout);
        SendsmsActivity sms = next(safe, SendsmsActivity.class);

        click(sms, R.id.send);
        settle();
        assertEquals(sms.getString(R.string.please_input_phonenum), latestToast());
        assertNull(server.last("account/sendsms"));
    }

    @Test
    public void passwordIsSetAfterTheSmsCheckAndTheSavedAccountFollows() {
        LoginDao saved = new LoginDao(org.robolectric.RuntimeEnvironment.getApplication());
        // A saved login with the old password lets the test see that stored entry follow the
        // change.
        saved.addLogin(loggedIn("admin"), "admin123");
        AccountSafeActivity safe = openAccount();
        click(safe, R.id.setPwd);
        SetPwdActivity setPwd = next(safe, SetPwdActivity.class);

        type(setPwd, R.id.phone, "13800000001");
        call("account/sendsms", () -> click(setPwd, R.id.send));
        type(setPwd, R.id.code, server.smsCode("+8613800000001", 2));
        call("account/verify", () -> click(setPwd, R.id.nett));
        ResetPwdActivity reset = next(setPwd, ResetPwdActivity.class);
        type(reset, R.id.pwd, "n3w-secret");
        type(reset, R.id.pwdAgain, "n3w-secret");
        call("account/forgetpassword", () -> click(reset, R.id.save));
        // The reset screen's result goes back to the set-password screen, which shows the success
        // toast and finishes.
        returnResult(setPwd, reset);

        assertEquals("n3w-secret", server.findUser("username", "admin").getString("password"));
        // The saved account's password now matches the new one.
        assertEquals("n3w-secret", saved.getLoginList().get(0).pwd);
        assertEquals(setPwd.getString(R.string.update_pwd_success), latestToast());
        assertTrue(setPwd.isFinishing());
    }

    @Test
    public void deletingTheAccountAfterTheSmsCheckLogsOut() {
        LoginDao saved = new LoginDao(org.robolectric.RuntimeEnvironment.getApplication());
        saved.addLogin(loggedIn("admin"), "admin123");
        AccountSafeActivity safe = openAccount();
        click(safe, R.id.unregister);
        UnregisterActivity notice = next(safe, UnregisterActivity.class);
        click(notice, R.id.nett);
        UnRegisterVerifyActivity verify = next(notice, UnRegisterVerifyActivity.class);

        type(verify, R.id.phone, "13800000001");
        call("account/sendsms", () -> click(verify, R.id.send));
        type(verify, R.id.code, server.smsCode("+8613800000001", 5));
        afterTapWindow();
        call("account/unregister", () -> click(verify, R.id.nett));

        // The account is gone from the server, the login cache is cleared and the saved logins are
        // emptied.
        assertNull(server.findUser("username", "admin"));
        assertNull(LoginCache.loginBean());
        assertTrue(saved.getLoginList().isEmpty());
        // next fails unless the verify screen opened the login screen.
        next(verify, LoginActivity.class);
    }
}
