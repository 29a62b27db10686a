package com.lorvera.washingrobot.ui.device;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.washingrobot.AppTestBase;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device tab reached from the app's start, and what the device screens show; on a tall
 * screen, so that the lists show all their robots.
 */
@Config(qualifiers = "h1200dp")
abstract class DeviceTestBase extends AppTestBase {

    /**
     * The utility library keeps the application it was first handed for the whole JVM (on a device
     * its own provider hands it over at each start), and starts screens from it: hand it this
     * test's application.
     */
    @Before
    public void utilsOnThisApplication() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /** The device tab's view: the first fragment MainActivity adds. */
    static View tab(MainActivity main) {
        // This depends on the device tab staying the first fragment MainActivity adds.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** The row of a list that shows that text, once the list has loaded it. */
    static View row(RecyclerView list, String text) {
        // The array lets the polled lambda hand back the row it found.
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (withText(list.getChildAt(i), text) != null) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** The robot names a list shows. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a tv_name view are left out of the names.
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Waits until the list shows those robots and its pull-to-refresh is at rest again. */
    static void showsRows(RecyclerView list, String... names) {
        View refresh = list;
        // The list must sit inside a SmartRefreshLayout. Otherwise the walk runs past the top and
        // fails.
        while (!(refresh instanceof SmartRefreshLayout)) {
            refresh = (View) refresh.getParent();
        }
        SmartRefreshLayout layout = (SmartRefreshLayout) refresh;
        try {
            waitFor(() -> names(list).equals(Arrays.asList(names)) && layout.getState() == RefreshState.None);
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(names), names(list));
        }
    }

    /** The app started with a cached login, its web socket open and the device tab loaded. */
    MainActivity deviceTab(String username) {
        loggedIn(username);
        MainActivity main = startAppToMain();
        // The socket has to be open before settle(), since settle() does not count it.
        waitFor(server::socketOpen);
        settle();
        return main;
    }

    /** The admin's current robot live, from the device tab, once its status has been pushed. */
    DeviceStatusActivity liveScreen() {
        MainActivity main = deviceTab("admin");
        click(main, R.id.ll_device_status);
        DeviceStatusActivity status = next(main, DeviceStatusActivity.class);
        waitFor(() -> status.dataBean != null);
        settle();
        return status;
    }

    /**
     * As the base's call(), waiting for the answers as settle() below does.
     */
    @Override
    protected void call(String path, Runnable action) {
        // Only requests made after this count is taken are counted, so the wait ends after at
        // least one new request to that path.
        int before = server.count(path);
        action.run();
        waitFor(() -> server.count(path) > before);
        settle();
    }

    /**
     * As the base's settle(), but not counting the open web socket, whose reader holds one of the
     * client's running calls for as long as the socket is open.
     */
    protected static void settle() {
        okhttp3.Dispatcher dispatcher = BaseApp.getInstance().mMyOkHttp.getOkHttpClient().dispatcher();
        int quiet = 0;
        // settle() gives up after 10 seconds. It needs three rounds in a row, 15 ms apart, with
        // nothing queued or running.
        long end = System.currentTimeMillis() + 10_000;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            idle();
            int busy = dispatcher.queuedCallsCount();
            for (okhttp3.Call running : dispatcher.runningCalls()) {
                // Only the web socket's handshake carries an Upgrade header, so that call is the
                // one left out.
                busy += running.request().header("Upgrade") == null ? 1 : 0;
            }
            // Any busy round starts the count of quiet rounds over.
            quiet = busy == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked, since settle() declares no exceptions.
                throw new IllegalStateException(e);
            }
        }
        idle();
    }

    JSONObject robot(String id) {
        return server.find("robots", "id", id);
    }

    /** A tap more than a second after the last one (the screens drop quicker repeats). */
    static void tap(View view) {
        afterTapWindow();
        click(view);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


}
