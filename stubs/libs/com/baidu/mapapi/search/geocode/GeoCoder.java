// Stand-in for the Baidu Map SDK's GeoCoder (geocoding service). It answers from a small place
// table of its own that a run fills with addPlace(..): geocode finds the place whose name or
// address equals the request's address in the request's city; reverseGeoCode gives the nearest
// place's address for the requested point. With no match (or an empty table) the result carries
// ERRORNO.RESULT_NOT_FOUND. Results reach the listener asynchronously on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    private static final class Place {
        final String city;
        final String name;
        final String address;
        final LatLng location;

        Place(String city, String name, String address, LatLng location) {
            this.city = city;
            this.name = name;
            this.address = address;
            this.location = location;
        }
    }

    private static final List<Place> PLACES = new ArrayList<Place>();

    private OnGetGeoCoderResultListener listener;
    private volatile boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /**
     * Adds a place to the table: its city (e.g. "杭州市"), its name (what a geocode request may ask
     * for, e.g. a project's name), its full address (what reverse geocoding returns) and its point.
     */
    public static void addPlace(String city, String name, String address, LatLng location) {
        synchronized (PLACES) {
            PLACES.add(new Place(city, name, address, location));
        }
    }

    /** Empties the place table. */
    public static void clearPlaces() {
        synchronized (PLACES) {
            PLACES.clear();
        }
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (destroyed) {
            return false;
        }
        if (option == null || option.address == null) {
            throw new IllegalArgumentException("option or address can not be null");
        }
        Place found = null;
        synchronized (PLACES) {
            for (Place place : PLACES) {
                boolean sameAddress = option.address.equals(place.name) || option.address.equals(place.address);
                if (sameAddress && sameCity(option.city, place.city)) {
                    found = place;
                    break;
                }
            }
        }
        final GeoCodeResult result = found != null
                ? new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, option.address, found.location)
                : new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.address, null);
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed) {
            return false;
        }
        if (option == null || option.location == null) {
            throw new IllegalArgumentException("option or location can not be null");
        }
        LatLng point = option.location;
        Place nearest = null;
        double best = Double.MAX_VALUE;
        synchronized (PLACES) {
            for (Place place : PLACES) {
                double d = distance(point, place.location);
                if (d < best) {
                    best = d;
                    nearest = place;
                }
            }
        }
        final ReverseGeoCodeResult result;
        if (nearest != null) {
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.city = nearest.city == null ? "" : nearest.city;
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, nearest.address, "", point, detail);
        } else {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null, point, null);
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private void deliver(final Runnable call) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    call.run();
                }
            }
        });
    }

    /** Cities match when either is empty or they are equal apart from a trailing "市". */
    private static boolean sameCity(String asked, String city) {
        if (asked == null || asked.length() == 0 || city == null || city.length() == 0) {
            return true;
        }
        return stripShi(asked).equals(stripShi(city));
    }

    private static String stripShi(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
