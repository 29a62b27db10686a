/*
 * Imports map m2, Mall level 2 of another robot, into robot r1 from the map list's import menu,
 * then checks the fake server's maps, points and plans. openImport opens the import list once
 * maps/importlist has answered, and item finds a row by one child's text. onMap filters a server
 * collection by mapId to count what the new map received. One test imports from the detail screen
 * with a source robot chosen, so the map's points and plans come along. The other shows that
 * ticking them in the list's own dialog requires a robot, and that without them only the map is
 * copied.
 */
package com.lorvera.washingrobot.ui.device.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.MapsImportActivity;
import com.lorvera.washingrobot.ui.device.MapsImportDetailActivity;
import com.lorvera.washingrobot.ui.device.MapsManagerActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A map of another robot imported, with or without its points and plans. */
public class MapsImportTest extends MapsTestBase {

    /**
     * The import entry is in the map list's menu, and settle() lets the list's requests finish
     * before rows are looked up.
     */
    private MapsImportActivity openImport(MapsManagerActivity maps) {
        menu(maps, R.string.import_map);
        MapsImportActivity imports = next(maps, MapsImportActivity.class);
        waitFor(() -> server.count("maps/importlist") > 0);
        settle();
        return imports;
    }

    /** The row of the list (by the text of one of its views) in the recycler view. */
    private static View item(RecyclerView list, int textId, String text) {
        // Only rows currently laid out are searched, and a missing row fails at once instead of
        // being waited for.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Every entry of the server list is cast to JSONObject and kept when its mapId matches. An
     * unknown id gives an empty list.
     */
    private List<JSONObject> onMap(String list, String mapId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : server.list(list)) {
            if (mapId.equals(((JSONObject) o).getString("mapId"))) {
                rows.add((JSONObject) o);
            }
        }
        return rows;
    }

    @Test
    public void importsAnotherRobotsMapWithItsPointsAndPlans() {
        MapsManagerActivity maps = openMaps();
        MapsImportActivity imports = openImport(maps);
        RecyclerView list = imports.findViewById(R.id.list);
        click(item(list, R.id.name, "Mall level 2"));
        MapsImportDetailActivity detail = next(imports, MapsImportDetailActivity.class);
        // The detail screen loads, through bakMapRobot, the robots it can take points and plans
        // from.
        waitFor(() -> server.count("robot/bakMapRobot") > 0);
        settle();

        // mapList opens a chooser of those robots, and picking Sweeper Two loads its plans for
        // this map.
        click(detail, R.id.mapList);
        click(item(latestDialog().findViewById(R.id.list), R.id.tv_robot_name, "Sweeper Two").findViewById(R.id.ll_content));
        waitFor(() -> server.count("maps/plan/list") > 0);
        settle();
        assertEquals("Sweeper Two", text(detail, R.id.mapList));
        assertNotNull(item(detail.findViewById(R.id.areaList), R.id.tv_plan_name, "Food court"));

        click(detail, R.id.tv_import);
        Dialog dialog = latestDialog();
        // Ticking both options shows the robot already chosen on the detail screen.
        click(dialog.findViewById(R.id.ct_nav_map));
        click(dialog.findViewById(R.id.ct_task_plan));
        assertEquals("Sweeper Two", ((TextView) dialog.findViewById(R.id.tv_select)).getText().toString());
        call("map/import", () -> click(dialog.findViewById(R.id.iv_sure)));

        assertEquals(detail.getString(R.string.import_success), latestToast());
        assertTrue(detail.isFinishing());
        // The copy is found by bakParent, the id of the map it came from.
        JSONObject map = server.find("maps", "bakParent", "m2");
        assertEquals("r1", map.getString("robotId"));
        assertEquals("Mall level 2", map.getString("name"));
        // A point and the Food court plan were copied onto the new map's id.
        assertEquals(16, onMap("points", map.getString("id")).get(0).getIntValue("pointType"));
        assertEquals("Food court", onMap("plans", map.getString("id")).get(0).getString("planName"));
        // The map list and the import list update asynchronously, so both are waited for. The
        // import row then shows its added marker.
        waitFor(() -> rows(maps).contains("Mall level 2/2F"));
        waitFor(() -> item(list, R.id.name, "Mall level 2").findViewById(R.id.tv_added).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pointsAndPlansNeedTheRobotTheyComeFrom() {
        MapsImportActivity imports = openImport(openMaps());
        View row = item(imports.findViewById(R.id.list), R.id.name, "Mall level 2");
        click(row.findViewById(R.id.tv_import));
        Dialog dialog = latestDialog();
        // Ticking the option requests bakMapRobot and shows the device picker.
        call("robot/bakMapRobot", () -> click(dialog.findViewById(R.id.ct_nav_map)));
        assertTrue(((CheckedTextView) dialog.findViewById(R.id.ct_nav_map)).isChecked());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_select_device).getVisibility());
        // Confirming with the option ticked but no robot picked only shows a toast, and no import
        // is sent.
        click(dialog.findViewById(R.id.iv_sure));
        assertEquals(imports.getString(R.string.please_select_device), latestToast());
        assertEquals(0, server.count("map/import"));

        // without them the map alone is imported
        call("robot/bakMapRobot", () -> click(dialog.findViewById(R.id.ct_nav_map)));
        call("map/import", () -> click(dialog.findViewById(R.id.iv_sure)));
        JSONObject map = server.find("maps", "bakParent", "m2");
        assertEquals("r1", map.getString("robotId"));
        // The new map receives neither points nor plans.
        assertTrue(onMap("points", map.getString("id")).isEmpty());
        assertTrue(onMap("plans", map.getString("id")).isEmpty());
    }
}
