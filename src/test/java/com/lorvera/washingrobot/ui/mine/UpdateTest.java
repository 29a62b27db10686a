/*
 * Covers the update screen: the update check, the download behind the all-files access permission,
 * and the version history list. Each test starts with all-files access refused and shared storage
 * present. A download first sends the user to the system settings page, and the test plays the
 * user's answer by setting the app-op mode and returning a result. The fake server's version list
 * decides the outcomes: versioncode 165 is the only version newer than the installed 1.6.4, so
 * changing its file or removing it gives the failure and up-to-date cases.
 */
package com.lorvera.washingrobot.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Check for an app update, download it; the update history. */
public class UpdateTest extends Mine2TestBase {
    /**
     * The file that the newer version on the fake server points to.
     */
    private static final String APK = "about/download/robot-1.7.0.apk";

    @Test
    public void newerVersionIsDownloadedOnceAllFilesAccessIsGranted() {
        UpdateActivity update = updateScreen();
        assertEquals(update.getString(R.string.current_version) + "：1.6.4", text(update, R.id.versionName));
        // The check finds versioncode 165, which is newer than 1.6.4, so it toasts that a new
        // version exists and shows the download button.
        call("about/version", () -> click(update, R.id.update));
        assertEquals(update.getString(R.string.check_new_version), latestToast());
        assertEquals(View.VISIBLE, update.findViewById(R.id.download).getVisibility());

        click(update, R.id.download);
        // Without all-files access, the download button opens the settings page for that
        // permission instead of downloading.
        Intent settings = shadowOf(update).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Access is allowed before the settings page returns, because the app checks the
        // permission again when the result arrives and only then starts the download.
        shadowOf(update).receiveResult(settings, Activity.RESULT_OK, null);
        // The download is done once the server has served the file exactly once and the progress
        // bar reaches 100.
        waitFor(() -> server.count(APK) == 1 && ((ProgressBar) update.findViewById(R.id.progress)).getProgress() == 100);
        settle();
        // the file is not signed like the app: it is refused and deleted
        assertEquals(update.getString(R.string.download_failed_please_try_again), latestToast());
        // Nothing is left at robot/robot.apk under shared storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "robot/robot.apk").exists());
    }

    @Test
    public void refusedAccessOrAMissingFileShowsTheError() {
        UpdateActivity update = updateScreen();
        // Pointing version 165 at a file the server does not have makes the download fail after
        // the request is made.
        server.find("appVersions", "versioncode", 165).put("file", "robot-1.7.1.apk");
        call("about/version", () -> click(update, R.id.update));
        click(update, R.id.download);
        Intent settings = shadowOf(update).getNextStartedActivity();
        shadowOf(update).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // A cancelled settings page gives the permission toast and sends no download request.
        assertEquals(update.getString(R.string.failed_to_obtain_storage_permission), latestToast());
        assertEquals(0, server.count("about/download/robot-1.7.1.apk"));

        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Access is now allowed, so this tap requests the file.
        click(update, R.id.download);
        waitFor(() -> server.count("about/download/robot-1.7.1.apk") == 1);
        settle();
        assertEquals(update.getString(R.string.download_failed_please_try_again), latestToast());
        // The failed download leaves the progress bar at 0.
        assertEquals(0, ((ProgressBar) update.findViewById(R.id.progress)).getProgress());
    }

    @Test
    public void theInstalledVersionIsTheNewest() {
        UpdateActivity update = updateScreen();
        // With version 165 removed, no listed version is newer than 1.6.4.
        server.list("appVersions").remove(server.find("appVersions", "versioncode", 165));
        call("about/version", () -> click(update, R.id.update));
        assertEquals(update.getString(R.string.is_new_version), latestToast());
        assertEquals(View.GONE, update.findViewById(R.id.download).getVisibility());
    }

    @Test
    public void historyListsEveryVersionNewestFirst() {
        UpdateActivity update = updateScreen();
        click(update, R.id.record);
        UpdateRecordActivity record = next(update, UpdateRecordActivity.class);
        settle();
        RecyclerView list = record.findViewById(R.id.list);
        // The history holds all three versions. Row 0 is the newest, 1.7.0, and row 2 the oldest,
        // 1.6.3, each shown with a V in front.
        assertEquals(3, list.getAdapter().getItemCount());
        View newest = row(list, 0);
        assertEquals("V1.7.0", text(newest, R.id.tv_version));
        assertEquals("2026-11-20", text(newest, R.id.tv_time));
        assertEquals("V1.6.3", text(row(list, 2), R.id.tv_version));
    }

    private UpdateActivity updateScreen() {
        // the device's shared storage, which the app may not manage yet
        ShadowEnvironment.addExternalDir("emulated/0");
        // MODE_ERRORED starts every test with access refused, so a download always goes through
        // the settings page first.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        MainActivity main = mineTab("admin");
        click(mine(main, R.id.update));
        return next(main, UpdateActivity.class);
    }

    /** What the all-files access page of the system settings stores for the app. */
    private static void allFilesAccess(int mode) {
        // The mode is set for the app's own uid and package name, the pair the app-op lookup is
        // keyed on.
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /**
     * Reads a text view inside a list row, not inside the activity.
     */
    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
