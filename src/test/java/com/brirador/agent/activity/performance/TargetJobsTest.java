package com.brirador.agent.activity.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brirador.agent.R;
import com.brirador.agent.views.basic_views.CircleDisplay;
import com.brirador.agent.views.basic_views.circleProgress.ArcProgress;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * F1 targets: the year's months and this month's ring (12009), the project ranking (12039) with its
 * order and type switches, and a project's agents (12082); the 业绩 tab's rings (12030). The
 * payments of today are the finance system's (no screen records one); targets come from the seed
 * (per month: 翠湖花园 回款 200万, 云栖雅苑 150万, 江南里 100万, team 11 in 翠湖花园 160万, 李娜 60万).
 */
public class TargetJobsTest extends PerformanceTestCase {

    private final int month = LocalDate.now().getMonthValue();

    @Test
    public void aManagerFollowsTheTeamsPaymentTargetAndRanksTheProjects() {
        payment(101, 1001, 800000);   // 80万 of team 11's 160万 this month
        payment(102, 1002, 750000);
        View tab = performanceTab("manager1");
        assertTrue(tab.findViewById(R.id.list_item_performance_target_lay).findViewById(R.id.list_item_right_middle_lay).performClick());
        TargetActivity target = startNext(main, TargetActivity.class);
        assertEquals("回款指标", centerTitle(target, R.id.perf_target_title_lay));
        BarChart bars = (BarChart) target.findViewById(R.id.perf_target_target_up_bar_chart);
        waitFor("the months", () -> bars.getData() != null);
        assertEquals(Collections.nCopies(12, 160f), values(bars, 0));
        assertEquals(80f, values(bars, 1).get(month - 1), 0);
        CombinedChart rates = (CombinedChart) target.findViewById(R.id.perf_target_target_up_line_chart);
        assertEquals(50f, rates.getData().getLineData().getDataSetByIndex(0).getYVals().get(month - 1).getVal(), 0);
        CircleDisplay ring = (CircleDisplay) target.findViewById(R.id.perf_target_target_down_target_chart);
        waitFor("this month's ring", () -> "50%".equals(ring.getValueText()));
        assertEquals("80", text(target, R.id.perf_target_target_down_target_sale_money));
        assertEquals(View.GONE, target.findViewById(R.id.perf_target_target_down_rank_lay).getVisibility());

        // the ring opens the projects' ranking of the same target, by value, then by rate
        assertTrue(target.findViewById(R.id.perf_target_target_down_target_lay).performClick());
        TargetDetailWithPagingActivity ranking = startNext(target, TargetDetailWithPagingActivity.class);
        int list = R.id.user_sign_report_detail_screen_content;
        waitFor("the projects", () -> lines(ranking, list).size() == 3);
        assertEquals(Arrays.asList("项目名|完成值|完成率", "翠湖花园|80.00|40%", "云栖雅苑|75.00|50%"), lines(ranking, list));
        tapHeaderColumn(ranking, list, true);
        waitFor("by rate", () -> lines(ranking, list).get(1).startsWith("云栖雅苑"));
        assertEquals(2, rows(ranking, list).get(0).orderType);
        tapTitle(ranking, R.id.user_sign_report_detail_title_lay, 1, 0);
        assertEquals(Arrays.asList("销售", "回款", "综合"), pickMenu(ranking, "综合"));
        // 综合: payments and sales together against the composite targets (500万 and 400万)
        waitFor("the composite", () -> lines(ranking, list).contains("翠湖花园|80.00|16%"));
        assertEquals("云栖雅苑|75.00|19%", lines(ranking, list).get(1));
    }

    @Test
    public void theLeadersRingsProjectRankingAndAProjectsAgents() {
        payment(101, 1001, 800000);
        payment(102, 1002, 750000);
        payment(103, 1008, 300000);
        View tab = performanceTab("leader1");
        View paymentChart = tab.findViewById(R.id.list_item_performance_chart_payment_lay);
        waitFor("the payment ring", () -> "40.00%".equals(((ArcProgress) paymentChart.findViewById(R.id.list_item_perf_chart_prog_finished)).getText()));
        assertEquals("80", text(paymentChart, R.id.list_item_perf_chart_content_sale_money));
        View composite = tab.findViewById(R.id.list_item_performance_chart_multiple_lay);
        // each ring has its own request: a reply of the load before the project was set may still stand
        waitFor("the composite ring", () -> "16.00%".equals(((ArcProgress) composite.findViewById(R.id.list_item_perf_chart_prog_finished)).getText()));
        assertEquals(View.GONE, tab.findViewById(R.id.list_item_performance_target_lay).getVisibility());

        assertTrue(paymentChart.findViewById(R.id.list_item_perf_chart_icon).performClick());
        TargetActivity target = startNext(main, TargetActivity.class);
        int list = R.id.perf_target_target_down_rank_screen_content;
        waitFor("the projects", () -> lines(target, list).size() == 4);
        assertEquals(Arrays.asList("项目名称|完成值|完成率", "翠湖花园|80|40.00%", "云栖雅苑|75|50.00%", "江南里|30|30.00%"),
                lines(target, list));
        pickRange(target.findViewById(R.id.perf_target_target_down_rank_screen_lay), "本年");
        waitFor("the year", () -> lines(target, list).contains("江南里|30|2.50%"));

        List<String> projects = lines(target, list);
        tapRow(target, list, projects.indexOf(projects.stream().filter(l -> l.startsWith("云栖雅苑|")).findFirst().get()));
        TargetDetailActivity agents = startNext(target, TargetDetailActivity.class);
        assertEquals("经纪人回款指标", centerTitle(agents, R.id.user_crm_report_detail_title_lay));
        int agentList = R.id.user_crm_report_detail_rank_screen_content;
        waitFor("the agents", () -> lines(agents, agentList).size() > 2);
        List<String> rows = lines(agents, agentList);
        assertEquals("经纪人|完成值|完成率", rows.get(0));
        assertTrue(rows.contains("李娜|75.00|125%"));
        assertTrue(rows.contains("张伟|0.00|0%"));
    }
}
