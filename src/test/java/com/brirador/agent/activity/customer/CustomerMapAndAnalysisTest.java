/*
 * Checks the location-based customer screens: choosing a map point for a profile, the nearby list
 * and its radius, the customer map's markers, and the analysis charts. GeoCoder places and the
 * LocationClient device fix are set through static calls before a screen starts, and the map is
 * moved or clicked through simulate calls; the @After method resets both so the next test begins
 * without these places or position. Values picked on one screen travel back to the screen that
 * started it as an activity result, then on to the store.
 */
package com.brirador.agent.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.brirador.agent.R;
import com.brirador.agent.domain.ListTypePersonObject;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.After;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CustomerMapAndAnalysisTest extends CustomerTestCase {

    @After
    public void putTheDeviceBack() {
        LocationClient.resetDevice();
        GeoCoder.clearPlaces();
    }

    /** C7: the profile's 居住小区位置 row picks the map centre; its "lng,lat" goes back and is saved. */
    @Test
    public void aPointPickedOnTheMapGoesBackToTheProfile() {
        // The device fix set below lies about 0.0001 degrees from 文三新村, so the screen first
        // resolves to that place.
        GeoCoder.addPlace("杭州市", "文三新村", "浙江省杭州市西湖区文三新村", new LatLng(30.292, 120.121));
        GeoCoder.addPlace("杭州市", "西溪花园", "浙江省杭州市西湖区西溪花园", new LatLng(30.27, 120.16));
        LocationClient.setDevicePosition(30.2921, 120.1209, 30f, "杭州市");
        signIn("agent1", "123456");
        CustomerDetailModifyActivity modify = start(CustomerDetailModifyActivity.class,
                new Intent(app, CustomerDetailModifyActivity.class).putExtra("ClueID", 4));
        waitFor("the profile", () -> row(modify, "居住小区位置") != null);
        assertTrue(row(modify, "居住小区位置").findViewById(R.id.list_item_lay).performClick());
        Intent request = nextStarted(modify);
        // Starts the map from a copy of the intent the profile started, so answer can send the
        // result back to the profile.
        CustomerMapMyLocationActivity map = start(CustomerMapMyLocationActivity.class, new Intent(request));

        TextView address = (TextView) map.findViewById(R.id.map_my_location_marker_detail);
        waitFor("the device's place", () -> "浙江省杭州市西湖区文三新村".equals(address.getText().toString()));
        ((MapView) map.findViewById(R.id.map_view)).getMap()
                .simulateUserMove(MapStatusUpdateFactory.newLatLng(new LatLng(30.2702, 120.1601)));
        // Moving the centre next to 西溪花园 makes the address follow the new centre.
        waitFor("the chosen place", () -> "浙江省杭州市西湖区西溪花园".equals(address.getText().toString()));
        // The right title button confirms; the result puts longitude first, so latitude 30.2702
        // and longitude 120.1601 become 120.1601,30.2702.
        tapTitle(map, R.id.map_my_location_title_lay, 1, 0);
        assertEquals("120.1601,30.2702", org.robolectric.Shadows.shadowOf(map).getResultIntent().getStringExtra("ParamValue"));
        answer(modify, request, map);
        assertEquals("120.1601,30.2702",
                ((TextView) row(modify, "居住小区位置").findViewById(R.id.list_item_detail_text)).getText().toString());

        // Right title button 2 saves the profile; the screen finishes once saving is done, and
        // only then is the store checked.
        tapTitle(modify, R.id.crm_info_modify_title_lay, 1, 2);
        waitFor("the saved profile", modify::isFinishing);
        assertEquals("120.1601,30.2702", customer(4).getString("NowLivingPrecinctLngLat"));
    }

    /** C10: 附近客户 lists the agent's customers around the device, nearest first, within the chosen radius. */
    @Test
    public void nearbyCustomersAreThoseWithinTheChosenDistance() {
        CustomerNearbyActivity nearby = openFromCustomerTab("agent1", "附近客户", CustomerNearbyActivity.class);
        AdapterView<?> rows = contentList(nearby);
        // The default radius is 5 km, which takes in three customers, listed by distance.
        waitFor("the customers within 5 km", () -> titles(rows).equals(Arrays.asList("张三", "李四", "王芳")));
        List<String> distances = new ArrayList<>();
        for (ListTypePersonObject row : rows(rows)) {
            distances.add(row.detailRight);
        }
        assertEquals(Arrays.asList("0.36 Km", "0.36 Km", "4.65 Km"), distances);
        assertEquals("文三新村", rows(rows).get(0).titleRight);

        openTab(nearby, 0);
        // Radius row 0 narrows to 1 km, leaving the two 0.36 Km customers; row 4 below widens to
        // 20 km and adds 钱进.
        tapRow(popup(nearby, 0, 0), 0);
        waitFor("the customers within 1 km", () -> titles(rows).equals(Arrays.asList("张三", "李四")));
        openTab(nearby, 0);
        tapRow(popup(nearby, 0, 0), 4);
        waitFor("the customers within 20 km", () -> titles(rows).equals(Arrays.asList("张三", "李四", "王芳", "钱进")));
    }

    /** C11: 客户地图 shows one marker per home (or office) position of the agent's customers. */
    @Test
    public void theCustomerMapMarksWhereCustomersLiveOrWork() {
        record("precincts", 101).put("Baidu_LatLng", "120.117704,30.290451|");  // no zoom after the bar
        CustomerMapActivity map = openFromCustomerTab("agent1", "客户地图", CustomerMapActivity.class);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.map_view)).getMap();
        // Three home markers; they are read by z-index, not list position, through infoWindowText.
        waitFor("the home markers", () -> baiduMap.getMarkers().size() == 3);
        assertEquals("文三新村(2)", infoWindowText(baiduMap, 0));
        assertEquals("云栖小镇(1)", infoWindowText(baiduMap, 2));

        tapTitle(map, R.id.map_title_lay, 1, 0);
        // Menu entry 1, 按工作, switches to office positions, which collapse into one marker.
        assertEquals(Arrays.asList("按居住", "按工作"), pickMenu(map, 1));
        waitFor("the office markers", () -> baiduMap.getMarkers().size() == 1);
        assertEquals("黄龙时代广场(2)", infoWindowText(baiduMap, 0));
        Marker marker = baiduMap.getMarkers().get(0);
        // The office marker is checked against its coordinates within 1e-6 degrees.
        assertEquals(30.276, marker.getPosition().latitude, 1e-6);
        assertEquals(120.139, marker.getPosition().longitude, 1e-6);
    }

    /** C9: 客户分析 charts the agent's customers by a chosen property and the visits per day. */
    @Test
    public void theAnalysisChartsCustomersAndVisits() {
        // Two tracks for customer 1 stamped now, so today's bar is expected to read 2.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        track(1, 1001, 101, "1", today);
        track(1, 1001, 101, "1", today);
        CustomerAnalysisActivity analysis = openFromCustomerTab("agent1", "客户分析", CustomerAnalysisActivity.class);
        BarChart bars = (BarChart) analysis.findViewById(R.id.crm_analysis_down_bar_chart);
        // The bar label is month and day without padding, joined by a dot.
        String label = new SimpleDateFormat("M.d").format(new Date());
        // getData stays null until the chart is filled, so it is checked before the labels are
        // read.
        waitFor("today's visits", () -> bars.getData() != null && bars.getData().getXVals().contains(label));
        int at = bars.getData().getXVals().indexOf(label);
        assertEquals(2f, bars.getData().getDataSetByIndex(0).getYVals().get(at).getVal(), 0f);

        PieChart pie = (PieChart) analysis.findViewById(R.id.crm_analysis_up_pie_chart);
        // 累计 widens the range so all four customers count: one A, two B, one C, matching the [A],
        // [B], [B], [C] titles in the list tests.
        pickRange(analysis.findViewById(R.id.crm_analysis_up_screen_lay), "累计");
        waitFor("the levels", () -> pie.getData() != null
                && pie.getLegend().getCustomLabels().equals(Arrays.asList("A", "B", "C")));
        assertEquals(Arrays.asList(1f, 2f, 1f), values(pie, 0));

        tapTitle(analysis, R.id.crm_analysis_title_lay, 1, 0);
        // Menu entry 6 charts customer state instead, and the title above the pie changes with it.
        pickMenu(analysis, 6);
        waitFor("the states", () -> pie.getLegend().getCustomLabels().equals(Arrays.asList("意向", "看房", "认筹")));
        assertEquals(Arrays.asList(1f, 2f, 1f), values(pie, 0));
        assertEquals("客户状态", ((TextView) analysis.findViewById(R.id.crm_analysis_up_title)).getText().toString());
    }

    /** The row of the profile's more-info list with this title. */
    private View row(CustomerDetailModifyActivity modify, String title) {
        // Keeps the first view under ll_wrapper with a list_item_lay and a matching
        // list_item_title that is also a direct child of ll_wrapper, so nested views with the same
        // ids are skipped; null means the row isn't built yet, which the test's first wait relies
        // on.
        for (View v : views(modify.findViewById(R.id.ll_wrapper))) {
            TextView t = v.findViewById(R.id.list_item_title);
            if (v.findViewById(R.id.list_item_lay) != null && t != null && title.equals(t.getText().toString())
                    && v.getParent() == modify.findViewById(R.id.ll_wrapper)) {
                return v;
            }
        }
        return null;
    }

    private String infoWindowText(BaiduMap map, int zIndex) {
        // Matching by z-index makes the order of getMarkers irrelevant; clicking shows the info
        // window, a Button whose text is the label, and a missing z-index fails the test.
        for (Marker marker : map.getMarkers()) {
            if (marker.getZIndex() == zIndex) {
                assertTrue(map.simulateMarkerClick(marker));
                return ((Button) map.getInfoWindow().getView()).getText().toString();
            }
        }
        throw new AssertionError("no marker " + zIndex);
    }
}
