package com.brirador.agent.activity.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.fragment.PerformanceFragment;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;

import replacementserver.Store;

import java.util.ArrayList;
import java.util.List;

/** What the performance job tests share: the 业绩 tab, drop-down ranges, corner menus and rank rows. */
abstract class PerformanceTestCase extends AppTestCase {

    /** The main screen performanceTab signed in to. */
    protected MainActivity main;

    /** Signs in and opens the 业绩 tab (roles 2 and 3) once its grid has had its first reply. */
    protected View performanceTab(String account) {
        main = signIn(account, "123456");
        waitFor("the default project", () -> LocalStoreSingleton.getInstance().PrecinctID > 0);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_view_pager);
        pager.setCurrentItem(LocalStoreSingleton.getInstance().AppRoleID == 3 ? 0 : 1);
        PerformanceFragment[] tab = new PerformanceFragment[1];
        waitFor("the 业绩 tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PerformanceFragment && f.getView() != null) tab[0] = (PerformanceFragment) f;
            }
            return tab[0] != null;
        });
        settle();
        return tab[0].getView();
    }

    /** Starts the activity the screen (or the tab's activity) asked for last, which must be of that type. */
    protected <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T started = start(type, next);
        settle();
        return started;
    }

    protected void tapRow(Activity activity, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        View row = list.getAdapter().getView(position, null, (ViewGroup) list);
        assertTrue(list.performItemClick(row, position, list.getAdapter().getItemId(position)));
    }

    /** The rows of a rank list (header, records and a trailing 获取更多 row). */
    protected List<ListTitle30dpObject> rows(Activity activity, int listId) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        List<ListTitle30dpObject> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add((ListTitle30dpObject) list.getAdapter().getItem(i));
        return out;
    }

    /** Each row as "title|detail|content". */
    protected List<String> lines(Activity activity, int listId) {
        List<String> out = new ArrayList<>();
        for (ListTitle30dpObject r : rows(activity, listId)) out.add(r.title + "|" + r.detail + "|" + r.content);
        return out;
    }

    /** Taps the header's detail (套数 / 完成值) or content (金额 / 完成率) column of a rank list. */
    protected void tapHeaderColumn(Activity activity, int listId, boolean content) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        View header = list.getAdapter().getView(0, null, (ViewGroup) list);
        assertTrue(header.findViewById(content ? R.id.list_item_content : R.id.list_item_detail).performClick());
    }

    /** Opens a filter header's drop-down and taps its entry `text`. */
    protected void pickRange(View header, String text) {
        assertTrue(header.performClick());
        for (View v : views(shadowOf(app).getLatestPopupWindow().getContentView())) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                assertTrue(v.performClick());
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** Taps the title bar's right text button, takes the corner menu it opens and picks `title`; returns the entries. */
    protected List<String> pickMenu(Activity activity, int barId, String title) {
        ViewGroup bar = (ViewGroup) activity.findViewById(barId);
        assertTrue(((ViewGroup) bar.getChildAt(1)).getChildAt(0).performClick());
        Intent request = nextStarted(activity);
        CornersMenuDialog menu = start(CornersMenuDialog.class, new Intent(request));
        ListView list = (ListView) menu.findViewById(R.id.corners_menu_type_list);
        List<String> titles = new ArrayList<>();
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((CornersMenuObejct) list.getAdapter().getItem(i)).title);
            if (title.equals(titles.get(i))) position = i;
        }
        assertTrue("menu entry " + title, position >= 0);
        assertTrue(list.performItemClick(list.getAdapter().getView(position, null, list), position, position));
        shadowOf(activity).receiveResult(request, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        return titles;
    }

    protected String title(Activity activity, int barId) {
        return ((HomeTitleBar) activity.findViewById(barId)).getCenterTitle();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The values a chart was handed for its data set `set`. */
    protected List<Float> values(Chart<?> chart, int set) {
        List<Float> out = new ArrayList<>();
        for (Entry e : chart.getData().getDataSetByIndex(set).getYVals()) out.add(e.getVal());
        return out;
    }

    /** A view and all views under it, in order. */
    protected List<View> views(View view) {
        List<View> out = new ArrayList<>();
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** A follow-up the finance/CRM history holds (no screen backdates one). */
    protected void track(int customer, int user, int precinct, String way, String date) {
        JSONObject t = new JSONObject(true);
        t.put("ClueID", customer);
        t.put("ReceptionUserID", user);
        t.put("PrecinctID", precinct);
        t.put("VisiteWay", way);
        t.put("VisiteDate", date);
        t.put("CreateDate", date);
        t.put("ActualTalkContent", "回访");
        t.put("FileType", 0);
        server.getStore().insert("tracks", t);
    }

    /** A payment of today (no screen records payments). */
    protected void payment(int precinct, int user, double yuan) {
        JSONObject p = new JSONObject(true);
        p.put("PrecinctID", precinct);
        p.put("BusinessType", 3);
        p.put("BusinessID", 1);
        p.put("ChargeType", 2);
        p.put("ChargePaid", yuan);
        p.put("RealDoDate", Store.now());
        p.put("BusinessUserID", user);
        p.put("IsCheck", 1);
        server.getStore().insert("payments", p);
    }
}
