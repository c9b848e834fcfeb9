/*
 * Covers the house screens of sale and control: building groups and their room grids, picking a
 * room back into a customer profile, the status legend, a room's detail and its status-dependent
 * actions, real-scene photo upload, and the house analysis drawn from sales and mortgage
 * calculations. Tests reach a screen either from the sale tab or by starting an activity with a
 * HouseID extra. They then check the started intents, the adapters' items and the server's store.
 * The helpers at the end open a room and wait for its view counter, collect a room's action menu,
 * and find a grid cell or a table line by its text. Opening a room raises its stored ViewCount, so
 * the view counts depend on how many times each test opens a room.
 */
package com.brirador.agent.activity.saleAndControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.activity.customer.CustomerDetailModifyActivity;
import com.brirador.agent.activity.userInfo.AlbumDetailActivity;
import com.brirador.agent.activity.userInfo.MortgageCalculatorActivity;
import com.brirador.agent.data.bean.saleAndControl.BHouse;
import com.brirador.agent.data.bean.saleAndControl.BHouseDetailStatusTag;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.views.basic_views.popupMenu.PhotoShowViewPagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** E1–E5: buildings, the room grid, a room and its actions, real-scene photos, house analysis. */
public class SaleHouseJobsTest extends SaleTestCase {

