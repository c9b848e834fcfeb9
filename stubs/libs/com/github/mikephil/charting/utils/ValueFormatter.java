// stand-in for MPAndroidChart (not served by any registry), keeps what it is handed.
package com.github.mikephil.charting.utils;

/** Turns a value into the text drawn for it (axis labels, value labels). */
public interface ValueFormatter {

    String getFormattedValue(float value);
}
