// stand-in for MPAndroidChart (not served by any registry), keeps what it is handed.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

/** A value axis, left or right. */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private final AxisDependency axisDependency;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean startAtZero = true;
    private YAxisLabelPosition labelPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f;
    private ValueFormatter valueFormatter;
    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /** @param force true for exactly this many evenly spaced labels from minimum to maximum */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setStartAtZero(boolean enabled) {
        this.startAtZero = enabled;
    }

    public boolean isStartAtZeroEnabled() {
        return startAtZero;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.labelPosition = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return labelPosition;
    }

    /** Headroom above the largest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    /** NaN until set: the minimum then follows the data. */
    public float getAxisMinValue() {
        return axisMinValue;
    }

    public void setAxisMaxValue(float max) {
        this.axisMaxValue = max;
    }

    /** NaN until set: the maximum then follows the data. */
    public float getAxisMaxValue() {
        return axisMaxValue;
    }
}
