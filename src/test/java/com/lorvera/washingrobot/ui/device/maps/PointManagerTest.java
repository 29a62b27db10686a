package com.lorvera.washingrobot.ui.device.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.MapsEditActivity;
import com.lorvera.washingrobot.ui.device.PointManagerActivity;
import com.lorvera.washingrobot.widget.map.MapView;
import com.lorvera.washingrobot.widget.map.layer.PointLayer;

import fleetserver.FleetServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Charging, water and elevator points of a map, elevators bound to them. */
public class PointManagerTest extends MapsTestBase {

    /**
     * Points of that map with that pointType; an empty list when none match.
     */
    private List<JSONObject> points(String mapId, int type) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : server.list("points")) {
            JSONObject row = (JSONObject) o;
            if (mapId.equals(row.getString("mapId")) && row.getIntValue("pointType") == type) {
                rows.add(row);
            }
        }
        return rows;
    }

    private PointManagerActivity pointEditor() {
        MapsEditActivity edit = edit("Concourse");
        click(edit, R.id.item1);
        PointManagerActivity points = next(edit, PointManagerActivity.class);
        // The screen is settled only once both the elevator list and the point list have answered.
        waitFor(() -> server.count("maps/poi/elelist") > 0 && server.count("map/mapPoint") > 0);
        settle();
        return points;
    }

    /** Presses that point dy below its centre and lets go moveX, moveY away, held past the tap window when it moves. */
    private static void press(MapView map, PointLayer point, float dy, float moveX, float moveY) {
        // a point finds its handles where it was last drawn
        point.onDraw(new Canvas());
        float x = point.getCenter()[0];
        float y = point.getCenter()[1] + dy;
        // A press that moves starts its down time 1000 ms earlier so it is held past the tap
        // window; a still press starts now and stays a tap.
        long down = SystemClock.uptimeMillis() - (moveX == 0 && moveY == 0 ? 0 : 1000);
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // All three events share the down time, so they read as one gesture.
        map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + moveX, y + moveY, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + moveX, y + moveY, 0));
        idle();
    }

    @Test
    public void placesAndMovesPointsAndBindsElevators() {
        PointManagerActivity points = pointEditor();
        assertEquals(2, ((MapView) points.findViewById(R.id.map)).getPointList().size());

        // the one charging point moves to the middle of the view, a second water point is added
        click(points, R.id.item1);
        // Confirming moves the existing charging point; no second one is added.
        click(latestDialog().findViewById(R.id.mBtnConfirm));
        click(points, R.id.item2);
        // an elevator-wait point takes several elevators, an elevator-take point only one
        RecyclerView elevators = points.findViewById(R.id.rv_content);
        click(points, R.id.item3);
        assertEquals(View.VISIBLE, points.findViewById(R.id.elevatorContent).getVisibility());
        // Both elevators stay selected for the wait point.
        click(elevators.getChildAt(0));
        click(elevators.getChildAt(1));
        click(points, R.id.item4);
        // For the take point the second pick replaces the first, so only el2 is saved.
        click(elevators.getChildAt(0));
        click(elevators.getChildAt(1));
        // Waits past the tap window so the save tap is not dropped after the elevator taps.
        afterTapWindow();
        call("map/mapPoint", () -> titleMenu(points));

        assertEquals(points.getString(R.string.save_success), latestToast());
        JSONObject dock = server.find("points", "pointId", "pt1");
        // The dock no longer sits at its seed position of -8.5.
        assertNotEquals(-8.5f, dock.getFloatValue("positionX"), 0.01f);
        assertEquals(1, points("m1", 16).size());
        assertEquals(2, points("m1", 128).size());
        assertEquals("el1,el2", points("m1", 256).get(0).getString("eleids"));
        assertEquals("el2", points("m1", 512).get(0).getString("eleids"));
        assertTrue(points.isFinishing());
    }

    @Test
    public void aPointListThatFailsShowsTheRetryPageNotAnEmptyMap() {
        // Every point-list request fails with 500.
        server.on("GET", "map/mapPoint", req -> {
            throw new FleetServer.Failure(500, "busy");
        });
        assertEquals(ErrorCallback.class, pointEditor().loadService.getCurrentCallback());
    }

    @Test
    public void aFocusedPointIsDraggedByItsMiddle() {
        PointManagerActivity points = pointEditor();
        MapView map = points.findViewById(R.id.map);
        // the water tap, loaded last, is the focused point
        PointLayer water = map.getPointList().get(1);
        // A copy, since the centre read after the drag is compared with it.
        float[] c = water.getCenter().clone();
        // map pixels a metre: the dock (-8.5) and the water tap (7.0) apart on screen
        float scale = (c[0] - map.getPointCharge().getCenter()[0]) / 15.5f;
        // a tap on its middle, a little above the centre, keeps it; a press a little below drags it
        press(map, water, -4, 0, 0);
        assertTrue(water.getFocused());
        // Pressed below the centre and moved by 40 and 30 screen pixels.
        press(map, water, 4, 40, 30);
        assertEquals(c[0] + 40, water.getCenter()[0], 0.5f);
        assertEquals(c[1] + 30, water.getCenter()[1], 0.5f);
        afterTapWindow();
        call("map/mapPoint", () -> titleMenu(points));

        JSONObject tap = server.find("points", "pointId", "pt2");
        // With 20 pixels a metre, +40 px in x gives 7.0 + 2.0 = 9.0; screen y grows downward, so
        // +30 px lowers positionY from 5.5 to 4.0.
        assertEquals(7.0f + 40 / scale, tap.getFloatValue("positionX"), 0.05f);
        assertEquals(5.5f - 30 / scale, tap.getFloatValue("positionY"), 0.05f);
    }
}
