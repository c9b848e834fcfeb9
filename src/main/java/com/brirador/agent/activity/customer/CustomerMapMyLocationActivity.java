/*
 * Lets the user pick a location by panning a Baidu map: the point under the map centre is
 * reverse-geocoded each time panning ends, and the address is shown in a detail text with a
 * spinner while the lookup runs. The application's shared LocationClient is started once the views
 * exist, and it reports fixes through myLocationCallBack. Those fixes draw the user's dot, and
 * only the first one recentres the map. The confirm button in the title bar returns the last
 * resolved "longitude,latitude" string and address as extras on the incoming intent with result
 * code 4000, but only once both are non-empty.
 */
package com.brirador.agent.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.application.GlobalApplication;
import com.brirador.agent.views.basic_views.HomeTitleBar;

public class CustomerMapMyLocationActivity extends BaseActivity implements GlobalApplication.MyLocationListenerCallBack, OnGetGeoCoderResultListener {

    private static final String TAG = "CrmMapMyLocationActy";
    private TextView map_my_location_marker_detail;
    private ProgressBar map_my_location_marker_load_progress;
    private LocationClient mLocationClient;

    // 地图操作的技术类
    private BaiduMap mBaiduMap;

    /**
     * Both stay empty until a reverse-geocode succeeds; the confirm handler treats either being
     * empty as "not located yet". ParamValue holds longitude first, e.g. "120.1,30.2".
     */
    private String ParamValue = "";
    private String ParamValueName = "";

    // 定位图层显示方式
    private MyLocationConfiguration.LocationMode mCurrentMode;
    // 地图视图
    private MapView mMapView;
    /**
     * Only the first successful fix animates the map to the user, so later fixes move the dot
     * without pulling the view away from where the user has panned.
     */
    private boolean isFist = true;//是否第一次定位

    //反地理编码 地理编码 都会用到
    private GeoCoder mSearch = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_customer_map_my_location);

        mLocationClient = mApplication.getLocationClient();
        // The application keeps this activity as its location callback until onDestroy clears it.
        mApplication.setMyLocationListenerCallBack(this);

        //反地理编码 地理编码 都会用到
        mSearch = GeoCoder.newInstance();
        // The same GeoCoder serves every reverse lookup; its result arrives in
        // onGetReverseGeoCodeResult.
        mSearch.setOnGetGeoCodeResultListener(this);

        initView();
        initData();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.map_my_location_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("居住小区位置");
        mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
        mTitleBar.setRightBtnTextXZ("确定");

        map_my_location_marker_detail = (TextView) findViewById(R.id.map_my_location_marker_detail);
        map_my_location_marker_load_progress = (ProgressBar) findViewById(R.id.map_my_location_marker_load_progress);

        mMapView = (MapView) findViewById(R.id.map_view);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // Zoom and centre are applied as two separate status updates. initCenter is a field
        // initializer, so it is already set when onCreate reaches this point.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        mBaiduMap.setMapStatus(msu);

        msu = MapStatusUpdateFactory.newLatLng(initCenter);
        mBaiduMap.setMapStatus(msu);

        //配置定位图层显示方式,启用系统的
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // NORMAL mode draws the location dot without moving or rotating the map, so centring is
        // left to the first-fix logic.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));

        //设置marker 拖拽事件监听器
        mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(final Marker marker) {
            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(final Marker marker) {
            }
        });
        //回调 结束移动后的中心
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            public void onMapStatusChangeStart(MapStatus status) {
                //地图开始改变
                map_my_location_marker_load_progress.setVisibility(View.VISIBLE);
                map_my_location_marker_detail.setText("");
            }

            public void onMapStatusChangeFinish(MapStatus status) {
                //地图改变完成-获取中心点
                LatLng latlng = status.target;
                Log.d(TAG, "地图变化结束-latitude=" + latlng.latitude + "---longitude=" + latlng.longitude);
                //反地理编码
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(latlng));
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }
        });

        // Posting to the handler defers starting the client until after onCreate returns, so the
        // map and listeners are ready before the first fix is delivered.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                Log.d(TAG, "开始定位");
                mLocationClient.start();
            }
        });
    }

    @Override
    public void myLocationCallBack(BDLocation location, String locType, String locName, String locationErrMsg) {
        // A non-empty error message means no usable fix: it is shown as a toast and the map is
        // left untouched.
        if (locationErrMsg != null && locationErrMsg.length() > 0) {
            toastShow(locationErrMsg, Toast.LENGTH_LONG);
            return;
        }

        //绘制我的定位-显示图标
        Log.d(TAG, "location.getLongitude()=" + location.getLongitude() + " &location.getLatitude()=" + location.getLatitude());
        // The accuracy circle uses the fix's radius, while the heading is fixed at 100 rather than
        // taken from the fix.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                        // 方向信息，顺时针0-360
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);

        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));

        if (isFist) {
            mBaiduMap.animateMapStatus(msu);
            isFist = false;
        }
    }

    LatLng initCenter = new LatLng(30.290451, 120.117704);

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // The spinner is hidden before the error check, so it also stops when the lookup fails.
        map_my_location_marker_load_progress.setVisibility(View.GONE);
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            map_my_location_marker_detail.setText("抱歉，未能找到结果");
            return;
        }

        Log.d(TAG, "由坐标反查地理信息-result-getAddress=" + result.getAddress() + "---getBusinessCircle===" + result.getBusinessCircle() + "---getLocation===" + result.getLocation().toString());
        Log.d(TAG, "result-getAddressDetail.city =" + result.getAddressDetail().city + "\n---getAddressDetail().district===" +
        result.getAddressDetail().district + "\n---getAddressDetail().province===" + result.getAddressDetail().province +
        "\n---getAddressDetail().street===" + result.getAddressDetail().street + "\n---getAddressDetail().streetNumber===" + result.getAddressDetail().streetNumber);

        map_my_location_marker_detail.setText(result.getAddress());
        // Coordinates come from the geocode result, not from the map target, and are joined
        // longitude first.
        ParamValue = result.getLocation().longitude + "," + result.getLocation().latitude;
        ParamValueName = result.getAddress();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();

        // The listener is reinstalled on every resume, replacing the previous one.
        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                if (ParamValue.length() == 0 || ParamValueName.length() == 0) {
                    toastShow("定位还未完成,请稍候", Toast.LENGTH_SHORT);
                    return;
                }
                Intent getIntent = getIntent();
                getIntent.putExtra("ParamValue", ParamValue);
                getIntent.putExtra("ParamValueName", ParamValueName);
                // The incoming intent is reused as the result, so any extras it arrived with are
                // returned too.
                setResult(4000, getIntent);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates stop and the shared callback is cleared before the map is destroyed.
        // The GeoCoder is destroyed last.
        mLocationClient.stop();
        mApplication.setMyLocationListenerCallBack(null);
        // 关闭图层定位
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        mSearch.destroy();
        super.onDestroy();
    }

    private void initData() {
    }
}
