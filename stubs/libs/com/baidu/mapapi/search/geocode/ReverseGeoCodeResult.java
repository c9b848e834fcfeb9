// Stand-in for the Baidu Map SDK's ReverseGeoCodeResult: the address found for a point (with its
// parts in AddressComponent), or an error.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Carries the address found for a point and its parts; unlike the SDK's result, this stub offers
 * no list of nearby points of interest (getPoiList).
 */
public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String province = "";
        public String city = "";
        public String district = "";
        public String street = "";
        public String streetNumber = "";
    }

    private final String address;
    private final String businessCircle;
    private final LatLng location;
    private final AddressComponent addressDetail;

    ReverseGeoCodeResult(ERRORNO error, String address, String businessCircle, LatLng location,
            AddressComponent addressDetail) {
        this.error = error;
        this.address = address;
        this.businessCircle = businessCircle;
        this.location = location;
        this.addressDetail = addressDetail;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessCircle() {
        return businessCircle;
    }

    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
