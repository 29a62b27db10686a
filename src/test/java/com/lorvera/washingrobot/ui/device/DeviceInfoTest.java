/*
 * Drives robot r1's details screen through the app's own navigation as admin and checks it against
 * the fake server's record. Every test reaches the screen through myDevice, and the rename tests
 * then go through rename's input dialog. The QR test decodes the dialog's bitmap with a ZXing
 * reader to prove it encodes the SN. The rename tests compare the server's stored name, the
 * screen's title and the latest toast, so both sides are known to agree.
 */
package com.lorvera.washingrobot.ui.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/** The current robot's details (More functions → my device), renaming it, its SN as a QR code. */
public class DeviceInfoTest extends DeviceTestBase {

    /**
     * Goes from the device tab's more-functions dialog to its my-device entry. next() returns the
     * screen that main started, and settle() lets the screen's requests be answered before any
     * field is read.
     */
    private DeviceInfoActivity myDevice() {
        MainActivity main = deviceTab("admin");
        click(main.findViewById(R.id.ll_more_function));
        click(latestDialog().findViewById(R.id.ll_my_device));
        DeviceInfoActivity info = next(main, DeviceInfoActivity.class);
        settle();
        return info;
    }

    /**
     * Types the name exactly as given, spaces included, and confirms. settle() waits for any
     * update request, so the server's record and the title can be checked straight after.
     */
    private void rename(DeviceInfoActivity info, String name) {
        click(info.findViewById(R.id.iv_edit));
        Dialog input = latestDialog();
        ((TextView) input.findViewById(R.id.input)).setText(name);
        click(input.findViewById(R.id.mBtnConfirm));
        settle();
    }

    /** Whether the latest toast shows the failure icon. */
    private static boolean failureToast() {
        // The toast's own view holds its icon as the first child. The shadow reports which
        // drawable resource the icon was created from, and that is compared with the failure
        // image.
        ImageView icon = (ImageView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.img_toast_fail;
    }

    @Test
    public void showsTheRobotsDetailsAndItsSnAsQrCode() {
        DeviceInfoActivity info = myDevice();
        assertEquals("Scrubber One", text(info, R.id.tv_device_name));
        assertEquals("SN10001", text(info, R.id.id));
        assertEquals("SC-50", text(info, R.id.model));
        assertEquals("2.3.1", text(info, R.id.protversion));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_software_info).getVisibility());
        assertEquals("2.3.1", text(info, R.id.tv_airborne_web));
        assertEquals("0.9.7", text(info, R.id.tv_lower_position_machine));
        // The wash count carries a unit suffix and the area two decimals with m², as the server's
        // figures are formatted on screen.
        assertEquals("12times", text(info, R.id.tv_count));
        assertEquals("1540.00m²", text(info, R.id.tv_total_clean));
        assertEquals(View.GONE, info.findViewById(R.id.tv_remove).getVisibility());

        // The second title menu opens a dialog whose ImageView shows the SN as a QR image.
        click(info.findViewById(R.id.title_menu2));
        ImageView qr = latestDialog().findViewById(R.id.qr);
        AtomicReference<String> read = new AtomicReference<>();
        // A ZXing view built with no attributes is used only to decode. Its delegate stores the
        // result where the assertion below can read it.
        ZXingView reader = new ZXingView(RuntimeEnvironment.getApplication(), null);
        reader.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                read.set(result);
            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDark) {
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
            }
        });
        reader.startSpotAndShowRect();
        // The decoded bitmap is the one the dialog's ImageView displays.
        reader.decodeQRCode(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertEquals("SN10001", read.get());
    }

    @Test
    public void renamesTheRobot() {
        DeviceInfoActivity info = myDevice();
        // The expected values show that the leading and trailing spaces are trimmed before the
        // name is sent and shown.
        rename(info, "  Scrubber Prime ");
        assertEquals("Scrubber Prime", robot("r1").getString("name"));
        assertEquals("Scrubber Prime", text(info, R.id.tv_device_name));
        assertEquals("Update device name success", latestToast());
    }

    @Test
    public void aRefusedNameShowsTheFailureToast() {
        DeviceInfoActivity info = myDevice();
        // The fake server answers the update of this name with a failure.
        rename(info, "Sweeper Two");
        assertEquals("Update device name failed", latestToast());
        assertEquals(true, failureToast());
        // On failure neither the server's record nor the title changes.
        assertEquals("Scrubber One", robot("r1").getString("name"));
        assertEquals("Scrubber One", text(info, R.id.tv_device_name));
    }

    @Test
    public void refusesAnEmptyOrOverlongName() {
        DeviceInfoActivity info = myDevice();
        // Spaces only count as an empty name once trimmed.
        rename(info, "   ");
        assertEquals("Please input device name", latestToast());
        // This name is 25 characters, over the twenty-character limit.
        rename(info, "Scrubber with a long name");
        assertEquals("Device name length no more than twenty chars", latestToast());
        // Both names are rejected on the device, so no update request ever reaches the server.
        assertEquals(0, server.count("device/updatename"));
    }
}
