/*
 * Drives the robot's password screen from device settings: it opens the screen, checks that the
 * screen-lock field starts masked, and changes or resets each password through a popup menu and a
 * confirm dialog. After each step the tests check both the screen and the robot's stored secure
 * settings, which start as 2580 and 135790. The second test checks the input dialog: a screen-lock
 * password is cut to four digits and refused when shorter, a secure password must have six digits,
 * and a refused confirm leaves the stored values as they were.
 */
package com.lorvera.washingrobot.ui.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.DevicePwdActivity;
import com.lorvera.washingrobot.ui.device.DeviceSettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The robot's screen-lock and secure passwords, changed and reset; their lengths. */
public class DevicePwdTest extends SettingsTestBase {

    /**
     * Opens settings, taps the password entry and takes the activity it started; settle runs
     * pending work so the fields hold the loaded passwords before any assertion.
     */
    private DevicePwdActivity openPasswords() {
        DeviceSettingActivity settings = openSettings();
        click(settings, R.id.tv_pwd);
        DevicePwdActivity pwd = next(settings, DevicePwdActivity.class);
        settle();
        return pwd;
    }

    /** The "more" menu of one password, then its entry (tv_item1 change, tv_item2 reset). */
    private static void menu(DevicePwdActivity pwd, int more, int item) {
        click(pwd, more);
        // The menu is a PopupWindow, so its entry is looked up through the application shadow's
        // latest popup, not among the activity's views.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    /**
     * Reads one key of the robot's stored secure settings, where a confirmed change or reset
     * should end up.
     */
    private String secure(String key) {
        return stored("secure").getString(key);
    }

    @Test
    public void passwordsAreShownOnDemandChangedAndReset() {
        DevicePwdActivity pwd = openPasswords();
        EditText screen = pwd.findViewById(R.id.et_screen_pwd);
        assertEquals("2580", screen.getText().toString());
        // The field is masked at first; tapping ctv_screen_eye must take the password
        // transformation off.
        assertTrue(screen.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(pwd, R.id.ctv_screen_eye);
        assertTrue(!(screen.getTransformationMethod() instanceof PasswordTransformationMethod));

        menu(pwd, R.id.iv_screen_more, R.id.tv_item1);
        ((EditText) latestDialog().findViewById(R.id.et_input)).setText("4711");
        call("robot/secureConfig", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        // The change reaches the stored value and the field, and the secure password keeps its
        // initial 135790.
        assertEquals("4711", secure("screenLockPassword"));
        assertEquals("135790", secure("securePassword"));
        assertEquals("4711", screen.getText().toString());
        assertEquals(pwd.getString(R.string.screen_pwd_update_success), latestToast());

        menu(pwd, R.id.iv_check_more, R.id.tv_item2);
        call("robot/secureConfig/secure/reset", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        // The reset sets the secure password to 000000 both in storage and on screen, and the
        // screen lock stays at 4711.
        assertEquals("000000", secure("securePassword"));
        assertEquals("000000", text(pwd, R.id.et_check_pwd));
        assertEquals("4711", secure("screenLockPassword"));
    }

    @Test
    public void aPasswordShorterThanItsLengthIsRefusedAndALongerOneCut() {
        DevicePwdActivity pwd = openPasswords();
        menu(pwd, R.id.iv_screen_more, R.id.tv_item1);
        EditText input = latestDialog().findViewById(R.id.et_input);
        input.setText("123456");
        // Typing is cut to four characters, so 123456 becomes 1234.
        assertEquals("1234", input.getText().toString());
        input.setText("123");
        click(latestDialog().findViewById(R.id.mBtnConfirm));
        assertEquals(pwd.getString(R.string.please_input_four_num_pwd), latestToast());

        menu(pwd, R.id.iv_check_more, R.id.tv_item1);
        input = latestDialog().findViewById(R.id.et_input);
        input.setText("12345");
        click(latestDialog().findViewById(R.id.mBtnConfirm));
        assertEquals(pwd.getString(R.string.please_input_six_num_pwd), latestToast());
        settle();
        // A single robot/secureConfig request and the unchanged 2580 and 135790 show that neither
        // refused confirm changed anything.
        assertEquals(1, server.count("robot/secureConfig"));
        assertEquals("2580", secure("screenLockPassword"));
        assertEquals("135790", secure("securePassword"));
    }
}
