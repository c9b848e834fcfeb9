// stand-in for MPAndroidChart (not served by any registry), keeps what it is handed.
package com.github.mikephil.charting.data;

import java.util.List;

/** Bar series over shared x-labels; series at the same x-index are drawn as one group. */
public class BarData extends ChartData<BarDataSet> {

    private float groupSpace = 80f;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    /** Space between groups, in percent of one bar's width. */
    public void setGroupSpace(float percent) {
        this.groupSpace = percent;
    }

    public float getGroupSpace() {
        return groupSpace;
    }
}
