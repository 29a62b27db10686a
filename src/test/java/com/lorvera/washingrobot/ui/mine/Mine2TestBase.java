package com.lorvera.washingrobot.ui.mine;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.lorvera.washingrobot.AppTestBase;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;

import java.util.ArrayList;
import java.util.List;

/** The app started from its launcher with a cached login, on the Mine tab (tab 2 of the main screen). */
abstract class Mine2TestBase extends AppTestBase {

    protected MainActivity mineTab(String username) {
        loggedIn(username);
        MainActivity main = startAppToMain();
        openMine(main);
        return main;
    }

    /** Taps the Mine tab. */
    protected void openMine(MainActivity main) {
        CommonTabLayout tabs = main.findViewById(R.id.tl);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        settle();
    }

    /** A view of the Mine tab (other tabs reuse some of its ids). */
    protected static View mine(MainActivity main, int id) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.requireView().findViewById(id);
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** The user manager opened from the admin's Mine tab, its list loaded. */
    protected UsermanagerActivity usersScreen() {
        MainActivity main = mineTab("admin");
        click(mine(main, R.id.usermanager));
        UsermanagerActivity users = next(main, UsermanagerActivity.class);
        waitFor(() -> server.count("account/userlist") == 1);
        settle();
        return users;
    }

    /** The accounts the user manager shows, in order. */
    protected static List<String> accounts(UsermanagerActivity users) {
        RecyclerView list = users.findViewById(R.id.list);
        List<String> accounts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = row(list, i).findViewById(R.id.name);
            if (name != null) {
                accounts.add(name.getText().toString());
            }
        }
        return accounts;
    }

    /** The row of a list at that position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
