// Stand-in for the Baidu Map SDK's SDKInitializer: initialize(Context) is called once by the
// application before any MapView is inflated. The stand-in only keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Stand-in accessor: the context given to initialize, or null before it. */
    public static Context getContext() {
        return appContext;
    }
}
