package com.lorvera.washingrobot.ui.device.maps;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvera.washingrobot.AppTestBase;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.MapsEditActivity;
import com.lorvera.washingrobot.ui.device.MapsManagerActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The map screens reached as the admin does: device tab, map management. */
abstract class MapsTestBase extends AppTestBase {

    /**
     * Starts outside the tap window so the test's first click is not dropped.
     */
    protected MapsManagerActivity openMaps() {
        afterTapWindow();
        loggedIn("admin");
        MainActivity main = startAppToMain();
        settle();
        click(main, R.id.ll_map_manage);
        MapsManagerActivity maps = next(main, MapsManagerActivity.class);
        // Rows are read only after map/availableMaps has answered and the list is bound.
        waitFor(() -> server.count("map/availableMaps") > 0);
        settle();
        return maps;
    }

    /** The editor of the map with that name, opened from its row. */
    protected MapsEditActivity edit(String name) {
        MapsManagerActivity maps = openMaps();
        click(row(maps, name));
        MapsEditActivity edit = next(maps, MapsEditActivity.class);
        settle();
        return edit;
    }

    /** The names ("name/floorF") of the map list's rows, top first. */
    protected static List<String> rows(MapsManagerActivity maps) {
        RecyclerView list = maps.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        // Only attached children are read, so rows scrolled off screen are not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.ctv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    protected static View row(MapsManagerActivity maps, String name) {
        RecyclerView list = maps.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.ctv_name);
            // The name must be followed by "/", so "Concourse" does not match "Concourse east/1F".
            if (text != null && text.getText().toString().startsWith(name + "/")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + rows(maps));
    }

    /** The view showing that text, searched from the root. */



    /** The dialog on screen that holds that view, or null. */
    protected static Dialog shownWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs shown earlier may since have been dismissed, so only those still showing
            // count.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Taps the screen's own title menu (the tick that saves, or multi-select). */
    protected static void titleMenu(Activity activity) {
        // The first child of title_custom_menu is the item tapped.
        click(((ViewGroup) activity.findViewById(R.id.title_custom_menu)).getChildAt(0));
    }

    /** Opens the floating menu of the map list and taps its item with that text. */
    protected static void menu(MapsManagerActivity maps, int text) {
        View root = maps.getWindow().getDecorView();
        // The menu opens from the parent of the "+" text, and each item is tapped through the
        // parent of its text.
        click((View) withText(root, "+").getParent());
        View item = withText(root, maps.getString(text));
        assertNotNull("no menu item " + maps.getString(text), item);
        click((View) item.getParent());
    }
}
