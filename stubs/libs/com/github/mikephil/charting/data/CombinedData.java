// stand-in for MPAndroidChart (not served by any registry), keeps what it is handed.
package com.github.mikephil.charting.data;

/** Bar data and line data drawn over one set of x-labels. */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {

    private BarData barData;
    private LineData lineData;

    public CombinedData(String[] xVals) {
        super(xVals);
    }

    public void setData(BarData data) {
        this.barData = data;
        collectDataSets();
    }

    public void setData(LineData data) {
        this.lineData = data;
        collectDataSets();
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    /** Keeps getDataSets() as the bar sets followed by the line sets. */
    private void collectDataSets() {
        getDataSets().clear();
        if (barData != null) {
            getDataSets().addAll(barData.getDataSets());
        }
        if (lineData != null) {
            getDataSets().addAll(lineData.getDataSets());
        }
    }
}
