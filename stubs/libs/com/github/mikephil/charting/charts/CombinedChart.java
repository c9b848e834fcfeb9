// stand-in for MPAndroidChart (not served by any registry), keeps what it is handed.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

/** Bars and lines over one x-axis. */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    /** Kinds of data, in the order they may be drawn. */
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawOrder(DrawOrder[] order) {
        this.drawOrder = order;
    }

    public DrawOrder[] getDrawOrder() {
        return drawOrder;
    }

    /** Bars first, then lines, whatever the draw order says. */
    @Override
    protected void drawData(Canvas canvas, RectF area) {
        CombinedData data = getData();
        drawBarsAndLines(canvas, area, data.getBarData(), data.getLineData(), data.getXValCount());
    }
}
