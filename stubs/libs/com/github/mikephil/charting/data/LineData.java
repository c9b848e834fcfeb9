// stand-in for MPAndroidChart (not served by any registry), keeps what it is handed.
package com.github.mikephil.charting.data;

/** Line series; the x-labels come from the chart data it is combined into. */
public class LineData extends ChartData<LineDataSet> {

    public LineData() {
        super();
    }
}
