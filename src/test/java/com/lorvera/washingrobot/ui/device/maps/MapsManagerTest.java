/*
 * Drives the map list end to end against the test server. It opens the list as the admin, checks
 * the three seeded rows and that the in-use marker shows on Concourse, then selects two rows and
 * deletes them. Afterwards the server's store, the list and the toast must all agree that only
 * Concourse is left.
 */
package com.lorvera.washingrobot.ui.device.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.MapsManagerActivity;

import org.junit.Test;

import java.util.Arrays;

/** The robot's maps, several deleted at once. */
public class MapsManagerTest extends MapsTestBase {

    @Test
    public void listsTheRobotsMapsAndDeletesSeveral() {
        MapsManagerActivity maps = openMaps();
        assertEquals(Arrays.asList("Concourse/1F", "Concourse east/1F", "Service corridor/0F"), rows(maps));
        assertEquals(View.VISIBLE, row(maps, "Concourse").findViewById(R.id.using).getVisibility());

        // A long press starts selection with this row, so the plain click that follows adds
        // Service corridor to the selection. Without a selection, a click on a row opens that
        // map's editor instead.
        row(maps, "Concourse east").performLongClick();
        idle();
        click(row(maps, "Service corridor"));
        click(maps, R.id.do_delete);
        call("maps/remove", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));

        // Both selected ids go in one request, joined by a comma, so selecting m3 and m4 sends
        // "m3,m4".
        assertEquals("m3,m4", server.last("maps/remove").param("mapid"));
        assertNull(server.find("maps", "id", "m3"));
        assertNull(server.find("maps", "id", "m4"));
        assertNotNull(server.find("maps", "id", "m1"));
        assertEquals(Arrays.asList("Concourse/1F"), rows(maps));
        assertEquals(maps.getString(R.string.delete_success), latestToast());
    }
}
