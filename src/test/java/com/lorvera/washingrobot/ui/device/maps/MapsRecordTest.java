/*
 * Records a new map through the screens. The create screen takes type, name and floor, starts the
 * recording and picks app control, and the record screen then counts the frames pushed to it and
 * drives the robot with the joystick. The `create` helper must run first, because the record
 * screen is only reached from it. One test completes the map and finds it on the server and, after
 * a refresh, in the list. The other backs out and finds nothing saved and the robot no longer
 * recording.
 */
package com.lorvera.washingrobot.ui.device.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.MapsCreateActivity;
import com.lorvera.washingrobot.ui.device.MapsManagerActivity;
import com.lorvera.washingrobot.ui.device.MapsRecordActivity;
import com.lorvera.washingrobot.widget.map.MapView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

/** A new map recorded by driving the robot; the robot sends the map as it grows. */
public class MapsRecordTest extends MapsTestBase {

    /** Create map: type, name and floor, then the app's remote control. */
    private MapsCreateActivity create(MapsManagerActivity maps, int typeItem, String name, String floor) {
        menu(maps, R.string.create_map);
        MapsCreateActivity create = next(maps, MapsCreateActivity.class);
        click(create, R.id.type);
        click(latestDialog().findViewById(typeItem));
        type(create, R.id.name, name);
        type(create, R.id.floor, floor);
        call("device/usestatus", () -> click(create, R.id.do_record));
        call("device/switchnavmode", () -> click(latestDialog().findViewById(R.id.app)));
        return create;
    }

    /**
     * Both the down time and the event time are now, and the coordinates are local to the view.
     * The event is recycled once dispatched, and idle runs before returning so the next check sees
     * the view's reaction.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /** The count of map frames the screen shows ("Push time:n"). */
    private static int frames(MapsRecordActivity record) {
        String times = text(record, R.id.times);
        // Takes the number after the first colon, so "Push time:12" gives 12. An empty label,
        // before any frame has come, counts as 0.
        return times.isEmpty() ? 0 : Integer.parseInt(times.substring(times.indexOf(':') + 1));
    }

    private JSONObject lastJoystick() {
        // Walks the server's received messages from newest to oldest and returns the first of type
        // padjoy, so each call sees the latest stick state. It returns null until one has been
        // sent.
        for (int i = server.received.size() - 1; i >= 0; i--) {
            if ("padjoy".equals(server.received.get(i).getString("type"))) {
                return server.received.get(i);
            }
        }
        return null;
    }

    @Test
    public void recordsANewMapWithPile() {
        MapsManagerActivity maps = openMaps();
        MapsCreateActivity create = create(maps, R.id.item1, "Lobby", "2");
        MapsRecordActivity record = next(create, MapsRecordActivity.class);
        // At least three counted frames are required before the map's avatar is expected to hold a
        // base64 PNG.
        waitFor(() -> frames(record) >= 3);
        assertTrue(((MapView) record.findViewById(R.id.map)).getMapInfo().avatar.startsWith("data:image/png;base64,"));

        View joystick = record.findViewById(R.id.joys);
        assertEquals(View.VISIBLE, joystick.getVisibility());
        // A quarter of the width in, at half height, puts the finger left of the stick's centre,
        // so the angle sent must differ from 0.0.
        touch(joystick, MotionEvent.ACTION_DOWN, joystick.getWidth() / 4f, joystick.getHeight() / 2f);
        waitFor(() -> lastJoystick() != null);
        assertEquals("r1", lastJoystick().getString("robotid"));
        assertFalse("0.0".equals(lastJoystick().getString("angle")));
        touch(joystick, MotionEvent.ACTION_UP, joystick.getWidth() / 4f, joystick.getHeight() / 2f);
        // After release, the latest padjoy message must carry an angle of exactly 0.0.
        waitFor(() -> "0.0".equals(lastJoystick().getString("angle")));

        afterTapWindow();
        call("device/recordmap", () -> click(record, R.id.do_complete));
        waitFor(record::isFinishing);
        JSONObject map = server.find("maps", "name", "Lobby");
        assertEquals("r1", map.getString("robotId"));
        assertEquals("2", map.getString("floor"));
        // The item1 type picked in `create` is stored with identifyTriangle true, and the map is
        // tied to robot r1 and floor "2".
        assertTrue(map.getBooleanValue("identifyTriangle"));
        assertFalse(server.find("robots", "id", "r1").getBooleanValue("mapRecording"));

        ((SmartRefreshLayout) maps.findViewById(R.id.refresh)).autoRefresh();
        // The list's refresh is triggered by hand. The new map then shows as name/floorF, here
        // Lobby/2F.
        waitFor(() -> rows(maps).contains("Lobby/2F"));
    }

    @Test
    public void leavingARecordingWithoutPileAbandonsIt() {
        MapsManagerActivity maps = openMaps();
        MapsCreateActivity create = create(maps, R.id.item2, "Loading bay", "0");
        // Starting the recording already sent device/recordmap with status 0, before the record
        // screen opened.
        assertEquals("0", server.last("device/recordmap").param("status"));
        MapsRecordActivity record = next(create, MapsRecordActivity.class);
        assertEquals(View.VISIBLE, record.findViewById(R.id.do_complete).getVisibility());
        waitFor(() -> frames(record) >= 2);

        record.onBackPressed();
        call("device/recordmap", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        // Confirming the leave dialog sends device/recordmap again with status 2. After that, no
        // map named Loading bay exists and the robot's mapRecording flag is false.
        assertEquals("2", server.last("device/recordmap").param("status"));
        waitFor(record::isFinishing);
        assertEquals(null, server.find("maps", "name", "Loading bay"));
        assertFalse(server.find("robots", "id", "r1").getBooleanValue("mapRecording"));
    }
}
