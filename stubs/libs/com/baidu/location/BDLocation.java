// Stand-in for the Baidu Location SDK's BDLocation: one location fix (BD09LL latitude and
// longitude, accuracy radius in metres, city, and the result type code of the fix).
package com.baidu.location;

public class BDLocation {

    /** Fix from GPS. */
    public static final int TypeGpsLocation = 61;
    /** No fix: the location conditions (permissions, GPS and network off) do not allow one. */
    public static final int TypeCriteriaException = 62;
    /** No fix: the network failed. */
    public static final int TypeNetWorkException = 63;
    /** Fix from the offline cache. */
    public static final int TypeOffLineLocation = 66;
    /** Fix from the network. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix: the location server failed. */
    public static final int TypeServerError = 167;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private int locType;
    private String city;

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
