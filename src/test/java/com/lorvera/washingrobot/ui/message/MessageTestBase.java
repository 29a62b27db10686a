package com.lorvera.washingrobot.ui.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvera.washingrobot.AppTestBase;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;

import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The way in to the message screens (the Messages tab, tab 1 of the main screen) and their lists,
 * on a tall screen that shows a page of rows at once.
 */
@Config(qualifiers = "h2400dp")
abstract class MessageTestBase extends AppTestBase {

    /** Logged in as that user, the app started and the Messages tab tapped: its category list. */
    protected MessageFragment openMessages(String username) {
        loggedIn(username);
        MainActivity main = startAppToMain();
        // Tab 1 is Messages, and tapping it fetches the categories.
        call("message/newlist", () -> click(tab(main, 1)));
        refreshed();
        // Other fragments of the main screen may also be present, so only the visible
        // MessageFragment counts.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment && fragment.isVisible()) {
                return (MessageFragment) fragment;
            }
        }
        throw new AssertionError("the Messages tab shows no MessageFragment");
    }

    /** Taps the category row with that title and builds the device list it opens. */
    protected MessageListActivity openCategory(MessageFragment messages, String title) {
        click(row(messages.getView().findViewById(R.id.list), R.id.title, title));
        return started("message/newdevicelist", () -> next(messages.getActivity(), MessageListActivity.class));
    }

    /** Taps the device row with that name and builds the message screen it opens (warnings and operations). */
    protected MessageInfoActivity openDevice(Activity list, String name) {
        click(row(list.findViewById(R.id.list), R.id.name, name));
        return started("device/usemap", () -> next(list, MessageInfoActivity.class));
    }

    /** The tab view of the screen's tab bar (R.id.tl) at that position. */
    protected static View tab(Activity activity, int position) {
        // The tab bar's first child is the strip that holds one view per tab.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tl)).getChildAt(0)).getChildAt(position);
    }

    /** The list of the screen's page (fragment) of that class. */
    protected static View page(androidx.fragment.app.FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /**
     * Builds a screen and waits for the request it makes to that path and its answer. As on a
     * phone, the screen is laid out before the answer arrives: the stand-in answers one request at
     * a time under its own lock, which is held here until the screen's first frames have run.
     */
    protected <T> T started(String path, java.util.function.Supplier<T> build) {
        java.util.List<T> screen = new java.util.ArrayList<>();
        call(path, () -> {
            // While the lock is held, the request cannot be answered, so 100 ms of frames run on
            // an unfilled screen first.
            synchronized (server) {
                screen.add(build.get());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        });
        refreshed();
        // build runs exactly once inside the call, so the single entry is its screen.
        return screen.get(0);
    }

    /** Lets a pull-to-refresh spinner finish closing (a new refresh is taken only after that). */
    protected static void refreshed() {
        // Runs one second of main-thread time, which covers the spinner's close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The user scrolls the list to its end (its footer). */
    protected static void scrolledToEnd(View list) {
        RecyclerView recycler = (RecyclerView) list;
        // The last position is the footer.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        refreshed();
    }

    /** The row of the list whose view with that id shows that text. */
    protected static View row(View list, int id, String text) {
        RecyclerView recycler = (RecyclerView) list;
        // Only attached rows are searched. Rows scrolled off and recycled are not found.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView view = recycler.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    /** The texts the rows of the list show in the view with that id, top down. */
    protected static java.util.List<String> texts(View list, int id) {
        RecyclerView recycler = (RecyclerView) list;
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Rows without that view, such as footers, are skipped.
            TextView view = recycler.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }
}
