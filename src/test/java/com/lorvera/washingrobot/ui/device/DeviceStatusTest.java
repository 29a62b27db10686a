/*
 * Opens the current robot's live status screen and checks what it draws and which commands it
 * sends. The covered behaviour is the robot's map pose, pause, resume and stop, charging with and
 * without locating first, joystick driving, relocalising, the running clean's mode, and the map's
 * layers and view. Tests shape the server's robot record, with cleaning marking r1 as mid-task,
 * before liveScreen opens the screen, then read both the record and the screen. Private MapView
 * fields are read by reflection. robotOnMap turns the robot layer's quaternion into a heading, and
 * lastSpeed scans the server's received messages for the newest drive command.
 */
package com.lorvera.washingrobot.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvera.baselibrary.view.JoyView;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;
import com.lorvera.washingrobot.widget.map.layer.PointLayer;

import org.junit.Test;

import java.lang.reflect.Field;

/** The current robot live on its map, and the commands of that screen. */
public class DeviceStatusTest extends DeviceTestBase {

    /**
     * Gives the robot a running clean of task run-1 with plan pl1 and the given status. The tests
     * use 2 for a running clean and 4 for a paused one, as the pause and resume checks show. It
     * must be called before liveScreen so the screen loads this state.
     */
    private void cleaning(String id, int robotStatus) {
        JSONObject robot = robot(id);
        robot.put("robotStatus", robotStatus);
        robot.put("runningTaskId", "run-1");
        robot.put("runningPlans", JSON.parseArray("[\"pl1\"]"));
        robot.put("clean", JSON.parseObject("{\"title\":\"Concourse loop\",\"start\":\"1765200000\",\"percent\":40,"
                + "\"area\":\"38\",\"use_hour\":\"0.5\",\"left_hour\":\"1\",\"task_mode\":\"3\",\"repeat\":1}"));
    }

    private static PointLayer robotLayer(DeviceStatusActivity screen) throws Exception {
        // mRobotLayer is private in MapView, so it is read by reflection; renaming that field
        // breaks these tests only when they run, not when they compile.
        Field layer = MapView.class.getDeclaredField("mRobotLayer");
        layer.setAccessible(true);
        return (PointLayer) layer.get(screen.findViewById(R.id.map));
    }

    /** The robot drawn on the map, in map metres: x, y and heading (radians). */
    private static float[] robotOnMap(DeviceStatusActivity screen) throws Exception {
        PointLayer robot = robotLayer(screen);
        // The clone keeps the returned position from changing if the layer reuses that array.
        float[] position = robot.getPointPosition().clone();
        float[] q = robot.getPointOrientation();
        // q is taken as x, y, z, w. A turn about the vertical axis alone gives heading 2·atan2(z,
        // w); for example, z = w = 0.7071 gives π/2.
        return new float[]{position[0], position[1], (float) (2 * Math.atan2(q[2], q[3]))};
    }

    /** The speed of the last drive command the robot got (the app's receipts of pushes may come after it). */
    private String lastSpeed() {
        // Walks back from the newest message, so the latest padjoy wins and other message types in
        // between are skipped. Returns null if no drive command was received.
        for (int i = server.received.size() - 1; i >= 0; i--) {
            if ("padjoy".equals(server.received.get(i).getString("type"))) {
                return server.received.get(i).getString("speed");
            }
        }
        return null;
    }

