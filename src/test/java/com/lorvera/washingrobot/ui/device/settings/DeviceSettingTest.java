/*
 * Checks the robot's device settings against the stored per-robot settings on the server: three
 * advanced switches, battery thresholds with auto recharge, moving speed and volume. Each test
 * opens settings through the base class, reaches a sub-screen with next, taps or slides, and then
 * compares the widgets with the stored JSON parts. One test removes a key the robot reports and
 * expects the matching switch to be refused. Another pushes a working status first and expects
 * every change to be refused, with no writes sent.
 */
package com.lorvera.washingrobot.ui.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckedTextView;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.BatteryActivity;
import com.lorvera.washingrobot.ui.device.DeviceSettingActivity;
import com.lorvera.washingrobot.ui.device.SpeedActivity;
import com.lorvera.washingrobot.ui.device.VoiceActivity;

import org.junit.Test;

/** The advanced switches, battery thresholds, moving speed, volume. */
public class DeviceSettingTest extends SettingsTestBase {

    /**
     * The three advanced switches are CheckedTextViews, so their state is read with isChecked.
     */
    private static boolean checked(DeviceSettingActivity settings, int id) {
        return ((CheckedTextView) settings.findViewById(id)).isChecked();
    }

    @Test
    public void theThreeAdvancedSwitchesAreSavedOnTheRobot() {
        DeviceSettingActivity settings = openSettings();
        // The starting states come from the stored robotConfig: breakpoint sweep off, edge clean
        // on, welt clean off.
        assertFalse(checked(settings, R.id.ctv_breakpoint_sweep));
        assertTrue(checked(settings, R.id.ctv_edge_clean));
        assertFalse(checked(settings, R.id.ctv_welt_clean));

        call("device/robotConfig/r1", () -> click(settings, R.id.ctv_breakpoint_sweep));
        call("device/robotConfig/r1", () -> click(settings, R.id.ctv_edge_clean));
        call("device/robotConfig/r1", () -> click(settings, R.id.ctv_welt_clean));

        // Each tap flips one key: breakpoint sweep turns toResumeTask from false to true, edge
        // clean turns needAttachSide from true to false, and welt clean turns highEfficiencyMode
        // from false to true.
        JSONObject config = stored("robotConfig");
        assertTrue(config.getBooleanValue("toResumeTask"));
        assertFalse(config.getBooleanValue("needAttachSide"));
        assertTrue(config.getBooleanValue("highEfficiencyMode"));
        assertTrue(checked(settings, R.id.ctv_breakpoint_sweep));
        assertFalse(checked(settings, R.id.ctv_edge_clean));
    }

    @Test
    public void aSwitchTheRobotDoesNotReportIsRefused() {
        // Removing toResumeTask before the screen opens means the robot reports no such setting,
        // so the breakpoint switch must refuse with robot_version_low.
        stored("robotConfig").remove("toResumeTask");
        DeviceSettingActivity settings = openSettings();
        // Counting starts after the screen's load, so an equal count at the end proves the refused
        // tap sent nothing.
        int before = server.count("device/robotConfig/r1");
        click(settings, R.id.ctv_breakpoint_sweep);
        settle();
        assertEquals(settings.getString(R.string.robot_version_low), latestToast());
        assertFalse(checked(settings, R.id.ctv_breakpoint_sweep));
        assertEquals(before, server.count("device/robotConfig/r1"));
    }

    @Test
    public void whileTheRobotWorksNeitherSwitchesNorSpeedChange() {
        DeviceSettingActivity settings = openSettings();
        click(settings, R.id.tv_move);
        SpeedActivity speed = next(settings, SpeedActivity.class);
        settle();
        // The speed screen is opened before the robot starts working, so both screens hold loaded
        // values when the refusals are tested.
        robotStartsWorking();
        String refused = settings.getString(R.string.the_mode_cannot_be_modified_at_work_please_try_again_later);

        click(settings, R.id.ctv_welt_clean);
        assertEquals(refused, latestToast());
        assertFalse(checked(settings, R.id.ctv_welt_clean));
        ((SeekBar) speed.findViewById(R.id.seekbar)).setProgress(7);
        click(speed, R.id.title_menu_text);
        settle();
        assertEquals(refused, latestToast());

        // only the loads went to the robot
        assertEquals(1, server.count("device/robotConfig/r1"));
        assertEquals(2, server.count("device/plannerConfig/r1"));
        // The stored speed stays at its initial 0.6 and not the slider's 1.0.
        assertEquals("0.6", server.state.getJSONObject("settings").getJSONObject("r1").getString("speed"));
    }

