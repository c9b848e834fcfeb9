// stand-in for MPAndroidChart (not served by any registry), keeps what it is handed.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/** A pie (or ring) chart view. */
public class PieChart extends Chart<PieData> {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean usePercentValues;
    private boolean drawCenterText = true;
    private String centerText = "";
    private float centerTextSize = 12f;
    private boolean drawHole = true;
    private boolean holeColorTransparent;
    private float holeRadius = 50f;
    private int holeColor = Color.WHITE;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** When on, values are shown as percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return drawCenterText;
    }

    public void setCenterText(String text) {
        this.centerText = text;
    }

    public String getCenterText() {
        return centerText;
    }

    public void setCenterTextColor(int color) {
        centerTextPaint.setColor(color);
    }

    public int getCenterTextColor() {
        return centerTextPaint.getColor();
    }

    public void setCenterTextSize(float size) {
        this.centerTextSize = size;
    }

    public float getCenterTextSize() {
        return centerTextSize;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setHoleColorTransparent(boolean enabled) {
        this.holeColorTransparent = enabled;
    }

    public boolean isHoleTransparent() {
        return holeColorTransparent;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public int getHoleColor() {
        return holeColor;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public int getTransparentCircleColor() {
        return transparentCircleColor;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    public int getTransparentCircleAlpha() {
        return transparentCircleAlpha;
    }

    /** Start angle of the first slice, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /** Plain picture: the slices as a ring (or disc without a hole) and the centre text. */
    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieDataSet set = getData().getDataSet();
        float total = 0f;
        for (Entry e : set.getYVals()) {
            total += Math.abs(e.getVal());
        }
        if (total == 0f) {
            return;
        }
        float radius = Math.min(area.width(), area.height()) / 2f;
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        float mid = (radius + inner) / 2f;
        RectF oval = new RectF(area.centerX() - mid, area.centerY() - mid, area.centerX() + mid, area.centerY() + mid);
        slicePaint.setStyle(Paint.Style.STROKE);
        slicePaint.setStrokeWidth(radius - inner);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * Math.abs(set.getYVals().get(i).getVal()) / total;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, false, slicePaint);
            angle += sweep;
        }
        if (drawCenterText && centerText != null && centerText.length() > 0) {
            centerTextPaint.setTextAlign(Paint.Align.CENTER);
            centerTextPaint.setTextSize(centerTextSize * getResources().getDisplayMetrics().density);
            canvas.drawText(centerText, area.centerX(), area.centerY() + centerTextPaint.getTextSize() / 3f, centerTextPaint);
        }
    }
}
