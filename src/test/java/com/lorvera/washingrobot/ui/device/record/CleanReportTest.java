/*
 * Checks the records list of the robot in use: newest first with one date per day, and narrowing
 * to a single day picked on the calendar dialog. It also covers deleting and exporting records
 * picked in multi-select, and loading a second page after the first twenty. tapDay turns a date
 * into a down and up touch at the centre of its calendar cell.
 */
package com.lorvera.washingrobot.ui.device.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.haibin.calendarview.CalendarView;
import com.lorvera.washingrobot.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.io.File;
import java.time.LocalDate;
import java.util.zip.ZipFile;

/** The robot's cleaning records by date; deleting and exporting several. */
public class CleanReportTest extends ReportsTestBase {

    /** Taps the day on the calendar's month (Sunday first, six rows). */
    private static void tapDay(CalendarView calendar, LocalDate day) {
        // The month grid is the calendar's first child, and its size sets the size of each cell.
        View month = calendar.getChildAt(0);
        // getValue runs from Monday 1 to Sunday 7, so modulo 7 puts Sunday in column 0. Adding the
        // day gives the cell index: in a month starting on a Wednesday (offset 3), the 10th is
        // cell 12, which is column 5, row 1.
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7;
        // Cell 12 is touched at 5.5 of 7 widths across and 1.5 of 6 heights down.
        float y = (cell / 7 + 0.5f) * month.getHeight() / 6;
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void recordsNewestFirstByDayAndADateRangeKeepsOnlyItsDays() {
        CleanReportActivity records = openRecords();
        RecyclerView list = records.findViewById(R.id.list);
        // Six seeded records.
        assertEquals(6, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals(LocalDate.now().toString(), text(first, R.id.date));
        assertEquals("Morning scrub", text(first, R.id.name));
        assertEquals("144.00m²", text(first, R.id.area));
        assertEquals("100%", text(first, R.id.percent));
        // the second run of the same day has no date of its own
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.date).getVisibility());

        click(records, R.id.tv_date);
        Dialog dialog = latestDialog();
        CalendarView calendar = dialog.findViewById(R.id.calendarView);
        LocalDate today = LocalDate.now();
        // The first tap sets the start of the range.
        tapDay(calendar, today);
        // only a start: the range is refused
        click(dialog.findViewById(R.id.confirm));
        assertEquals("Please input end date", latestToast());
        assertTrue(dialog.isShowing());
        // Tapping the same day again sets it as the end, giving a one-day range.
        tapDay(calendar, today);
        call("clean/logslist", () -> click(dialog.findViewById(R.id.confirm)));

        // Month and day are not zero padded, in the request or in the label.
        String day = today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth();
        assertEquals(day, server.last("clean/logslist").param("start_date"));
        assertEquals(day + " ~ " + day, text(records, R.id.tv_date));
        assertEquals("Morning scrub, Ticket hall touch-up", names(list));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingPickedRecordsRemovesThemAfterConfirming() {
        CleanReportActivity records = openRecords();
        RecyclerView list = records.findViewById(R.id.list);
        click(multiSelect(records));
        click(row(list, "Morning scrub"));
        click(row(list, "Ticket hall touch-up"));
        click(records, R.id.tv_delete);
        call("clean/logsremove", () -> click(latestDialog().findViewById(R.id.mBtnConfirm)));
        // Six minus the two deleted leaves four; the count is awaited because the list changes
        // only after the request.
        waitFor(() -> list.getAdapter().getItemCount() == 4);

        // The two deleted rows were reports rep-s1 and rep-s2.
        assertNull(server.find("reports", "id", "rep-s1"));
        assertNull(server.find("reports", "id", "rep-s2"));
        assertEquals("Ticket hall dusting", names(list).split(", ")[0]);
        assertEquals(View.GONE, records.findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void exportingPickedRecordsSavesTheirWorkbookInTheAppsStorage() throws Exception {
        CleanReportActivity records = openRecords();
        RecyclerView list = records.findViewById(R.id.list);
        // multi-select, then all of them but the first
        click(multiSelect(records));
        // A second tap on the switch picks every record, and tapping Morning scrub then drops it.
        click(multiSelect(records));
        click(row(list, "Morning scrub"));
        call("clean/report/excel", () -> click(records, R.id.tv_download));
        waitFor(() -> latestToast() != null && latestToast().startsWith("Report saved"));

        // The five remaining ids, rep-s2 to rep-s6, go out as one JSON array.
        assertEquals("[\"rep-s2\",\"rep-s3\",\"rep-s4\",\"rep-s5\",\"rep-s6\"]", server.last("clean/report/excel").body);
        File file = savedFile(lastFile());
        assertTrue(file.getName().endsWith(".xlsx"));
        // The file lies under the parent of the app's external files directory.
        assertTrue(file.getAbsolutePath().startsWith(records.getExternalFilesDir(null).getParent()));
        try (ZipFile book = new ZipFile(file)) {
            // The workbook is a zip, and its first sheet's XML holds the exported names.
            String sheet = new String(book.getInputStream(book.getEntry("xl/worksheets/sheet1.xml")).readAllBytes());
            assertTrue(sheet.contains("Ticket hall touch-up") && sheet.contains("Deep clean"));
            assertFalse(sheet.contains("Morning scrub"));
        }
        // done: out of multi-select
        assertEquals(View.GONE, records.findViewById(R.id.tv_download).getVisibility());
    }

    @Test
    public void theListPagesTwentyRecordsAtATime() {
        // three weeks more of daily runs, before the seeded ones
        JSONObject oldest = server.find("reports", "id", "rep-s6");
        for (int day = 1; day <= 21; day++) {
            // Each copy keeps the oldest record's fields and gets its own id.
            JSONObject run = (JSONObject) oldest.clone();
            run.put("id", "rep-old" + day);
            // Start and end move back by day * 86400, so every copy is older than every seeded
            // record.
            run.put("start", oldest.getLongValue("start") - day * 86400L);
            run.put("end", oldest.getLongValue("end") - day * 86400L);
            server.list("reports").add(run);
        }
        CleanReportActivity records = openRecords();
        RecyclerView list = records.findViewById(R.id.list);
        // 6 seeded records plus 21 copies make 27, and the first page holds 20 of them.
        assertEquals(20, list.getAdapter().getItemCount());

        call("clean/logslist", () -> ((SmartRefreshLayout) records.findViewById(R.id.refresh)).autoLoadMore());
        // Loading more asks for page 2, which brings the remaining 7.
        assertEquals("2", server.last("clean/logslist").param("page"));
        assertEquals(27, list.getAdapter().getItemCount());
    }
}
