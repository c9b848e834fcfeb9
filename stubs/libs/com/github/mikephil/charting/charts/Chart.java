// stand-in for MPAndroidChart (not served by any registry), keeps what it is handed.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Base of every chart view. Keeps the data and settings it is given; draws the no-data text when
 * there is nothing to show, otherwise a plain picture of the data and the description.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    /** Selects the paint of the no-data text in getPaint. */
    public static final int PAINT_INFO = 7;

    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private T data;
    private String noDataText = "No chart data available.";
    private String noDataTextDescription;
    private String description = "Description";
    private boolean touchEnabled = true;
    private MarkerView markerView;
    private Highlight[] highlighted;
    private float dragDecelerationFrictionCoef = 0.9f;
    private int animationDurationX;
    private int animationDurationY;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12f * density);
        descPaint.setColor(Color.BLACK);
        descPaint.setTextAlign(Paint.Align.RIGHT);
        descPaint.setTextSize(9f * density);
    }

    /** The paint named by the constant, or null for a number this chart does not know. */
    public Paint getPaint(int which) {
        return which == PAINT_INFO ? infoPaint : null;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Drops the data, so the no-data text shows. */
    public void clear() {
        setData(null);
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataTextDescription(String text) {
        this.noDataTextDescription = text;
    }

    public String getNoDataTextDescription() {
        return noDataTextDescription;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public MarkerView getMarkerView() {
        return markerView;
    }

    /** Null clears every highlight. */
    public void highlightValues(Highlight[] highs) {
        this.highlighted = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    /** Records the requested durations; the stand-in draws the final picture at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        this.animationDurationX = durationMillisX;
        this.animationDurationY = durationMillisY;
        invalidate();
    }

    public int getAnimationDurationX() {
        return animationDurationX;
    }

    public int getAnimationDurationY() {
        return animationDurationY;
    }

    /** True while there is no entry to draw, so the no-data text is shown. */
    public boolean isEmpty() {
        if (data == null) {
            return true;
        }
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            if (set != null && set.getEntryCount() > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (isEmpty()) {
            if (noDataText != null && noDataText.length() > 0) {
                canvas.drawText(noDataText, cx, cy, infoPaint);
            }
            if (noDataTextDescription != null && noDataTextDescription.length() > 0) {
                canvas.drawText(noDataTextDescription, cx, cy + infoPaint.getTextSize() * 1.5f, infoPaint);
            }
            return;
        }
        float pad = descPaint.getTextSize();
        drawData(canvas, new RectF(pad, pad, getWidth() - pad, getHeight() - pad * 2));
        if (description != null && description.length() > 0) {
            canvas.drawText(description, getWidth() - pad / 2, getHeight() - pad / 2, descPaint);
        }
    }

    /** Draws the data (known to hold entries) inside the area. */
    protected abstract void drawData(Canvas canvas, RectF area);
}
