/*
 * Covers the maintenance screens reached from the home screen's more sheet. The list shows each
 * consumable's hours and remaining percentage. A row opens an info screen whose replace action
 * resets that item on the server; the list reloads when given the info screen's RESULT_OK. The buy
 * action shows the supplier's number and, with CALL_PHONE granted, starts a call intent. Marking a
 * consumable as worn before the app starts makes the home screen raise a warning dialog, and that
 * dialog leads to maintenance.
 */
package com.lorvera.washingrobot.ui.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.MaintainActivity;
import com.lorvera.washingrobot.ui.device.MaintainInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The robot's consumables, replacing one, calling its supplier; the worn-consumable warning. */
public class MaintainTest extends SettingsTestBase {

    /**
     * Reaches the list through the more sheet, waiting for the first material/get so the list has
     * rows before settle lays them out.
     */
    private MaintainActivity openMaintain(MainActivity main) {
        click(main, R.id.ll_more_function);
        click(latestDialog().findViewById(R.id.ll_device_maintain));
        MaintainActivity maintain = next(main, MaintainActivity.class);
        waitFor(() -> server.count("device/material/get") > 0);
        settle();
        return maintain;
    }

    /**
     * Uses getChildAt, so row is an index among the laid-out children; it matches the adapter
     * position while the list sits at its top.
     */
    private static TextView cell(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void replacingAConsumableResetsItsHoursAndTheListShowsIt() {
        // Held as a reference to the server's record, so the reset's effect can be read from it at
        // the end.
        JSONObject brush = server.find("consumables", "name", "Roller brush");
        MaintainActivity maintain = openMaintain(home());
        RecyclerView list = maintain.findViewById(R.id.list);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Roller brush", cell(list, 0, R.id.name).getText().toString());
        assertEquals("120h", cell(list, 0, R.id.hour).getText().toString());
        // The percentage is the life left: after the reset, 0h shows as 100%.
        assertEquals("60%", cell(list, 0, R.id.percent).getText().toString());

        click(list.getChildAt(0));
        MaintainInfoActivity info = next(maintain, MaintainInfoActivity.class);
        assertEquals("About the roller brush", text(info, R.id.contentTitle));
        assertEquals("60%", text(info, R.id.percent));
        // aready opens a confirm dialog, and its confirm sends the reset.
        click(info, R.id.aready);
        call("robot/consumables/reset", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));

        assertEquals("r1", server.last("robot/consumables/reset").json().getString("robotId"));
        assertEquals(0, brush.getIntValue("used"));
        // Only the chosen item is reset; the dust bag keeps its 40 hours.
        assertEquals(40, server.find("consumables", "name", "Dust bag").getIntValue("used"));
        assertTrue(info.isFinishing());
        // The info screen finishes with RESULT_OK, and that result is what makes the list reload
        // below.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        // back on the list, which reloads on that result once its first refresh has closed
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = maintain.findViewById(R.id.refresh);
        waitFor(() -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        int before = server.count("device/material/get");
        // Robolectric does not deliver activity results by itself, so the result is fed back with
        // the intent the list used to open the info screen.
        shadowOf(maintain).receiveResult(shadowOf(maintain).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> server.count("device/material/get") > before);
        settle();
        assertEquals("0h", cell(list, 0, R.id.hour).getText().toString());
        assertEquals("100%", cell(list, 0, R.id.percent).getText().toString());
    }

    @Test
    public void buyCallsTheSupplierOnceCallsAreAllowed() {
        // With the permission granted, tapping the number must start ACTION_CALL straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MaintainActivity maintain = openMaintain(home());
        click(((RecyclerView) maintain.findViewById(R.id.list)).getChildAt(1));
        MaintainInfoActivity info = next(maintain, MaintainInfoActivity.class);

        click(info, R.id.bug);
        Dialog dialog = latestDialog();
        TextView phone = dialog.findViewById(R.id.phone);
        // Only the end of the text is compared, so any label shown before the number does not
        // matter.
        assertTrue(phone.getText().toString().endsWith("4000000102"));
        click(phone);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000102", dial.getDataString());
    }

    @Test
    public void aWornConsumableRaisesTheWarningWhichLeadsToMaintenance() {
        // The change is made before the app starts, so the first load already finds a worn mop
        // cloth: 140 hours used, shown as 6% left.
        server.find("consumables", "name", "Mop cloth").put("used", 140);
        MainActivity main = home();
        // The latest dialog may be null or a different dialog at first, so the wait lasts until
        // one with tv_msg is on top.
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.tv_msg) != null);
        Dialog warning = latestDialog();
        assertTrue(warning.isShowing());
        assertEquals("Scrubber One: replace Mop cloth (6%)", ((TextView) warning.findViewById(R.id.tv_msg)).getText().toString());

        click(warning.findViewById(R.id.tv_view));
        // tv_view closes the warning and starts MaintainActivity.
        assertFalse(warning.isShowing());
        next(main, MaintainActivity.class);
    }
}
