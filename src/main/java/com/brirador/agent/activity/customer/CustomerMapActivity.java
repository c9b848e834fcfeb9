/*
 * Shows a Baidu map with one marker per project returned under code 12096, each labelled with its
 * clue count, plus the agent's own position from the application's shared location client.
 * onCreate centres the map from the stored precinct coordinate string or, failing that, geocodes
 * the precinct's city and name. Then initData sends the first request. Each reply replaces the
 * markers, and each marker's z-index is its record's position in listItems, so the click handler
 * can look the record up. When the package name contains "blue", a title-bar menu switches between
 * residence and work and sends the request again.
 */
package com.brirador.agent.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.application.GlobalApplication;
import com.brirador.agent.data.bean.customer.B_CustomerMap;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;

import java.util.ArrayList;
import java.util.List;

public class CustomerMapActivity extends BaseActivity implements GlobalApplication.MyLocationListenerCallBack, OnGetGeoCoderResultListener {

	private static final String TAG = "CustomerMapActivity";

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private GeoCoder mSearch = null;

	private RelativeLayout map_view_lay;

	private MyLocationConfiguration.LocationMode mCurrentMode;
	private LocationClient mLocationClient;

	private LayoutInflater inflater;
	private List<BitmapDescriptor> markerBitmapList;

	private List<B_CustomerMap> listItems;

	private InfoWindow mInfoWindow;
	/**
	 * Default centre. It is replaced by a parsed or geocoded centre, and it is also where the map
	 * returns when geocoding fails.
	 */
	LatLng initCenter = new LatLng(30.290451, 120.117704);

	private List<CornersMenuObejct> menuListItems;

	/**
	 * Expected as "longitude,latitude|zoom". For example, "120.1,30.2|16" gives longitude 120.1,
	 * latitude 30.2 and zoom 16.
	 */
	private String PrecinctBaidu_LatLng = "";

	/**
	 * Passed to getReqData for every request. Its starting value 0 also marks the first menu entry
	 * as selected.
	 */
	private Integer TypeID = 0;

