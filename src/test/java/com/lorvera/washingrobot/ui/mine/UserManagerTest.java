/*
 * Opens the user manager as the admin and checks its list, the organisation dialog, the three
 * filter choices and the removal of a user, against the fake server. A user who is in none of the
 * organisation's projects is not listed. That is why removing the cleaner, which empties the
 * cleaner's projects, also drops the cleaner from the reloaded list. A second test shows that a
 * non-admin account has no user manager entry at all.
 */
package com.lorvera.washingrobot.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;

import org.junit.Test;

import java.util.Arrays;

/** The organisation's users, filtered by status, and removing one. */
public class UserManagerTest extends Mine2TestBase {

    @Test
    public void adminListsFiltersAndRemovesUsers() {
        UsermanagerActivity users = usersScreen();
        // erin is in none of the organisation's projects
        assertEquals(Arrays.asList("admin", "cleaner", "manager", "dora"), accounts(users));
        RecyclerView list = users.findViewById(R.id.list);
        // Row 0 (admin) shows online and row 1 (cleaner) shows offline, each in square brackets.
        assertEquals("[" + users.getString(R.string.online) + "]", text(row(list, 0), R.id.isonline));
        assertEquals("[" + users.getString(R.string.offline) + "]", text(row(list, 1), R.id.isonline));

        // The left title menu loads the organisation and shows its name in a dialog that confirm
        // closes.
        call("account/userorgan", () -> click(users, R.id.title_menu_left));
        Dialog organisation = latestDialog();
        assertEquals("Users of Riverside Facility Services", text(organisation.findViewById(R.id.info)));
        click(organisation.findViewById(R.id.confirm));

        // On the fake data, choice two keeps only dora, choice one the other three, and choice
        // three all four.
        filter(users, R.id.mTvTwo);
        assertEquals(Arrays.asList("dora"), accounts(users));
        filter(users, R.id.mTvOne);
        assertEquals(Arrays.asList("admin", "cleaner", "manager"), accounts(users));
        filter(users, R.id.mTvThree);
        assertEquals(4, accounts(users).size());

        // Row 1 is the cleaner. Its edit button opens a confirm dialog.
        click(row(list, 1).findViewById(R.id.edit));
        int lists = server.count("account/userlist");
        call("account/userremove", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        // The removal is sent with the cleaner's user id, u-plain.
        assertEquals("u-plain", server.last("account/userremove").param("id"));
        assertTrue(server.findUser("username", "cleaner").getJSONArray("projects").isEmpty());
        // After the removal, the list is requested again. The count taken before the removal makes
        // sure the wait ends on this new request.
        waitFor(() -> server.count("account/userlist") > lists);
        settle();
        assertEquals(Arrays.asList("admin", "manager", "dora"), accounts(users));
    }

    @Test
    public void onlyAdminsSeeTheUserManager() {
        MainActivity main = mineTab("cleaner");
        // The cleaner is not an admin, so the entry is gone from the layout, not merely disabled.
        assertEquals(View.GONE, mine(main, R.id.usermanager).getVisibility());
    }

    private static void filter(UsermanagerActivity users, int choice) {
        // The filter dialog opens from the title menu text, and the choice is tapped in the dialog
        // that opens.
        click(users, R.id.title_menu_text);
        click(latestDialog().findViewById(choice));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }
}
