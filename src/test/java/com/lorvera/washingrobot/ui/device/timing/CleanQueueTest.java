/*
 * Opens the plan queue of the first timed task and checks how it is edited and saved. openQueue
 * goes from the task list's row dialog to the queue screen and waits for clean/queue/list. Sort
 * mode lets rows be dragged, swiped away or have their repeat count raised. Delete mode removes
 * selected rows, and the plan screen reached from the queue adds plans back. Saving sends
 * clean/update, and the server's t1 jobs array is compared with the expected order and repeats.
 */
package com.lorvera.washingrobot.ui.device.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvera.washingrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;

/** A timed task's plan queue, from the task's settings on the device tab's task list. */
public class CleanQueueTest extends TimingTestBase {

    private CleanQueueActivity openQueue() {
        TimingCleanActivity tasks = openTaskList();
        // The first row is t1, whose dialog offers the cleanList entry to its queue.
        click(row(tasks.findViewById(R.id.list), 0));
        click(latestDialog().findViewById(R.id.cleanList));
        CleanQueueActivity queue = next(tasks, CleanQueueActivity.class);
        // The queue fills from clean/queue/list, so the test waits for that request before reading
        // rows.
        waitFor(() -> server.count("clean/queue/list") > 0);
        settle();
        return queue;
    }

    @Test
    public void sortedQueueIsSavedWithItsRepeats() {
        CleanQueueActivity queue = openQueue();
        RecyclerView rows = queue.findViewById(R.id.areaList);
        assertEquals("Concourse loop", rowText(rows, 0, R.id.tv_plan_name));
        // t1 starts with pl1 repeated twice.
        assertEquals("2", rowText(rows, 0, R.id.tv_count));
        assertEquals("Ticket hall", rowText(rows, 1, R.id.tv_plan_name));

        click(queue, R.id.tv_menu_sort);
        // In sort mode, dragging the second row to the top puts Ticket hall first.
        drag(rows, 1, 0);
        assertEquals("Ticket hall", rowText(rows, 0, R.id.tv_plan_name));
        // tv_add raises Ticket hall's repeat, so both plans are saved with repeat 2 in the new
        // order.
        click(row(rows, 0).findViewById(R.id.tv_add));
        click(queue, R.id.tv_menu_complete);
        call("clean/update", () -> click(queue, R.id.tv_save));

        assertEquals("[{\"planId\":\"pl2\",\"repeat\":\"2\"},{\"planId\":\"pl1\",\"repeat\":\"2\"}]",
                server.find("tasks", "id", "t1").getJSONArray("jobs").toJSONString());
        assertEquals(queue.getString(R.string.save_success), latestToast());
        assertTrue(queue.isFinishing());
    }

    @Test
    public void aSwipedRowLeavesTheRowsBelowNumberedAndSelectedByTheirPlace() {
        CleanQueueActivity queue = openQueue();
        RecyclerView rows = queue.findViewById(R.id.areaList);
        click(queue, R.id.tv_menu_sort);
        // After the first row is swiped away, the remaining row is numbered 1, and clicking it
        // selects that row by its new place, as its background shows.
        swipe(rows, 0);
        assertEquals("1", rowText(rows, 0, R.id.tv_num));
        click(row(rows, 0));
        assertNotNull(row(rows, 0).findViewById(R.id.ll_content).getBackground());
    }

    @Test
    public void planDeletedHereAndOneAddedOnThePlanScreenAreSaved() {
        CleanQueueActivity queue = openQueue();
        RecyclerView rows = queue.findViewById(R.id.areaList);
        click(queue, R.id.tv_menu_delete);
        click(row(rows, 0));
        // In delete mode the selected first row is deleted, leaving one plan.
        click(queue, R.id.tv_delete);
        assertEquals(1, rows.getAdapter().getItemCount());
        click(queue, R.id.tv_menu_cancel);
        click(queue, R.id.ll_add_plan);

        AddCleanSecondActivity plans = next(queue, AddCleanSecondActivity.class);
        waitFor(() -> server.count("maps/plan/list") > 0);
        settle();
        click(plans, R.id.rl_add_plan);
        SwipeRecyclerView list = plans.findViewById(R.id.rv_content_plan);
        assertEquals("Concourse loop", rowText(list, 0, R.id.shapeName));
        // Adding Concourse loop on the plan screen and completing saves pl2 then pl1, each with
        // repeat 1. Both the plan screen and the queue finish.
        click(row(list, 0).findViewById(R.id.iv_add));
        call("clean/update", () -> click(plans, R.id.tv_complete));

        assertEquals("[{\"planId\":\"pl2\",\"repeat\":\"1\"},{\"planId\":\"pl1\",\"repeat\":\"1\"}]",
                server.find("tasks", "id", "t1").getJSONArray("jobs").toJSONString());
        assertTrue(plans.isFinishing());
        assertTrue(queue.isFinishing());
    }
}