	/**
	 * True until the first 12096 reply, so that reply skips clearOverlay because no markers exist
	 * yet.
	 */
	private Boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_customer_map);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Registering this activity routes location fixes to myLocationCallBack. onDestroy
		// unregisters it.
		mLocationClient = mApplication.getLocationClient();
		mApplication.setMyLocationListenerCallBack(this);

		initView();

		// 初始化地理编码检索实例
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

		String PrecinctCityName = "" + LocalStoreSingleton.getInstance().PrecinctCityName;
		String PrecinctName = "" + LocalStoreSingleton.getInstance().PrecinctName;

		PrecinctBaidu_LatLng = LocalStoreSingleton.getInstance()
				.Baidu_LatLng;
		
		// The string must contain both "," and "|". Otherwise the centre comes from geocoding
		// instead.
		if (PrecinctBaidu_LatLng.length() > 0 && PrecinctBaidu_LatLng.contains(",") && PrecinctBaidu_LatLng.contains("|")) {

			Log.d(TAG, "设置地图中心 :PrecinctBaidu_LatLng===" + PrecinctBaidu_LatLng);

			String[] resultArray = PrecinctBaidu_LatLng.split(",");
			float Longitude = 120.11771f;
			float Latitude = 30.290451f;
			float currentZoom = 17f;

			// If the string is "120.1,30.2|", the split yields only "30.2", so currentZoom keeps
			// its default of 17.
			String[] subLatLngArray = resultArray[1].split("\\|");

			if (resultArray.length >= 1) {
				Longitude = Float.parseFloat(resultArray[0]);
			}

			if (subLatLngArray.length >= 1) {
				Latitude = Float.parseFloat(subLatLngArray[0]);
			}
			
			if (subLatLngArray.length > 1) {
				currentZoom = Float.parseFloat(subLatLngArray[1]);
			}

			// The zoom is applied at once, and the move to the new centre is then animated.
			MapStatusUpdate update1 = MapStatusUpdateFactory.zoomTo(currentZoom);
			mBaiduMap.setMapStatus(update1);

			initCenter = new LatLng(Latitude, Longitude);
			MapStatusUpdate update0 = MapStatusUpdateFactory.newLatLng(initCenter);
			mBaiduMap.animateMapStatus(update0);
		
		} else {
			Log.d(TAG, "设置地图中心-Geo搜索:PrecinctCityName===" + PrecinctCityName + " &PrecinctName===" + PrecinctName);
			// Geocoding runs asynchronously, and its result arrives in onGetGeoCodeResult.
			mSearch.geocode(new GeoCodeOption().city(PrecinctCityName).address(PrecinctName));
		}

		initData();
	}

	private void initView() {
		listItems = new ArrayList<B_CustomerMap>();
		markerBitmapList = new ArrayList<BitmapDescriptor>();
		mTitleBar = (HomeTitleBar) findViewById(R.id.map_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("客户地图");

		Log.d("123==", getPackageName());

		// The residence/work menu is only added when the package name contains "blue".
		if (getPackageName().contains("blue")) {
			initBuleTwonView();
		}

		map_view_lay = (RelativeLayout) findViewById(R.id.map_view_lay);
		mMapView = (MapView) findViewById(R.id.map_view);
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		MapStatusUpdate update1 = MapStatusUpdateFactory.zoomTo(17);
		mBaiduMap.setMapStatus(update1);

		// At this point initCenter is still the default, because onCreate parses the stored
		// coordinates only after initView returns.
		MapStatusUpdate update0 = MapStatusUpdateFactory.newLatLng(initCenter);
		mBaiduMap.setMapStatus(update0);

		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));

		mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
			public void onMarkerDrag(Marker marker) {
			}

			public void onMarkerDragEnd(Marker marker) {
			}

			public void onMarkerDragStart(Marker marker) {
			}
		});

		// Posting delays the start until the current message finishes. Fixes then arrive through
		// myLocationCallBack.
		mHandler.post(new Runnable() {

			public void run() {
				Log.d(TAG, "开始定位");
				mLocationClient.start();
			}
		});
	}

	private void initData() {

		runRunnable(true);
	}

	private void initBuleTwonView() {
		mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
		mTitleBar.setRightBtnTextXZ("按居住", R.drawable.arrow_down_selector);
		mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {

			@Override
			public void onAction() {
				// The two-entry menu is built once and reused. Entry titleIds are 1 and 2, and the
				// entry whose index equals TypeID starts selected.
				if (menuListItems == null || menuListItems.size() == 0) {

					menuListItems = new ArrayList<CornersMenuObejct>();

					for (int i = 0; i < 2; i++) {
						CornersMenuObejct cornersObejct = new CornersMenuObejct();
						if (i == 0) {
							cornersObejct.title = "按居住";
							cornersObejct.titleId = 1;

							cornersObejct.isSelect = false;
						} else if (i == 1) {
							cornersObejct.title = "按工作";
							cornersObejct.titleId = 2;
							cornersObejct.isSelect = false;
						}
						if (TypeID == i) {
							cornersObejct.isSelect = true;
						}

						menuListItems.add(cornersObejct);
					}
				}

				Intent intent1 = getIntent();
				intent1.setClass(CustomerMapActivity.this, CornersMenuDialog.class);
				intent1.putExtra("isShowSplitLine", true);
				intent1.putExtra("trianglePosition", 1);// 需要显示三角形
				intent1.putExtra("isClearRightSpace", true);// 将右边空间清空
				intent1.putExtra("isClearLeftSpace", false);
				intent1.putExtra("exitAnim", R.anim.basic_push_top_out);
				// 设置小三角形的位置距离屏幕左右边界距离
				intent1.putExtra("triangleMarginLeftOrRight", Utils.dp2px(CustomerMapActivity.this, 18));

				// The dialog gets its entries through this static setter before it starts. The
				// chosen entry comes back in onActivityResult under request code 1000.
				CornersMenuDialog.setMenuListItems(menuListItems);

				startActivityForResult(intent1, 1000);
				overridePendingTransition(R.anim.basic_push_top_in, R.anim.basic_push_top_out);
			}
		});
	}

	@Override
	protected void onResume() {
		mMapView.onResume();

		super.onResume();

		// The marker's z-index is its index in listItems, so it picks the matching project. The
		// popup shows "name(count)" 47 pixels above the marker, and tapping the popup hides it.
		// Returning true marks the click as handled.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			public boolean onMarkerClick(Marker marker) {
				Button button = new Button(getApplicationContext());
				button.setBackgroundResource(R.drawable.icon_map_popup);
				button.setTextColor(getResources().getColor(R.color.bg_common_item_color));
				button.setTextSize(14);
				button.setHeight(Utils.dp2px(CustomerMapActivity.this, 20));
				button.setText(listItems.get(marker.getZIndex()).PrecinctName + "("
						+ listItems.get(marker.getZIndex()).ClueCount + ")");
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View paramAnonymousView) {
						mBaiduMap.hideInfoWindow();
					}
				});
				LatLng localLatLng = marker.getPosition();
				mInfoWindow = new InfoWindow(button, localLatLng, -47);
				mBaiduMap.showInfoWindow(mInfoWindow);
				return true;
			}
		});
	}

	private void runRunnable(boolean isRunnable) {

		if (isRunnable) {
			showLoadingMessage();
		}

		BaseRequestBean<B_CustomerMap> bodyBean = new BaseRequestBean<B_CustomerMap>();
		B_CustomerMap bodyData = new B_CustomerMap();
		bodyBean.t = bodyData;
		bodyBean.Data = bodyData.getReqData(TypeID);
		mHttpTask.doRequest(bodyBean);
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String requestUrl) {
		super.onHttpSuccess(responseData, requestUrl);

		Log.d(TAG, "responseData=" + responseData);

		// An empty-data reply returns before clearing, so the markers from the previous reply stay
		// on the map.
		if (responseData.NWRespCode.equals("-1")) {
			if (responseData.NWErrMsg.equals("数据为空")) {
				return;
			}
		}

		if (requestUrl.contains("12096")) {
			listItems = responseData.records;
			int i = 0;
			if (isFirst) {
				isFirst = false;
			} else {
				clearOverlay();
			}

			// Each record's index is passed as the marker position, which keeps z-index and
			// listItems in step.
			for (; i < listItems.size(); i++) {
				initOverlay(listItems.get(i).getPrecinctLatitude(), listItems.get(i).getPrecinctLongitude(), i,
						listItems.get(i).getClueCount());
			}
		}
	}

	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	};

	@Override
	protected void onDestroy() {

		// Location is stopped and the callback removed before the map is destroyed, so a late fix
		// cannot reach a destroyed map. Marker bitmaps are then recycled from the end of the list
		// back to the start.
		mLocationClient.stop();
		// 关闭定位图层
		mApplication.setMyLocationListenerCallBack(null);
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		mSearch.destroy();
		int i = 0;
		if (markerBitmapList != null) {
			i = markerBitmapList.size() - 1;
			while (i >= 0) {
				markerBitmapList.get(i).recycle();
				markerBitmapList.remove(i);
				i -= 1;
			}
		}

		super.onDestroy();
	}

	public void initOverlay(double Latitude, double Longitude, int position, int count) {

		Log.d(TAG, "initOverlay Longitude===" + Longitude + " & Latitude===" + Latitude + " & position===" + position);

		BitmapDescriptor localBitmapDescriptor = BitmapDescriptorFactory
				.fromView(creatMarkerView(count));

		// Each descriptor is kept so that clearOverlay and onDestroy can recycle it later.
		markerBitmapList.add(localBitmapDescriptor);
		LatLng localLatLng = new LatLng(Latitude, Longitude);

		MarkerOptions localOverlayOptions1 = new MarkerOptions().position(localLatLng).icon(localBitmapDescriptor)
				.zIndex(position).draggable(true);
		mBaiduMap.addOverlay(localOverlayOptions1);
	}

	public void clearOverlay() {
		int i = 0;
		if (markerBitmapList != null) {

			i = markerBitmapList.size() - 1;
			while (i >= 0) {
				markerBitmapList.get(i).recycle();
				markerBitmapList.remove(i);
				i -= 1;
			}
		}

		// Removes all overlays from the map, after their bitmaps have been recycled above.
		mBaiduMap.clear();
	}

	@Override
	public void myLocationCallBack(BDLocation location, String isCurrentCityCode, String currentCityCode, String errorMessage) {
		// A non-empty error message is shown as a toast, and no location data is set.
		if (errorMessage != null && errorMessage.length() > 0) {

			toastShow(errorMessage, 1);

		}

		else {

			Log.d(TAG, "location.getLongitude()=" + location.getLongitude() + " &location.getLatitude()="
					+ location.getLatitude());

			// The direction is fixed at 100 degrees, and accuracy comes from the fix radius.
			MyLocationData localMyLocationData = new MyLocationData.Builder().accuracy(location.getRadius())
					.direction(100.0F).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(localMyLocationData);
		}
	}

	private View creatMarkerView(int count01) {
		String str = "";

		// A count of 150 shows "99+", -1 shows nothing, and any other value shows as written, for
		// example 7 as "7".
		if (count01 > 99) {
			str = "99+";
		} else if (count01 == -1) {
			str = "";
		} else {
			str = "" + count01;
		}

		View localView = inflater.inflate(R.layout.a_customer_map_marker, null);
		TextView list_item_icon_count = (TextView) localView.findViewById(R.id.list_item_icon_count);
		list_item_icon_count.setText(str);
		return localView;
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

		// On a failed or empty result, the map animates back to the current initCenter.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {

			toastShow("抱歉，未能找到项目所在城市坐标", 0);

			MapStatusUpdate update0 = MapStatusUpdateFactory.newLatLng(initCenter);
			mBaiduMap.animateMapStatus(update0);
			return;
		}

		Log.d(TAG,
				"设置地图中心-Geo搜索返回结果:latitude===" + result.getLocation().latitude + " &longitude==="
						+ result.getLocation().longitude);

		initCenter = new LatLng(result.getLocation().latitude, result.getLocation().longitude);
		MapStatusUpdate update0 = MapStatusUpdateFactory.newLatLng(initCenter);
		mBaiduMap.animateMapStatus(update0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);

		int clickPostion = -1;

		// 通过 肯定按钮 监听返回的按钮后，进行数据解析
		if (resultCode == RESULT_CANCELED) {
			return;
		} else {
			if (requestCode == 1000) {// 业务范围-点击后回调
				// clickPostion is the index of the chosen entry in menuListItems.
				clickPostion = data.getIntExtra("clickPostion", -1);

				Log.d(TAG, "业务范围-选择业务范围-点击后回调-clickPostion=" + clickPostion);

				TypeID = menuListItems.get(clickPostion).getTitleId();
				mTitleBar.setRightBtnTextXZ(menuListItems.get(clickPostion).getTitle(), R.drawable.arrow_down_selector);

				// Clearing every flag and then setting only the clicked one keeps a single entry
				// selected.
				int i = 0;
				for (; i < menuListItems.size(); i++) {
					menuListItems.get(i).isSelect = false;
				}

				menuListItems.get(clickPostion).isSelect = true;

				// The request is sent again with TypeID set to the clicked position, so residence
				// sends 0 and work sends 1.
				TypeID = clickPostion;
				runRunnable(true);
			}
		}
	}

}
