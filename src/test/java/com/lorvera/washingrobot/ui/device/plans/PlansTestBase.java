package com.lorvera.washingrobot.ui.device.plans;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvera.washingrobot.AppTestBase;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.MapsEditActivity;
import com.lorvera.washingrobot.ui.device.MapsManagerActivity;
import com.lorvera.washingrobot.ui.device.PlansManagerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The way to the plans of the admin's robot's map: device tab, map management, the map, its plans. */
abstract class PlansTestBase extends AppTestBase {

    /**
     * Logs in as admin and walks to the plans of the first map, returning only once the plan list
     * has been requested.
     */
    protected PlansManagerActivity openPlans() {
        loggedIn("admin");
        MainActivity main = startAppToMain();
        settle();
        click(main, R.id.ll_map_manage);
        MapsManagerActivity maps = next(main, MapsManagerActivity.class);
        waitFor(() -> server.count("map/availableMaps") > 0);
        settle();
        click(((RecyclerView) maps.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView);
        MapsEditActivity map = next(maps, MapsEditActivity.class);
        settle();
        click(map, R.id.item2);
        PlansManagerActivity plans = next(map, PlansManagerActivity.class);
        waitFor(() -> server.count("maps/plan/list") > 0);
        settle();
        return plans;
    }

    /** A click on a view the user sees. */
    protected static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        // The message names the id, so a hidden button is easy to identify.
        assertTrue(screen.getResources().getResourceEntryName(id) + " is not shown", view.isShown());
        click(view);
    }

    /** The plan names the list shows, top to bottom. */
    protected static List<String> names(PlansManagerActivity plans) {
        RecyclerView list = plans.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        // Counts adapter items, not child views, so rows off screen are included by scrolling to
        // each one.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    protected static View row(PlansManagerActivity plans, String name) {
        // A name the list lacks gives index -1, for which there is no row.
        return row(plans.findViewById(R.id.list), names(plans).indexOf(name));
    }

    /** The row at that position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // 20 ms of main looper time lets the RecyclerView lay out the scrolled row before its
        // holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The "+" the manager adds to its title, or the "done" the editor adds. */
    protected static View titleMenu(Activity screen) {
        return ((ViewGroup) screen.findViewById(R.id.title_custom_menu)).getChildAt(0);
    }

    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.mTvText)).getText().toString();
    }


    /** The screen closed: its result goes back to the one that started it. */
    protected static void returnTo(Activity parent, Activity child) {
        // The child must already be finishing; its result code and data are then delivered to the
        // parent by hand.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }
}
