/*
 * Tests ParamTypeSelActivity, the dictionary picker, using Intents built the way a form row builds
 * them, reading its rows and tapping one. It then checks result code 1000 and the ParamValue and
 * ParamValueName extras. The sources are chosen by appCode, and the picker fills them from the
 * signed-in server data. Negative ParamTypeIDs are listed without signing in. The last test shows
 * that a code 14 reply is written into LocalStoreSingleton's cache, read by the list filters, and
 * replaced on the next request.
 */
package com.brirador.agent.views.basic_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;
import com.brirador.agent.data.bean.B_ParamType;
import com.brirador.agent.domain.ListTitleBtn45dpObject;
import com.brirador.agent.AppTestCase;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** H1: the dictionary picker over each of its sources, single and multiple choice, and the cache of code 14. */
public class ParamPickerTest extends AppTestCase {

    @Test
    public void eachServerSourceListsItsEntriesAndReturnsThePickedValueAndName() {
        signIn("agent1", "123456");
        // {appCode, ParamTypeID as its callers pass it, oldDetail, the names shown, the pick, its value, its name}
        String[][] sources = {
                {"14", "251020", "B", "A,B,C,X", "C", "3", "C"},
                {"12045", "101", "", "A户型 三室两厅,B户型 四室两厅,商铺", "B户型 四室两厅", "2", "B户型 四室两厅"},
                {"12046", "101", "", "西湖区,拱墅区,余杭区", "余杭区", "3", "余杭区"},
                {"6", "101", "翠湖花园-二期", "一期,二期", "一期", "11001", "翠湖花园-一期"},
                {"9011", "90110000", "", "浙江省,上海市,江苏省", "浙江省", "330000", "浙江省"},
                {"53", "101", "", consultants(101), "张伟", "1003", "张伟"},
        };
        for (String[] s : sources) {
            // Each source is opened for single choice, with its oldDetail as the row's current
            // text.
            ParamTypeSelActivity picker = start(ParamTypeSelActivity.class, request(s[0], s[1], s[2], true));
            // The search bar is hidden for every source in the table.
            assertEquals(s[0], View.GONE, picker.findViewById(R.id.search_lay).getVisibility());
            List<B_ParamType> rows = pickerRows(picker);
            assertEquals(s[0], Arrays.asList(s[3].split(",")), names(rows));
            for (B_ParamType row : rows) {
                // A row starts ticked only when oldDetail ends with its name. For code 14, "B"
                // ticks B. For code 6, "翠湖花园-二期" ticks 二期, because those rows show only the part
                // after the project name.
                assertEquals(s[0] + " " + row.ParamValueName, s[2].length() > 0 && s[2].endsWith(row.ParamValueName), row.isSelect);
            }
            pick(picker, s[4]);
            assertTrue(picker.isFinishing());
            assertEquals(1000, shadowOf(picker).getResultCode());
            Intent result = shadowOf(picker).getResultIntent();
            assertEquals(s[0], s[5], result.getStringExtra("ParamValue"));
            // For code 6 the returned name is the project name, "-", and the picked row
            // ("翠湖花园-一期"), while the row itself showed only "一期".
            assertEquals(s[0], s[6], result.getStringExtra("ParamValueName"));
        }
    }

    @Test
    public void multipleChoiceTicksTheOldNamesAndReturnsTheValuesBetweenCommas() throws Exception {
        signIn("agent1", "123456");
        // Multiple choice: the comma-separated oldDetail ticks each named row.
        ParamTypeSelActivity picker = start(ParamTypeSelActivity.class, request("14", "251017", "报广媒体,朋友介绍", false));
        List<B_ParamType> rows = pickerRows(picker);
        assertEquals(Arrays.asList("报广媒体", "朋友介绍"), ticked(rows));
        // Tapping a ticked row unticks it, and tapping an unticked row ticks it.
        pick(picker, "朋友介绍");
        pick(picker, "外部推荐");
        pick(picker, "其他");
        // ticked() walks rows in list order, so the expected order is the rows' order, not the
        // order of the taps.
        assertEquals(Arrays.asList("报广媒体", "外部推荐", "其他"), ticked(rows));
        // In multiple choice, the picker only returns after the title bar is tapped.
        tapTitle(picker, R.id.param_type_selelctor_title, 1, 2);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // Values are 1, 5 and 99 in row order. Each value has a comma on both sides, including the
        // first and last, while the names are joined with plain commas.
        assertEquals(",1,5,99,", result.getStringExtra("ParamValue"));
        assertEquals("报广媒体,外部推荐,其他", result.getStringExtra("ParamValueName"));
    }