    private static boolean shown(DeviceStatusActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheRobotOnItsMapWithItsStatus() throws Exception {
        DeviceStatusActivity screen = liveScreen();
        assertEquals("Scrubber One", text(screen, R.id.title_text));
        assertEquals("Concourse", text(screen, R.id.title_sub));
        assertEquals("Charging", text(screen.findViewById(R.id.banner_view), R.id.title));
        assertTrue(shown(screen, R.id.chargeing));
        assertFalse(shown(screen, R.id.startClean));
        float[] robot = robotOnMap(screen);
        // The robot layer holds r1's position in map metres, and the map carries two points.
        assertEquals(-8.5f, robot[0], 0.001f);
        assertEquals(-6.5f, robot[1], 0.001f);
        assertEquals(2, ((MapView) screen.findViewById(R.id.map)).getPointList().size());
    }

    @Test
    public void pausesResumesAndStopsTheRunningClean() throws Exception {
        cleaning("r1", 2);
        DeviceStatusActivity screen = liveScreen();
        assertTrue(shown(screen, R.id.pauseClean));

        // Pausing sets the server's status to 4, and the start control replaces the pause one.
        call("device/taskaction", () -> tap(screen.findViewById(R.id.pauseClean)));
        waitFor(() -> shown(screen, R.id.startClean));
        assertEquals(4, robot("r1").getIntValue("robotStatus"));

        tap(screen.findViewById(R.id.startClean));
        // Resuming is polled until the server reports status 2 and the pause control is back.
        waitFor(() -> robot("r1").getIntValue("robotStatus") == 2 && shown(screen, R.id.pauseClean));

        tap(screen.findViewById(R.id.stopClean));
        // Stopping asks for confirmation first. It then sends taskaction type 2, and the robot
        // returns to status 1 with a final stopped report.
        call("device/taskaction", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        waitFor(() -> shown(screen, R.id.startCharge) && !shown(screen, R.id.stopClean));
        assertEquals("2", server.last("device/taskaction").param("type"));
        assertEquals(1, robot("r1").getIntValue("robotStatus"));
        assertEquals("stopped", ((JSONObject) server.list("reports").get(server.list("reports").size() - 1)).getString("status"));
    }

    @Test
    public void anOfflineRobotRefusesToResume() throws Exception {
        cleaning("r1", 4);
        DeviceStatusActivity screen = liveScreen();
        // The robot goes offline only after the screen has loaded it, so the resume tap is
        // refused: the status stays 4 and the start control is enabled again.
        robot("r1").put("online", 0);

        call("device/taskaction", () -> tap(screen.findViewById(R.id.startClean)));
        assertEquals("The robot is offline", latestToast());
        assertEquals(4, robot("r1").getIntValue("robotStatus"));
        assertTrue(screen.findViewById(R.id.startClean).isEnabled());
    }

    @Test
    public void sendsTheRobotToChargeAfterLocatingIt() throws Exception {
        JSONObject r1 = robot("r1");
        r1.put("robotStatus", 1);
        // Moving r1 to (2, 1) off its rest position makes the later return visible on the map.
        r1.getJSONObject("position").put("x", 2.0);
        r1.getJSONObject("position").put("y", 1.0);
        DeviceStatusActivity screen = liveScreen();
        assertEquals(2.0f, robotOnMap(screen)[0], 0.001f);

        // Idle and not yet located, the robot is first located with mapinit type 1 and then sent
        // to charge with taskaction type 3. It ends at status 9, drawn back at -8.5, -6.5.
        tap(screen.findViewById(R.id.startCharge));
        waitFor(() -> shown(screen, R.id.chargeing));
        assertEquals("1", server.last("device/mapinit").param("type"));
        assertEquals("3", server.last("device/taskaction").param("type"));
        assertEquals(9, r1.getIntValue("robotStatus"));
        assertEquals(-8.5f, robotOnMap(screen)[0], 0.001f);
        assertEquals(-6.5f, robotOnMap(screen)[1], 0.001f);
    }

    @Test
    public void chargingAWorkingRobotAsksFirstAndEndsItsTask() throws Exception {
        cleaning("r1", 2);
        // With location already true, charging skips mapinit. Because a clean is running, the app
        // checks usestatus and asks for confirmation, and the task ends with a stopped report.
        robot("r1").put("location", true);
        DeviceStatusActivity screen = liveScreen();

        call("device/usestatus", () -> tap(screen.findViewById(R.id.startCharge)));
        call("device/taskaction", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        waitFor(() -> shown(screen, R.id.chargeing));
        assertEquals(0, server.count("device/mapinit"));
        assertEquals("stopped", ((JSONObject) server.list("reports").get(server.list("reports").size() - 1)).getString("status"));
    }

    @Test
    public void drivesTheRobotByJoystick() throws Exception {
        DeviceStatusActivity screen = liveScreen();
        // Entering joystick mode sends switchnavmode type 1 after a confirm; leaving it at the end
        // sends type 2.
        call("device/switchnavmode", () -> {
            tap(screen.findViewById(R.id.operation2));
            click(latestDialog().findViewById(R.id.mBtnConfirm));
        });
        JoyView joy = screen.findViewById(R.id.joys);
        waitFor(() -> joy.getVisibility() == View.VISIBLE);
        assertEquals("1", server.last("device/switchnavmode").param("type"));

        // stick pushed ahead and to the left: the robot turns left while it moves
        float cx = joy.getWidth() / 2f;
        // The touch is a quarter of the half-size above and left of centre; on a 200 by 200 view,
        // centre (100, 100) gives a touch at (75, 75).
        float cy = joy.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        joy.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, cx - cx / 4, cy - cy / 4, 0));
        JSONObject r1 = robot("r1");
        // Waits until the server's simulated x has moved past -8.4 from the start value -8.5.
        waitFor(() -> r1.getJSONObject("position").getFloatValue("x") > -8.4f);
        joy.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, cx - cx / 4, cy - cy / 4, 0));
        // Lifting the finger sends a drive command with speed 0.0.
        waitFor(() -> "0.0".equals(lastSpeed()));
        settle();

