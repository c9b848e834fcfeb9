// Stand-in for the Baidu Map SDK's InfoWindow: a View shown above a map position, lifted by
// yOffset pixels (negative is up).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    private final View view;
    private final LatLng position;
    private final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }

    /** Stand-in accessor: the View shown. */
    public View getView() {
        return view;
    }

    /** Stand-in accessor: the map position it is shown at. */
    public LatLng getPosition() {
        return position;
    }

    /** Stand-in accessor: the vertical offset in pixels. */
    public int getYOffset() {
        return yOffset;
    }
}
