// Stand-in for the Baidu Location SDK's LocationClient, standing in for the device's location
// hardware. It keeps its listeners and option; start() delivers one fix, on the main thread,
// through every registered listener, and requestLocation() delivers another while started. The
// fix comes from the device position that a run sets with setDevicePosition(..) (default: a fixed
// Hangzhou position), or is a failed fix after setDeviceFailure(..). stop() stops delivery.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final double DEFAULT_LATITUDE = 30.290451;
    private static final double DEFAULT_LONGITUDE = 120.117704;
    private static final float DEFAULT_RADIUS = 40f;
    private static final String DEFAULT_CITY = "杭州市";

    private static double deviceLatitude = DEFAULT_LATITUDE;
    private static double deviceLongitude = DEFAULT_LONGITUDE;
    private static float deviceRadius = DEFAULT_RADIUS;
    private static String deviceCity = DEFAULT_CITY;
    private static int deviceLocType = BDLocation.TypeNetWorkLocation;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    /** Sets where the device is: later fixes report this position (BD09LL), accuracy and city. */
    public static synchronized void setDevicePosition(double latitude, double longitude, float radius, String city) {
        deviceLatitude = latitude;
        deviceLongitude = longitude;
        deviceRadius = radius;
        deviceCity = city;
        deviceLocType = BDLocation.TypeNetWorkLocation;
    }

    /**
     * Makes later fixes fail with the given result type (for example BDLocation.TypeServerError
     * or TypeCriteriaException); a failed fix carries no position.
     */
    public static synchronized void setDeviceFailure(int locType) {
        deviceLocType = locType;
    }

    /** Puts the device back at the default Hangzhou position with working location. */
    public static synchronized void resetDevice() {
        setDevicePosition(DEFAULT_LATITUDE, DEFAULT_LONGITUDE, DEFAULT_RADIUS, DEFAULT_CITY);
    }

    private static synchronized BDLocation currentFix() {
        BDLocation location = new BDLocation();
        location.setLocType(deviceLocType);
        if (deviceLocType == BDLocation.TypeGpsLocation || deviceLocType == BDLocation.TypeNetWorkLocation
                || deviceLocType == BDLocation.TypeOffLineLocation) {
            location.setLatitude(deviceLatitude);
            location.setLongitude(deviceLongitude);
            location.setRadius(deviceRadius);
            location.setCity(deviceCity);
        }
        return location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        deliverFix();
    }

    /** Asks for one more fix; returns 0 when one will be delivered, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliverFix();
        return 0;
    }

    public void stop() {
        started = false;
    }

    private void deliverFix() {
        final BDLocation location = currentFix();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                List<BDLocationListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<BDLocationListener>(listeners);
                }
                for (BDLocationListener listener : copy) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
