/*
 * Tests the zone editor reached from the Concourse map's editor. Type and shape buttons add zones,
 * and the title tick saves them through map/shape. The `zones` helper reads the server's stored
 * shapes back as geometry/kind pairs in store order. A failing zone load must leave the retry
 * page, and a polygon with too few points must be refused before any save request is made.
 */
package com.lorvera.washingrobot.ui.device.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.baselibrary.callback.ErrorCallback;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.MapsEditActivity;
import com.lorvera.washingrobot.ui.device.RegionManagerActivity;

import fleetserver.FleetServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** No-go, slope and carpet zones marked on a map. */
public class RegionManagerTest extends MapsTestBase {

    /**
     * Opens the editor's third item, then waits until the zone list has been requested at least
     * once, so the seeded zones are in place before a test acts.
     */
    private RegionManagerActivity regions() {
        MapsEditActivity edit = edit("Concourse");
        click(edit, R.id.item3);
        RegionManagerActivity regions = next(edit, RegionManagerActivity.class);
        waitFor(() -> server.count("map/shape") > 0);
        settle();
        return regions;
    }

    /** "geometry/kind" of the map's zones: point_type 1 polygon, 2 rectangle, 3 oval; shapeType 1 no-go, 2 slope, 3 carpet. */
    private List<String> zones(String mapId) {
        List<String> zones = new ArrayList<>();
        for (Object o : server.list("shapes")) {
            JSONObject shape = (JSONObject) o;
            if (mapId.equals(shape.getString("mapId"))) {
                // For example, an oval no-go zone reads "3/1" and a slope rectangle "2/2".
                zones.add(shape.getIntValue("point_type") + "/" + shape.getIntValue("shapeType"));
            }
        }
        return zones;
    }

    @Test
    public void marksNoGoSlopeAndCarpetZones() {
        RegionManagerActivity regions = regions();
        // type1 with shape3 adds an oval no-go zone, and type2 and type3, each with shape2, add a
        // slope and a carpet rectangle. These produce "3/1", "2/2" and "2/3" after the seeded
        // "2/1".
        click(regions, R.id.type1);
        click(regions, R.id.shape3);
        click(regions, R.id.type2);
        click(regions, R.id.shape2);
        click(regions, R.id.type3);
        click(regions, R.id.shape2);
        afterTapWindow();
        call("map/shape", () -> titleMenu(regions));

        assertEquals(regions.getString(R.string.save_success), latestToast());
        assertTrue(regions.isFinishing());
        // the kiosk no-go rectangle of the seed, then the oval, the slope and the carpet
        assertEquals(Arrays.asList("2/1", "3/1", "2/2", "2/3"), zones("m1"));
    }

    @Test
    public void aZoneListThatFailsShowsTheRetryPageNotAnEmptyMap() {
        // Every zone-list GET now fails with a 500, so the screen must show its ErrorCallback page
        // rather than an empty map.
        server.on("GET", "map/shape", req -> {
            throw new FleetServer.Failure(500, "busy");
        });
        assertEquals(ErrorCallback.class, regions().loadService.getCurrentCallback());
    }

    @Test
    public void aNoGoPolygonNeedsThreePoints() {
        RegionManagerActivity regions = regions();
        click(regions, R.id.type1);
        click(regions, R.id.shape1);
        // Only two points are added, one short of the three the save check asks for.
        click(regions, R.id.addPoint);
        click(regions, R.id.addPoint);
        afterTapWindow();
        titleMenu(regions);

        assertEquals(regions.getString(R.string.please_add_at_least_three_point), latestToast());
        assertFalse(regions.isFinishing());
        // No POST to map/shape may appear in the call log, so the refusal happens before any save
        // request.
        assertEquals(0, server.calls.stream().filter(c -> c.method.equals("POST") && c.path.equals("map/shape")).count());
    }
}
