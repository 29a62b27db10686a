/*
 * Drives the add-user screen that the admin reaches from the user manager, and checks what the
 * fake server stores afterwards. The first test types an account, picks a project on the project
 * list screen, picks a role in a dialog and submits. It then checks the success toast, the stored
 * user's projects and role, and that the user manager reloads and lists the new member. The second
 * test taps add before each field is filled. It shows that the screen asks for the fields in a
 * fixed order and sends no request until all three are set.
 */
package com.lorvera.washingrobot.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.washingrobot.R;

import org.junit.Test;

import java.util.Arrays;

/** Add an account to the organisation's projects with a role. */
public class AddUserTest extends Mine2TestBase {

    @Test
    public void accountJoinsTheChosenProjectWithItsRole() {
        // usersScreen returns only after the user manager's first account/userlist request, so the
        // list starts with the four organisation members.
        UsermanagerActivity users = usersScreen();
        AddUserActivity add = addScreen(users);
        type(add, R.id.ed_user, "erin");
        pickProject(add, 1);
        assertEquals("Harbour Mall", text(add, R.id.tv_project_name));
        // The role dialog's project manager choice is stored as role "2", as the assertion on the
        // server's user shows below.
        click(add, R.id.ll_user_role);
        click(latestDialog().findViewById(R.id.tv_project_manager));
        assertEquals(add.getString(R.string.project_manager), text(add, R.id.tv_role));

        // The count of list requests is taken before submitting, so the wait below ends on a
        // reload caused by the add and not on the first load.
        int lists = server.count("account/userlist");
        call("user/addUser2Project", () -> click(add, R.id.tv_add));
        assertEquals(add.getString(R.string.add_user_success), latestToast());
        assertTrue(add.isFinishing());
        JSONObject erin = server.findUser("username", "erin");
        // Row 1 of the two projects is Harbour Mall, whose id on the server is "p2".
        assertEquals(Arrays.asList("p2"), erin.getJSONArray("projects"));
        assertEquals("2", erin.getString("role"));
        // the user manager hears of it and lists the new member
        waitFor(() -> server.count("account/userlist") > lists);
        settle();
        // The new account is added at the end, after dora. erin is missing from this list before
        // the add because she belongs to none of the organisation's projects.
        assertEquals(Arrays.asList("admin", "cleaner", "manager", "dora", "erin"), accounts(users));
    }

    @Test
    public void eachFieldIsAskedForAndAnUnknownAccountIsRefused() {
        AddUserActivity add = addScreen(usersScreen());
        // With nothing filled, the first thing asked for is the account.
        click(add, R.id.tv_add);
        assertEquals(add.getString(R.string.please_input_phonenum_or_username), latestToast());
        // An account may be given as a phone number instead of a user name.
        type(add, R.id.ed_user, "+8613800000009");
        click(add, R.id.tv_add);
        assertEquals(add.getString(R.string.please_select_project_name), latestToast());
        pickProject(add, 0);
        click(add, R.id.tv_add);
        assertEquals(add.getString(R.string.please_select_role), latestToast());
        // None of the three refusals reached the server.
        assertEquals(0, server.count("user/addUser2Project"));

        click(add, R.id.ll_user_role);
        click(latestDialog().findViewById(R.id.tv_usual_user));
        call("user/addUser2Project", () -> click(add, R.id.tv_add));
        // The server's message is shown as the toast text as it is, and the screen stays open so
        // the entry can be corrected.
        assertEquals("No user with this account or phone number", latestToast());
        assertFalse(add.isFinishing());
    }

    private AddUserActivity addScreen(UsermanagerActivity users) {
        click(users, R.id.ll_add_user);
        return next(users, AddUserActivity.class);
    }

    /** Picks the project of that row on the project list, which hands the choice back. */
    private void pickProject(AddUserActivity add, int position) {
        click(add, R.id.ll_project_select);
        // The peek leaves the started intent queued, and the same intent is used at the end to
        // send the result back.
        Intent request = shadowOf(add).peekNextStartedActivityForResult().intent;
        assertEquals(1007, shadowOf(add).peekNextStartedActivityForResult().requestCode);
        ProjectListActivity projects = next(add, ProjectListActivity.class);
        settle();
        RecyclerView rows = projects.findViewById(R.id.rv_content);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertFalse(projects.findViewById(R.id.tv_confirm).isEnabled());
        click(row(rows, position).findViewById(R.id.ll_content));
        assertTrue(projects.findViewById(R.id.tv_confirm).isEnabled());
        click(projects, R.id.tv_confirm);
        assertTrue(projects.isFinishing());
        // Robolectric does not pass a finished screen's result back by itself, so the project
        // list's result code and data are handed to the add screen here by hand.
        shadowOf(add).receiveResult(request, shadowOf(projects).getResultCode(), shadowOf(projects).getResultIntent());
    }
}
