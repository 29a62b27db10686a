package com.lorvera.washingrobot.ui.device.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.MapsEditActivity;
import com.lorvera.washingrobot.ui.device.PointManagerActivity;
import com.lorvera.washingrobot.widget.map.MapView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Job B30: charging, water and elevator points of a map, elevators bound to them. */
public class PointManagerTest extends MapsTestBase {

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

    @Test
    public void placesAndMovesPointsAndBindsElevators() {
        MapsEditActivity edit = edit("Concourse");
        click(edit, R.id.item1);
        PointManagerActivity points = next(edit, PointManagerActivity.class);
        waitFor(() -> server.count("maps/poi/elelist") > 0 && server.count("map/mapPoint") > 0);
        settle();
        assertEquals(2, ((MapView) points.findViewById(R.id.map)).getPointList().size());

        // the one charging point moves to the middle of the view, a second water point is added
        click(points, R.id.item1);
        click(latestDialog().findViewById(R.id.mBtnConfirm));
        click(points, R.id.item2);
        // an elevator-wait point takes several elevators, an elevator-take point only one
        RecyclerView elevators = points.findViewById(R.id.rv_content);
        click(points, R.id.item3);
        assertEquals(View.VISIBLE, points.findViewById(R.id.elevatorContent).getVisibility());
        click(elevators.getChildAt(0));
        click(elevators.getChildAt(1));
        click(points, R.id.item4);
        click(elevators.getChildAt(0));
        click(elevators.getChildAt(1));
        afterTapWindow();
        call("map/mapPoint", () -> titleMenu(points));

        assertEquals(points.getString(R.string.save_success), latestToast());
        JSONObject dock = server.find("points", "pointId", "pt1");
        assertNotEquals(-8.5f, dock.getFloatValue("positionX"), 0.01f);
        assertEquals(1, points("m1", 16).size());
        assertEquals(2, points("m1", 128).size());
        assertEquals("el1,el2", points("m1", 256).get(0).getString("eleids"));
        assertEquals("el2", points("m1", 512).get(0).getString("eleids"));
        assertTrue(points.isFinishing());
    }
}
