/*
 * Opens one cleaning report from the records list and checks its two pages: the data page, and the
 * executed-queue page with its map. It then checks the export flows. Opening a report waits for
 * both the detail and the task report requests before anything is read. One test starts a timed
 * task and stops it from the live status screen to get a fresh record. Another walks the
 * storage-permission round trip, refused first and allowed the second time, before a PDF is saved.
 */
package com.lorvera.washingrobot.ui.device.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.DeviceStatusActivity;
import com.lorvera.washingrobot.ui.device.timing.TimingCleanActivity;
import com.lorvera.washingrobot.ui.fragment.CleanInfoFragment;
import com.lorvera.washingrobot.ui.fragment.CleanQueueFragment;
import com.lorvera.washingrobot.widget.map.MapView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** One cleaning report, its data and its executed queue, exported as Excel or PDF. */
public class CleanReportInfoTest extends ReportsTestBase {

    private CleanReportInfoActivity openReport(String name) {
        return openReport(openRecords(), name);
    }

    private CleanReportInfoActivity openReport(CleanReportActivity records, String name) {
        // The row is found by the name it shows, so that name must be on a row that is currently
        // laid out.
        click(row(records.findViewById(R.id.list), name));
        CleanReportInfoActivity info = next(records, CleanReportInfoActivity.class);
        // Both requests are awaited before settling, so neither page is read before its request
        // has gone out.
        waitFor(() -> server.count("clean/logsdetail") > 0 && server.count("task/report") > 0);
        settle();
        return info;
    }

    private static View page(CleanReportInfoActivity info, Class<? extends Fragment> type) {
        // Finds the page by its fragment's type among the fragments the screen's manager holds.
        // The first match wins, and a missing type fails the test.
        for (Fragment fragment : info.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The value of one line of the report's data. */
    private static String value(View page, int id) {
        // Each data line is a row view whose value sits in its menuInfo child, so the id passed in
        // names the row, not the text.
        return text(page.findViewById(id), R.id.menuInfo);
    }

    @Test
    public void aRecordShowsItsDataAndExecutedQueueAndExportsItsWorkbook() throws Exception {
        CleanReportInfoActivity info = openReport("Morning scrub");
        // Opening the row named Morning scrub requests the detail of report rep-s1.
        assertEquals("rep-s1", server.last("clean/logsdetail").param("id"));
        View data = page(info, CleanInfoFragment.class);
        assertEquals("Morning scrub", text(data, R.id.name));
        assertEquals("2/2", text(data, R.id.tv_execute_hours));
        assertEquals("100%", text(data, R.id.percent));
        assertEquals("Finished", text(data, R.id.status));
        assertEquals("Wash floor", value(data, R.id.mode));
        // A finished run: all 144.00m² were planned and none is left.
        assertEquals("144.00m²", value(data, R.id.plan_area));
        assertEquals("0.00m²", value(data, R.id.left_area));
        assertEquals("172.80m²/h", value(data, R.id.effect));
        assertEquals("620.00Wh", value(data, R.id.ele_consumer));
        assertEquals("4.80L", value(data, R.id.water_comsumer));

        // The queue page is reached through this entry, so its fragment's view is looked up only
        // after the tap.
        click(info, R.id.rl_execute_queue);
        View queue = page(info, CleanQueueFragment.class);
        RecyclerView plans = queue.findViewById(R.id.areaList);
        assertEquals("Concourse loop, Ticket hall", names(plans));
        assertEquals("Draw route", text(plans.getChildAt(0), R.id.type));
        // Before any tap, the map name follows the first plan and the map view carries map m1.
        assertEquals("Concourse loop", text(queue, R.id.map_name));
        assertEquals("m1", ((MapView) queue.findViewById(R.id.map)).getMapInfo().id);
        assertEquals(View.GONE, queue.findViewById(R.id.content).getVisibility());
        // Tapping the second plan moves the map name to it and opens the detail panel; the
        // fullwidth parentheses around the percentage are part of the shown text.
        click(plans.getChildAt(1));
        assertEquals("Ticket hall", text(queue, R.id.map_name));
        assertEquals(View.VISIBLE, queue.findViewById(R.id.content).getVisibility());
        assertEquals("48.0m²（100.00%）", text(queue, R.id.cleaned));

        click(info, R.id.tv_export);
        // The confirm button in the export dialog sends the Excel request, whose body is a JSON
        // array holding just this report's id.
        call("clean/report/excel", () -> click(latestDialog().findViewById(R.id.tv_sure)));
        waitFor(() -> latestToast().startsWith("Report saved"));
        assertEquals("[\"rep-s1\"]", server.last("clean/report/excel").body);
        // savedFile also checks that the file's bytes equal what the server served for the last
        // download.
        assertTrue(savedFile(lastFile()).getName().endsWith(".xlsx"));
    }

    @Test
    public void aRunStartedFromTheAppIsReportedByItsModesName() {
        // the suck-dust timed task, started from its list and stopped on the live screen; the
        // robot's earlier records are gone, so its record is the first row
        server.list("reports").removeIf(report -> "r1".equals(((JSONObject) report).getString("robotId")));
        MainActivity main = adminDeviceTab();
        click(main, R.id.ll_task_manage);
        TimingCleanActivity tasks = next(main, TimingCleanActivity.class);
        waitFor(() -> server.count("clean/list") > 0);
        settle();
        RecyclerView list = tasks.findViewById(R.id.list);
        // The second task in the list, at adapter position 1, is the one started here.
        assertEquals("Evening ticket hall", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.name));
        // Begin first asks whether the plan is reachable; the confirm dialog then sends the start
        // request.
        call("task/plan/reachable", () -> click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_begin)));
        call("clean/default/start", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        click(main, R.id.ll_device_status);
        DeviceStatusActivity live = next(main, DeviceStatusActivity.class);
        waitFor(() -> live.findViewById(R.id.stopClean).isShown());
        click(live.findViewById(R.id.stopClean));
        call("device/taskaction", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));