    @Test
    public void batteryThresholdsAndAutoRechargeAreSavedAndRestored() {
        DeviceSettingActivity settings = openSettings();
        click(settings, R.id.battery);
        BatteryActivity battery = next(settings, BatteryActivity.class);
        settle();
        SeekBar warn = battery.findViewById(R.id.warn_bar);
        SeekBar up = battery.findViewById(R.id.up_bar);
        // The initial warning threshold is 25 and the charge-up threshold is 80, with auto
        // recharge off.
        assertEquals(25, warn.getProgress());
        assertEquals("80%", text(battery, R.id.tv_up));
        assertFalse(((CheckedTextView) battery.findViewById(R.id.ctv_auto_charge)).isChecked());

        warn.setProgress(30);
        up.setProgress(95);
        click(battery, R.id.ctv_auto_charge);
        call("device/battery/update", () -> click(battery, R.id.title_menu_text));
        assertEquals(battery.getString(R.string.save_success), latestToast());
        JSONObject stored = stored("battery");
        assertEquals(30, stored.getIntValue("warn_threshold"));
        assertEquals(95, stored.getIntValue("up_threshold"));
        // The ticked auto-recharge box is stored as the integer 1.
        assertEquals(1, stored.getIntValue("auto_charge"));

        click(battery, R.id.recovery);
        // Recovery asks for confirmation first; the defaults then appear on screen, warning 20 and
        // charge-up 90, and the server holds 90 too.
        call("device/battery/recovery", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        assertEquals(20, warn.getProgress());
        assertEquals("90%", text(battery, R.id.tv_up));
        assertEquals(90, stored("battery").getIntValue("up_threshold"));
    }

    @Test
    public void movingSpeedIsSavedShownInSettingsAndRestoredToItsDefault() {
        DeviceSettingActivity settings = openSettings();
        // The settings row shows the loaded speed with the m/s unit.
        assertEquals("0.6m/s", text(settings, R.id.tv_speed));
        click(settings, R.id.tv_move);
        SpeedActivity speed = next(settings, SpeedActivity.class);
        settle();
        SeekBar bar = speed.findViewById(R.id.seekbar);
        // Progress 3 stands for 0.3 + 3 × 0.1 = 0.6.
        assertEquals(3, bar.getProgress());
        assertEquals("0.6", text(speed, R.id.tv_speed_num));

        // the slider runs from 0.3 to 1.0 m/s in steps of 0.1
        bar.setProgress(bar.getMax());
        // The maximum progress is 7, which gives 0.3 + 0.7 = 1.0.
        assertEquals("1.0", text(speed, R.id.tv_speed_num));
        call("device/plannerConfig/r1", () -> click(speed, R.id.title_menu_text));
        // The speed goes out as trajOptMaxVel, and the settings row updates without reopening the
        // screen.
        assertEquals("1.0", server.last("device/plannerConfig/r1").json().getString("trajOptMaxVel"));
        assertEquals("1.0m/s", text(settings, R.id.tv_speed));

        call("device/plannerConfig/r1", () -> click(speed, R.id.recovery));
        // Recovery sends the default 0.8, and the slider moves to (0.8 − 0.3) / 0.1 = 5.
        assertEquals("0.8", server.last("device/plannerConfig/r1").json().getString("trajOptMaxVel"));
        assertEquals(5, bar.getProgress());
        assertEquals(speed.getString(R.string.setting_success), latestToast());
        assertEquals("0.8m/s", text(settings, R.id.tv_speed));
    }

    @Test
    public void volumeIsSetAndMutingKeepsTheLevelForUnmuting() {
        DeviceSettingActivity settings = openSettings();
        click(settings, R.id.voice);
        VoiceActivity voice = next(settings, VoiceActivity.class);
        settle();
        SeekBar bar = voice.findViewById(R.id.bar);
        assertEquals(40, bar.getProgress());

        bar.setProgress(70);
        // The bar is never dragged, so its stop-tracking callback is called directly; that
        // callback is what sends the volume.
        call("device/volume/update", () -> shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar));
        assertEquals(70, stored("volume").getIntValue("audioVolume"));
        assertTrue(stored("volume").getBooleanValue("enableAudio"));

        call("device/volume/update", () -> click(voice, R.id.voiceImg));
        // Muting drops the slider to 0 and sets enableAudio to false.
        assertEquals(0, bar.getProgress());
        assertFalse(stored("volume").getBooleanValue("enableAudio"));
        afterTapWindow();
        call("device/volume/update", () -> click(voice, R.id.voiceImg));
        assertEquals(70, bar.getProgress());
        assertEquals("70", text(voice, R.id.index));
        // Unmuting brings back 70 on the bar and its label from the stored level, which stayed at
        // 70 while muted.
        assertEquals(70, stored("volume").getIntValue("audioVolume"));
        assertTrue(stored("volume").getBooleanValue("enableAudio"));
    }
}
