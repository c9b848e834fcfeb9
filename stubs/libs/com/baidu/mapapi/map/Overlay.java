// Stand-in for the Baidu Map SDK's Overlay: something drawn on a BaiduMap, with a z-index and
// optional extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    final BaiduMap map;
    private final int zIndex;
    private final Bundle extraInfo;

    Overlay(BaiduMap map, int zIndex, Bundle extraInfo) {
        this.map = map;
        this.zIndex = zIndex;
        this.extraInfo = extraInfo;
    }

    public int getZIndex() {
        return zIndex;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
