// Stand-in for the Baidu Location SDK's LocationClientOption: the settings a LocationClient is
// given (coordinate type, scan interval, GPS use, whether an address is wanted). The stand-in
// only keeps them.
package com.baidu.location;

public class LocationClientOption {

    private String coorType = "gcj02";
    private int scanSpan;
    private boolean openGps;
    private boolean needAddress;

    public LocationClientOption() {
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
