// Stand-in for the Baidu Map SDK's MyLocationConfiguration: how the my-location layer is shown
// (mode, whether the direction is drawn, an optional custom icon; null means the default dot).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = locationMode == null ? LocationMode.NORMAL : locationMode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
