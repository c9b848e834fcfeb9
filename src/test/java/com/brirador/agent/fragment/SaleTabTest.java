/*
 * Checks the 销控 dashboard tab: its three completion rings for an agent, and its menu rows for two
 * roles. The ring figures are compared with values recomputed from the stored targets and sales.
 * shown reads what each ring and its amount display, and expected rebuilds the same list through
 * TabTestCase's done, goal, rate and whole, so the two compare element by element. opens taps menu
 * rows in order and checks which activity each one starts.
 */
package com.brirador.agent.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.activity.saleAndControl.SaleContractListActivity;
import com.brirador.agent.activity.saleAndControl.SaleFromListActivity;
import com.brirador.agent.activity.saleAndControl.SaleHouseAnalysisActivity;
import com.brirador.agent.activity.saleAndControl.SaleHouseListActivity;
import com.brirador.agent.activity.saleAndControl.SalePaymentListActivity;
import com.brirador.agent.activity.saleAndControl.SaleSubscriptionListActivity;
import com.brirador.agent.views.basic_views.CircleDisplay;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** B4: the 销控 tab's completion rings (12030) for 本月 and 本年, and its menu by role. */
public class SaleTabTest extends TabTestCase {

    /**
     * Paired by index with AMOUNTS; indexes 0 to 2 show contracts, payments and both, matching
     * types 1 to 3 in expected.
     */
    private static final int[] RINGS = {R.id.chart_sale, R.id.chart_payment, R.id.chart_general};
    private static final int[] AMOUNTS = {R.id.sale_money, R.id.payment_money, R.id.general_money};

    @Test
    public void theRingsShowTheAgentsCompletionOfMonthAndYearAndTheMenuOpensTheLists() {
        // A contract of 1200000 yuan dated today adds 120 万 to agent 1001's figures in project
        // 101, so both the month and the year have a nonzero sale.
        contractOfToday(101, 1001, 1200000);
        SaleAndControlFragment tab = tab("agent1", 2, SaleAndControlFragment.class);
        View view = tab.getView();
        // Month values run from 1 to 12; expected takes 0 to mean the whole year.
        int month = LocalDate.now().getMonthValue();
        waitFor("本月's rings", () -> shown(view).equals(expected(month)));
        pickRange(view.findViewById(R.id.customer_screening_lay), "本年");
        waitFor("本年's rings", () -> shown(view).equals(expected(0)));
        // agent1's contracts this year in 翠湖花园 make part of the target
        assertTrue(done(1, 1001, 101, 0) > 0 && !"0%".equals(((CircleDisplay) view.findViewById(R.id.chart_sale)).getValueText()));

        AdapterView<?> menu = (AdapterView<?>) view.findViewById(R.id.customer_menu_list);
        assertEquals(Arrays.asList("房源信息", "我的认筹", "我的认购", "我的签约", "我的回款"), titles(menu));
        // Rows are tapped in position order, so the classes must follow the menu order.
        opens(tab, menu, SaleHouseListActivity.class, SaleFromListActivity.class, SaleSubscriptionListActivity.class,
                SaleContractListActivity.class, SalePaymentListActivity.class);
    }

    @Test
    public void managersAndLeadersGetTheHouseAnalysisRowAndTheListsMoveDown() {
        // leader1's tab sits at position 1, where agent1's sits at 2.
        SaleAndControlFragment tab = tab("leader1", 1, SaleAndControlFragment.class);
        AdapterView<?> menu = (AdapterView<?>) tab.getView().findViewById(R.id.customer_menu_list);
        // 房源分析 at position 1 moves every later list one row down.
        assertEquals(Arrays.asList("房源信息", "房源分析", "我的认筹", "我的认购", "我的签约", "我的回款"), titles(menu));
        opens(tab, menu, SaleHouseListActivity.class, SaleHouseAnalysisActivity.class, SaleFromListActivity.class,
                SaleSubscriptionListActivity.class, SaleContractListActivity.class, SalePaymentListActivity.class);
    }

    /** Each ring's percent and amount as shown. */
    private List<String> shown(View view) {
        List<String> out = new ArrayList<>();
        // Output order is percent, then amount, for each ring in turn: sale, payment, general.
        for (int i = 0; i < 3; i++) {
            out.add(((CircleDisplay) view.findViewById(RINGS[i])).getValueText());
            out.add(((TextView) view.findViewById(AMOUNTS[i])).getText().toString());
        }
        return out;
    }

    /** agent1's completion in 翠湖花园 of this month (or the year, 0) from the stored targets and sales. */
    private List<String> expected(int month) {
        List<String> out = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            double done = done(type, 1001, 101, month);
            // Rounded twice: rate keeps two decimals and whole rounds to an integer. For example,
            // 120 万 done against a 200 万 target gives "60.00" and then "60%", and no target gives
            // "0%".
            out.add(whole(Double.parseDouble(rate(done, goal(type, 1001, 0, 101, month)))) + "%");
            out.add(whole(done));
        }
        return out;
    }

    /**
     * Checks one row per class given; any further menu rows are not tapped.
     */
    private void opens(SaleAndControlFragment tab, AdapterView<?> menu, Class<?>... screens) {
        for (int i = 0; i < screens.length; i++) {
            tapRow(menu, i);
            assertEquals(screens[i].getName(), nextStarted(tab.getActivity()).getComponent().getClassName());
        }
    }
}
