// stand-in for MPAndroidChart (not served by any registry), keeps what it is handed.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** Ready-made palettes of five colours each (the stand-in's own picks). */
public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 235, 150), Color.rgb(250, 240, 150), Color.rgb(250, 210, 150),
            Color.rgb(150, 215, 240), Color.rgb(250, 150, 160)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 70, 120), Color.rgb(250, 150, 20), Color.rgb(245, 210, 40),
            Color.rgb(100, 190, 90), Color.rgb(40, 150, 220)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(190, 40, 40), Color.rgb(230, 120, 20), Color.rgb(240, 190, 10),
            Color.rgb(60, 160, 60), Color.rgb(30, 100, 190)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 230, 235), Color.rgb(130, 200, 210), Color.rgb(110, 170, 190),
            Color.rgb(70, 130, 160), Color.rgb(40, 90, 120)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(70, 110, 150), Color.rgb(150, 90, 110), Color.rgb(110, 140, 90),
            Color.rgb(180, 150, 100), Color.rgb(140, 110, 170)
    };
}
