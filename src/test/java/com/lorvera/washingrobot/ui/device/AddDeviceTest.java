/*
 * Drives a member's all-devices screen through adding a robot by a scanned QR code or a typed SN,
 * refusing bad SNs, and removing a listed robot. Each outcome is checked against the test server's
 * user record and the screen's rows. Every test starts from allDevices, which opens the screen
 * from the device tab and first checks that Scrubber One is the only row. The add paths go through
 * addMenu; scanner grants camera and storage permissions before choosing the scan entry. Results
 * are read back through ids and server.findUser.
 */
package com.lorvera.washingrobot.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * Adding a robot by QR code or typed SN and removing one, on the
 * all-devices screen of a member (the only users it offers adding to), opened from the device tab.
 */
public class AddDeviceTest extends DeviceTestBase {

    /** From the app's start: a member's device tab, without a robot in use → All device. */
    private AllDeviceActivity allDevices() {
        MainActivity main = deviceTab("cleaner");
        click(tab(main).findViewById(R.id.tv_all_device_2));
        AllDeviceActivity all = next(main, AllDeviceActivity.class);
        // Confirms the starting list holds just Scrubber One, so each test's later row check
        // compares against one known robot.
        showsRows(list(all), "Scrubber One");
        return all;
    }

    /** The add menu's entry: 1 scan, 2 type the SN. */
    private static void addMenu(AllDeviceActivity all, int item) {
        click(all.findViewById(R.id.title_menu2));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Item 1 picks tv_item1 (scan) and any other value picks tv_item2 (type the SN). The popup
        // is the latest one the application shadow recorded, so this lookup has to follow the
        // title_menu2 click.
        click(menu.getContentView().findViewById(item == 1 ? R.id.tv_item1 : R.id.tv_item2));
    }

    private void typeSn(AllDeviceActivity all, String sn) {
        addMenu(all, 2);
        // The SN input is the most recent dialog, since the typed-SN entry opens it.
        Dialog input = latestDialog();
        ((android.widget.TextView) input.findViewById(R.id.input)).setText(sn);
        // settle runs after the confirm so callers can read the toast or the server's device/info
        // request that follows the typed SN.
        click(input.findViewById(R.id.mBtnConfirm));
        settle();
    }

    private static RecyclerView list(AllDeviceActivity all) {
        return all.findViewById(R.id.list);
    }

    private JSONArray ids(String username, String list) {
        // Reads a JSON array, such as addedRobots or removedRobots, from the server's user whose
        // username matches.
        return server.findUser("username", username).getJSONArray(list);
    }

    /** The add menu's scan entry, with the camera allowed. */
    private QrCodeActivity scanner(AllDeviceActivity all) {
        // The permissions are granted before the menu is used, so the scan entry starts
        // QrCodeActivity, which next then takes from the list screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addMenu(all, 1);
        return next(all, QrCodeActivity.class);
    }

    @Test
    public void addsARobotByItsQrCode() {
        AllDeviceActivity all = allDevices();
        QrCodeActivity scan = scanner(all);

        ZXingView camera = scan.findViewById(R.id.zbarview);
        // The encoded SN10002 bitmap goes straight to the ZXingView decoder, so no camera frame is
        // needed; the decode leads to a device/info request.
        call("device/info", () -> camera.decodeQRCode(QRCodeEncoder.syncEncodeQRCode("SN10002", 300, Color.BLACK)));
        Dialog robot = latestDialog();
        assertEquals("Sweeper", text(robot.findViewById(android.R.id.content), R.id.name));
        assertEquals("SN: SN10002", text(robot.findViewById(android.R.id.content), R.id.id));
        // Ticking use before confirming makes the add also put the robot in use, seen as the
        // user's robotId r2 and the "in use" toast.
        click(robot.findViewById(R.id.use));
        call("device/relatedadd", () -> click(robot.findViewById(R.id.mBtnConfirm)));

        assertEquals("The robot is added and in use", latestToast());
        assertTrue(scan.isFinishing());
        assertEquals("r2", server.findUser("username", "cleaner").getString("robotId"));
        // The list screen reloads with the new robot under the first one.
        showsRows(list(all), "Scrubber One", "Sweeper Two");
    }