        // The records open from the same main screen, so the new record is read without starting
        // the app again.
        CleanReportInfoActivity info = openReport(openRecords(main), "Evening ticket hall");
        assertEquals("Suck dust", value(page(info, CleanInfoFragment.class), R.id.mode));
    }

    @Test
    public void anExportWithoutStoragePermissionAsksForItFirst() throws Exception {
        // a fresh install: all-files access not decided, the permission not granted
        Application app = RuntimeEnvironment.getApplication();
        // Sets the all-files access op back to its default mode for this app's uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        CleanReportInfoActivity info = openReport("Morning scrub");

        click(info, R.id.tv_export);
        click(latestDialog().findViewById(R.id.ct_pdf));
        call("clean/logsreport", () -> click(latestDialog().findViewById(R.id.tv_sure)));
        // Choosing PDF sends type 0 with the report request, and the permission is asked for only
        // after that.
        assertEquals("0", server.last("clean/logsreport").param("type"));
        assertEquals("Storage access is needed to save and pick pictures", latestToast());
        ShadowActivity.IntentForResult ask = shadowOf(info).getNextStartedActivityForResult();
        // All-files access is asked for through the settings screen, started for a result.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.intent.getAction());
        // back without allowing it: nothing is fetched
        shadowOf(info).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        settle();
        // After the cancelled result no call under files/ is made, so nothing is saved.
        assertEquals(0, server.calls.stream().filter(call -> call.path.startsWith("files/")).count());

        // asked again, and allowed this time
        click(info, R.id.tv_export);
        click(latestDialog().findViewById(R.id.ct_pdf));
        call("clean/logsreport", () -> click(latestDialog().findViewById(R.id.tv_sure)));
        ask = shadowOf(info).getNextStartedActivityForResult();
        // The permission is granted before the OK result arrives.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(info).receiveResult(ask.intent, Activity.RESULT_OK, null);
        waitFor(() -> latestToast().startsWith("Report saved"));
        // ISO-8859-1 maps every byte to one char, so the binary PDF can be searched as text.
        String pdf = new String(java.nio.file.Files.readAllBytes(savedFile(lastFile()).toPath()), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF-"));
        assertTrue(pdf.contains("Cleaning report: Morning scrub"));
    }
}
