/*
 * Exercises the Messages tab as admin: the category list with latest messages and unread badges,
 * mark-all-read from the menu, a category's robot list, and one robot's warning and operation
 * pages. It checks that reading a robot's warnings clears its badge once the result reaches the
 * list. It also checks that the tab refetches when the list screen returns to it. An empty
 * category shows only the no-data text, and event 10001 posted without a page index sets off no
 * reload. allTexts gathers every text in a view tree so the empty page can be checked whole.
 */
package com.lorvera.washingrobot.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.message.exception.OperationFragment;
import com.lorvera.washingrobot.ui.message.exception.WarnFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** Message categories with unread counts, the robots of a category, one robot's messages. */
public class MessageCenterTest extends MessageTestBase {

    @Test
    public void categoriesShowUnreadAndMarkAllReadClearsThem() {
        MessageFragment messages = openMessages("admin");
        View list = messages.getView().findViewById(R.id.list);
        // a release build: only the robots' operation log and warnings, not applications or firmware
        assertEquals(Arrays.asList("Operation log", "Warnings"), texts(list, R.id.title));
        // The state column shows each category's latest message, in the same order as the titles.
        assertEquals(Arrays.asList("Returning to charge", "Brush motor overload"), texts(list, R.id.state));
        assertEquals(View.VISIBLE, row(list, R.id.title, "Warnings").findViewById(R.id.unreads).getVisibility());

        click(messages.getView().findViewById(R.id.ivMenu));
        // cleared on the server, then the list is fetched again
        call("message/newlist", () -> call("notice/unread", () -> click(latestDialog().findViewById(R.id.mBtnConfirm))));
        assertEquals(View.GONE, row(list, R.id.title, "Warnings").findViewById(R.id.unreads).getVisibility());
        assertEquals(View.GONE, row(list, R.id.title, "Operation log").findViewById(R.id.unreads).getVisibility());
        // Each stored warning gains the admin's id u-admin in readBy, so being read is kept per
        // user, not per warning.
        for (Object line : server.list("warnings")) {
            assertTrue(((JSONObject) line).getJSONArray("readBy").contains("u-admin"));
        }
    }

    @Test
    public void categoryListsItsRobotsLatestFirst() {
        MessageListActivity list = openCategory(openMessages("admin"), "Warnings");
        // Opening the Warnings row sends type 3 to the device-list request.
        assertEquals("3", server.last("message/newdevicelist").param("type"));
        assertEquals("Warnings", text(list, R.id.title_text));
        View rows = list.findViewById(R.id.list);
        assertEquals(Arrays.asList("Scrubber One", "Sweeper Two"), texts(rows, R.id.name));
        assertEquals(Arrays.asList("Brush motor overload", "Lidar blocked"), texts(rows, R.id.msg));
        // Unread counts are per robot: 4 for Scrubber One and 1 for Sweeper Two.
        assertEquals(Arrays.asList("4", "1"), texts(rows, R.id.unreads));
    }

    @Test
    public void robotShowsLatestWarningsAndOperationsAndReadingClearsItsCount() {
        MessageFragment messages = openMessages("admin");
        MessageListActivity list = openCategory(messages, "Warnings");
        MessageInfoActivity info = openDevice(list, "Scrubber One");
        assertEquals("Scrubber One", text(info, R.id.title_text));
        assertEquals("Concourse", text(info, R.id.title_sub));
        // a warning row opens on the warnings page, which loads the robot's last ten
        assertEquals("r1", server.last("message/warnlog").param("id"));
        assertEquals("10", server.last("message/warnlog").param("pageSize"));
        // The warning page's rows are the robot's four warnings, newest first.
        View warnings = page(info, WarnFragment.class);
        assertEquals(Arrays.asList("Brush motor overload", "Sewage tank full", "Bumper pressed", "Low battery"), texts(warnings, R.id.name));

        // The operations page loads on its tab's tap, so the test waits for that request.
        call("message/operationlog", () -> click(tab(info, 1)));
        View operations = page(info, OperationFragment.class);
        assertEquals(Arrays.asList("Returning to charge", "Finished cleaning", "Started cleaning: Concourse loop"), texts(operations, R.id.msg));

        // back on the list, the robot's warnings count as read
        info.finish();
        // The finished screen's result is handed to the list by hand, and the list fetches its
        // rows again.
        call("message/newdevicelist", () -> shadowOf(list).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), null));
        // The badge becomes INVISIBLE on this row, while on the category rows it goes to GONE.
        assertEquals(View.INVISIBLE, row(list.findViewById(R.id.list), R.id.name, "Scrubber One").findViewById(R.id.unreads).getVisibility());
        // and back on the Messages tab the category is refreshed (request 888 reaches the tab)
        list.finish();
        Activity main = messages.getActivity();
        // The list screen's result reaches MainActivity, and waiting for message/newlist confirms
        // that the tab refetched.
        call("message/newlist", () -> shadowOf(main).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), null));
    }

    @Test
    public void categoryWithoutMessagesShowsTheEmptyPage() {
        // Emptying the server's warnings leaves the Warnings category with no robots.
        server.list("warnings").clear();
        MessageListActivity list = openCategory(openMessages("admin"), "Warnings");
        assertEquals(Collections.emptyList(), texts(list.findViewById(R.id.list), R.id.name));
        // The whole list holds exactly one text, the no_data string, so no row shows beside the
        // empty page.
        assertEquals(Collections.singletonList(list.getString(R.string.no_data)), allTexts(list.findViewById(R.id.list)));
    }

    @Test
    public void eventWithoutPageIndexLeavesTheMessagePagesAlone() {
        MessageInfoActivity info = openDevice(openCategory(openMessages("admin"), "Warnings"), "Scrubber One");
        // The count is taken before the event, so any reload the event caused would show as a
        // rise.
        int warnlogs = server.count("message/warnlog");
        // 10001 also means "queue changed" to the timed-task screens, posted without a page index
        EventManager.post(10001);
        settle();
        assertEquals(warnlogs, server.count("message/warnlog"));
        // The operations tab was never tapped, so any operationlog request here could only come
        // from the event.
        assertEquals(0, server.count("message/operationlog"));
        // The info screen must also stay open after the event.
        assertTrue(!info.isFinishing());
    }

    /**
     * Collects the texts depth first, in child order, across the whole tree under the given view.
     */
    private static java.util.List<String> allTexts(View list) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collectTexts(list, texts);
        return texts;
    }

    private static void collectTexts(View view, java.util.List<String> texts) {
        // Any TextView subclass counts, buttons included, and its children are not searched.
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
