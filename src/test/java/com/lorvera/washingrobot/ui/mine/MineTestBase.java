package com.lorvera.washingrobot.ui.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.lorvera.washingrobot.AppTestBase;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;

/** The Mine tab reached from the app's start, and the results its screens hand back. */
abstract class MineTestBase extends AppTestBase {

    /** Starts the app with a cached login of that account and taps the Mine tab. */
    protected MainActivity openMine(String username) {
        loggedIn(username);
        MainActivity main = startAppToMain();
        CommonTabLayout tabs = main.findViewById(R.id.tl);
        // Unlike the other base's openMine, this does not wait on the switch-off request; it
        // settles instead.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        settle();
        return main;
    }

    /** Hands the result of a finished screen back to the screen that started it, as the system does. */
    protected static void returnResult(Activity caller, Activity finished) {
        // A result is only set once the screen has finished.
        assertTrue(finished.isFinishing());
        // The finished screen's own intent is the one its caller started it with.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }
}
