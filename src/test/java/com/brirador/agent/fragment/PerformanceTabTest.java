/*
 * Checks the 业绩 tab for two roles. leader1 gets an activity grid and three target charts, each
 * compared with figures from the done, goal, rate and whole helpers after a contract dated today
 * is added; grid cells and a chart icon start report, ranking and target screens with set extras.
 * manager1 gets no charts: target rows, rank rows and a three-row menu instead, each checked by
 * the screen its tap starts.
 */
package com.brirador.agent.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.activity.customer.CustomerAnalysisActivity;
import com.brirador.agent.activity.customer.CustomerListActivity;
import com.brirador.agent.activity.customer.CustomerMapActivity;
import com.brirador.agent.activity.performance.NewAndOldCrmReportActivity;
import com.brirador.agent.activity.performance.NewAndOldCrmReportPrecinctDetailActivity;
import com.brirador.agent.activity.performance.RankBrokerCrmActivity;
import com.brirador.agent.activity.performance.RankSaleActivity;
import com.brirador.agent.activity.performance.RankTeamCrmActivity;
import com.brirador.agent.activity.performance.TargetActivity;
import com.brirador.agent.domain.GridIconTitleDetailObject;
import com.brirador.agent.views.basic_views.circleProgress.ArcProgress;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** B5: the 业绩 tab's activity grid (12037), its three charts (12030) and what its cells and rows open. */
public class PerformanceTabTest extends TabTestCase {

    /**
     * Index type minus one gives the chart for types 1 to 3: sales, payments and both together.
     */
    private static final int[] CHARTS = {R.id.list_item_performance_chart_sale_lay,
            R.id.list_item_performance_chart_payment_lay, R.id.list_item_performance_chart_multiple_lay};

