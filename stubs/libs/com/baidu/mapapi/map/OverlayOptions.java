// Stand-in for the Baidu Map SDK's OverlayOptions: the description of something to draw on the
// map, turned into an Overlay by BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay(BaiduMap map);
}
