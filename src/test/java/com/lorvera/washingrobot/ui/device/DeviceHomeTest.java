/*
 * Tests the device tab as the admin and as a member, against the server's seeded users and robots.
 * It checks that the tab shows and refreshes the current robot, and offers the fleet when none is
 * in use. It also covers switching robots from All device, a member applying for a robot the admin
 * uses and the admin approving it, a member's status screen without commands, the organisation
 * dialog, and relocalising a robot. The local helpers open All device from the tab and pick Use
 * from a row's more menu.
 */
package com.lorvera.washingrobot.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.message.MessageFragment;
import com.lorvera.washingrobot.ui.message.system.ApplyLogsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * From the device tab of the admin and of a member: the current robot, switching it,
 * applying to use an occupied one, the organisation.
 */
public class DeviceHomeTest extends DeviceTestBase {

    /**
     * Finds a row of the All device list by the robot name it shows.
     */
    private static View row(AllDeviceActivity all, String name) {
        return row(all.findViewById(R.id.list), name);
    }

    /** The device tab without a robot in use → All device, showing the given rows. */
    private AllDeviceActivity allDevices(MainActivity main, String... rows) {
        click(tab(main).findViewById(R.id.tv_all_device_2));
        AllDeviceActivity all = next(main, AllDeviceActivity.class);
        showsRows(all.findViewById(R.id.list), rows);
        return all;
    }

    private AllDeviceActivity allDevices(MainActivity main) {
        // By default the admin's list shows both seeded robots.
        return allDevices(main, "Scrubber One", "Sweeper Two");
    }

    private void use(AllDeviceActivity all, String name) {
        View row = row(all, name);
        // The more icon opens the row's menu, whose Use item is the parent of the Use text. call
        // waits until device/switchto has reached the server.
        click(row.findViewById(R.id.iv_more));
        call("device/switchto", () -> click((View) withText(row, "Use").getParent()));
    }

    @Test
    public void showsTheCurrentRobotAndRefreshesIt() {
        View tab = tab(deviceTab("admin"));
        assertEquals("Scrubber One", text(tab, R.id.tv_name));
        assertEquals("Online", text(tab, R.id.tv_status));
        assertEquals("Scrubber", text(tab, R.id.tv_type));
        assertEquals("Charging", text(tab, R.id.tv_work_status));
        // Opening the tab checks consumables once.
        assertEquals(1, server.count("robot/check-consumable"));

        // Changes the robot on the server so the refresh has something new to show; status 1 then
        // reads as Idle.
        robot("r1").put("robotStatus", 1);
        // autoRefresh takes the pull-to-refresh path, which sends device/usestatus.
        call("device/usestatus", () -> ((SmartRefreshLayout) tab.findViewById(R.id.refresh)).autoRefresh());
        assertEquals("Idle", text(tab, R.id.tv_work_status));
        // a pull-to-refresh skips the consumable check
        assertEquals(1, server.count("robot/check-consumable"));
    }