    @Test
    public void aLeaderSeesTheProjectsActivityAndChartsAndTheCellsOpenTheReports() {
        // For the leader the 业绩 tab is at index 0; for the manager below it is at index 1.
        PerformanceFragment tab = tab("leader1", 0, PerformanceFragment.class);
        View view = tab.getView();
        AdapterView<?> grid = (AdapterView<?>) view.findViewById(R.id.performance_screening_content_detail);
        pickRange(view.findViewById(R.id.performance_screening_lay), "累计");
        // 翠湖花园 so far: 4 assigned customers, 认筹 2, 认购 2 for 436万, 签约 4 for 1096万, 回款 585万
        waitFor("all activity", () -> grid(grid).equals(Arrays.asList("4", "0", "2", "2", "436", "4", "1096", "585")));

        // each chart for the year: the project's targets against its contracts, payments, both
        contractOfToday(101, 1001, 1200000);
        for (int type = 1; type <= 3; type++) {
            View chart = view.findViewById(CHARTS[type - 1]);
            assertEquals(View.VISIBLE, chart.getVisibility());
            pickRange(chart.findViewById(R.id.list_item_perf_chart_screen_lay), "本年");
            // The expected rate and amount are derived from the same type and project the chart
            // shows.
            double done = done(type, 0, 101, 0);
            String rate = rate(done, goal(type, 0, 0, 101, 0)) + "%";
            ArcProgress arc = (ArcProgress) chart.findViewById(R.id.list_item_perf_chart_prog_finished);
            TextView money = (TextView) chart.findViewById(R.id.list_item_perf_chart_content_sale_money);
            waitFor("the year's chart " + type, () -> rate.equals(arc.getText()) && whole(done).equals(money.getText().toString()));
        }
        assertTrue(done(1, 0, 101, 0) > 0);

        // Cell 0 is new customers; it opens the report with FromType 1 and the picked range.
        tapRow(grid, 0);
        Intent report = nextStarted(tab.getActivity());
        assertEquals(NewAndOldCrmReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1, report.getIntExtra("FromType", 0));
        assertEquals("累计", report.getStringExtra("VisitedDateParam"));
        // Cell 4 is 签约 and opens the project ranking for way 3.
        tapRow(grid, 4);
        Intent ranking = nextStarted(tab.getActivity());
        assertEquals(NewAndOldCrmReportPrecinctDetailActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals(Arrays.asList("项目排名", "3", "累计", "other", "3", "签约"), Arrays.asList(ranking.getStringExtra("title"),
                ranking.getStringExtra("thisTypeID"), ranking.getStringExtra("DateStr"), ranking.getStringExtra("FromType"),
                ranking.getStringExtra("VisiteWayID"), ranking.getStringExtra("VisiteWayName")));
        // The payment chart's icon opens its target with IndexType 2.
        assertTrue(view.findViewById(CHARTS[1]).findViewById(R.id.list_item_perf_chart_icon).performClick());
        Intent target = nextStarted(tab.getActivity());
        assertEquals(TargetActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(Arrays.asList("回款指标", "2", "99"), Arrays.asList(target.getStringExtra("title"),
                "" + target.getIntExtra("IndexType", 0), "" + target.getIntExtra("AppRoleType", 0)));
    }

    @Test
    public void aManagerGetsTargetRankAndCustomerRowsInsteadOfTheCharts() {
        PerformanceFragment tab = tab("manager1", 1, PerformanceFragment.class);
        View view = tab.getView();
        // None of the three charts is shown to a manager.
        for (int chart : CHARTS) assertEquals(View.GONE, view.findViewById(chart).getVisibility());
        View targets = view.findViewById(R.id.list_item_performance_target_lay);
        View ranks = view.findViewById(R.id.list_item_performance_rank_lay);
        // The target and rank layouts reuse the same three row ids.
        int[] rows = {R.id.list_item_right_up_lay, R.id.list_item_right_middle_lay, R.id.list_item_right_down_lay};
        String[] targetTitles = {"销售指标", "回款指标", "综合指标"};
        for (int i = 0; i < 3; i++) {
            assertTrue(targets.findViewById(rows[i]).performClick());
            Intent next = nextStarted(tab.getActivity());
            assertEquals(TargetActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(targetTitles[i], next.getStringExtra("title"));
            // IndexType follows the row: 1 sales, 2 payments, 3 both.
            assertEquals(i + 1, next.getIntExtra("IndexType", 0));
            // Unlike the leader's chart icon, these rows send no AppRoleType.
            assertTrue(!next.hasExtra("AppRoleType"));
        }
        Class<?>[] rankings = {RankBrokerCrmActivity.class, RankTeamCrmActivity.class, RankSaleActivity.class};
        // Each ranking receives its TypeID as text; the sales ranking gets both 1 and 2.
        String[] rankTypes = {"3", "4", "1,2"};
        for (int i = 0; i < 3; i++) {
            assertTrue(ranks.findViewById(rows[i]).performClick());
            Intent next = nextStarted(tab.getActivity());
            assertEquals(rankings[i].getName(), next.getComponent().getClassName());
            assertEquals(rankTypes[i], next.getStringExtra("TypeID"));
        }
        AdapterView<?> menu = (AdapterView<?>) view.findViewById(R.id.performance_menu_list);
        Class<?>[] screens = {CustomerListActivity.class, CustomerAnalysisActivity.class, CustomerMapActivity.class};
        // A manager's menu has three rows, against seven on the 客户 tab.
        assertEquals(3, menu.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            tapRow(menu, i);
            assertEquals(screens[i].getName(), nextStarted(tab.getActivity()).getComponent().getClassName());
        }
    }

    /** The grid's figures: new, old, 认筹, 认购 count and 万, 签约 count and 万, 回款 万. */
    private List<String> grid(AdapterView<?> grid) {
        List<String> out = new ArrayList<>();
        // Six cells give eight values: each cell's upper figure, plus the lower one for cells 3
        // and 4, the 认购 and 签约 amounts.
        for (int i = 0; i < 6; i++) {
            GridIconTitleDetailObject cell = item(grid, i);
            out.add(cell.detailUp);
            if (i == 3 || i == 4) out.add(cell.detailDown);
        }
        return out;
    }
}
