/*
 * Checks the queue step of the new-task wizard, opened by third on top of a step 2 that queued has
 * already filled with plans. Each row shows a queued plan's name, its route or area kind and a
 * repeat count. Ticking rows reveals a remove control, and removing shortens both this list and
 * the shared PlanListData that step 2's queue header counts. Finishing creates the task through
 * task/task and hands RESULT_OK back to step 2, which then closes.
 */
package com.lorvera.washingrobot.ui.device.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvera.washingrobot.R;

import org.junit.Test;


/**
 * The queue step that can end the new-task wizard instead of step 2's "complete".
 * Nothing in the app opens it: step 2 starts it here by intent, with the map extra
 * it reads and the request 777 that step 2 waits for.
 */
public class AddCleanThirdTest extends TimingTestBase {

    private AddCleanThirdActivity third(AddCleanSecondActivity second) {
        // Step 2 starts the activity so next can take the started intent from step 2's shadow; the
        // map of the first queued plan goes in as the extra.
        second.startActivityForResult(new Intent(second, AddCleanThirdActivity.class)
                .putExtra(AddCleanThirdActivity.MAPBEAN, PlanListData.getPlanData().get(0).mapInfo), 777);
        AddCleanThirdActivity third = next(second, AddCleanThirdActivity.class);
        settle();
        return third;
    }

    @Test
    public void taskIsCreatedWithTheQueueAndItsRepeats() throws Exception {
        AddCleanSecondActivity second = queued();
        AddCleanThirdActivity third = third(second);
        RecyclerView rows = third.findViewById(R.id.areaList);
        assertEquals("Concourse loop", rowText(rows, 0, R.id.shapeName));
        assertEquals(third.getString(R.string.draw_route), rowText(rows, 0, R.id.type));
        assertEquals(third.getString(R.string.draw_area), rowText(rows, 1, R.id.type));
        ((EditText) row(rows, 1).findViewById(R.id.count)).setText("3");
        // a check set and cleared redraws the rows, and the typed count stays
        click(row(rows, 0).findViewById(R.id.check));
        // The second click unticks the row again, so nothing is checked when the task is sent.
        click(row(rows, 0).findViewById(R.id.check));
        assertEquals("3", rowText(rows, 1, R.id.count));
        // The title's menu button sends the new task with task/task.
        call("task/task", () -> click(third, R.id.title_menu2));

        // The repeat counts travel as strings: pl1 keeps 1 and pl2 has the typed 3.
        assertEquals("[{\"planId\":\"pl1\",\"repeat\":\"1\"},{\"planId\":\"pl2\",\"repeat\":\"3\"}]",
                server.find("tasks", "name", "Platform mop").getJSONArray("jobs").toJSONString());
        // The start time and the "once" schedule come from the step 1 values that queued entered.
        assertEquals("09:00:00", server.find("tasks", "name", "Platform mop").getString("start"));
        // the cancelled calendar left the schedule at "once"
        assertEquals("0", server.find("tasks", "name", "Platform mop").getString("sche_type"));
        assertTrue(third.isFinishing());
        // The result is handed to step 2 by hand, and step 2 finishes on RESULT_OK.
        shadowOf(second).receiveResult(third.getIntent(), Activity.RESULT_OK, null);
        assertTrue(second.isFinishing());
    }

    @Test
    public void checkedPlansAreRemovedFromTheQueueOfBothSteps() throws Exception {
        AddCleanSecondActivity second = queued();
        AddCleanThirdActivity third = third(second);
        RecyclerView rows = third.findViewById(R.id.areaList);
        // The remove control is hidden until at least one row is checked.
        assertEquals(View.GONE, third.findViewById(R.id.remove).getVisibility());
        click(row(rows, 0).findViewById(R.id.check));
        assertEquals(View.VISIBLE, third.findViewById(R.id.remove).getVisibility());
        click(row(rows, 0).findViewById(R.id.check));
        assertEquals(View.GONE, third.findViewById(R.id.remove).getVisibility());

        click(row(rows, 0).findViewById(R.id.check));
        click(third, R.id.remove);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Ticket hall", rowText(rows, 0, R.id.shapeName));
        // Step 2's header adds the queue size in parentheses, and shows the bare label once the
        // queue is empty.
        assertEquals(second.getString(R.string.queue_order) + "(1)", text(second, R.id.tv_queue_order));

        // The screen-level check ticks the remaining row, so removing leaves PlanListData empty.
        click(third, R.id.check);
        click(third, R.id.remove);
        assertEquals(0, PlanListData.getPlanData().size());
        assertEquals(second.getString(R.string.queue_order), text(second, R.id.tv_queue_order));
    }
}
