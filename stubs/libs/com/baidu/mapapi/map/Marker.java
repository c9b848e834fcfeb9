// Stand-in for the Baidu Map SDK's Marker: an icon placed at a position on a BaiduMap.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final boolean draggable;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon, int zIndex, boolean draggable, Bundle extraInfo) {
        super(map, zIndex, extraInfo);
        this.position = position;
        this.icon = icon;
        this.draggable = draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
