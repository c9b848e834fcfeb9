/*
 * Runs once per process when the app starts. It writes the screen size into Constants, creates the
 * picture cache folder, loads stored user data and the version name into LocalStoreSingleton, sets
 * up the image loader and the Baidu map SDK, and creates a location client with a listener. The
 * listener stores each successful fix and hands every fix, good or failed, to the one registered
 * callback. Other code reaches this object through getInstance, which stays null until onCreate
 * has run; finish closes whatever mActivityList holds.
 */
package com.brirador.agent.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Start-up work of the app (stored user and settings, image loader, map and location) and the
 * list of open activities that sign-out closes.
 */
public class GlobalApplication extends Application {

	/**
	 * Set in onCreate and null before that.
	 */
	private static GlobalApplication instance;

	public List<Activity> mActivityList = new ArrayList<Activity>();

	private LocationClient mLocationClient;
	private MyLocationListenerCallBack myLocationListenerCallBack;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		// Replaces the 1080x1920 defaults in Constants with the real pixel size.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Constants.WINDOWS_WIDTH_PX = metrics.widthPixels;
		Constants.WINDOWS_HEIGHT_PX = metrics.heightPixels;
		new File(Constants.CACHE_PIC).mkdirs();

		// Loads the stored user and settings before anything reads them.
		LocalStoreSingleton.getInstance().perLoadInfo(this);
		try {
			LocalStoreSingleton.getInstance().AppVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The version name is empty when the package info cannot be read.
			LocalStoreSingleton.getInstance().AppVersionName = "";
		}

		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		SDKInitializer.initialize(this);
		mLocationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		// Fixes come as bd09ll longitude/latitude, the form stored for LngLat. A scan span of 5000
		// asks for a fix every 5 s.
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				String errorMessage = "";
				int locType = location.getLocType();
				// Only GPS, network and offline fixes count as success. Any other type leaves the
				// last stored position in place and passes on an error message.
				if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
						|| locType == BDLocation.TypeOffLineLocation) {
					// Every request sends this position as LngLat.
					LocalStoreSingleton.getInstance().storeMyLocation(location.getLongitude() + "," + location.getLatitude());
				} else {
					errorMessage = "定位失败,请检查定位权限和网络";
				}
				if (myLocationListenerCallBack != null) {
					myLocationListenerCallBack.myLocationCallBack(location, "" + locType, location.getCity(), errorMessage);
				}
			}
		});
	}

	public static GlobalApplication getInstance() {
		return instance;
	}

	/** Finishes every open activity. */
	public void finish() {
		// Loops over a copy so the loop is not broken if mActivityList changes while activities
		// finish.
		for (Activity activity : new ArrayList<Activity>(mActivityList)) {
			activity.finish();
		}
		mActivityList.clear();
	}

	public boolean isPackageBlue() {
		return getPackageName().contains("blue");
	}

	public LocationClient getLocationClient() {
		return mLocationClient;
	}

	/** The screen that gets the next fixes; null stops handing them on. */
	public void setMyLocationListenerCallBack(MyLocationListenerCallBack callBack) {
		// Only one screen is served at a time; a new callback replaces the one before it.
		myLocationListenerCallBack = callBack;
	}

	public interface MyLocationListenerCallBack {
		void myLocationCallBack(BDLocation location, String locType, String locName, String errorMessage);
	}
}
