// Stand-in for the Baidu Location SDK's BDLocationListener: the callback that LocationClient
// calls, on the main thread, with each location fix.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
