// stand-in for MPAndroidChart (not served by any registry), keeps what it is handed.
package com.github.mikephil.charting.components;

import java.util.List;

/** The legend's placement, look and, when set, its own colours and labels. */
public class Legend extends ComponentBase {

    public enum LegendPosition {
        BELOW_CHART_LEFT, BELOW_CHART_CENTER
    }

    public enum LegendForm {
        SQUARE
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private float formToTextSpace = 5f;
    private float stackSpace = 3f;
    private float xEntrySpace = 6f;
    private float yEntrySpace;
    private boolean wordWrapEnabled;
    private List<Integer> customColors;
    private List<String> customLabels;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setFormToTextSpace(float space) {
        this.formToTextSpace = space;
    }

    public float getFormToTextSpace() {
        return formToTextSpace;
    }

    public void setStackSpace(float space) {
        this.stackSpace = space;
    }

    public float getStackSpace() {
        return stackSpace;
    }

    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setYEntrySpace(float space) {
        this.yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public void setWordWrapEnabled(boolean enabled) {
        this.wordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }

    /** Shows these colour/label pairs instead of entries taken from the data. */
    public void setCustom(List<Integer> colors, List<String> labels) {
        this.customColors = colors;
        this.customLabels = labels;
    }

    public boolean isLegendCustom() {
        return customColors != null;
    }

    /** Null until setCustom is called. */
    public List<Integer> getCustomColors() {
        return customColors;
    }

    /** Null until setCustom is called. */
    public List<String> getCustomLabels() {
        return customLabels;
    }
}
