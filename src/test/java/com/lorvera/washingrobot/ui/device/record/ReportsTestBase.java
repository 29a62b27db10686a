package com.lorvera.washingrobot.ui.device.record;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvera.washingrobot.AppTestBase;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The way to the cleaning records: the admin's device tab, its cleaning record entry. */
abstract class ReportsTestBase extends AppTestBase {

    /** The app started with the admin's cached login; the records of the robot in use, loaded. */
    protected CleanReportActivity openRecords() {
        // Uses a freshly started app; the other overload takes one already on its device tab.
        return openRecords(adminDeviceTab());
    }

    /** The app started with the admin's cached login, its device tab loaded. */
    protected MainActivity adminDeviceTab() {
        // the phone's shared storage, which the all-files access check looks at
        ShadowEnvironment.addExternalDir("storage");
        loggedIn("admin");
        MainActivity main = startAppToMain();
        // The device tab counts as loaded once the robot's use status has been asked for.
        waitFor(() -> server.count("device/usestatus") > 0);
        settle();
        return main;
    }

    /** The records of the robot in use, from the device tab. */
    protected CleanReportActivity openRecords(MainActivity main) {
        click(main, R.id.ll_clean_record);
        CleanReportActivity records = next(main, CleanReportActivity.class);
        // The list counts as loaded once the first page has been requested.
        waitFor(() -> server.count("clean/logslist") > 0);
        settle();
        // the pull-to-refresh header has gone back, as it has by the time a user acts
        SmartRefreshLayout refresh = records.findViewById(R.id.refresh);
        waitFor(() -> refresh.getState() == RefreshState.None);
        return records;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row of the list that shows that name. */
    protected static View row(RecyclerView list, String name) {
        // Only rows laid out on screen are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(text(row, R.id.name))) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The names the list shows, in order. */
    protected static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Names are joined with ", " and nothing before the first.
            names.append(i == 0 ? "" : ", ").append(text(list.getChildAt(i), R.id.name));
        }
        return names.toString();
    }

    /** The multi-select switch the records screen puts in its title bar. */
    protected static View multiSelect(CleanReportActivity records) {
        // The switch is the first child of the title bar's custom menu.
        return ((ViewGroup) records.findViewById(R.id.title_custom_menu)).getChildAt(0);
    }

    /** The file the last toast says the report was saved to: it holds exactly what the server served. */
    protected File savedFile(String servedPath) throws Exception {
        String toast = latestToast();
        assertTrue(toast, toast.startsWith("Report saved to "));
        // Everything after the prefix is the absolute path of the saved file.
        File file = new File(toast.substring("Report saved to ".length()));
        // The export is keyed by the served path without its "files/" prefix.
        String name = servedPath.substring("files/".length());
        // Byte for byte, what was saved must equal what the server served.
        assertTrue(java.util.Arrays.equals((byte[]) server.state.getJSONObject("exports").get(name), Files.readAllBytes(file.toPath())));
        return file;
    }

    /** The path of the last file the app fetched from the server. */
    protected String lastFile() {
        // Searched from the newest call back, so the latest download wins.
        for (int i = server.calls.size() - 1; i >= 0; i--) {
            if (server.calls.get(i).path.startsWith("files/")) {
                return server.calls.get(i).path;
            }
        }
        throw new AssertionError("nothing downloaded");
    }
}
