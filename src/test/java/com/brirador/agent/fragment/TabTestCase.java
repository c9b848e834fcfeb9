package com.brirador.agent.fragment;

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
import com.brirador.agent.data.bean.B_ParamType;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.ParamTypeSelActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import replacementserver.Store;

/** Ways through the main tabs shared by the dashboard and picker tests. */
public abstract class TabTestCase extends AppTestCase {

    /** Signs in, waits for the default project and shows tab `index`, a fragment of that type. */
    protected <T extends Fragment> T tab(String account, int index, Class<T> type) {
        MainActivity main = signIn(account, "123456");
        waitFor("the default project", () -> LocalStoreSingleton.getInstance().PrecinctID > 0);
        return tab(main, index, type);
    }

    protected <T extends Fragment> T tab(MainActivity main, int index, Class<T> type) {
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(index);
        Object[] found = new Object[1];
        waitFor("the tab " + type.getSimpleName(), () -> (found[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.isResumed() && f.getView() != null).findFirst().orElse(null)) != null);
        settle();
        return type.cast(found[0]);
    }

    protected void clickRow(AdapterView<?> list, int position) {
        assertTrue(list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position)));
    }

    @SuppressWarnings("unchecked")
    protected <T> T item(AdapterView<?> list, int position) {
        return (T) list.getAdapter().getItem(position);
    }

    /** Starts the activity the screen started last, checking its class. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Taps the entry `text` of the drop-down popup the screen showed last. */
    protected void pickPopup(String text) {
        for (View row : views(shadowOf(app).getLatestPopupWindow().getContentView())) {
            if (row instanceof TextView && text.equals(((TextView) row).getText().toString())) {
                assertTrue(row.performClick());
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** The total a list screen shows under its list (its reply's RecordCount). */
    protected String total(Activity list) {
        return ((TextView) list.findViewById(R.id.drop_down_list_foot_list_content_tip_count)).getText().toString();
    }

    /** The rows of a ParamTypeSelActivity once it has some (the pull-to-refresh list's own header row excluded). */
    protected List<B_ParamType> pickerRows(ParamTypeSelActivity picker) {
        ListView list = ((PullToRefreshListView) picker.findViewById(R.id.list_view)).getRefreshableView();
        waitFor("the picker's rows", () -> list.getAdapter().getCount() > 1);
        List<B_ParamType> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof B_ParamType) rows.add((B_ParamType) row);
        }
        return rows;
    }

    /** Taps the picker's row named `name` (ParamValueName). */
    protected void pick(ParamTypeSelActivity picker, String name) {
        ListView list = ((PullToRefreshListView) picker.findViewById(R.id.list_view)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof B_ParamType && name.equals(((B_ParamType) row).ParamValueName)) {
                clickRow(list, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** A contract signed today (no screen signs one without a room's whole sale): this year has sales on any day. */
    protected void contractOfToday(int precinct, int agent, double yuan) {
        JSONObject contract = new JSONObject(true);
        contract.put("PrecinctID", precinct);
        contract.put("ContractUserID", agent);
        contract.put("ContractDate", Store.now().substring(0, 10));
        contract.put("ActualChargeSum", yuan);
        contract.put("BStatus", 0);
        contract.put("IsSubmitCheck", 0);
        server.getStore().insert("contracts", contract);
    }

    /**
     * 万 of the stored sales of this year (month 0) or of this year's month, in a project, of an
     * agent (0 = anyone's): type 1 contracts, 2 payments, 3 both; records not in force and
     * returned payments left out.
     */
    protected double done(int type, int agent, int precinct, int month) {
        double sum = 0;
        if (type != 2) {
            for (JSONObject row : server.getStore().table("contracts")) {
                int state = row.getIntValue("BStatus");
                if (state == 1 || state == 2 || state == 3 || row.getIntValue("IsSubmitCheck") == 4) continue;
                if (mine(row, "ContractUserID", agent, precinct) && inPeriod(row.getString("ContractDate"), month)) {
                    sum += row.getDoubleValue("ActualChargeSum");
                }
            }
        }
        if (type != 1) {
            for (JSONObject row : server.getStore().table("payments")) {
                if (row.getIntValue("IsCheck") != 2 && mine(row, "BusinessUserID", agent, precinct)
                        && inPeriod(row.getString("RealDoDate"), month)) sum += row.getDoubleValue("ChargePaid");
            }
        }
        return sum / 10000;
    }

    /** 万 of this year's (month 0) or this month's stored targets of a type: an agent's, a team's or (both 0) the project's. */
    protected double goal(int type, int user, int group, int precinct, int month) {
        return server.getStore().table("targets").stream()
                .filter(t -> t.getIntValue("IndexType") == type && t.getIntValue("UserID") == user
                        && t.getIntValue("GroupID") == group && t.getIntValue("PrecinctID") == precinct
                        && (t.getIntValue("Year") == 0 || t.getIntValue("Year") == LocalDate.now().getYear())
                        && (month == 0 || t.getIntValue("Month") == month))
                .mapToDouble(t -> t.getDoubleValue("IndexValue")).sum();
    }

    /** done / goal in %, 2 decimals ("0.00" without a goal). */
    protected String rate(double done, double goal) {
        return goal <= 0 ? "0.00" : BigDecimal.valueOf(done * 100 / goal).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    protected String whole(double value) {
        return BigDecimal.valueOf(value).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    private boolean mine(JSONObject row, String agentKey, int agent, int precinct) {
        return row.getIntValue("PrecinctID") == precinct && (agent == 0 || row.getIntValue(agentKey) == agent);
    }

    private boolean inPeriod(String date, int month) {
        LocalDate day = LocalDate.parse(date.substring(0, 10));
        return day.getYear() == LocalDate.now().getYear() && (month == 0 || day.getMonthValue() == month);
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
}
