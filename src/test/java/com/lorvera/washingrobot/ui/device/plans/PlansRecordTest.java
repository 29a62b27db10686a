/*
 * Records a route plan end to end. The create screen makes a route-type plan, and the editor asks
 * for the spacing between recorded points, then initialises the map. The app is picked as the
 * driver, and the record screen's joystick moves the robot while points arrive. Completing the
 * recording returns to the editor, whose save must store as many points as the server recorded,
 * with each x equal to within 0.001.
 */
package com.lorvera.washingrobot.ui.device.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvera.baselibrary.view.JoyView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.PlansCreateActivity;
import com.lorvera.washingrobot.ui.device.PlansEditActivity;
import com.lorvera.washingrobot.ui.device.PlansManagerActivity;
import com.lorvera.washingrobot.ui.device.PlansRecordActivity;
import com.lorvera.washingrobot.widget.map.MapView;

import org.junit.Test;

/** Record a new route plan while driving the robot with the app's joystick. */
public class PlansRecordTest extends PlansTestBase {

    @Test
    public void recordsARouteWhileTheRobotIsDrivenAndSavesIt() {
        PlansManagerActivity plans = openPlans();
        click(titleMenu(plans));
        PlansCreateActivity create = next(plans, PlansCreateActivity.class);
        click(create, R.id.type);
        // item3 creates the route kind, stored as planType 1.
        click(latestDialog().findViewById(R.id.item3));
        call("maps/plan/add", () -> click(create, R.id.do_create));
        PlansEditActivity edit = next(create, PlansEditActivity.class);
        JSONObject plan = server.find("plans", "planName", "Plan001");
        assertEquals(1, plan.getIntValue("planType"));

        // the distance between recorded points: 0.1 to 1 m, one decimal
        click(edit, R.id.item1);
        Dialog distance = latestDialog();
        ((TextView) distance.findViewById(R.id.input)).setText("0.15");
        click(distance.findViewById(R.id.mBtnConfirm));
        // 0.15 has two decimals, so the dialog stays open and no device/mapinit is sent. 0.5 is
        // then accepted.
        assertTrue(distance.isShowing());
        assertEquals(0, server.count("device/mapinit"));
        ((TextView) distance.findViewById(R.id.input)).setText("0.5");
        call("device/mapinit", () -> click(distance.findViewById(R.id.mBtnConfirm)));

        // located on its map, the robot is to be driven by the app
        waitFor(() -> latestDialog().findViewById(R.id.app) != null && latestDialog().isShowing());
        // Choosing the app as the driver sends device/recordplan and opens the record screen.
        call("device/recordplan", () -> click(latestDialog().findViewById(R.id.app)));
        PlansRecordActivity record = next(edit, PlansRecordActivity.class);
        JoyView joys = record.findViewById(R.id.joys);
        assertEquals(View.VISIBLE, joys.getVisibility());

        MapView map = record.findViewById(R.id.map);
        // The press is a tenth of the height from the top, well off the stick's middle, and is
        // held until at least three points are drawn.
        touch(joys, MotionEvent.ACTION_DOWN, joys.getHeight() / 10f);
        waitFor(() -> map.getPlans().get(0).getPoints().size() >= 3);
        // The release is at the middle. The drawn points must then match the count the server
        // holds for the recording.
        touch(joys, MotionEvent.ACTION_UP, joys.getHeight() / 2f);
        JSONArray recorded = server.find("robots", "id", "r1").getJSONObject("planRecord").getJSONArray("points");
        waitFor(() -> map.getPlans().get(0).getPoints().size() == recorded.size());

        call("device/recordplan", () -> click(record, R.id.do_complete));
        // Completing sends device/recordplan with status 1.
        assertEquals("1", server.last("device/recordplan").param("status"));
        returnTo(edit, record);
        call("maps/plan/point/updateall", () -> click(titleMenu(edit)));
        JSONArray saved = plan.getJSONArray("points");
        assertEquals(recorded.size(), saved.size());
        // Positions are compared pairwise in order, so a reordered or shifted list fails even when
        // the counts match.
        for (int i = 0; i < saved.size(); i++) {
            assertEquals(recorded.getJSONObject(i).getJSONObject("position").getFloatValue("x"),
                    saved.getJSONObject(i).getJSONObject("position").getFloatValue("x"), 0.001);
        }
    }

    /** A finger on the stick, at that height over its middle. */
    private static void touch(View stick, int action, float y) {
        // Both times are now. x stays at half the width, so only y moves the stick.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, stick.getWidth() / 2f, y, 0);
        stick.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }
}
