/*
 * Covers the admin robot's timed-task list and the screens it opens: toggling and multi-deleting
 * tasks, the new-task wizard, task settings, starting a task, and marking the quick-clean default.
 * Each test starts from openTaskList and then drives the screens. Results are checked in the
 * server's tasks and robots records, the request parameters it logged, and the toasts. Results
 * between wizard steps and the list are handed over by hand with receiveResult.
 */
package com.lorvera.washingrobot.ui.device.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.baselibrary.utils.TaskHelper;
import com.lorvera.washingrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;

import java.util.Calendar;

/** The timed tasks of the admin's robot, reached from the device tab. */
public class TimingCleanTest extends TimingTestBase {

    @Test
    public void listShowsTasksByStartTimeTogglesOneAndDeletesSeveral() {
        TimingCleanActivity tasks = openTaskList();
        SwipeRecyclerView list = tasks.findViewById(R.id.list);
        // The two tasks are ordered by start time, with Morning round at 06:30-08:00 first and
        // scheduled every day.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("06:30-08:00", rowText(list, 0, R.id.time));
        assertEquals("Morning round", rowText(list, 0, R.id.name));
        assertEquals(tasks.getString(R.string.everyday), rowText(list, 0, R.id.sche_type));
        assertEquals("Evening ticket hall", rowText(list, 1, R.id.name));
        assertFalse(((CheckedTextView) row(list, 1).findViewById(R.id.state)).isChecked());

        // Toggling the second task's state sets t2's status to 1 and reloads the list from
        // clean/list.
        call("clean/list", () -> click(row(list, 1).findViewById(R.id.state)));
        loaded(tasks);
        assertEquals(1, server.find("tasks", "id", "t2").getIntValue("status"));
        assertTrue(((CheckedTextView) row(list, 1).findViewById(R.id.state)).isChecked());

        // Multi-select is reached through the title's item carrying that text.
        click(withText(tasks.findViewById(R.id.title), tasks.getString(R.string.multi_select)));
        click(row(list, 0));
        click(row(list, 1));
        click(tasks, R.id.tv_delete);
        call("clean/remove", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        // The selected ids travel joined by commas in list order, and the delete empties both the
        // server's tasks and the screen's list.
        assertEquals("t1,t2", server.last("clean/remove").param("id"));
        assertTrue(server.list("tasks").isEmpty());
        assertEquals(tasks.getString(R.string.delete_success), latestToast());
        assertTrue(tasks.listBeans.isEmpty());
    }

    @Test
    public void newTaskIsSavedWithItsTimesDaysModeAndQueue() {
        TimingCleanActivity tasks = openTaskList();
        // newTask fills in the name, start 21:15, end 23:30 and repeat "2", as the saved task
        // shows.
        AddCleanFirstActivity first = newTask(tasks, "Night scrub", 21, 15, 23, 30, "2");
        click(first, R.id.scheLayout);
        // item4 opens a calendar. Picking today sets sche_type 2 and a sche_date in year-month-day
        // form, the same form %tF gives.
        click(latestDialog().findViewById(R.id.item4));
        Dialog days = latestDialog();
        Calendar today = Calendar.getInstance();
        tapDay(days.findViewById(R.id.calendarView), today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        click(days.findViewById(R.id.confirm));
        String day = String.format("%tF", today);
        assertEquals(day, text(first, R.id.sche));
        click(first, R.id.modeLayout);
        // the third tab has one option; back on the second, its first and last options show again
        click(latestDialog().findViewById(R.id.mode3));
        click(latestDialog().findViewById(R.id.mode2));
        assertEquals(View.VISIBLE, latestDialog().findViewById(R.id.type1).getVisibility());
        assertEquals(View.VISIBLE, latestDialog().findViewById(R.id.type4).getVisibility());
        // Picking mode2 and then type3 saves mode 2 and mode_type 2.
        click(latestDialog().findViewById(R.id.type3));
        click(first, R.id.next);

        AddCleanSecondActivity second = next(first, AddCleanSecondActivity.class);
        waitFor(() -> server.count("maps/plan/list") > 0);
        settle();
        SwipeRecyclerView plans = second.findViewById(R.id.rv_content_plan);
        assertEquals("Ticket hall", rowText(plans, 1, R.id.shapeName));
        // iv_add queues Ticket hall, and tv_add then raises its repeat to 2.
        click(row(plans, 1).findViewById(R.id.iv_add));
        click(row(plans, 1).findViewById(R.id.tv_add));
        click(second, R.id.rl_queue_order);
        RecyclerView queue = second.findViewById(R.id.rv_content_queue);
        assertEquals("Ticket hall", rowText(queue, 0, R.id.tv_plan_name));
        assertEquals("2", rowText(queue, 0, R.id.tv_count));
        call("task/task", () -> click(second, R.id.tv_complete));

        JSONObject task = server.find("tasks", "name", "Night scrub");
        assertEquals("r1", task.getString("robotId"));
        assertEquals("21:15:00", task.getString("start"));
        assertEquals("23:30:00", task.getString("end"));
        assertEquals("2", task.getString("repeat"));
        assertEquals("2", task.getString("sche_type"));
        assertEquals(day, task.getString("sche_date"));
        assertEquals("2", task.getString("mode"));
        assertEquals("2", task.getString("mode_type"));
        assertEquals("[{\"planId\":\"pl2\",\"repeat\":\"2\"}]", task.getJSONArray("jobs").toJSONString());

        // not started now: the wizard closes and the list shows the new task
        click(latestDialog().findViewById(R.id.mBtnCancel));
        // Declining to start now finishes step 2. The results are then passed up by hand to step 1
        // and to the list, which reloads and shows the new task third.
        assertTrue(second.isFinishing());
        shadowOf(first).receiveResult(second.getIntent(), Activity.RESULT_OK, null);
        assertTrue(first.isFinishing());
        call("clean/list", () -> shadowOf(tasks).receiveResult(first.getIntent(), Activity.RESULT_OK, null));
        assertEquals("Night scrub", rowText(tasks.findViewById(R.id.list), 2, R.id.name));
    }

    @Test
    public void aSwipedQueueRowLeavesTheRowsBelowCountingForThemselves() {
        AddCleanSecondActivity second = queued();
        click(second, R.id.rl_queue_order);
        RecyclerView queue = second.findViewById(R.id.rv_content_queue);
        // After the first queue row is swiped away, the row below becomes number 1, and its own
        // count is what tv_add raises and what is saved.
        swipe(queue, 0);
        assertEquals(1, queue.getAdapter().getItemCount());
        assertEquals("1", rowText(queue, 0, R.id.tv_num));
        click(row(queue, 0).findViewById(R.id.tv_add));
        assertEquals("2", rowText(queue, 0, R.id.tv_count));
        call("task/task", () -> click(second, R.id.tv_complete));
        assertEquals("[{\"planId\":\"pl2\",\"repeat\":\"2\"}]",
                server.find("tasks", "name", "Platform mop").getJSONArray("jobs").toJSONString());
    }

    @Test
    public void newTaskWithoutNameOrEndingBeforeItStartsIsRefused() {
        TimingCleanActivity tasks = openTaskList();
        click(tasks, R.id.tv_new_task);
        AddCleanFirstActivity first = next(tasks, AddCleanFirstActivity.class);
        // An empty name is refused by a toast.
        type(first, R.id.taskName, "");
        click(first, R.id.next);
        assertEquals(first.getString(R.string.please_input_task_name), latestToast());

        type(first, R.id.taskName, "Lunch sweep");
        click(first, R.id.startTime);
        pickTime(13, 0);
        click(first, R.id.endTime);
        pickTime(12, 30);
        click(first, R.id.next);
        // An end time before the start time is refused by a toast, and no next step is started.
        assertEquals(first.getString(R.string.execute_end_time_must_be_greater_than_begin_time), latestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void taskSettingsAreSaved() {
        TimingCleanActivity tasks = openTaskList();
        click(row(tasks.findViewById(R.id.list), 0));
        click(latestDialog().findViewById(R.id.timeSetting));
        // The settings screen opens filled with t1's name and start time.
        TimingCleanSettintActivity edit = next(tasks, TimingCleanSettintActivity.class);
        assertEquals("Morning round", text(edit, R.id.taskName));
        assertEquals("06:30", text(edit, R.id.startTime));

        type(edit, R.id.taskName, "Early round");
        click(edit, R.id.startTime);
        pickTime(5, 45);
        click(edit, R.id.scheLayout);
        // item3 sets schedule type 3. The calendar opened next and then cancelled leaves that
        // choice in place.
        click(latestDialog().findViewById(R.id.item3));
        // a calendar opened and cancelled keeps the schedule picked before it
        click(edit, R.id.scheLayout);
        click(latestDialog().findViewById(R.id.item4));
        click(latestDialog().findViewById(R.id.cancel));
        click(edit, R.id.modeLayout);
        // mode3 with type2 saves mode 4 and mode_type 1.
        click(latestDialog().findViewById(R.id.mode3));
        click(latestDialog().findViewById(R.id.type2));
        call("clean/update", () -> click(edit, R.id.title_menu2));

        JSONObject task = server.find("tasks", "id", "t1");
        assertEquals("Early round", task.getString("name"));
        assertEquals("05:45:00", task.getString("start"));
        // The end time was not touched, so it stays at 08:00:00.
        assertEquals("08:00:00", task.getString("end"));
        assertEquals("3", task.getString("sche_type"));
        assertEquals("4", task.getString("mode"));
        assertEquals("1", task.getString("mode_type"));
        assertEquals(edit.getString(R.string.setting_success), latestToast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void startingATaskRunsItOnTheRobot() {
        TimingCleanActivity tasks = openTaskList();
        // Starting first checks task/plan/reachable, then asks for confirmation before
        // clean/default/start. The robot runs t1 with both of its plans at status 2.
        call("task/plan/reachable", () -> click(row(tasks.findViewById(R.id.list), 0).findViewById(R.id.tv_begin)));
        call("clean/default/start", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));

        JSONObject robot = server.find("robots", "id", "r1");
        assertEquals(2, robot.getIntValue("robotStatus"));
        assertEquals("t1", robot.getString("runningTaskId"));
        assertEquals("[\"pl1\",\"pl2\"]", robot.getJSONArray("runningPlans").toJSONString());
        // TaskHelper's task id is polled because it catches up after the start request.
        waitFor(() -> "t1".equals(TaskHelper.getInstance().taskId));
        assertEquals(tasks.getString(R.string.task_begin), latestToast());
        assertTrue(tasks.isFinishing());
    }

    @Test
    public void startWhileTheRobotRunsShowsTheRefusal() {
        // With r1 already at status 2, the start is refused in a dialog: the list stays open and
        // no running task is recorded.
        server.find("robots", "id", "r1").put("robotStatus", 2);
        TimingCleanActivity tasks = openTaskList();
        call("task/plan/reachable", () -> click(row(tasks.findViewById(R.id.list), 1).findViewById(R.id.tv_begin)));
        call("clean/default/start", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));

        assertEquals("The robot is running a task", text(latestDialog(), R.id.mTvText));
        assertFalse(tasks.isFinishing());
        assertNull(server.find("robots", "id", "r1").getString("runningTaskId"));
    }

    @Test
    public void taskIsMarkedAsQuickCleanDefault() {
        TimingCleanActivity tasks = openTaskList();
        SwipeRecyclerView list = tasks.findViewById(R.id.list);
        click(row(list, 1));
        assertFalse(((CheckedTextView) latestDialog().findViewById(R.id.fast)).isChecked());
        // Ticking fast sends clean/update with is_default 1 and robot_id r1, then reloads the
        // list, after which t2's dialog shows fast checked.
        call("clean/list", () -> click(latestDialog().findViewById(R.id.fast)));
        loaded(tasks);

        assertEquals("1", server.last("clean/update").param("is_default"));
        assertEquals("r1", server.last("clean/update").param("robot_id"));
        assertEquals(1, server.find("tasks", "id", "t2").getIntValue("is_default"));
        assertEquals(tasks.getString(R.string.setting_success), latestToast());
        click(row(list, 1));
        assertTrue(((CheckedTextView) latestDialog().findViewById(R.id.fast)).isChecked());
    }

    /**
     * Reads a TextView's text inside a dialog for the refusal check.
     */
    private static String text(Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }
}