    @Test
    public void aScannedCodeThatFailsIsNotAskedForAgainBehindItsDialog() {
        QrCodeActivity scan = scanner(allDevices());
        ZXingView camera = scan.findViewById(R.id.zbarview);
        Bitmap code = QRCodeEncoder.syncEncodeQRCode("SN99999", 300, Color.BLACK);
        // SN99999 is an SN the server has no robot for, so the lookup fails and a dialog reports
        // it.
        call("device/info", () -> camera.decodeQRCode(code));
        Dialog failed = latestDialog();

        // the camera stays on the code while the dialog is read
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A second decode of the same code after four idle seconds must not send another lookup,
        // so device/info stays at one request while the failure dialog is open.
        camera.decodeQRCode(code);
        settle();
        assertEquals(1, server.count("device/info"));
        // Only confirming the failure dialog ends the scanner.
        click(failed.findViewById(R.id.mBtnConfirm));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void addsARobotByItsTypedSn() {
        AllDeviceActivity all = allDevices();
        // The surrounding spaces are trimmed before the lookup, as the id parameter SN10002 shows.
        typeSn(all, " SN10002 ");
        assertEquals("SN10002", server.last("device/info").param("id"));
        call("device/relatedadd", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));

        assertEquals("The robot is added", latestToast());
        // Without ticking use, relatedadd carries status 0: r2 joins addedRobots and the user's
        // robotId stays empty.
        assertEquals("0", server.last("device/relatedadd").param("status"));
        assertTrue(ids("cleaner", "addedRobots").contains("r2"));
        assertEquals("", server.findUser("username", "cleaner").getString("robotId"));
        showsRows(list(all), "Scrubber One", "Sweeper Two");
    }

    @Test
    public void refusesAnEmptyOrUnknownSnAndARobotAlreadyListed() {
        AllDeviceActivity all = allDevices();
        // A blank SN is refused by a toast before any device/info request is sent.
        typeSn(all, "  ");
        assertEquals("Please input device sn", latestToast());
        assertEquals(0, server.count("device/info"));

        typeSn(all, "SN99999");
        assertEquals("No robot has this SN", latestToast());
        // For an unknown SN no dialog with a use option is shown.
        assertNull(latestDialog().findViewById(R.id.use));

        // SN10001 belongs to Scrubber One, already listed. The lookup succeeds, but relatedadd
        // fails and a failure dialog shows the reason.
        typeSn(all, "SN10001");
        call("device/relatedadd", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        Dialog failed = latestDialog();
        assertEquals("Add failed", text(failed.findViewById(android.R.id.content), R.id.mTvText));
        assertEquals("The robot is already in your list", text(failed.findViewById(android.R.id.content), R.id.mContent));
    }

    @Test
    public void removesARobotFromTheList() {
        AllDeviceActivity all = allDevices();
        click(row(list(all), "Scrubber One").findViewById(R.id.fl_item));
        // The intent is peeked before next takes the activity, so it can later be handed back to
        // receiveResult.
        Intent opened = shadowOf(all).peekNextStartedActivityForResult().intent;
        DeviceInfoActivity info = next(all, DeviceInfoActivity.class);
        settle();
        // A member gets the remove control but not the edit one.
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_remove).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.iv_edit).getVisibility());

        click(info.findViewById(R.id.tv_remove));
        call("device/remove", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        assertTrue(info.isFinishing());
        assertTrue(ids("cleaner", "removedRobots").contains("r1"));
        // Robolectric does not pass results between activities on its own, so the info screen's
        // result code is handed to the list by hand; the list then shows no rows.
        shadowOf(all).receiveResult(opened, shadowOf(info).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        showsRows(list(all));
    }
}