    @Test
    public void withoutARobotInUseOffersTheFleet() {
        // An empty robotId on the server means the admin has no robot in use.
        server.findUser("username", "admin").put("robotId", "");
        View tab = tab(deviceTab("admin"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_no_device).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_has_device).getVisibility());
    }

    @Test
    public void switchesTheRobotInUse() {
        MainActivity main = deviceTab("admin");
        AllDeviceActivity all = allDevices(main);
        // Only the robot in use carries a status label; the other row hides it.
        assertEquals("Current use", text(row(all, "Scrubber One"), R.id.tv_use_status));
        assertEquals(View.GONE, row(all, "Sweeper Two").findViewById(R.id.tv_use_status).getVisibility());

        use(all, "Sweeper Two");
        assertEquals("r2", server.findUser("username", "admin").getString("robotId"));
        // The row and the tab update after the answer arrives, so the test waits for both.
        waitFor(() -> "Current use".equals(text(row(all, "Sweeper Two"), R.id.tv_use_status))
                && "Sweeper Two".equals(text(tab(main), R.id.tv_name)));
    }

    @Test
    public void aMemberAppliesToUseTheAdminsRobotAndTheAdminApproves() {
        // The member sees only the admin's robot, marked Occupied because the admin uses it.
        AllDeviceActivity all = allDevices(deviceTab("cleaner"), "Scrubber One");
        assertEquals("Occupied", text(row(all, "Scrubber One"), R.id.tv_use_status));

        use(all, "Scrubber One");
        Dialog apply = latestDialog();
        assertEquals("Ada Admin is using Scrubber One. Apply to use it?", text(apply.findViewById(android.R.id.content), R.id.mTvText));
        call("device/applyusedevice", () -> click(apply.findViewById(R.id.mBtnConfirm)));
        // The newest entry in the server's applications list is the one this confirm created.
        JSONObject application = (JSONObject) server.list("applications").get(server.list("applications").size() - 1);
        assertEquals("r1", application.getString("robotId"));
        // The applicant is the member (userId 2) and the owner is the admin (ownerId 1).
        assertEquals(2, application.getIntValue("userId"));
        assertEquals(1, application.getIntValue("ownerId"));
        // Applying alone assigns nothing; the member still has no robot.
        assertEquals("", server.findUser("username", "cleaner").getString("robotId"));

        // the admin approves it in the applications list, which the Messages tab of a debug build offers
        server.list("applications").removeIf(other -> other != application && ((JSONObject) other).getIntValue("status") == 0);
        Application app = RuntimeEnvironment.getApplication();
        // Sets FLAG_DEBUGGABLE on the installed package info, which makes the app count as a debug
        // build.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Switches the cached login to the admin before the app starts again.
        loggedIn("admin");
        MainActivity admin = startAppToMain();
        settle();
        // Clicks the second tab of the tab strip, Messages, and waits for message/newlist.
        call("message/newlist", () -> click(((ViewGroup) ((ViewGroup) admin.findViewById(R.id.tl)).getChildAt(0)).getChildAt(1)));
        View messages = admin.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MessageFragment).findFirst().get().getView();
        click(row(messages.findViewById(R.id.list), "Device-use applications"));
        ApplyLogsActivity logs = next(admin, ApplyLogsActivity.class);
        settle();
        // Tapping the pending row's status opens a dialog whose mTvOne button approves it, as the
        // status check below confirms.
        click(row(logs.findViewById(R.id.list), "Wait check").findViewById(R.id.status));
        call("message/applyupdate", () -> click(latestDialog().findViewById(R.id.mTvOne)));
        assertEquals(1, application.getIntValue("status"));
        // Approval gives r1 to the member on the server.
        assertEquals("r1", server.findUser("username", "cleaner").getString("robotId"));
    }

    @Test
    public void aMemberSeesItsRobotLiveWithoutItsCommands() {
        server.findUser("username", "admin").put("robotId", "");
        server.findUser("username", "cleaner").put("robotId", "r1");
        MainActivity main = deviceTab("cleaner");
        assertEquals("Scrubber One", text(tab(main), R.id.tv_name));
        click(main, R.id.ll_device_status);
        DeviceStatusActivity screen = next(main, DeviceStatusActivity.class);
        // dataBean is filled by the status request, so the checks wait until it arrives.
        waitFor(() -> screen.dataBean != null);
        settle();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_bottom_view).getVisibility());
        // The second operation button is hidden but keeps its space.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.operation2).getVisibility());
        assertEquals("Charging", text(screen.findViewById(R.id.banner_view), R.id.title));
    }

    @Test
    public void showsTheOrganisation() {
        AllDeviceActivity all = allDevices(deviceTab("admin"));
        call("account/userorgan", () -> tap(all.findViewById(R.id.title_menu_left)));
        assertEquals("Organisation: Riverside Facility Services", text(latestDialog().findViewById(android.R.id.content), R.id.info));
    }

    @Test
    public void relocalisesTheRobotFromMoreFunctions() {
        View tab = tab(deviceTab("admin"));
        // More functions opens a dialog, and its location-init item opens a confirm dialog whose
        // button sends device/mapinit.
        click(tab.findViewById(R.id.ll_more_function));
        click(latestDialog().findViewById(R.id.ll_locaion_init));
        call("device/mapinit", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        // The success toast comes after the server's answer, so the test waits for it.
        waitFor(() -> "Position initialization succeeded".equals(latestToast()));
        assertTrue(robot("r1").getBooleanValue("location"));
        // The relocalisation request carries type 1.
        assertEquals("1", server.last("device/mapinit").param("type"));
    }
}
