/*
 * Drives the firmware flow in the release build. It opens UpdateListActivity with the extras the
 * Messages tab would pass, picks a robot and checks for new firmware on its device screen. One
 * test updates Scrubber One and checks the server's robot record and operation log. It then
 * follows the check-log button to the version history and to one version's notes. The other test
 * shows that a robot already on the newest version is told so and keeps only the check button. The
 * robot helper holds the shared path from login to the device screen.
 */
package com.lorvera.washingrobot.ui.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.message.update.UpdateDeviceActivity;
import com.lorvera.washingrobot.ui.message.update.UpdateInfoActivity;
import com.lorvera.washingrobot.ui.message.update.UpdateListActivity;
import com.lorvera.washingrobot.ui.message.update.UpdateLogsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Firmware messages, the check, the update and its history. The Messages tab offers the
 * firmware category in debug builds only; this host runs the release build, so its list is started
 * by intent as the tab would start it.
 */
public class FirmwareUpdateTest extends MessageTestBase {

    @Test
    public void robotIsUpdatedAndTheUpdateShowsInItsHistory() {
        UpdateDeviceActivity device = robot("Scrubber One");
        // The version arrives after the screen is built, so the test polls until the text matches
        // instead of reading it at once.
        waitFor(() -> "2.3.1".equals(text(device, R.id.version)));
        assertEquals("Scrubber One", text(device, R.id.title_sub));

        call("message/newfirmware", () -> click(device, R.id.check));
        assertEquals(device.getString(R.string.discover_new_version), latestToast());
        // A newer version swaps the buttons: update becomes visible and check goes away.
        assertEquals(View.VISIBLE, device.findViewById(R.id.update).getVisibility());
        assertEquals(View.GONE, device.findViewById(R.id.check).getVisibility());
        afterTapWindow();
        call("device/firmware/update", () -> click(device, R.id.update));
        assertEquals(device.getString(R.string.has_send_update_order), latestToast());
        // The server moved r1 from the 2.3.1 shown on the screen to 2.4.0, the version the list
        // offered.
        assertEquals("2.4.0", server.find("robots", "id", "r1").getString("version"));
        // the update is a robot action: it is in the robot's operation log
        JSONArray operations = server.list("operations");
        // The newest operation is the last element, so it must be the one the update wrote.
        JSONObject line = operations.getJSONObject(operations.size() - 1);
        assertEquals("r1", line.getString("robotId"));
        assertEquals("Firmware update to 2.4.0", line.getString("msg"));

        click(device, R.id.checkLog);
        UpdateLogsActivity logs = started("message/firmwarelogs", () -> next(device, UpdateLogsActivity.class));
        // The history request carries the robot's id, so only r1's updates are listed.
        assertEquals("r1", server.last("message/firmwarelogs").param("id"));
        View list = logs.findViewById(R.id.list);
        // The history lists the newest first: 2.4.0 above 2.3.1.
        assertEquals(Arrays.asList("2.4.0", "2.3.1"), texts(list, R.id.version));
        click(row(list, R.id.version, "2.4.0"));
        UpdateInfoActivity info = next(logs, UpdateInfoActivity.class);
        assertEquals("2.4.0", text(info, R.id.version));
        // The info screen shows the notes of the row that was tapped.
        assertEquals("Quicker relocation after a restart; quieter brush motor.", text(info, R.id.msg));
    }

    @Test
    public void upToDateRobotIsNotOfferedAnUpdate() {
        // The version is raised before the screen opens, so the check finds nothing newer than
        // 2.4.0.
        server.find("robots", "id", "r2").put("version", "2.4.0");
        UpdateDeviceActivity device = robot("Sweeper Two");
        call("message/newfirmware", () -> click(device, R.id.check));
        assertEquals(device.getString(R.string.is_the_latest_version), latestToast());
        assertEquals(View.GONE, device.findViewById(R.id.update).getVisibility());
        // With no newer version the buttons stay as they were: update hidden, check shown.
        assertEquals(View.VISIBLE, device.findViewById(R.id.check).getVisibility());
    }

    /** The firmware category's robots, then the named robot's update screen. */
    private UpdateDeviceActivity robot(String name) {
        loggedIn("admin");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateListActivity.class);
        intent.putExtra(MessageListActivity.TITLE_EXT, "Firmware updates");
        // The title and type extras are the ones MessageListActivity reads, set here as the tab
        // would set them for this category.
        intent.putExtra(MessageListActivity.TYPE_EXT, 1);
        UpdateListActivity list = started("message/newdevicelist", () -> start(UpdateListActivity.class, intent));
        View rows = list.findViewById(R.id.list);
        assertEquals(Arrays.asList("Scrubber One", "Sweeper Two"), texts(rows, R.id.name));
        // Both robots are offered the same 2.4.0, so the helper can serve either name.
        assertEquals(Arrays.asList("Firmware 2.4.0 is available", "Firmware 2.4.0 is available"), texts(rows, R.id.msg));
        click(row(rows, R.id.name, name));
        // The device screen's first request is device/info, and the helper waits for its answer
        // before returning the screen.
        return started("device/info", () -> next(list, UpdateDeviceActivity.class));
    }
}
