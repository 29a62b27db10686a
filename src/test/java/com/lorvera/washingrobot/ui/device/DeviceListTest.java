/*
 * Checks the fleet list shown on the device tab of the manager user, and the live screen opened
 * from one of its rows, against the fake server's robots r1 and r2. showsRows waits until the rows
 * match the names and pull-to-refresh is at rest, so each search or filter step is asserted only
 * after the reload it triggers. The filter test also reads the last deviceList request to see the
 * chosen status sent as a parameter. The live-screen test counts deviceList requests to show that
 * going back reloads the list.
 */
package com.lorvera.washingrobot.ui.device;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;

import org.junit.Test;

/** The fleet list, the device tab of a project admin, and a robot's live screen from it. */
public class DeviceListTest extends DeviceTestBase {

    @Test
    public void browsesSearchesAndFiltersTheFleet() {
        // Taking r2 offline on the server before the app starts gives the list one robot in each
        // state.
        robot("r2").put("online", 0);
        View tab = tab(deviceTab("manager"));
        RecyclerView list = tab.findViewById(R.id.list);
        showsRows(list, "Scrubber One", "Sweeper Two");
        assertEquals("Charging", text(row(list, "Scrubber One"), R.id.tv_work_status));
        assertEquals("Offline", text(row(list, "Sweeper Two"), R.id.tv_work_status));

        ((TextView) tab.findViewById(R.id.searchEt)).setText("Sweeper");
        // The search button reloads the list with the typed text, and only the matching robot
        // comes back.
        click(tab.findViewById(R.id.search));
        showsRows(list, "Sweeper Two");

        ((TextView) tab.findViewById(R.id.searchEt)).setText("");
        // With the search text cleared, the next reload filters by status alone. type1 opens the
        // grid of statuses and closes it again once one is picked.
        click(tab.findViewById(R.id.type1));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.gridLayout).getVisibility());
        click(row(tab.findViewById(R.id.grid), "Online"));
        showsRows(list, "Scrubber One");
        assertEquals("Online", text(tab, R.id.type1));
        assertEquals(View.GONE, tab.findViewById(R.id.gridLayout).getVisibility());
        // The Online choice reaches the server as status "1".
        assertEquals("1", server.last("robot/deviceList").json().getString("deviceOnlineStatus"));
    }

    @Test
    public void opensARobotLiveWithItsCommands() {
        MainActivity main = deviceTab("manager");
        RecyclerView list = tab(main).findViewById(R.id.list);
        showsRows(list, "Scrubber One", "Sweeper Two");
        click(row(list, "Scrubber One").findViewById(R.id.fl_item));
        DeviceStatusActivity screen = next(main, DeviceStatusActivity.class);
        // The screen's status object is filled asynchronously, so the checks wait for it before
        // reading the title and the command bar.
        waitFor(() -> screen.dataBean != null);
        settle();
        assertEquals("Scrubber One", text(screen, R.id.title_text));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom_view).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.operation2).getVisibility());

        // leaving it reloads the fleet list
        int lists = server.count("robot/deviceList");
        screen.onBackPressed();
        waitFor(() -> server.count("robot/deviceList") > lists);
    }
}
