/*
 * Starts the executed-queue screen straight from an intent that carries a report id and a device
 * id, then waits for the queue request. It checks the single plan of a stopped run, the detail
 * panel that opens when its row is tapped, and the check button that closes the screen.
 */
package com.lorvera.washingrobot.ui.device.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.fragment.CleanInfoFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The executed queue of one report, on a screen nothing opens (started by intent). */
public class CleanReportDataTest extends ReportsTestBase {

    @Test
    public void theQueueOfAStoppedRunShowsWhatEachPlanLeft() {
        loggedIn("admin");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanReportDataActivity.class);
        intent.putExtra(CleanInfoFragment.REPORT_ID_STR, "rep-s4");
        intent.putExtra("DEVICEIDSTR", "r1");
        CleanReportDataActivity queue = start(CleanReportDataActivity.class, intent);
        waitFor(() -> server.count("clean/logsqueue") > 0);
        settle();
        // The report id put in the intent is the one the queue request sends.
        assertEquals("rep-s4", server.last("clean/logsqueue").param("id"));

        RecyclerView plans = queue.findViewById(R.id.areaList);
        assertEquals(1, plans.getAdapter().getItemCount());
        assertEquals("Concourse loop", text(plans.getChildAt(0), R.id.name));
        // The detail panel stays hidden until a plan row is tapped.
        assertEquals(View.GONE, queue.findViewById(R.id.content).getVisibility());
        click(plans.getChildAt(0));
        assertEquals(View.VISIBLE, queue.findViewById(R.id.content).getVisibility());
        // A stopped run: cleaned and uncleaned area are both 48.0m², half each.
        assertEquals("48.0m²（50.00%）", text(queue, R.id.cleaned));
        assertEquals("48.0m²（50.00%）", text(queue, R.id.uncleaned));

        click(queue, R.id.check);
        assertTrue(queue.isFinishing());
    }
}
