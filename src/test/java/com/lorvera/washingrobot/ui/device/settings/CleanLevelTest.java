/*
 * Opens the wash-floor and dust-suction level screens from device settings and checks the levels
 * stored on the server. It moves a slider, saves it and then restores the default. Each level
 * screen is opened by clicking its row id on the clean types screen. The first tab's page is found
 * by its fragment type.
 */
package com.lorvera.washingrobot.ui.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.CleanModeActivity;
import com.lorvera.washingrobot.ui.device.CleanModeFragment;
import com.lorvera.washingrobot.ui.device.CleanTypeActivity;
import com.lorvera.washingrobot.ui.device.DeviceSettingActivity;

import org.junit.Test;

/** The wash-floor and dust-suction level values, and their defaults. */
public class CleanLevelTest extends SettingsTestBase {

    private CleanTypeActivity openCleanTypes() {
        DeviceSettingActivity settings = openSettings();
        // the row shows only when the app talks to one of four fixed fleet servers, not this one
        assertEquals(View.GONE, settings.findViewById(R.id.clean).getVisibility());
        click(settings, R.id.clean);
        return next(settings, CleanTypeActivity.class);
    }

    private CleanModeActivity openLevels(CleanTypeActivity types, int row) {
        click(types, row);
        CleanModeActivity levels = next(types, CleanModeActivity.class);
        settle();
        return levels;
    }

    /** The first tab's page. */
    private static View firstTab(CleanModeActivity levels) {
        for (Fragment fragment : levels.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CleanModeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no level tab");
    }

    /** The slider of a value row on the first tab. */
    private static SeekBar slider(CleanModeActivity levels, int row) {
        // Rows are child views of the list, so row is the position among the rows laid out.
        return ((RecyclerView) firstTab(levels).findViewById(R.id.list)).getChildAt(row).findViewById(R.id.seek);
    }

    private int storedValue(String type, int level, int row) {
        // Reads the server's stored levels by type key, then level index, then the row under the
        // "vaule" array, then that row's value.
        return stored("cleanmode").getJSONArray(type).getJSONObject(level).getJSONArray("vaule").getJSONObject(row).getIntValue("value");
    }

    @Test
    public void aWashFloorLevelIsSavedAndRestoredToItsDefault() {
        CleanTypeActivity types = openCleanTypes();
        CleanModeActivity levels = openLevels(types, R.id.type1);
        CommonTabLayout tabs = levels.findViewById(R.id.tl);
        // the off (0) and strong (3) levels get no tab
        assertEquals(2, tabs.getTabCount());
        // Tab 0 is Standard, which the stored data holds at level index 1.
        assertEquals("Standard", tabs.getTitleView(0).getText().toString());
        SeekBar brush = slider(levels, 0);
        assertEquals(50, brush.getProgress());

        brush.setProgress(70);
        // Saving from the first type row posts type 3 and finishes the screen.
        call("device/cleanmode/update", () -> click(levels, R.id.title_menu_text));
        assertEquals("3", server.last("device/cleanmode/update").param("type"));
        // Only row 0 changed: it holds 70 at level 1, while row 1 keeps its 40.
        assertEquals(70, storedValue("3", 1, 0));
        assertEquals(40, storedValue("3", 1, 1));
        assertTrue(levels.isFinishing());

        CleanModeActivity again = openLevels(types, R.id.type1);
        // The saved 70 comes back when the screen is opened again.
        assertEquals(70, slider(again, 0).getProgress());
        click(firstTab(again).findViewById(R.id.recovery));
        call("device/cleanmode/recovery", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        // Recovery, once confirmed, brings row 0 back to 50 and closes the screen.
        assertEquals(50, storedValue("3", 1, 0));
        assertTrue(again.isFinishing());
    }

    @Test
    public void dustSuctionLevelsAreTheirOwnSet() {
        CleanModeActivity levels = openLevels(openCleanTypes(), R.id.type2);
        // The second type row loads type 2, a set apart from type 3.
        assertEquals("2", server.last("device/cleanmode/get").param("type"));
        assertEquals(levels.getString(R.string.suck_dust_level), text(levels, R.id.title_text));
        // The first tab has one value row.
        assertEquals(1, ((RecyclerView) firstTab(levels).findViewById(R.id.list)).getChildCount());
        assertEquals(50, slider(levels, 0).getProgress());
    }
}
