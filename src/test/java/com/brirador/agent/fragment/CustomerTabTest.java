/*
 * Checks agent1's 客户 tab: its four-cell grid of follow-up counts by way is compared, for each date
 * range, with counts recomputed from the store's tracks, and the grid cell and the seven menu rows
 * must start their screens. A second test removes the user's projects and expects adding a
 * customer to be refused with a toast. The expected counts come from expected, which reads the
 * same tracks table the inserted follow-up goes into, so the figures hold whatever today's date
 * is.
 */
package com.brirador.agent.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.activity.customer.CustomerAddActivity;
import com.brirador.agent.activity.customer.CustomerAnalysisActivity;
import com.brirador.agent.activity.customer.CustomerDefinitionActivity;
import com.brirador.agent.activity.customer.CustomerListActivity;
import com.brirador.agent.activity.customer.CustomerMapActivity;
import com.brirador.agent.activity.customer.CustomerMyFollowUpActivity;
import com.brirador.agent.activity.customer.CustomerNearbyActivity;
import com.brirador.agent.domain.GridIconTitleObject;
import com.brirador.agent.helper.LocalStoreSingleton;

import org.junit.Test;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** B3: the 客户 tab's follow-up counts by range (12024) and its grid and menu. */
public class CustomerTabTest extends TabTestCase {

    @Test
    public void theRangeCountsTheAgentsFollowUpsByWayAndGridAndMenuOpenTheirScreens() {
        // a follow-up at the very start of this month, as the follow-up screen keeps them
        LocalDateTime monthStart = LocalDate.now().withDayOfMonth(1).atStartOfDay();
        // Stamped at the first second of the month, so it lies inside 本月 but, except on the 1st,
        // not inside 今日.
        track(3, 1001, 101, "1", monthStart.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));

        // The 客户 tab is at index 1.
        CustomerFragment tab = tab("agent1", 1, CustomerFragment.class);
        AdapterView<?> grid = (AdapterView<?>) tab.getView().findViewById(R.id.customer_screening_content_detail);
        LocalDateTime today = LocalDate.now().atStartOfDay();
        // 今日 is the default range: from today's midnight up to, but not including, the next.
        waitFor("今日's counts", () -> counts(grid).equals(expected(today, today.plusDays(1))));
        pickRange(tab.getView().findViewById(R.id.customer_screening_lay), "本月");
        waitFor("本月's counts", () -> counts(grid).equals(expected(monthStart, monthStart.plusMonths(1))));
        // The follow-up inserted above guarantees at least one 来电 this month.
        assertTrue(Integer.parseInt(counts(grid).get(0)) >= 1);
        pickRange(tab.getView().findViewById(R.id.customer_screening_lay), "累计");
        // agent1's follow-ups in 翠湖花园: 来电 2, 来访 3, 去电 2, 去访 1
        waitFor("all counts", () -> counts(grid).equals(Arrays.asList("2", "3", "2", "1")));
        List<String> titles = new ArrayList<>();
        // Cells 0 to 3 hold ways 1 to 4 in order.
        for (int i = 0; i < 4; i++) titles.add(this.<GridIconTitleObject>item(grid, i).title);
        assertEquals(Arrays.asList("来电", "来访", "去电", "去访"), titles);

        // on this first open after the sign-in, 来访 opens the follow-ups by that way over the range:
        // the same three, with the way preselected from the dictionaries cached at the sign-in
        tapRow(grid, 1);
        // The tap's intent carries the way's name and the range picked on the tab.
        Intent next = nextStarted(tab.getActivity());
        assertEquals(CustomerMyFollowUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("来访", next.getStringExtra("VisiteWayParam"));
        assertEquals("累计", next.getStringExtra("VisitedDateParam"));
        CustomerMyFollowUpActivity followUps = start(CustomerMyFollowUpActivity.class, next);
        // The follow-up screen lists the three 来访 follow-ups counted in the grid.
        waitFor("the three follow-ups", () -> "3".equals(listCount(followUps)));

        AdapterView<?> menu = (AdapterView<?>) tab.getView().findViewById(R.id.customer_menu_list);
        assertEquals(7, menu.getAdapter().getCount());
        Class<?>[] screens = {CustomerAddActivity.class, CustomerListActivity.class, CustomerDefinitionActivity.class,
                CustomerAnalysisActivity.class, CustomerMyFollowUpActivity.class, CustomerNearbyActivity.class,
                CustomerMapActivity.class};
        // The seven rows are checked in order against the screens array.
        for (int i = 0; i < screens.length; i++) {
            tapRow(menu, i);
            assertEquals(screens[i].getName(), nextStarted(tab.getActivity()).getComponent().getClassName());
        }
    }

    @Test
    public void withoutAProjectNoCustomerCanBeAdded() {
        // agent1 may see no project: the default project stays unset
        server.getStore().find("users", "ID", 1001).put("PrecinctIDs", new JSONArray());
        MainActivity main = signIn("agent1", "123456");
        CustomerFragment tab = tab(main, 1, CustomerFragment.class);
        // No project leaves the stored default at 0.
        assertEquals(0, LocalStoreSingleton.getInstance().PrecinctID);
        AdapterView<?> menu = (AdapterView<?>) tab.getView().findViewById(R.id.customer_menu_list);
        // Row 0 is the add-customer row.
        tapRow(menu, 0);
        assertEquals("请选择具体项目后再创建", lastToast());
        // The refusal starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private List<String> counts(AdapterView<?> grid) {
        List<String> out = new ArrayList<>();
        // iconContent holds each cell's count as text.
        for (int i = 0; i < 4; i++) out.add(this.<GridIconTitleObject>item(grid, i).iconContent);
        return out;
    }

    /** agent1's follow-ups in 翠湖花园 in [from, to), by way 1..4. */
    private List<String> expected(LocalDateTime from, LocalDateTime to) {
        // Counts per way 1 to 4 over the half-open range [from, to): a track at from counts and
        // one at to does not, so monthStart is in 本月 and monthStart plus one month is not.
        List<String> out = new ArrayList<>();
        for (int way = 1; way <= 4; way++) {
            String w = "" + way;
            out.add("" + server.getStore().table("tracks").stream()
                    .filter(t -> t.getIntValue("ReceptionUserID") == 1001 && t.getIntValue("PrecinctID") == 101
                            && w.equals(t.getString("VisiteWay")))
                    .map(t -> LocalDateTime.parse(t.getString("VisiteDate"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                    .filter(d -> !d.isBefore(from) && d.isBefore(to)).count());
        }
        return out;
    }
}
