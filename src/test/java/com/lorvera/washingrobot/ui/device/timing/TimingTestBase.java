package com.lorvera.washingrobot.ui.device.timing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;
import com.lorvera.washingrobot.AppTestBase;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The way to the timed tasks of the admin's robot, and the gestures their screens take; on a
 * phone-sized screen, where the queue screens show their map and a few rows below it.
 */
@Config(qualifiers = "w411dp-h891dp")
abstract class TimingTestBase extends AppTestBase {

    /** The app's start, then the device tab's task card. */
    protected TimingCleanActivity openTaskList() {
        loggedIn("admin");
        MainActivity main = startAppToMain();
        waitFor(() -> server.count("device/usestatus") > 0);
        settle();
        click(main, R.id.ll_task_manage);
        TimingCleanActivity tasks = next(main, TimingCleanActivity.class);
        waitFor(() -> server.count("clean/list") > 0);
        settle();
        loaded(tasks);
        return tasks;
    }

    /** Waits until the pull-to-refresh of the list is back at rest (a reload asked earlier is ignored). */
    protected static void loaded(TimingCleanActivity tasks) {
        waitFor(() -> ((SmartRefreshLayout) tasks.findViewById(R.id.refresh)).getState() == RefreshState.None);
    }

    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }


    /** Turns the wheels of the open hour:minute picker and taps OK. */
    protected static void pickTime(int hour, int minute) {
        Dialog picker = latestDialog();
        ViewGroup content = picker.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(1)).setValue(minute);
        click(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }

    /** Step 1 of the new-task wizard, opened from the task list: its name, start and end times and loops. */
    protected AddCleanFirstActivity newTask(TimingCleanActivity tasks, String name, int fromHour, int fromMinute,
                                           int toHour, int toMinute, String loops) {
        click(tasks, R.id.tv_new_task);
        AddCleanFirstActivity first = next(tasks, AddCleanFirstActivity.class);
        type(first, R.id.taskName, name);
        click(first, R.id.startTime);
        pickTime(fromHour, fromMinute);
        click(first, R.id.endTime);
        pickTime(toHour, toMinute);
        type(first, R.id.et_loop, loops);
        return first;
    }

    /**
     * Steps 1 and 2 of the wizard from the task list, with both plans of the robot's map queued;
     * on the way, a calendar of step 1 opened and cancelled.
     */
    protected AddCleanSecondActivity queued() {
        AddCleanFirstActivity first = newTask(openTaskList(), "Platform mop", 9, 0, 10, 0, "1");
        click(first, R.id.scheLayout);
        click(latestDialog().findViewById(R.id.item4));
        click(latestDialog().findViewById(R.id.cancel));
        click(first, R.id.next);
        AddCleanSecondActivity second = next(first, AddCleanSecondActivity.class);
        waitFor(() -> server.count("maps/plan/list") > 0);
        settle();
        RecyclerView plans = second.findViewById(R.id.rv_content_plan);
        click(row(plans, 0).findViewById(R.id.iv_add));
        afterTapWindow();
        click(row(plans, 1).findViewById(R.id.iv_add));
        return second;
    }

    /** Long-presses a row and drags it onto another (the queue lists sort this way). */
    protected static void drag(RecyclerView list, int from, int to) {
        View a = row(list, from);
        stroke(list, a.getWidth() / 2f, a.getTop() + a.getHeight() / 2f, 0, (row(list, to).getTop() - a.getTop()) * 1.2f,
                ViewConfiguration.getLongPressTimeout() + 200);
    }

    /** Swipes a row off to the right (the queue of step 2 removes a plan this way). */
    protected static void swipe(RecyclerView list, int position) {
        View a = row(list, position);
        stroke(list, 10, a.getTop() + a.getHeight() / 2f, a.getWidth() * 0.8f, 0, 0);
    }

    /** A finger put down at (x, y), held that many milliseconds, moved by (dx, dy) in ten steps and lifted. */
    private static void stroke(RecyclerView list, float x, float y, float dx, float dy, long hold) {
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Taps the cell of that day of the shown month (a 6×7 grid, Sunday first). */
    protected static void tapDay(CalendarView calendar, int year, int month, int day) {
        View grid = calendar.getChildAt(0);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float x = (cell % 7 + 0.5f) * grid.getWidth() / 7;
        float y = (cell / 7 + 0.5f) * grid.getHeight() / 6;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