    @Test
    public void buildingsOfTheProjectOpenTheirRoomGridAndThePlan() {
        MainActivity main = saleTab("agent1");
        SaleHouseListActivity houses = openFromSaleTab(main, "房源信息", SaleHouseListActivity.class);
        ListView groups = (ListView) houses.findViewById(R.id.areaList);
        // The project's buildings arrive as three groups, each a BHouse whose children are that
        // group's buildings.
        waitFor("the groups", () -> groups.getAdapter().getCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            BHouse group = (BHouse) groups.getAdapter().getItem(i);
            List<String> buildings = new ArrayList<>();
            for (BHouse b : group.children) buildings.add(b.HouseName);
            // The group name is joined with the list's toString, giving e.g. "一期[1幢, 2幢]"; a group
            // with a null name prints "null".
            names.add(group.HouseName + buildings);
        }
        // 商业街 hangs under the project itself, so it lands in the nameless group
        assertEquals(Arrays.asList("一期[1幢, 2幢]", "二期[3幢]", "null[商业街]"), names);
        assertEquals(2, ((BHouse) groups.getAdapter().getItem(0)).SaledCount);

        // The adapter builds the first group's row on demand; position 1 of its houseGv grid is
        // the second building, and tapping it starts that building's room list with HouseID 11020.
        View first = groups.getAdapter().getView(0, null, groups);
        tapRow((AdapterView<?>) first.findViewById(R.id.houseGv), 1);
        assertEquals(11020, nextStarted(houses).getIntExtra("HouseID", 0));

        // This title action starts the photo viewer with one URL, the project's plan image under
        // the server's root.
        tapTitle(houses, R.id.house_list_title_lay, 1, 0);
        Intent plan = nextStarted(houses);
        assertEquals(PhotoShowViewPagerActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(server.getRoot() + "files/precinct/plan.png", plan.getStringArrayListExtra("imageUrls").get(0));
    }

    @Test
    public void pickingARoomForTheCustomerProfileReturnsIt() {
        saleTab("agent1");
        Intent profile = new Intent(app, CustomerDetailModifyActivity.class).putExtra("ClueID", 1);
        // The profile screen is started first, and the house list gets a copy of the profile's
        // intent with isComeFromCrmInfoModify added.
        CustomerDetailModifyActivity modify = start(CustomerDetailModifyActivity.class, profile);
        SaleHouseListActivity houses = start(SaleHouseListActivity.class,
                new Intent(profile).setClass(app, SaleHouseListActivity.class).putExtra("isComeFromCrmInfoModify", true));
        ListView groups = (ListView) houses.findViewById(R.id.areaList);
        waitFor("the groups", () -> groups.getAdapter().getCount() == 3);
        tapRow((AdapterView<?>) groups.getAdapter().getView(0, null, groups).findViewById(R.id.houseGv), 1);
        // In this mode the room list's start is recorded on the profile activity, not on the house
        // list.
        SaleHouseDetailListActivity rooms = startNext(modify, SaleHouseDetailListActivity.class);
        waitFor("the rooms", () -> unitList(rooms).getAdapter().getCount() == 1);
        cell(unitList(rooms), 0, "201").performClick();
        cell(unitList(rooms), 0, "202").performClick(); // a second quick tap before the screens close
        // The result is still the first room's (code 2000, ParamValue "11115" and the full room
        // name), so the second tap neither replaces nor adds a result, and both the room list and
        // the house list are finishing.
        assertEquals(2000, shadowOf(rooms).getResultCode());
        assertEquals("11115", shadowOf(rooms).getResultIntent().getStringExtra("ParamValue"));
        assertEquals("翠湖花园-一期-2幢-201", shadowOf(rooms).getResultIntent().getStringExtra("ParamValueName"));
        assertTrue(rooms.isFinishing() && houses.isFinishing());
    }

    @Test
    public void theRoomGridColoursRoomsByStatusWithALegend() {
        saleTab("agent1");
        SaleHouseDetailListActivity rooms = start(SaleHouseDetailListActivity.class,
                new Intent(app, SaleHouseDetailListActivity.class).putExtra("HouseID", 11010));
        AdapterView<?> units = unitList(rooms);
        waitFor("the units", () -> units.getAdapter().getCount() == 2);
        // Building 11010 has two unit rows, and the header shows its project, phase and building
        // path.
        assertEquals("翠湖花园-一期-1幢", ((TextView) rooms.findViewById(R.id.house_unit_ancestorname)).getText().toString());
        AdapterView<?> legend = (AdapterView<?>) rooms.findViewById(R.id.house_unit_room_state);
        List<String> tags = new ArrayList<>();
        // Each legend entry counts one status against the building's total: 2 + 2 + 2 + 6 = 12
        // rooms.
        for (int i = 0; i < legend.getAdapter().getCount(); i++) {
            BHouseDetailStatusTag tag = (BHouseDetailStatusTag) legend.getAdapter().getItem(i);
            tags.add(tag.RoomStatusName + tag.RoomCount + "/" + tag.AllRoomCount);
            // Only the 認筹 colour is pinned, to opaque ARGB (255, 255, 193, 7).
            if (tag.RoomStatusName.equals("认筹")) assertEquals(Color.argb(255, 255, 193, 7), tag.RoomStatusColor);
        }
        assertEquals(Arrays.asList("认购2/12", "认筹2/12", "保留2/12", "未售6/12"), tags);

        View room = cell(units, 0, "201");
        // The click goes to the cell found by label in unit 0, and the room detail it starts
        // receives HouseID 11103.
        room.performClick();
        Intent detail = nextStarted(rooms);
        assertEquals(SaleHouseRoomDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(11103, detail.getIntExtra("HouseID", 0));
    }

    @Test
    public void aRoomCountsItsViewsAndOffersTheActionsItsStatusAllows() {
        saleTab("agent1");
        SaleHouseRoomDetailActivity room = openRoom(11101);
        // The first opening of room 11101 shows one view and stores ViewCount 1.
        assertEquals("查看次数：1次", ((TextView) room.findViewById(R.id.count)).getText().toString());
        assertEquals("翠湖花园-一期-1幢-1单元-101", ((TextView) room.findViewById(R.id.name)).getText().toString());
        assertEquals("A户型 三室两厅", ((TextView) room.findViewById(R.id.room_type)).getText().toString());
        assertEquals("2225000 元", ((TextView) room.findViewById(R.id.price)).getText().toString());
        assertEquals(1, record("houses", 11101).getIntValue("ViewCount"));
        tapTitle(room, R.id.room_detail_title_lay, 1, 1);
        // Here pickMenu with -1 is used only to read the menu's entries; room 11101 offers no 认筹.
        assertEquals(Arrays.asList("认购", "签约", "实景图"), pickMenu(room, -1));

        chooseFromMenu(room, R.id.room_detail_title_lay, "签约");
        Intent contract = nextStarted(room);
        assertEquals(SaleContractAddAndModifyActivity.class.getName(), contract.getComponent().getClassName());
        // The contract form gets the room's HouseID and its short name "101", not the full path.
        assertEquals(11101, contract.getIntExtra("HouseID", 0));
        assertEquals("101", contract.getStringExtra("HouseName"));

        // The actions narrow as the status moves on: 未售 and 保留 offer all four, 认购 only 签约 and 实景图,
        // 签约 only 实景图.
        assertEquals(Arrays.asList("认筹", "认购", "签约", "实景图"), actionsOf(11115));  // 未售
        assertEquals(Arrays.asList("认筹", "认购", "签约", "实景图"), actionsOf(11105));  // 保留
        assertEquals(Arrays.asList("签约", "实景图"), actionsOf(11103));              // 认购
        assertEquals(Arrays.asList("实景图"), actionsOf(11113));                     // 签约
    }

    @Test
    public void aRealScenePhotoIsUploadedStoredAndShown() throws Exception {
        saleTab("agent1");
        SaleHouseRoomDetailActivity room = openRoom(11115);
        chooseFromMenu(room, R.id.room_detail_title_lay, "实景图");
        AlbumDetailActivity album = startNext(room, AlbumDetailActivity.class);
        AdapterView<?> grid = (AdapterView<?>) album.findViewById(R.id.uesr_album_detail_content_detail);
        waitFor("the empty album", () -> grid.getAdapter() != null);
        // Room 11115 starts with an empty album; the wait is for the adapter to be set, not for
        // any rows.
        assertEquals(0, grid.getAdapter().getCount());

        tapTitle(album, R.id.user_album_detail_title_lay, 1, 0);
        // The title action opens a dialog whose negative button leads to an ACTION_PICK request;
        // the picked file is then handed back through the album's shadow.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent pick = nextStarted(album);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(picture("room.png"));
        shadowOf(album).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor("the upload", () -> "实景图上传成功".equals(lastToast()));
        waitFor("the album with the photo", () -> grid.getAdapter().getCount() == 1);

        // The upload is stored as a files row under the room with FilePath upload/House/11115, and
        // the bytes served from its Url must match the recorded Length.
        JSONObject file = newest("files");
        assertEquals(11115, file.getIntValue("HouseID"));
        assertEquals("upload/House/11115", file.getString("FilePath"));
        byte[] served = new URL(file.getString("Url")).openStream().readAllBytes();
        assertTrue(served.length > 0 && served.length == file.getIntValue("Length"));
    }

    @Test
    public void houseAnalysisIsComputedFromRoomsSalesAndCalculatorUse() {
        MainActivity main = saleTab("manager1");
        // a mortgage calculated on a room of floor 2 counts for the analysis
        SaleHouseRoomDetailActivity room = openRoom(11116);
        assertTrue(room.findViewById(R.id.mortgage_calculator_btn).performClick());
        MortgageCalculatorActivity calculator = startNext(room, MortgageCalculatorActivity.class);
        AdapterView<?> loan = (AdapterView<?>) calculator.findViewById(R.id.mortgage_calculator_list);
        waitFor("the loan form", () -> loan.getAdapter().getCount() == 5);
        assertTrue(calculator.findViewById(R.id.mortgage_calculator_btn).performClick());
        waitFor("the calculation log", () -> server.getStore().findAll("mortgageLogs", "HouseID", 11116).size() == 1);
        assertEquals(1003, server.getStore().find("mortgageLogs", "HouseID", 11116).getIntValue("UserID"));

        SaleHouseAnalysisActivity analysis = openFromSaleTab(main, "房源分析", SaleHouseAnalysisActivity.class);
        analysis.findViewById(R.id.sale_house_analysis_transaction_lay).performClick();
        SaleHouseAnalysisDetailActivity sold = startNext(analysis, SaleHouseAnalysisDetailActivity.class);
        AdapterView<?> table = (AdapterView<?>) sold.findViewById(R.id.user_crm_report_detail_rank_screen_content);
        waitFor("the sold rooms", () -> table.getAdapter().getCount() == 3);
        // The 住宅 row equals the 合计 row (4 and 1096), so no other kind of room adds to the sold
        // totals.
        assertEquals("住宅 4 1096", line(table, 1));
        assertEquals("合计 4 1096", line(table, 2));

        analysis.findViewById(R.id.sale_house_analysis_calculation_lay).performClick();
        SaleHouseAnalysisDetailActivity calculated = startNext(analysis, SaleHouseAnalysisDetailActivity.class);
        AdapterView<?> floors = (AdapterView<?>) calculated.findViewById(R.id.user_crm_report_detail_rank_screen_content);
        waitFor("the floors", () -> floors.getAdapter().getCount() == 3);
        assertEquals("1层  6", line(floors, 1));
        // Floor 2 counts 1, the calculation logged at the start of this test.
        assertEquals("2层  1", line(floors, 2));
        tapRow(floors, 1);
        // Tapping floor 1 opens its rooms, where room 101 shows 2.
        SaleHouseAnalysisDetailDetailActivity floor = startNext(calculated, SaleHouseAnalysisDetailDetailActivity.class);
        AdapterView<?> rooms = (AdapterView<?>) floor.findViewById(R.id.user_crm_report_detail_rank_screen_content);
        waitFor("the rooms of floor 1", () -> rooms.getAdapter().getCount() == 6);
        assertEquals("翠湖花园-一期-1幢-1单元-101  2", line(rooms, 1));
    }

    // ---- helpers -----------------------------------------------------------------------------

    private SaleHouseRoomDetailActivity openRoom(int houseId) {
        // Starts the room detail for one HouseID and waits until the counter reads 查看次数, the sign
        // that the room has loaded; each call raises that room's ViewCount.
        SaleHouseRoomDetailActivity room = start(SaleHouseRoomDetailActivity.class,
                new Intent(app, SaleHouseRoomDetailActivity.class).putExtra("HouseID", houseId));
        waitFor("the room", () -> ((TextView) room.findViewById(R.id.count)).getText().toString().startsWith("查看次数"));
        return room;
    }

    private List<String> actionsOf(int houseId) {
        // Opens the room afresh for each status checked, then reads the title menu's entries.
        SaleHouseRoomDetailActivity room = openRoom(houseId);
        tapTitle(room, R.id.room_detail_title_lay, 1, 1);
        return pickMenu(room, -1);
    }

    private AdapterView<?> unitList(SaleHouseDetailListActivity rooms) {
        // The room-list screen uses the areaList id for its unit rows.
        return (AdapterView<?>) rooms.findViewById(R.id.areaList);
    }

    /** The grid cell of a room, by its label, in the unit row's table. */
    private View cell(AdapterView<?> units, int unit, String label) {
        // Builds the unit row through the adapter, collects every TextView whose text equals the
        // label, requires exactly one, and returns its parent, the clickable cell.
        View row = units.getAdapter().getView(unit, null, (ViewGroup) units);
        List<View> found = new ArrayList<>();
        for (View v : views(row)) if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) found.add(v);
        assertTrue("room " + label, found.size() == 1);
        return (View) found.get(0).getParent();
    }

    private String line(AdapterView<?> table, int i) {
        ListTitle30dpObject row = (ListTitle30dpObject) table.getAdapter().getItem(i);
        // Joins title, detail and content with single spaces, so an empty detail leaves two
        // spaces, as in "1层  6".
        return row.title + " " + row.detail + " " + row.content;
    }
}
