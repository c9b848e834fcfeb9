// stand-in for MPAndroidChart (not served by any registry), keeps what it is handed.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** Charts with an x-axis of labels and a left and right value axis. */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    /**
     * The axes are kept only for their settings; nothing here draws them, whereas MPAndroidChart
     * renders axis lines, grid lines and labels from them.
     */
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These flags are only stored: no border is drawn and no touch handling reads the drag, scale
     * or pinch-zoom flags, whereas MPAndroidChart draws a chart outline and uses them for
     * gestures.
     */
    private boolean drawBorders;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    /**
     * Stored only: drawBarsAndLines paints no grid background, bar shadow or value labels, so the
     * grid, shadow and value-position settings and this count change nothing here, unlike
     * MPAndroidChart, which draws each of them when set.
     */
    private int maxVisibleValueCount = 100;
    private boolean drawGridBackground = true;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    public boolean isDrawBordersEnabled() {
        return drawBorders;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    /** Value labels are drawn only while fewer entries than this are visible. */
    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public int getMaxVisibleCount() {
        return maxVisibleValueCount;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public boolean isDrawGridBackgroundEnabled() {
        return drawGridBackground;
    }

    /** Bar charts only (BarChart, CombinedChart). */
    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    /** Bar charts only (BarChart, CombinedChart). */
    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return drawValueAboveBar;
    }

    /** Plain picture: bars grouped per x-index and lines through the slot centres, no labels. */
    protected void drawBarsAndLines(Canvas canvas, RectF area, BarData bars, LineData lines, int xCount) {
        float min = 0f;
        float max = 0f;
        int count = xCount;
        for (ChartData<?> d : new ChartData<?>[] {bars, lines}) {
            if (d == null) {
                continue;
            }
            for (DataSet<? extends Entry> set : d.getDataSets()) {
                for (Entry e : set.getYVals()) {
                    min = Math.min(min, e.getVal());
                    max = Math.max(max, e.getVal());
                    count = Math.max(count, e.getXIndex() + 1);
                }
            }
        }
        if (max == min || count == 0) {
            return;
        }
        float slot = area.width() / count;
        float scale = area.height() / (max - min);
        float zeroY = area.bottom + min * scale;
        dataPaint.setStyle(Paint.Style.FILL);
        if (bars != null && bars.getDataSetCount() > 0) {
            int n = bars.getDataSetCount();
            for (int s = 0; s < n; s++) {
                BarDataSet set = bars.getDataSetByIndex(s);
                float width = slot / n * (1f - set.getBarSpacePercent() / 100f);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getYVals().get(i);
                    float left = area.left + e.getXIndex() * slot + s * slot / n + (slot / n - width) / 2f;
                    float top = zeroY - e.getVal() * scale;
                    dataPaint.setColor(set.getColor(i));
                    canvas.drawRect(left, Math.min(top, zeroY), left + width, Math.max(top, zeroY), dataPaint);
                }
            }
        }
        if (lines != null) {
            dataPaint.setStyle(Paint.Style.STROKE);
            for (LineDataSet set : lines.getDataSets()) {
                Path path = new Path();
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getYVals().get(i);
                    float x = area.left + (e.getXIndex() + 0.5f) * slot;
                    float y = zeroY - e.getVal() * scale;
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                dataPaint.setColor(set.getColor(0));
                dataPaint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
                canvas.drawPath(path, dataPaint);
            }
        }
    }
}
