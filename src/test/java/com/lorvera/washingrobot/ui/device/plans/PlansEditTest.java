/*
 * Covers plan creation and the plan editor. The tests create a drawn-area plan and see its default
 * rectangle, edit a route's points and add a virtual wall, save an area whose points all coincide,
 * and refuse a point off the map or a route of one point. Edits are taps on the editor's numbered
 * items, and a save goes through its title menu, after which the tests read the server's plans
 * store. `editPlan` is the shared entry: it opens a row's edit menu, picks the editor item and
 * waits for the map's X range to turn positive.
 */
package com.lorvera.washingrobot.ui.device.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.PlansCreateActivity;
import com.lorvera.washingrobot.ui.device.PlansEditActivity;
import com.lorvera.washingrobot.ui.device.PlansManagerActivity;
import com.lorvera.washingrobot.widget.map.MapView;

import org.junit.Test;

/** Create a plan; edit a plan's points and virtual walls. */
public class PlansEditTest extends PlansTestBase {

    @Test
    public void createsADrawnAreaWithItsDefaultOutline() {
        PlansManagerActivity plans = openPlans();
        click(titleMenu(plans));
        PlansCreateActivity create = next(plans, PlansCreateActivity.class);
        // A new plan is offered the name Plan001, and the create button is disabled before any
        // type is picked.
        assertEquals("Plan001", text(create, R.id.name));
        assertFalse(create.findViewById(R.id.do_create).isEnabled());

        click(create, R.id.type);
        // item2 is the drawn-area type, stored on the server as planType 2 and bound to map m1.
        click(latestDialog().findViewById(R.id.item2));
        assertEquals(create.getString(R.string.draw_area), text(create, R.id.type));
        call("maps/plan/add", () -> click(create, R.id.do_create));
        JSONObject plan = server.find("plans", "planName", "Plan001");
        assertEquals(2, plan.getIntValue("planType"));
        assertEquals("m1", plan.getString("mapId"));

        PlansEditActivity edit = next(create, PlansEditActivity.class);
        assertEquals(edit.getString(R.string.create_plan), text(edit, R.id.title_text));
        MapView map = edit.findViewById(R.id.map);
        // once the map has loaded, a rectangle just inside its edges to start from
        waitFor(() -> !map.getPlans().isEmpty() && map.getPlans().get(0).getPoints().size() == 4);
        // Checks the outline's first corner to two decimals, at (-9.73, 7.73).
        assertEquals(-9.73, map.getPlans().get(0).getPoints().get(0).getPointPosition()[0], 0.01);
        assertEquals(7.73, map.getPlans().get(0).getPoints().get(0).getPointPosition()[1], 0.01);

        // leaving the editor unsaved keeps the plan, and the list shows it
        edit.onBackPressed();
        // Confirming the leave dialog closes the editor and then the create screen, and the list
        // must come to show Plan001.
        click(latestDialog().findViewById(R.id.mBtnConfirm));
        returnTo(create, edit);
        returnTo(plans, create);
        waitFor(() -> names(plans).contains("Plan001"));
    }

    @Test
    public void editsARoutesPointsAndAddsAVirtualWall() {
        PlansManagerActivity plans = openPlans();
        PlansEditActivity edit = editPlan(plans, "Concourse loop");

        // These three edits leave pl1 with five points, pp1 no longer among them, and one virtual
        // wall of four points once saved.
        tap(edit, R.id.item2);
        tap(edit, R.id.item1);
        tap(edit, R.id.item3);
        call("maps/plan/point/updateall", () -> click(titleMenu(edit)));
        JSONObject plan = server.find("plans", "planId", "pl1");
        assertEquals(5, plan.getJSONArray("points").size());
        assertNull(server.find("plans", "planId", "pl1").getJSONArray("points").stream()
                .filter(p -> "pp1".equals(((JSONObject) p).getString("pointId"))).findAny().orElse(null));
        assertEquals(1, plan.getJSONArray("virtualWalls").size());
        assertEquals(4, plan.getJSONArray("virtualWalls").getJSONObject(0).getJSONArray("points").size());

        // The count of list requests is taken before returning, so the wait only passes on a
        // reload caused by coming back to the list.
        int lists = server.count("maps/plan/list");
        returnTo(plans, edit);
        waitFor(() -> server.count("maps/plan/list") > lists);
    }

    /** The editor of the named plan, its map loaded. */
    private PlansEditActivity editPlan(PlansManagerActivity plans, String name) {
        click(row(plans, name).findViewById(R.id.edit));
        click(latestDialog().findViewById(R.id.item2));
        PlansEditActivity edit = next(plans, PlansEditActivity.class);
        MapView map = edit.findViewById(R.id.map);
        // A positive maximum X range is taken as the sign that the map has loaded.
        waitFor(() -> map.getMapRangeMaxX() > 0);
        return edit;
    }

    @Test
    public void anAreaWhosePointsAllMeetIsSavedWithoutHanging() {
        // Before the list opens, every point of pl2 (Ticket hall) is set to (1, 1) in the server's
        // store, so the area has no extent.
        for (Object point : server.find("plans", "planId", "pl2").getJSONArray("points")) {
            ((JSONObject) point).getJSONObject("position").fluentPut("x", 1).put("y", 1);
        }
        PlansManagerActivity plans = openPlans();
        PlansEditActivity edit = editPlan(plans, "Ticket hall");
        call("maps/plan/point/updateall", () -> click(titleMenu(edit)));
        // Exactly one update request must go out for the coincident area.
        assertEquals(1, server.count("maps/plan/point/updateall"));
    }

    @Test
    public void savingRefusesAPointOffTheMapAndARouteOfOnePoint() {
        // Puts pl1's first point at x -12, a position the save check must report as off the map.
        server.find("plans", "planId", "pl1").getJSONArray("points").getJSONObject(0).getJSONObject("position").put("x", -12);
        PlansManagerActivity plans = openPlans();
        PlansEditActivity edit = editPlan(plans, "Concourse loop");

        Dialog before = latestDialog();
        click(titleMenu(edit));
        // The earlier dialog is kept so that the wait only ends on a new dialog that is showing.
        waitFor(() -> latestDialog() != before && latestDialog().isShowing());
        assertEquals(edit.getString(R.string.plan_point_is_out_of_the_map_please_readjust), message(latestDialog()));
        click(latestDialog().findViewById(R.id.mBtnConfirm));

        // These taps cut the route down until saving fails with the at-least-two-points toast. No
        // update request is sent and the editor stays open.
        tap(edit, R.id.item1);
        tap(edit, R.id.item7);
        tap(edit, R.id.item7);
        tap(edit, R.id.item7);
        click(titleMenu(edit));
        waitFor(() -> edit.getString(R.string.please_add_at_least_two_point).equals(latestToast()));
        assertEquals(0, server.count("maps/plan/point/updateall"));
        assertFalse(edit.isFinishing());
    }
}
