/*
 * Tests a map's plan list: the order of names, the area preview of a drawn plan, and rename and
 * delete from a row's edit menu. It also starts a plan through the mode dialog, the reachability
 * check and the issue request. The start path runs in a fixed order: the row's begin button opens
 * the mode dialog, that dialog's begin button sends task/plan/reachable, and only a confirmation
 * sends task/planIssued. After each step the tests check the robot's record on the server and
 * whether the list screen finishes.
 */
package com.lorvera.washingrobot.ui.device.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.PlansManagerActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** A map's plans with their route preview, rename, delete; starting a plan now. */
public class PlansManagerTest extends PlansTestBase {

    @Test
    public void listPreviewsAnAreaAndRenamesAndDeletesPlans() {
        PlansManagerActivity plans = openPlans();
        assertEquals(Arrays.asList("Concourse loop", "Ticket hall"), names(plans));

        // Tapping the area plan's row requests its path for pl2 and shows the acreage, here 30.0
        // followed by m².
        call("map/plan/path", () -> click(row(plans, "Ticket hall")));
        assertEquals(View.VISIBLE, plans.findViewById(R.id.ll_plan_area).getVisibility());
        assertEquals(plans.getString(R.string.acreage) + ":30.0m\u00B2", text(plans, R.id.tv_plan_area));
        assertEquals("pl2", server.last("map/plan/path").param("planId"));

        click(row(plans, "Concourse loop").findViewById(R.id.edit));
        click(latestDialog().findViewById(R.id.item1));
        Dialog rename = latestDialog();
        ((TextView) rename.findViewById(R.id.name)).setText("  Loop A ");
        // The name is typed with surrounding spaces; the list and the server must both hold it
        // trimmed as "Loop A".
        call("maps/plan/update", () -> click(rename.findViewById(R.id.mBtnConfirm)));
        waitFor(() -> names(plans).contains("Loop A"));
        assertEquals("Loop A", server.find("plans", "planId", "pl1").getString("planName"));

        click(row(plans, "Ticket hall").findViewById(R.id.edit));
        click(latestDialog().findViewById(R.id.item3));
        // Deleting pl2 removes it from the server's store and leaves only the renamed plan in the
        // list.
        call("maps/plan/remove", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        assertEquals(Collections.singletonList("Loop A"), names(plans));
        assertNull(server.find("plans", "planId", "pl2"));
    }

    @Test
    public void startsAPlanInTheChosenModeAfterTheReachabilityCheck() {
        PlansManagerActivity plans = openPlans();
        // the start dialog is built once; it starts the plan of the row tapped last
        click(row(plans, "Ticket hall").findViewById(R.id.tv_begin));
        // The first dialog is cancelled and another row tapped, and the runningPlans check below
        // must still show pl1 started.
        latestDialog().cancel();
        click(row(plans, "Concourse loop").findViewById(R.id.tv_begin));
        Dialog mode = latestDialog();
        click(mode.findViewById(R.id.mode2));
        // mode2 and type3 are stored in the robot's clean settings as task_mode "2" and intensity
        // "2".
        click(mode.findViewById(R.id.type3));
        call("task/plan/reachable", () -> click(mode.findViewById(R.id.tv_begin)));
        Dialog ask = latestDialog();
        assertEquals("The robot can reach every point. Start now?", message(ask));

        call("task/planIssued", () -> click(ask.findViewById(R.id.mBtnConfirm)));
        JSONObject robot = server.find("robots", "id", "r1");
        // A started plan leaves the robot at robotStatus 2, with pl1 as its only running plan, and
        // closes the list.
        assertEquals(2, robot.getIntValue("robotStatus"));
        assertEquals("[\"pl1\"]", robot.getJSONArray("runningPlans").toJSONString());
        assertEquals("2", robot.getJSONObject("clean").getString("task_mode"));
        assertEquals("2", robot.getJSONObject("clean").getString("intensity"));
        assertTrue(plans.isFinishing());
    }

    @Test
    public void anUnreachablePlanAsksBeforeItIsForced() {
        // the plan's second point lies in the forbidden zone "Kiosk"
        JSONObject p2 = server.find("plans", "planId", "pl1").getJSONArray("points").getJSONObject(1).getJSONObject("position");
        p2.put("x", 4.5);
        p2.put("y", -2.5);
        PlansManagerActivity plans = openPlans();
        click(row(plans, "Concourse loop").findViewById(R.id.tv_begin));
        call("task/plan/reachable", () -> click(latestDialog().findViewById(R.id.tv_begin)));
        Dialog warning = latestDialog();
        assertEquals("Point p2 lies in the forbidden zone Kiosk. Start the plan anyway?", message(warning));

        // Confirming the first warning sends the issue request, but a second, forcing prompt
        // follows. Meanwhile the robot sits at robotStatus 9 and the list stays open.
        call("task/planIssued", () -> click(warning.findViewById(R.id.mBtnConfirm)));
        Dialog force = latestDialog();
        assertEquals("Point p2 lies in the forbidden zone Kiosk. Force the robot to start?", message(force));
        assertEquals(9, server.find("robots", "id", "r1").getIntValue("robotStatus"));
        assertFalse(plans.isFinishing());

        call("task/planIssued", () -> click(force.findViewById(R.id.mBtnConfirm)));
        // The forced start resends task/planIssued with reachChargePoint "true" in its JSON body.
        // Only then does the robot reach status 2 and the list close.
        assertEquals("true", server.last("task/planIssued").json().getString("reachChargePoint"));
        assertEquals(2, server.find("robots", "id", "r1").getIntValue("robotStatus"));
        assertTrue(plans.isFinishing());
    }

    @Test
    public void aStartTheServerRefusesShowsWhyAndStays() {
        PlansManagerActivity plans = openPlans();
        // The robot is marked offline only after the list has loaded, so the refusal comes from
        // the issue request and not from opening the screen.
        server.find("robots", "id", "r1").put("online", 0);
        click(row(plans, "Concourse loop").findViewById(R.id.tv_begin));
        Dialog mode = latestDialog();
        call("task/plan/reachable", () -> click(mode.findViewById(R.id.tv_begin)));
        call("task/planIssued", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        assertEquals("The robot is offline", message(latestDialog()));
        // After the server's refusal, the mode dialog's begin button is enabled again and the list
        // stays open.
        assertTrue(mode.findViewById(R.id.tv_begin).isEnabled());
        assertFalse(plans.isFinishing());
    }
}