        JSONObject position = r1.getJSONObject("position");
        // The server's heading is derived as in robotOnMap; a positive value means the robot
        // turned left.
        double heading = 2 * Math.atan2(r1.getJSONObject("orientation").getDoubleValue("z"), r1.getJSONObject("orientation").getDoubleValue("w"));
        assertTrue(heading > 0);
        // The map must catch up with the server's pose to within 0.001 in x, y and heading.
        waitFor(() -> {
            try {
                float[] shownRobot = robotOnMap(screen);
                return Math.abs(shownRobot[0] - position.getFloatValue("x")) < 0.001f
                        && Math.abs(shownRobot[1] - position.getFloatValue("y")) < 0.001f
                        && Math.abs(shownRobot[2] - heading) < 0.001f;
            } catch (Exception e) {
                // The reflection exception is rethrown unchecked, so the lambda passed to waitFor
                // throws no checked exception.
                throw new IllegalStateException(e);
            }
        });

        // a push that a parent view takes over ends with a cancel, which stops the robot as a release does
        long again = SystemClock.uptimeMillis();
        joy.dispatchTouchEvent(MotionEvent.obtain(again, again, MotionEvent.ACTION_DOWN, cx, cy - cy / 4, 0));
        // Waiting for a non-zero speed makes sure the cancel follows a real drive command.
        waitFor(() -> !"0.0".equals(lastSpeed()));
        joy.dispatchTouchEvent(MotionEvent.obtain(again, again + 500, MotionEvent.ACTION_CANCEL, cx, cy - cy / 4, 0));
        waitFor(() -> "0.0".equals(lastSpeed()));

