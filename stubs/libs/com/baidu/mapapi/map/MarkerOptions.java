// Stand-in for the Baidu Map SDK's MarkerOptions: builder of a Marker (position, icon, z-index,
// draggable, extra info). A marker needs a position and an icon.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Builds a Marker, throwing when the position or icon is missing; unlike the SDK's MarkerOptions,
 * this stub has no anchor, title, rotation or alpha settings.
 */
public final class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;
    private boolean draggable;
    private Bundle extraInfo;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay createOverlay(BaiduMap map) {
        if (position == null) {
            throw new IllegalArgumentException("when you add a marker, you must set the position");
        }
        if (icon == null) {
            throw new IllegalArgumentException("when you add a marker, you must set the icon");
        }
        return new Marker(map, position, icon, zIndex, draggable, extraInfo);
    }
}
