/*
 * Checks the device-use application screen from both sides. An admin approves the pending
 * application, and the server records the robot's new holder. The applicant sees its own
 * applications but cannot answer them. Each test logs in, starts ApplyLogsActivity and waits for
 * its list request, then finds rows by the text of their status view.
 */
package com.lorvera.washingrobot.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;

import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.message.system.ApplyLogsActivity;

import org.junit.Test;

import java.util.Arrays;

/**
 * Device-use applications. The Messages tab offers them in debug builds only; this host
 * runs the release build (the tab's test shows it), so the screen is started by intent.
 */
public class ApplyLogsTest extends MessageTestBase {

    @Test
    public void adminApprovesAPendingApplication() {
        loggedIn("admin");
        ApplyLogsActivity logs = started("message/applylogs", () -> start(ApplyLogsActivity.class));
        View list = logs.findViewById(R.id.list);
        // Both rows name the same applicant and robot, so the test tells them apart by status, not
        // by name.
        assertEquals(Arrays.asList("Carl Cleaner asks to use Scrubber One", "Carl Cleaner asks to use Scrubber One"), texts(list, R.id.name));
        assertEquals(Arrays.asList("Wait check", "Has refused"), texts(list, R.id.status));

        // Tapping the status view of the waiting row opens a dialog whose first option reads as
        // pass.
        click(row(list, R.id.status, "Wait check").findViewById(R.id.status));
        View pass = latestDialog().findViewById(R.id.mTvOne);
        assertEquals(logs.getString(R.string.pass), ((android.widget.TextView) pass).getText().toString());
        // The nesting waits for the update request and for the list reload it sets off, so the
        // statuses read below are the refetched ones.
        call("message/applylogs", () -> call("message/applyupdate", () -> click(pass)));
        assertEquals("ap2", server.last("message/applyupdate").param("id"));
        // The id is that of the waiting row, and action 1 is what choosing pass sends.
        assertEquals("1", server.last("message/applyupdate").param("action"));
        assertEquals(logs.getString(R.string.operation_success), latestToast());
        assertEquals(Arrays.asList("Has passed", "Has refused"), texts(list, R.id.status));
        // an answered row is not offered again
        Dialog answered = latestDialog();
        click(row(list, R.id.status, "Has passed").findViewById(R.id.status));
        // The latest dialog is still the same object, so tapping the answered row opened no new
        // one.
        assertSame(answered, latestDialog());
        // the robot now belongs to the applicant
        assertEquals(1, server.find("applications", "id", "ap2").getIntValue("status"));
        // The applicant's robotId is now r1, the robot named in the application.
        assertEquals("r1", server.findUser("username", "cleaner").getString("robotId"));
        assertEquals("", server.findUser("username", "admin").getString("robotId"));
    }

    @Test
    public void applicantSeesItsApplicationsWithoutAnswering() {
        loggedIn("cleaner");
        ApplyLogsActivity logs = started("message/applylogs", () -> start(ApplyLogsActivity.class));
        View list = logs.findViewById(R.id.list);
        assertEquals(Arrays.asList("Is checking", "No pass"), texts(list, R.id.status));
        Dialog before = latestDialog();
        click(row(list, R.id.status, "Is checking").findViewById(R.id.status));
        // The applicant's tap opens no dialog, and the next line shows that no update request was
        // sent either.
        assertSame(before, latestDialog());
        assertEquals(0, server.count("message/applyupdate"));
    }
}
