/*
 * The MarkerView constructor inflates the given layout, and the text view is looked up once. For
 * each highlight the chart calls refreshContent and offsets the marker by the two values below.
 */
package com.brirador.agent.views.basic_views;

import android.content.Context;
import android.widget.TextView;

import com.brirador.agent.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** The chart's tap marker: shows the value of the touched bar above it. */
public class CreateChartMarker extends MarkerView {

	private TextView content;

	public CreateChartMarker(Context context, int layoutResource) {
		super(context, layoutResource);
		content = (TextView) findViewById(R.id.create_chart_marker_content);
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		content.setText("" + e.getVal());
	}

	@Override
	public int getXOffset() {
		// Half the width to the left centres the marker on the point, so a width of 80 gives -40.
		return -(getWidth() / 2);
	}

	@Override
	public int getYOffset() {
		// The full height upward puts the marker above the point.
		return -getHeight();
	}
}
