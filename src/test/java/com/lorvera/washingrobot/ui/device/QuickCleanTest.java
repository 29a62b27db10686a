/*
 * Starts the app logged in as admin, then opens quick clean directly with r1's id as the
 * DEVICEIDSTR extra. Quick clean lists the default tasks from clean/default/list, and tapping one
 * opens a TimingQueueActivity that previews its queue. The preview's start only finishes it with a
 * result. The test hands that result back to quick clean by hand, as Robolectric delivers activity
 * results only on request. That result makes quick clean send clean/default/start, after which the
 * server marks r1 as running t1 and the app's task helper takes up the id.
 */
package com.lorvera.washingrobot.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.baselibrary.utils.TaskHelper;
import com.lorvera.washingrobot.AppTestBase;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.timing.TimingQueueActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;

/** Quick clean, a screen nothing in the app opens, started by intent after the app's start. */
public class QuickCleanTest extends AppTestBase {

    @Test
    public void defaultTaskIsPreviewedAndStarted() {
        loggedIn("admin");
        startAppToMain();
        waitFor(server::socketOpen);
        // No screen of the app opens quick clean, so the intent is built here with the robot id
        // the screen reads.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), QuickCleanActivity.class);
        intent.putExtra("DEVICEIDSTR", "r1");
        QuickCleanActivity quick = start(QuickCleanActivity.class, intent);
        waitFor(() -> server.count("clean/default/list") > 0);
        settle();
        SwipeRecyclerView list = quick.findViewById(R.id.list);
        // The server holds one default task, so the list has a single row.
        assertEquals(1, list.getAdapter().getItemCount());
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Morning round", ((android.widget.TextView) row.findViewById(R.id.name)).getText().toString());

        click(row);
        TimingQueueActivity preview = next(quick, TimingQueueActivity.class);
        waitFor(() -> server.count("clean/queue/list") > 0);
        settle();
        SwipeRecyclerView queue = preview.findViewById(R.id.areaList);
        // The previewed task has two entries in its queue.
        assertEquals(2, queue.getAdapter().getItemCount());
        click(preview, R.id.start);
        // Start finishes the preview at once, and the start request comes only after quick clean
        // receives the result.
        assertTrue(preview.isFinishing());
        // receiveResult replays the preview's result code and intent into quick clean. call() then
        // waits for the start request to reach the server and be answered.
        call("clean/default/start", () -> shadowOf(quick).receiveResult(preview.getIntent(),
                shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent()));

        JSONObject robot = server.find("robots", "id", "r1");
        // 2 is the robotStatus that MapsBusyTest sets for a robot running a task.
        assertEquals(2, robot.getIntValue("robotStatus"));
        assertEquals("t1", robot.getString("runningTaskId"));
        // The task id reaches TaskHelper asynchronously, so the test waits for it rather than
        // asserting it.
        waitFor(() -> "t1".equals(TaskHelper.getInstance().taskId));
        assertEquals(quick.getString(R.string.task_begin), latestToast());
        assertTrue(quick.isFinishing());
    }
}
