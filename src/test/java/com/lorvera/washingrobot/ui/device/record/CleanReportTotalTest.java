/*
 * Opens the weekly totals from the records screen and checks the data each chart was given, the
 * per-mode total pages and the PDF export. Chart data is read from the chart's private data field
 * by reflection. It is then turned into lists of y values, one per day and oldest first, so index
 * 6 is today. week builds the expected lists to compare against.
 */
package com.lorvera.washingrobot.ui.device.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.lorvera.washingrobot.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The robot's last seven days, as charts and totals per mode, exported as PDF. */
public class CleanReportTotalTest extends ReportsTestBase {

    /** The data the chart was given to draw. */
    private static Object data(CleanReportTotalActivity total, int chart) throws Exception {
        // The chart keeps its data in a private field of BarLineChartBase, so reading it shows
        // exactly what the screen passed in.
        Field data = BarLineChartBase.class.getDeclaredField("data");
        data.setAccessible(true);
        return data.get(total.findViewById(chart));
    }

    /** The y values of a data set, one a day, oldest first. */
    private static List<Float> days(Object set) {
        List<Float> values = new ArrayList<>();
        // The cast fails if the set is not a DataSet.
        for (Entry entry : ((DataSet<?>) set).getEntries()) {
            values.add(entry.getY());
        }
        return values;
    }

    private static List<Float> week(float... values) {
        List<Float> list = new ArrayList<>();
        for (float value : values) {
            list.add(value);
        }
        return list;
    }

    @Test
    public void theLastSevenDaysReachTheChartsAndTheTotalsAndExportAsPdf() throws Exception {
        CleanReportActivity records = openRecords();
        click(records, R.id.rl_total_data);
        CleanReportTotalActivity total = next(records, CleanReportTotalActivity.class);
        waitFor(() -> server.count("clean/logsreportweekdata") > 0);
        settle();
        assertEquals("r1", server.last("clean/logsreportweekdata").param("id"));

        // washing: planned (line) and cleaned (bars) area a day, today last
        CombinedData wash = (CombinedData) data(total, R.id.areachart);
        // For washing, bars and line hold the same values: 144 six days ago and 192 today.
        assertEquals(week(0, 144, 0, 0, 0, 0, 192), days(wash.getBarData().getDataSets().get(0)));
        assertEquals(week(0, 144, 0, 0, 0, 0, 192), days(wash.getLineData().getDataSets().get(0)));
        LocalDate today = LocalDate.now();
        // The x-axis formatter labels index 6 with today's month and day, each zero padded to two
        // digits.
        assertEquals(String.format("%02d-%02d", today.getMonthValue(), today.getDayOfMonth()),
                total.<BarLineChartBase<?>>findViewById(R.id.areachart).getXAxis().getValueFormatter().getFormattedValue(6));
        CombinedData suck = (CombinedData) data(total, R.id.vacuumingchart);
        assertEquals(week(0, 0, 0, 0, 0, 48, 0), days(suck.getBarData().getDataSets().get(0)));
        CombinedData push = (CombinedData) data(total, R.id.chart_dust_push);
        assertEquals(week(0, 0, 0, 48, 0, 0, 0), days(push.getBarData().getDataSets().get(0)));
        // For dust pushing the line is 96 while the bars are 48 on the same day.
        assertEquals(week(0, 0, 0, 96, 0, 0, 0), days(push.getLineData().getDataSets().get(0)));
        BarData water = (BarData) data(total, R.id.waterschart);
        assertEquals(week(0, 5100, 0, 0, 0, 0, 6300), days(water.getDataSets().get(0)));
        LineData electricity = (LineData) data(total, R.id.electricschart);
        // One line per mode: wash, then suction (240 on the day suction ran), then dust push (150
        // on the day pushing ran).
        assertEquals(week(0, 700, 0, 0, 0, 0, 830), days(electricity.getDataSets().get(0)));
        assertEquals(week(0, 0, 0, 0, 0, 240, 0), days(electricity.getDataSets().get(1)));
        assertEquals(week(0, 0, 0, 150, 0, 0, 0), days(electricity.getDataSets().get(2)));

        // the week's totals, a page per mode
        RecyclerView pages = (RecyclerView) ((ViewPager2) ((ViewGroup) total.findViewById(R.id.banner_view)).getChildAt(0)).getChildAt(0);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child; there are three
        // pages, one per mode.
        assertEquals(3, pages.getAdapter().getItemCount());
        View page = pages.getChildAt(0);
        assertEquals("Wash floor", text(page, R.id.mode));
        // 336 = 144 + 192, the two washing days of the week.
        assertEquals("336.00m²", text(page, R.id.area));
        assertEquals("3", text(page, R.id.count));
        // 1.53kWh is 700 + 830 from the wash line of the electricity chart, shown in kWh.
        assertEquals("1.53kWh", text(page, R.id.battery));
        // 11.40L is 5100 + 6300 from the water chart.
        assertEquals("11.40L", text(page, R.id.water));

        call("clean/logsreport", () -> click(total, R.id.tv_export));
        // The weekly export sends type 2, where the single report's PDF sent 0.
        assertEquals("2", server.last("clean/logsreport").param("type"));
        waitFor(() -> latestToast().startsWith("Report saved"));
        String pdf = new String(Files.readAllBytes(savedFile(lastFile()).toPath()), "ISO-8859-1");
        assertTrue(pdf.contains("Scrubber One: last 7 days"));
    }
}
