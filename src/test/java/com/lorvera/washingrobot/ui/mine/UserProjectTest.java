/*
 * Opens the cleaner's screen from row 1 of the user manager and edits the cleaner's projects and
 * app role against the fake server. Adding goes through the project list screen, which offers only
 * projects the user is not in. After a confirmed add, the user's screen loads its projects again.
 * A role picked in the dialog is sent only when the dialog is saved, and a cancelled pick is
 * dropped.
 */
package com.lorvera.washingrobot.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvera.washingrobot.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** See and edit one user's projects and role. */
public class UserProjectTest extends Mine2TestBase {

    @Test
    public void projectsOfAUserAreAddedAndRemoved() {
        UserProjectActivity user = cleaner();
        assertEquals("Carl Cleaner", text(user, R.id.tv_name));
        assertEquals("cleaner", text(user, R.id.tv_nick));
        // The cleaner starts with a single project, p1.
        assertEquals(Arrays.asList("Central Station"), projects(user));

        click(user, R.id.ll_add_project);
        ProjectListActivity pick = next(user, ProjectListActivity.class);
        settle();
        // The picker asks for the projects the cleaner is not in, by the cleaner's id. That leaves
        // Harbour Mall as its only row.
        assertEquals("u-plain", server.last("project/userNotBelongProjects").param("userId"));
        RecyclerView rows = pick.findViewById(R.id.rv_content);
        assertEquals(1, rows.getAdapter().getItemCount());
        click(row(rows, 0).findViewById(R.id.ll_content));
        // The count of project queries before the add lets the wait below see the screen's reload.
        int queries = server.count("user/queryUserProjects");
        call("user/addProject2User", () -> click(pick, R.id.tv_confirm));
        assertTrue(pick.isFinishing());
        waitFor(() -> server.count("user/queryUserProjects") > queries);
        settle();
        assertEquals(Arrays.asList("Central Station", "Harbour Mall"), projects(user));
        // The new project's id is added after the existing one on the server.
        assertEquals(Arrays.asList("p1", "p2"), server.findUser("username", "cleaner").getJSONArray("projects"));

        // Row 0 is Central Station. Deleting it asks for confirmation first.
        click(row(user.findViewById(R.id.rv_content), 0).findViewById(R.id.iv_delete));
        call("user/removeUserFromProject", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        assertEquals(user.getString(R.string.delete_success), latestToast());
        assertEquals(Arrays.asList("Harbour Mall"), projects(user));
        // Only p2 is left for the cleaner after the delete.
        assertEquals(Arrays.asList("p2"), server.findUser("username", "cleaner").getJSONArray("projects"));
    }

    @Test
    public void roleChangesOnlyWhenSaved() {
        UserProjectActivity user = cleaner();
        // The cleaner's role is stored as "0", which the screen shows as usual user.
        assertEquals(user.getString(R.string.usual_user), text(user, R.id.tv_usual_name));
        click(user, R.id.ll_usual_user);
        Dialog roles = latestDialog();
        click(roles.findViewById(R.id.tv_project_manager));
        // Picking a role in the dialog sends nothing by itself.
        assertEquals(0, server.count("user/updateUserAppRole"));
        // a cancelled pick is forgotten: saving the dialog opened again keeps the role
        click(roles.findViewById(R.id.btn_cancel));
        click(user, R.id.ll_usual_user);
        Dialog again = latestDialog();
        call("user/updateUserAppRole", () -> click(again.findViewById(R.id.btn_save)));
        // Saving the reopened dialog sends the role that was already stored, "0", not the
        // cancelled pick.
        assertEquals("0", server.findUser("username", "cleaner").getString("role"));

        click(user, R.id.ll_usual_user);
        Dialog picked = latestDialog();
        click(picked.findViewById(R.id.tv_project_manager));
        call("user/updateUserAppRole", () -> click(picked.findViewById(R.id.btn_save)));
        assertEquals(user.getString(R.string.update_success), latestToast());
        assertEquals(user.getString(R.string.project_manager), text(user, R.id.tv_usual_name));
        // Project manager is stored as role "2", and the screen's label follows it.
        assertEquals("2", server.findUser("username", "cleaner").getString("role"));
    }

    /** The cleaner's screen, opened from the user manager's list. */
    private UserProjectActivity cleaner() {
        UsermanagerActivity users = usersScreen();
        // Row 1 of the user manager's list is the cleaner.
        click(row(users.findViewById(R.id.list), 1).findViewById(R.id.ll_content));
        UserProjectActivity user = next(users, UserProjectActivity.class);
        settle();
        return user;
    }

    private static List<String> projects(UserProjectActivity user) {
        RecyclerView rows = user.findViewById(R.id.rv_content);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Each project row is scrolled into view before it is read, since a row off screen has
            // no view holder.
            names.add(((TextView) row(rows, i).findViewById(R.id.tv_project_name)).getText().toString());
        }
        return names;
    }
}
