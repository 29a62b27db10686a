/*
 * Checks that while robot r1 runs a task on the Concourse map, the editor and the map list refuse
 * to edit or delete that map, yet allow another one. robotCleansConcourse fakes the run on the
 * server: it marks r1 working on plan pl1 under a fresh run id, pushes the device and task status
 * over the socket, and waits until TaskHelper holds that id. Each guarded action requests
 * clean/queue/list before it decides, so call() wraps the action and waits for that answer.
 */
package com.lorvera.washingrobot.ui.device.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvera.baselibrary.utils.TaskHelper;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.MapsEditActivity;
import com.lorvera.washingrobot.ui.device.MapsManagerActivity;

import org.junit.Test;

/** A robot running a task on a map: that map is not edited or deleted, other maps are. */
public class MapsBusyTest extends MapsTestBase {

    /**
     * Numbers the simulated runs, so the wait below cannot pass on an id left from an earlier run
     * in the same test.
     */
    private int runs;

    /** The robot cleans plan pl1 of map m1 in a new run and reports it (pushes 102, then 106). */
    private void robotCleansConcourse() {
        // Pre-increment: the first call gives "run-1", the second "run-2".
        String run = "run-" + ++runs;
        JSONObject robot = server.find("robots", "id", "r1");
        robot.put("robotStatus", 2);
        robot.put("runningTaskId", run);
        robot.put("runningPlans", JSONArray.parseArray("[\"pl1\"]"));
        // Pushes the changed robot record as a device status message, then the run id as a task
        // status message.
        server.push("devicestatus", robot);
        JSONObject task = new JSONObject();
        task.put("taskid", run);
        server.push("devicestasktatus", task);
        waitFor(() -> run.equals(TaskHelper.getInstance().taskId));
    }

    @Test
    public void theMapOfTheRunningTaskIsNotEdited() {
        MapsManagerActivity maps = openMaps();
        click(row(maps, "Concourse"));
        MapsEditActivity busy = next(maps, MapsEditActivity.class);
        // The run starts after the editor is open, so the refusal comes when the action is tapped,
        // not when the editor opens.
        robotCleansConcourse();
        call("clean/queue/list", () -> click(busy, R.id.iv_edit_s));
        assertEquals(busy.getString(R.string.the_robot_is_operating_can_not_operate), latestToast());
        // No rename dialog is shown.
        assertNull(shownWith(R.id.et_map_name));
        call("clean/queue/list", () -> click(busy, R.id.item3));
        // item3 starts no screen for the busy map.
        assertNull(shadowOf(busy).getNextStartedActivity());

        click(row(maps, "Concourse east"));
        MapsEditActivity free = next(maps, MapsEditActivity.class);
        // A second run under a new id shows the editor for the other map is still usable while a
        // task runs.
        robotCleansConcourse();
        call("clean/queue/list", () -> click(free, R.id.iv_edit_s));
        assertNotNull(shownWith(R.id.et_map_name));
    }

    @Test
    public void theMapOfTheRunningTaskIsNotDeleted() {
        MapsManagerActivity maps = openMaps();
        robotCleansConcourse();
        // A long press starts selection with Concourse and the tap adds Concourse east. Deleting
        // is refused as a whole because one selected map is busy.
        row(maps, "Concourse").performLongClick();
        idle();
        click(row(maps, "Concourse east"));
        click(maps, R.id.do_delete);
        call("clean/queue/list", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));

        assertEquals(maps.getString(R.string.the_robot_is_operating_can_not_operate), latestToast());
        assertEquals(0, server.count("maps/remove"));
        // No remove request was sent and all three rows stay.
        assertEquals(3, rows(maps).size());
    }
}