    @Test
    public void theLocalListsNeedNoServer() {
        // {ParamTypeID, the names, the values}
        String[][] lists = {
                {"-987", "来电,来访,其他", "1,2,3"},
                {"-986", "商业贷款,公积金贷款,组合贷款", "1,2,3"},
                {"-984", "其他", "1"},
                {"-983", "是,否", "1,2"},
                {"-110", "通过,退回", "1,2"},
                {"-111", "通过,退回,拒绝", "2,3,4"},
                {"-11", "是,否", "1,0"},
                {"-12", "有,无", "1,0"},
        };
        // Every list is opened with code 14 and no sign-in. Values are checked as well as names
        // because they do not always start at 1 (-111) and can use 0 (-11, -12).
        for (String[] l : lists) {
            List<B_ParamType> rows = pickerRows(start(ParamTypeSelActivity.class, request("14", l[0], "", true)));
            assertEquals(l[0], Arrays.asList(l[1].split(",")), names(rows));
            List<String> values = new ArrayList<>();
            for (B_ParamType row : rows) values.add(row.ParamValue);
            assertEquals(l[0], Arrays.asList(l[2].split(",")), values);
        }
        // Loan terms run from 30 years downward, so 20年(240期) is at index 30 − 20 = 10 and is the
        // ticked row.
        List<B_ParamType> terms = pickerRows(start(ParamTypeSelActivity.class, request("14", "-985", "20年(240期)", true)));
        assertEquals(30, terms.size());
        assertEquals("30年(360期)", terms.get(0).ParamValueName);
        assertTrue(terms.get(10).isSelect);
        // no ParamTypeID: nothing to list
        ParamTypeSelActivity empty = start(ParamTypeSelActivity.class, new Intent(app, ParamTypeSelActivity.class));
        settle();
        ListView list = ((PullToRefreshListView) empty.findViewById(R.id.list_view)).getRefreshableView();
        // The adapter also counts header and footer views, so only what is left after removing
        // them is the number of data rows.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aDictionaryReplyIsCachedReadBackByTheFiltersAndReplacedByTheNextOne() {
        signIn("agent1", "123456");
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        ParamTypeSelActivity picker = start(ParamTypeSelActivity.class, request("14", "251004", "", true));
        // Opening code 14 for 251004 both shows the server's states and stores them under that
        // type in the local cache.
        List<String> shown = names(pickerRows(picker));
        assertEquals(Arrays.asList("意向", "看房", "认筹", "认购", "签约", "流失"), shown);
        assertEquals(shown, names(store.getParamTypeFromNative("251004", null, false)));
        assertEquals("2", store.getParamTypeFromNative("251004", "看房", true).get(0).ParamValue);

        // renamed on the server: the filters keep reading the cached name
        server.getStore().findAll("params", "ParamTypeID", "251004").stream()
                .filter(p -> "2".equals(p.getString("ParamValue"))).findFirst().get().put("ParamValueName", "到访看房");
        List<String> filter = new ArrayList<>();
        // The 客户状态 filter is built from the cached rows, so it still shows 看房 after the server
        // rename.
        for (ListTitleBtn45dpObject item : picker.getDropDownDataWithChild("客户状态", 0)) filter.add(item.title);
        assertEquals(shown, filter);

        // the picker asks again; its reply replaces the cached type
        picker = start(ParamTypeSelActivity.class, request("14", "251004", "", true));
        // The cache is filled when the reply arrives, so this polls until the new name is there.
        waitFor("the new name", () -> store.getParamTypeFromNative("251004", "到访看房", true).size() == 1);
        // There are still six rows, and the old name is gone, so the reply replaced the whole type
        // instead of adding to it.
        assertEquals(6, store.getParamTypeFromNative("251004", null, false).size());
        assertTrue(store.getParamTypeFromNative("251004", "看房", true).isEmpty());
    }

    /** The picker as a form row starts it: title, the row's current text, single or multiple, source. */
    private Intent request(String appCode, String paramTypeId, String oldDetail, boolean isRadio) {
        Intent intent = new Intent(app, ParamTypeSelActivity.class);
        intent.putExtra("exitAnim", R.anim.basic_push_right_out);
        intent.putExtra("oldDetail", oldDetail);
        intent.putExtra("title", "选择");
        intent.putExtra("isRadio", isRadio);
        intent.putExtra("ParamTypeID", paramTypeId);
        intent.putExtra("appCode", appCode);
        return intent;
    }

    /** The agents and managers of a project, as kept. */
    private String consultants(int precinct) {
        // Only users with AppRoleID up to 2 whose PrecinctIDs contain the project are kept, in
        // table order. A user without PrecinctIDs is skipped before contains is called.
        List<String> out = new ArrayList<>();
        for (JSONObject user : server.getStore().table("users")) {
            if (user.getIntValue("AppRoleID") <= 2 && user.getJSONArray("PrecinctIDs") != null
                    && user.getJSONArray("PrecinctIDs").contains(precinct)) {
                out.add(user.getString("UserName"));
            }
        }
        return String.join(",", out);
    }

    private List<String> names(List<B_ParamType> rows) {
        List<String> out = new ArrayList<>();
        for (B_ParamType row : rows) out.add(row.ParamValueName);
        return out;
    }

    private List<String> ticked(List<B_ParamType> rows) {
        List<String> out = new ArrayList<>();
        // Names of ticked rows in row order, not in the order they were ticked.
        for (B_ParamType row : rows) if (row.isSelect) out.add(row.ParamValueName);
        return out;
    }
}
