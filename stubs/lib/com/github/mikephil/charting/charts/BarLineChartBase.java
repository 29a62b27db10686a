// Stand-in for MPAndroidChart's BarLineChartBase, written for this project from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws bars and lines on x/y axes. The ranges come from the axes' minimum and maximum where set,
 * else from the data. A plain drawing: no touch, zoom or highlight.
 */
public abstract class BarLineChartBase<D> extends View {
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter();
    private static final float BAR_WIDTH = 0.85f;

    /**
     * Held only so callers can configure it: this chart never draws a description, while the
     * library draws the description text at the chart's lower right when it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean pinchZoom;
    private boolean drawBorders;
    private float extraTopOffset;
    private long animStart;
    private int animDuration;
    protected D data;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
    }

    /** The bars to draw, or null. */
    protected abstract BarData getBars();

    /** The lines to draw, or null. */
    protected abstract LineData getLines();

    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Stored only: this chart handles no touch. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Stored only: this chart does not zoom. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    /** Extra room above the plot, in dp. */
    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
        invalidate();
    }

    /** Grows the values from zero to full height over the given milliseconds. */
    public void animateY(int durationMillis) {
        animDuration = durationMillis;
        animStart = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData bars = getBars();
        LineData lines = getLines();
        List<List<? extends Entry>> all = new ArrayList<>();
        List<Integer> keyColors = new ArrayList<>();
        List<String> keyLabels = new ArrayList<>();
        if (bars != null) {
            for (BarDataSet set : bars.getDataSets()) {
                all.add(set.getEntries());
                keyColors.add(set.getColor());
                keyLabels.add(set.getLabel());
            }
        }
        if (lines != null) {
            for (ILineDataSet set : lines.getDataSets()) {
                all.add(set.getEntries());
                keyColors.add(set.getColor());
                keyLabels.add(set.getLabel());
            }
        }
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE;
        float dyMin = Float.MAX_VALUE, dyMax = -Float.MAX_VALUE;
        for (List<? extends Entry> entries : all) {
            for (Entry e : entries) {
                dxMin = Math.min(dxMin, e.getX());
                dxMax = Math.max(dxMax, e.getX());
                dyMin = Math.min(dyMin, e.getY());
                dyMax = Math.max(dyMax, e.getY());
            }
        }
        if (dxMin > dxMax) {
            drawNoData(canvas);
            return;
        }
        float[] xr = range(xAxis, dxMin - 0.5f, dxMax + 0.5f);
        // Both y ranges always reach down to 0 and stop at the data's highest value, while the
        // library's y axes by default add a share of space above and below the data and do not
        // force 0.
        float[] yl = range(axisLeft, Math.min(0f, dyMin), dyMax);
        float[] yr = range(axisRight, Math.min(0f, dyMin), dyMax);
        float[] xLabels = labelValues(xAxis, xr[0], xr[1]);
        float[] leftLabels = labelValues(axisLeft, yl[0], yl[1]);
        float[] rightLabels = labelValues(axisRight, yr[0], yr[1]);

        // Plot area: room for the labels around it, the legend and the extra top offset.
        float legendHeight = legendHeight(keyLabels.size());
        boolean legendTop = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        boolean legendBottom = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM;
        float xLabelHeight = xAxis.isEnabled() ? textSize(xAxis) + 4 * dp : 0;
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float left = getPaddingLeft() + labelWidth(axisLeft, leftLabels);
        float right = getWidth() - getPaddingRight() - labelWidth(axisRight, rightLabels);
        float top = getPaddingTop() + extraTopOffset * dp + textSize(axisLeft) / 2
                + (xTop ? xLabelHeight : 0) + (legendTop ? legendHeight : 0);
        float bottom = getHeight() - getPaddingBottom() - (xTop ? 0 : xLabelHeight)
                - (legendBottom ? legendHeight : 0);
        if (right <= left || bottom <= top) {
            return;
        }
        RectF plot = new RectF(left, top, right, bottom);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            setGridPaint(axisLeft);
            for (float v : leftLabels) {
                float y = toY(v, yl, plot);
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            setGridPaint(xAxis);
            for (float v : xLabels) {
                float x = toX(v, xr, plot);
                canvas.drawLine(x, top, x, bottom, paint);
            }
        }
        paint.setPathEffect(null);
        if (drawBorders) {
            paint.setColor(0xFFBFBFBF);
            canvas.drawRect(plot, paint);
        }

        float phase = 1f;
        if (animDuration > 0) {
            phase = Math.min(1f, (SystemClock.uptimeMillis() - animStart) / (float) animDuration);
        }
        float base = toY(Math.max(yl[0], Math.min(yl[1], 0f)), yl, plot);
        if (bars != null) {
            for (BarDataSet set : bars.getDataSets()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                for (Entry e : set.getEntries()) {
                    // Every set is scaled by the left axis' range, so the right axis only labels
                    // its own range; in the library each set is scaled by the axis it depends on.
                    float y = toY(e.getY() * phase, yl, plot);
                    canvas.drawRect(toX(e.getX() - BAR_WIDTH / 2, xr, plot), Math.min(y, base),
                            toX(e.getX() + BAR_WIDTH / 2, xr, plot), Math.max(y, base), paint);
                }
                drawValues(canvas, set.getEntries(), set.getValueTextColor(), set.getValueTextSize(),
                        bars.getValueFormatter(), phase, xr, yl, plot);
            }
        }
        if (lines != null) {
            for (ILineDataSet set : lines.getDataSets()) {
                Path path = new Path();
                for (Entry e : set.getEntries()) {
                    float x = toX(e.getX(), xr, plot);
                    float y = toY(e.getY() * phase, yl, plot);
                    // Points are always joined by straight segments, whatever drawing mode, such
                    // as cubic or stepped, the line set asks for in the library.
                    if (path.isEmpty()) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(set.getLineWidth() * dp);
                paint.setColor(set.getColor());
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                for (Entry e : set.getEntries()) {
                    // Circles have a fixed 4 dp radius and no hole, while the library takes the
                    // circle radius and hole settings from each line data set.
                    canvas.drawCircle(toX(e.getX(), xr, plot), toY(e.getY() * phase, yl, plot), 4 * dp, paint);
                }
                drawValues(canvas, set.getEntries(), set.getValueTextColor(), set.getValueTextSize(),
                        lines.getValueFormatter(), phase, xr, yl, plot);
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled()) {
            setLinePaint(xAxis);
            float y = xTop ? top : bottom;
            canvas.drawLine(left, y, right, y, paint);
        }
        if (axisLeft.isEnabled()) {
            setLinePaint(axisLeft);
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (axisRight.isEnabled()) {
            setLinePaint(axisRight);
            canvas.drawLine(right, top, right, bottom, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        if (xAxis.isEnabled()) {
            setTextPaint(xAxis, Paint.Align.CENTER);
            float y = xTop ? top - 4 * dp : bottom + 2 * dp + textSize(xAxis);
            for (float v : xLabels) {
                canvas.drawText(format(xAxis.getValueFormatter(), v), toX(v, xr, plot), y, paint);
            }
        }
        if (axisLeft.isEnabled()) {
            setTextPaint(axisLeft, Paint.Align.RIGHT);
            for (float v : leftLabels) {
                canvas.drawText(format(axisLeft.getValueFormatter(), v), left - 4 * dp,
                        toY(v, yl, plot) + textSize(axisLeft) / 3, paint);
            }
        }
        if (axisRight.isEnabled()) {
            setTextPaint(axisRight, Paint.Align.LEFT);
            for (float v : rightLabels) {
                canvas.drawText(format(axisRight.getValueFormatter(), v), right + 4 * dp,
                        toY(v, yr, plot) + textSize(axisRight) / 3, paint);
            }
        }
        if (legendHeight > 0) {
            float legendY = legendTop ? getPaddingTop()
                    : legendBottom ? getHeight() - getPaddingBottom() - legendHeight
                    : (getHeight() - legendHeight) / 2;
            if (legend.isDrawInsideEnabled()) {
                legendY = legendTop ? top : legendBottom ? bottom - legendHeight : legendY;
            }
            drawLegend(canvas, keyColors, keyLabels, legendY);
        }
        if (phase < 1f) {
            postInvalidateOnAnimation();
        }
    }

    private void drawNoData(Canvas canvas) {
        if (noDataText == null || noDataText.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFF7BD33);
        paint.setTextSize(12 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
    }

    /** The axis' own minimum and maximum where set, else the data's; never an empty span. */
    private static float[] range(AxisBase axis, float dataMin, float dataMax) {
        float min = Float.isNaN(axis.getAxisMinimum()) ? dataMin : axis.getAxisMinimum();
        float max = Float.isNaN(axis.getAxisMaximum()) ? dataMax : axis.getAxisMaximum();
        return new float[] {min, max > min ? max : min + 1};
    }

    /**
     * Forced labels split the range evenly, both ends included. Otherwise the step is the range
     * over the label count, rounded up to 1, 2 or 5 times a power of ten and to the granularity,
     * and the labels are its multiples inside the range.
     */
    private static float[] labelValues(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        if (count <= 0) {
            return new float[0];
        }
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            float step = count == 1 ? 0 : (max - min) / (count - 1);
            for (int i = 0; i < count; i++) {
                values[i] = min + i * step;
            }
            return values;
        }
        double raw = (max - min) / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        // The step's leading digit becomes 1, 2, 5 or 10, while the library keeps leading digits
        // up to 5 as they are, so its labels can fall at steps such as 3 or 4.
        double step = (r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10) * magnitude;
        // Granularity always applies here, while the library applies it only when granularity is
        // enabled on the axis.
        step = Math.max(step, axis.getGranularity());
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step + 1e-6) + 1;
        float[] values = new float[Math.max(0, n)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step) + 0f; // + 0f turns -0 into 0
        }
        return values;
    }

    private static String format(ValueFormatter formatter, float value) {
        return (formatter == null ? DEFAULT_FORMATTER : formatter).getFormattedValue(value);
    }

    private static float toX(float x, float[] range, RectF plot) {
        return plot.left + (x - range[0]) / (range[1] - range[0]) * plot.width();
    }

    private static float toY(float y, float[] range, RectF plot) {
        return plot.bottom - (y - range[0]) / (range[1] - range[0]) * plot.height();
    }

    private float textSize(AxisBase axis) {
        return axis.getTextSize() * dp;
    }

    private float labelWidth(YAxis axis, float[] labels) {
        if (!axis.isEnabled()) {
            return 4 * dp;
        }
        paint.setTextSize(textSize(axis));
        float width = 0;
        for (float v : labels) {
            width = Math.max(width, paint.measureText(format(axis.getValueFormatter(), v)));
        }
        return width + 8 * dp;
    }

    private void setGridPaint(AxisBase axis) {
        paint.setColor(axis.getGridColor());
        float[] dash = axis.getGridDash();
        paint.setPathEffect(dash == null ? null : new DashPathEffect(dash, axis.getGridDashPhase()));
    }

    private void setLinePaint(AxisBase axis) {
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(axis.getAxisLineWidth() * dp);
    }

    private void setTextPaint(AxisBase axis, Paint.Align align) {
        paint.setColor(axis.getTextColor());
        paint.setTextSize(textSize(axis));
        paint.setTextAlign(align);
    }

    private void drawValues(Canvas canvas, List<? extends Entry> entries, int color, float size,
            ValueFormatter formatter, float phase, float[] xr, float[] yr, RectF plot) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(size * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : entries) {
            canvas.drawText(format(formatter, e.getY()), toX(e.getX(), xr, plot),
                    toY(e.getY() * phase, yr, plot) - 5 * dp, paint);
        }
    }

    private float legendHeight(int items) {
        if (!legend.isEnabled() || items == 0) {
            return 0;
        }
        float line = legend.getTextSize() * dp * 1.6f;
        return legend.getOrientation() == Legend.LegendOrientation.VERTICAL ? items * line : line;
    }

    /** One colour square and label per data set, in a row or a column. */
    private void drawLegend(Canvas canvas, List<Integer> colors, List<String> labels, float y) {
        float size = legend.getTextSize() * dp;
        float line = size * 1.6f;
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        float[] widths = new float[labels.size()];
        float total = 0;
        for (int i = 0; i < widths.length; i++) {
            widths[i] = size + 4 * dp + paint.measureText(labels.get(i) == null ? "" : labels.get(i));
            total = vertical ? Math.max(total, widths[i]) : total + widths[i] + (i > 0 ? 12 * dp : 0);
        }
        float startX = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT
                ? getPaddingLeft()
                : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT
                ? getWidth() - getPaddingRight() - total : (getWidth() - total) / 2;
        float x = startX;
        for (int i = 0; i < widths.length; i++) {
            float rowTop = y + (line - size) / 2;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors.get(i));
            canvas.drawRect(x, rowTop, x + size, rowTop + size, paint);
            paint.setColor(legend.getTextColor());
            canvas.drawText(labels.get(i) == null ? "" : labels.get(i), x + size + 4 * dp,
                    rowTop + size * 0.85f, paint);
            if (vertical) {
                y += line;
            } else {
                x += widths[i] + 12 * dp;
            }
        }
    }
}