        tap(screen.findViewById(R.id.operation2));
        waitFor(() -> joy.getVisibility() == View.GONE);
        assertEquals("2", server.last("device/switchnavmode").param("type"));
    }

    @Test
    public void aRobotWithoutAMapIsShownByItsName() {
        // usemap answers with only a robot name and no map; the admin's status screen then titles
        // itself with that name.
        server.on("POST", "device/usemap", req -> new JSONObject().fluentPut("robot_name", "Scrubber One"));
        MainActivity main = deviceTab("admin");
        click(main, R.id.ll_device_status);
        DeviceStatusActivity screen = next(main, DeviceStatusActivity.class);
        waitFor(() -> server.count("device/usemap") > 0);
        settle();
        assertEquals("Scrubber One", text(screen, R.id.title_text));
    }

    @Test
    public void relocalisesFromTheStateMenu() throws Exception {
        DeviceStatusActivity screen = liveScreen();
        click(screen, R.id.title_menu2);
        // Relocalising from the state menu sends mapinit after a confirm, marks the robot located,
        // and starts no task action.
        click(latestDialog().findViewById(R.id.ll_location_init));
        call("device/mapinit", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        waitFor(() -> "Position initialization succeeded".equals(latestToast()));
        assertTrue(robot("r1").getBooleanValue("location"));
        assertEquals(0, server.count("device/taskaction"));
    }

    @Test
    public void theLocatingDialogStopsTheLocating() {
        DeviceStatusActivity screen = liveScreen();
        // a robot that is still locating reports so until it is done
        robot("r1").put("locating", true);
        // A location_result push with status 2 reports the robot as still locating, which brings
        // up the loading dialog.
        server.push("location_result", JSON.parseObject("{\"code\":0,\"status\":2,\"msg\":\"Locating\"}"));
        waitFor(() -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.mIvLoading) != null);
        android.app.Dialog locating = latestDialog();
        // Cancelling that dialog sends mapinit type 0, clears locating on the server and dismisses
        // the dialog.
        call("device/mapinit", () -> click(locating.findViewById(R.id.cancel)));
        assertEquals("0", server.last("device/mapinit").param("type"));
        assertFalse(robot("r1").getBooleanValue("locating"));
        assertFalse(locating.isShowing());
    }

    @Test
    public void changesTheModeOfTheRunningClean() {
        cleaning("r1", 2);
        DeviceStatusActivity screen = liveScreen();
        // The mode dialog opens from curget with mode1 checked for this clean.
        call("device/cleanmode/curget", () -> tap(screen.findViewById(R.id.operation3)));
        android.app.Dialog modes = latestDialog();
        assertTrue(((android.widget.RadioButton) modes.findViewById(R.id.mode1)).isChecked());

        click(modes.findViewById(R.id.mode2));
        // Choosing mode2 and then type3 saves task_mode 2 and mode_type 2 to the running clean and
        // keeps type3 checked.
        call("device/cleanmode/curupdate", () -> click(modes.findViewById(R.id.type3)));
        assertEquals("Setting success", latestToast());
        JSONObject clean = robot("r1").getJSONObject("clean");
        assertEquals("2", clean.getString("task_mode"));
        assertEquals("2", clean.getString("mode_type"));
        assertTrue(((android.widget.CheckedTextView) modes.findViewById(R.id.type3)).isChecked());
    }

    @Test
    public void theModeOfNoRunningCleanCannotBeChanged() {
        DeviceStatusActivity screen = liveScreen();
        // With no running clean, curget is refused by a toast and the mode control stays enabled.
        call("device/cleanmode/curget", () -> tap(screen.findViewById(R.id.operation3)));
        assertEquals("No task is running", latestToast());
        assertTrue(screen.findViewById(R.id.operation3).isEnabled());
    }

    @Test
    public void hidesAndShowsMapLayersAndResetsTheView() throws Exception {
        DeviceStatusActivity screen = liveScreen();
        MapView map = screen.findViewById(R.id.map);
        // mDevVisibilities and mPointVisibilities are private bit masks of the shown layers, read
        // by reflection.
        Field dev = MapView.class.getDeclaredField("mDevVisibilities");
        Field points = MapView.class.getDeclaredField("mPointVisibilities");
        dev.setAccessible(true);
        points.setAccessible(true);

        click(screen, R.id.operation1);
        click(latestDialog().findViewById(R.id.deviceMap2));
        android.app.Dialog layers = latestDialog();
        // show1 clears the robot bit, leaving plan and clean, and point2 clears one point bit,
        // leaving charge and both elevator points. A second show1 click sets the robot bit again.
        click(layers.findViewById(R.id.show1));
        click(layers.findViewById(R.id.point2));
        assertEquals(MapView.VISIBILITY_DEV_PLAN | MapView.VISIBILITY_DEV_CLEAN, dev.getInt(map));
        assertEquals(MapView.VISIBILITY_POINT_CHARGE | MapView.VISIBILITY_POINT_ELEVATOR_WAIT | MapView.VISIBILITY_POINT_ELEVATOR_TAKE,
                points.getInt(map));
        click(layers.findViewById(R.id.show1));
        assertEquals(MapView.VISIBILITY_DEV_ROBOT | MapView.VISIBILITY_DEV_PLAN | MapView.VISIBILITY_DEV_CLEAN, dev.getInt(map));

        // the map dragged aside, then its view reset
        float[] fitted = robotLayer(screen).getCenter().clone();
        // The drag moves 50 px right and 30 px down, and the robot layer's centre follows by 50 in
        // x.
        long down = SystemClock.uptimeMillis() - 1000;
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 150, 130, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 150, 130, 0));
        assertEquals(fitted[0] + 50, robotLayer(screen).getCenter()[0], 0.01f);
        click(screen, R.id.operation1);
        // deviceMap1 resets the view, putting the centre back where the fitted map had it.
        click(latestDialog().findViewById(R.id.deviceMap1));
        assertEquals(fitted[0], robotLayer(screen).getCenter()[0], 0.01f);
        assertEquals(fitted[1], robotLayer(screen).getCenter()[1], 0.01f);
    }
}
