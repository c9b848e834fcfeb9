// Stand-in for the Baidu Map SDK's BaiduMap, the controller of a MapView. It keeps what the app
// hands it: overlays (markers with icon, position, z-index, extra info), the map status (centre
// and zoom), the my-location layer's switch, data and configuration, the listeners and the shown
// info window, and has its MapView draw them. setMapStatus / animateMapStatus change the status at
// once and then, on the main thread as the map comes to rest, call the status-change listener
// registered at the time of the call (start, change, finish). A run fires the user's gestures
// with simulateMarkerClick(..) and simulateUserMove(..).
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private static final LatLng DEFAULT_CENTER = new LatLng(39.914935, 116.403119);
    private static final float DEFAULT_ZOOM = 12f;

    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus mapStatus = new MapStatus(DEFAULT_CENTER, DEFAULT_ZOOM);
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnMapStatusChangeListener mapStatusChangeListener;
    private InfoWindow infoWindow;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.postInvalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.postInvalidate();
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        mapView.postInvalidate();
    }

    public MyLocationConfiguration getLocationConfigeration() {
        return myLocationConfiguration;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        final MapStatus status = update.applyTo(mapStatus);
        mapStatus = status;
        mapView.requestLayout();
        mapView.postInvalidate();
        final OnMapStatusChangeListener listener = mapStatusChangeListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapStatusChangeStart(status);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            });
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay(this);
        synchronized (overlays) {
            overlays.add(overlay);
        }
        mapView.postInvalidate();
        return overlay;
    }

    /** Removes every overlay and the shown info window. */
    public void clear() {
        synchronized (overlays) {
            overlays.clear();
        }
        hideInfoWindow();
        mapView.postInvalidate();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window != null && window.getView() != null) {
            mapView.addInfoWindowView(window.getView());
        }
    }

    public void hideInfoWindow() {
        InfoWindow shown = infoWindow;
        infoWindow = null;
        if (shown != null && shown.getView() != null) {
            mapView.removeInfoWindowView(shown.getView());
        }
    }

    /** Stand-in accessor: the info window shown, or null. */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /** Stand-in accessor: the overlays added since the last clear(), in the order added. */
    public List<Overlay> getOverlays() {
        synchronized (overlays) {
            return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
        }
    }

    /** Stand-in accessor: the markers among the overlays, in the order added. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /** Stand-in for a tap on a marker: calls the marker-click listener; false when there is none. */
    public boolean simulateMarkerClick(Marker marker) {
        OnMarkerClickListener listener = markerClickListener;
        return listener != null && listener.onMarkerClick(marker);
    }

    /**
     * Stand-in for the user panning or zooming the map: applies the change and calls the
     * status-change listener (start, change, finish) at once.
     */
    public void simulateUserMove(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        mapStatus = update.applyTo(mapStatus);
        mapView.requestLayout();
        mapView.postInvalidate();
        OnMapStatusChangeListener listener = mapStatusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(mapStatus);
            listener.onMapStatusChange(mapStatus);
            listener.onMapStatusChangeFinish(mapStatus);
        }
    }
}
