/*
 * Follows Scrubber One from its latest warnings or operations into the full history screens, then
 * checks the time filter and paging. Each filter choice sends a type to the server, and the list
 * is replaced with what comes back. The history loads 20 rows per page. Paging stops once a page
 * brings fewer than that, and after a failure the same page is asked for again. wheelSlips adds 21
 * warnings so the warning history spans two pages. warningHistory holds the shared path to
 * WarnActivity, and pickTime taps the title bar's date icon and one range in its dialog.
 */
package com.lorvera.washingrobot.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.message.exception.OperationFragment;
import com.lorvera.washingrobot.ui.message.exception.WarnFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import fleetserver.FleetServer;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** A robot's full warning and operation history with the time filter; paging. */
public class MessageHistoryTest extends MessageTestBase {

    @Test
    public void warningHistoryFiltersByTime() {
        WarnActivity warnings = warningHistory();
        View list = warnings.findViewById(R.id.list);
        assertEquals(Arrays.asList("Brush motor overload", "Sewage tank full", "Bumper pressed", "Low battery"), texts(list, R.id.name));

        pickTime(warnings, R.id.mTvOne);
        // The first range sends type 1 and keeps only the latest warning. The third range below
        // sends type 3 and keeps three of the four.
        assertEquals("1", server.last("message/warnlog").param("type"));
        assertEquals(Collections.singletonList("Brush motor overload"), texts(list, R.id.name));
        pickTime(warnings, R.id.mTvThree);
        assertEquals("3", server.last("message/warnlog").param("type"));
        assertEquals(Arrays.asList("Brush motor overload", "Sewage tank full", "Bumper pressed"), texts(list, R.id.name));
    }

    @Test
    public void operationHistoryFiltersByTime() {
        // an operation row opens the robot on its operations page
        MessageInfoActivity info = openDevice(openCategory(openMessages("admin"), "Operation log"), "Scrubber One");
        View latest = page(info, OperationFragment.class);
        assertEquals(Arrays.asList("Returning to charge", "Finished cleaning", "Started cleaning: Concourse loop"), texts(latest, R.id.msg));
        // row() reads only the rows laid out on screen, so the list is scrolled to its end before
        // its footer is looked up.
        scrolledToEnd(latest);
        click(row(latest, R.id.footer, info.getString(R.string.all_operation_record)));
        OperationActivity operations = started("message/operationlog", () -> next(info, OperationActivity.class));
        // The full history asks for 20 rows per page, where the robot screen's page asked for 10.
        assertEquals("20", server.last("message/operationlog").param("pageSize"));
        View list = operations.findViewById(R.id.list);
        assertEquals(3, texts(list, R.id.msg).size());

        pickTime(operations, R.id.mTvTwo);
        // The second range sends type 2 and leaves only the latest operation.
        assertEquals("2", server.last("message/operationlog").param("type"));
        assertEquals(Collections.singletonList("Returning to charge"), texts(list, R.id.msg));
    }

    @Test
    public void pagingStopsWhenFewerThanAPageArrive() {
        wheelSlips();
        WarnActivity warnings = warningHistory();
        RecyclerView list = warnings.findViewById(R.id.list);
        SmartRefreshLayout refresh = warnings.findViewById(R.id.refresh);
        // The server holds 4 + 21 = 25 warnings for r1, and the first page brings 20 of them.
        assertEquals(20, list.getAdapter().getItemCount());

        call("message/warnlog", refresh::autoLoadMore);
        assertEquals("2", server.last("message/warnlog").param("page"));
        // Page 2 brings the remaining 5, so the adapter holds 20 + 5 = 25.
        assertEquals(25, list.getAdapter().getItemCount());
        refreshed();
        int requests = server.count("message/warnlog");
        // That page held 5, fewer than the 20 asked for, so load-more is switched off:
        // autoLoadMore returns false and no request follows.
        assertFalse(refresh.autoLoadMore());
        settle();
        assertEquals(requests, server.count("message/warnlog"));
    }

    @Test
    public void aPageThatFailsIsAskedForAgain() {
        wheelSlips();
        WarnActivity warnings = warningHistory();
        SmartRefreshLayout refresh = warnings.findViewById(R.id.refresh);
        server.on("POST", "message/warnlog", req -> {
            // From here on, every warnlog request fails with status 500.
            throw new FleetServer.Failure(500, "busy");
        });
        call("message/warnlog", refresh::autoLoadMore);
        refreshed();
        call("message/warnlog", refresh::autoLoadMore);
        // The retry asks for page 2 again, so the failed load did not move the page number on.
        assertEquals("2", server.last("message/warnlog").param("page"));
    }

    /** 21 more warnings of Scrubber One, so its history has a second page. */
    private void wheelSlips() {
        for (int i = 0; i < 21; i++) {
            JSONObject line = new JSONObject();
            line.put("robotId", "r1");
            line.put("msg", "Wheel slip " + i);
            // Each added warning is 3000 + i seconds older than now, one second apart, so they
            // keep a fixed order among themselves.
            line.put("timestamp", System.currentTimeMillis() / 1000 - 3000 - i);
            server.list("warnings").add(line);
        }
    }

    /** Scrubber One's warning history, reached from the Messages tab through its latest warnings. */
    private WarnActivity warningHistory() {
        MessageInfoActivity info = openDevice(openCategory(openMessages("admin"), "Warnings"), "Scrubber One");
        scrolledToEnd(page(info, WarnFragment.class));
        // The footer text differs by page: history_error_record here, all_operation_record on the
        // operations page.
        click(row(page(info, WarnFragment.class), R.id.footer, info.getString(R.string.history_error_record)));
        WarnActivity warnings = started("message/warnlog", () -> next(info, WarnActivity.class));
        assertEquals("20", server.last("message/warnlog").param("pageSize"));
        // The full history opens with type 0, under which all four warnings are listed.
        assertEquals("0", server.last("message/warnlog").param("type"));
        return warnings;
    }

    /** Taps the date icon of the title bar, then the given time range. */
    private void pickTime(android.app.Activity screen, int choice) {
        ViewGroup menu = screen.findViewById(R.id.title_custom_menu);
        // The date icon is the first child of the title bar's custom menu.
        click(menu.getChildAt(0));
        View option = latestDialog().findViewById(choice);
        // Which request to wait for follows from the screen's class, since both history screens
        // share this helper.
        call(screen instanceof WarnActivity ? "message/warnlog" : "message/operationlog", () -> click(option));
        refreshed();
        // A choice also closes the range dialog.
        assertTrue(!latestDialog().isShowing());
    }
}
