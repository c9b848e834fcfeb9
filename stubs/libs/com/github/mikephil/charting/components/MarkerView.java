// stand-in for MPAndroidChart (not served by any registry), keeps what it is handed.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The view shown over a highlighted value. Subclasses fill it in refreshContent and say how far
 * from the value's point it is drawn.
 */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Fills the marker's views for this entry before it is drawn. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal offset, in pixels, from the value's point to the marker's left edge. */
    public abstract int getXOffset();

    /** Vertical offset, in pixels, from the value's point to the marker's top edge. */
    public abstract int getYOffset();
}
