/*
 * Exercises the map editor, opened through edit() from a map's row, and checks the fake server's
 * map and robot records after each action. Changes go through a dialog, and call() waits for
 * maps/update, or for the device requests when extending, before anything is asserted. Extending
 * runs through the record screen: a use-status check, a navigation-mode switch, recording with the
 * source map sent as originMapId, the merge, then completion. After that the server holds a new
 * map named after the source with an incremental suffix and a counter.
 */
package com.lorvera.washingrobot.ui.device.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.MapsEditActivity;
import com.lorvera.washingrobot.ui.device.MapsEraseActivity;
import com.lorvera.washingrobot.ui.device.MapsRecordActivity;
import com.lorvera.washingrobot.widget.map.MapView;

import org.junit.Test;

/** A map's editor, opened from its row in the map list. */
public class MapsEditTest extends MapsTestBase {

    @Test
    public void renamesAMapAndChangesItsFloorAndPileType() {
        MapsEditActivity edit = edit("Concourse east");
        click(edit, R.id.iv_edit_s);
        Dialog info = latestDialog();
        // The info dialog first shows this map's no-pile type.
        assertEquals(edit.getString(R.string.create_map_no_pile), ((TextView) info.findViewById(R.id.tv_map_type)).getText().toString());
        ((TextView) info.findViewById(R.id.et_map_name)).setText("Platform");
        ((TextView) info.findViewById(R.id.et_map_floor)).setText("3");
        click(info.findViewById(R.id.ll_map_type));
        // item1 of the type chooser is the type the server then stores as identifyTriangle true.
        click(latestDialog().findViewById(R.id.item1));
        call("maps/update", () -> click(info.findViewById(R.id.tvMenu)));

        // The title joins name and floor, so "Platform" on floor "3" reads "Platform/3F".
        assertEquals("Platform/3F", text(edit, R.id.map_name));
        JSONObject map = server.find("maps", "id", "m3");
        assertEquals("Platform", map.getString("name"));
        assertEquals("3", map.getString("floor"));
        assertTrue(map.getBooleanValue("identifyTriangle"));
    }

    @Test
    public void makesAMapTheActiveMap() {
        MapsEditActivity edit = edit("Concourse east");
        // item5 makes the map active, which the server records as the robot's mapId.
        click(edit, R.id.item5);
        call("maps/update", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));

        assertEquals("m3", server.find("robots", "id", "r1").getString("mapId"));
        assertEquals(edit.getString(R.string.use_map_success), latestToast());
    }

    @Test
    public void setsTheReturnToBaseMap() {
        MapsEditActivity edit = edit("Concourse east");
        // item6 sets the return-to-base map, stored as navbackMapId and shown checked in nav_back.
        click(edit, R.id.item6);
        call("maps/update", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));

        assertEquals("m3", server.find("robots", "id", "r1").getString("navbackMapId"));
        assertTrue(((CheckedTextView) edit.findViewById(R.id.nav_back)).isChecked());
    }

    @Test
    public void theActiveAndTheReturnMapAreNotSetAgain() {
        // Concourse is already both the active and the return map. Both taps are refused on the
        // device with a toast, and no update is sent.
        MapsEditActivity edit = edit("Concourse");
        click(edit, R.id.item5);
        assertEquals(edit.getString(R.string.map_is_using), latestToast());
        click(edit, R.id.item6);
        assertEquals(edit.getString(R.string.this_map_has_set_back_map), latestToast());
        assertEquals(0, server.count("maps/update"));
    }

    @Test
    public void extendsAMapIntoANewOne() {
        MapsEditActivity edit = edit("Concourse east");
        // item4 first asks the device's use status, then offers the navigation-mode dialog, whose
        // app option switches mode and opens recording.
        call("device/usestatus", () -> click(edit, R.id.item4));
        call("device/switchnavmode", () -> click(latestDialog().findViewById(R.id.app)));
        MapsRecordActivity record = next(edit, MapsRecordActivity.class);
        // The record screen draws the source map, m3.
        assertEquals("m3", ((MapView) record.findViewById(R.id.map)).getMapInfo().id);

        call("device/recordmap", () -> click(record, R.id.do_start));
        assertEquals("m3", server.last("device/recordmap").param("originMapId"));
        // Merging finishes asynchronously, so the test waits for the merged message before
        // checking the toast and the complete button.
        waitFor(() -> text(record, R.id.tv_merge_msg).equals(record.getString(R.string.map_is_merged)));
        assertEquals(record.getString(R.string.merge_success), latestToast());
        assertEquals(View.VISIBLE, record.findViewById(R.id.do_complete).getVisibility());
        // The screens drop taps that come within a second of the last, so the window is let pass
        // before completing.
        afterTapWindow();
        call("device/recordmap", () -> click(record, R.id.do_complete));
        waitFor(record::isFinishing);

        // The new map's name is the source name, "_", the localized incremental word and "001".
        JSONObject extended = server.find("maps", "name", "Concourse east_" + edit.getString(R.string.incremental) + "001");
        assertEquals("r1", extended.getString("robotId"));
        assertEquals("1", extended.getString("floor"));
    }

    @Test
    public void opensTheEraseScreenOnAMap() {
        MapsEditActivity edit = edit("Concourse east");
        click(edit, R.id.item7);
        MapsEraseActivity erase = next(edit, MapsEraseActivity.class);
        assertEquals("m3", ((MapView) erase.findViewById(R.id.mapView)).getMapInfo().id);
        // The erase screen's paint tool only answers with a "paint" toast.
        click(erase, R.id.tv_paint);
        assertEquals("paint", latestToast());
    }
}
