/*
 * Starts the two rank screens directly with explicit intents and checks what they draw from the
 * seeded data. The first test records a payment and a tracked visit, then opens the sales rank
 * with TypeID "1,2". It waits for the first business's lists, switches the business to 回款 through
 * the title menu and reads both tables, then starts the screen again with TypeID "4" to read the
 * team bar chart. The second test checks the demo screen's built-in sample charts, then taps its
 * three data labels and waits for one log line per app code.
 */
package com.brirador.agent.activity.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.brirador.agent.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;
import java.util.Arrays;

/**
 * F6: RankActivity and DemoRankTargetActivity, which nothing in the app starts, started as a caller
 * would (RankActivity with its title and TypeID extras).
 */
public class UnstartedRankScreensTest extends PerformanceTestCase {

    @Test
    public void rankActivityShowsTheSalesRanksOrTheTeamsServiceRanks() {
        // The 800000 recorded here is what both lists later show as 80, because their amount
        // column is in 万元 (800000 / 10000 = 80).
        payment(101, 1001, 800000);
        track(1, 1001, 101, "1", LocalDate.now() + " 09:00:00");
        signInToProject("manager1");
        RankActivity sales = start(RankActivity.class, new Intent(app, RankActivity.class)
                .putExtra("title", "销售排名").putExtra("TypeID", "1,2"));
        assertEquals("销售排名", centerTitle(sales, R.id.perf_rank_title_lay));
        // the first business's lists land before another is chosen (the screen keeps whichever reply comes last)
        waitFor("the first lists", () -> lines(sales, R.id.perf_rank_down_content).size() > 1
                && lines(sales, R.id.perf_rank_up_content).size() > 1);
        // Lets the remaining work of the first load finish before the switch, so the 回款 lists
        // checked below are not overwritten by it.
        settle();
        tapTitle(sales, R.id.perf_rank_title_lay, 1, 0);
        // pickMenu returns the menu's choices in order and picks 回款, so one call checks the four
        // businesses and selects the fourth.
        assertEquals(Arrays.asList("认筹", "认购", "签约", "回款"), pickMenu(sales, "回款"));
        waitFor("both lists", () -> lines(sales, R.id.perf_rank_down_content).contains("销售一组||80")
                && lines(sales, R.id.perf_rank_up_content).contains("王小明 翠湖花园||80"));
        // Row 0 of each list is its header, which is why the wait above asks for more than one
        // line before data is there.
        assertEquals("经纪人||金额(万元)", lines(sales, R.id.perf_rank_up_content).get(0));
        assertEquals(Arrays.asList("团队||金额(万元)", "销售一组||80"), lines(sales, R.id.perf_rank_down_content));

        // Started with TypeID "4" alone, the same activity shows its data as a bar chart instead
        // of the two text lists.
        RankActivity teams = start(RankActivity.class, new Intent(app, RankActivity.class)
                .putExtra("title", "团队客户服务量排名").putExtra("TypeID", "4"));
        BarChart chart = (BarChart) teams.findViewById(R.id.perf_rank_up_content_bar_chart);
        waitFor("the teams", () -> chart.getData() != null);
        assertEquals(Arrays.asList("销售一组"), chart.getData().getXVals());
        // values(chart, 0) reads the first data set; the single team has a count of 1.
        assertEquals(Arrays.asList(1f), values(chart, 0));
        assertEquals(View.VISIBLE, chart.getVisibility());
    }

    @Test
    public void theDemoShowsItsSampleChartsAndAsksTheServer() {
        signInToProject("leader1");
        DemoRankTargetActivity demo = start(DemoRankTargetActivity.class, new Intent(app, DemoRankTargetActivity.class));
        assertEquals("排名-指标-模块化", centerTitle(demo, R.id.perf_rank_target_title_lay));
        CombinedChart combined = (CombinedChart) demo.findViewById(R.id.combined_chart);
        // The demo's combined chart is filled locally with twelve x values, so it is checked at
        // once without waiting for the server.
        assertEquals(12, combined.getData().getXValCount());
        assertEquals(-562f, values(combined, 0).get(5), 0);
        BarChart bars = (BarChart) demo.findViewById(R.id.another_chart);
        assertEquals(Arrays.asList("张三", "李四"), bars.getData().getXVals().subList(0, 2));

        // its three labels ask for targets, ranks and projects; the replies are only logged
        for (int id : new int[]{R.id.combined_chart_data, R.id.another_chart_data, R.id.chart_sale_data}) {
            assertTrue(demo.findViewById(id).performClick());
        }
        for (String code : new String[]{"12009", "12038", "12039"}) {
            waitFor("the reply to " + code, () -> ShadowLog.getLogsForTag("RankTargetDemoActivity").stream()
                    .anyMatch(l -> l.msg.endsWith("&appCode===" + code)));
        }
    }
}
