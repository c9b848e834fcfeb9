/*
 * Adds eight agents to project 101 before each test and counts that project's agents, then records
 * follow-ups with track and checks the agent and team service rankings: their rows, bar charts,
 * paging, the way menu and the range bounds. Ranked rows read "n.name", and a count is the number
 * of distinct customers served within the project and the range.
 */
package com.brirador.agent.activity.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;

/**
 * F2 and F3: the customer-service rankings of agents (12057) and teams (12058) with their charts,
 * pages and the team drill-down; the ranges they rest on. 翠湖花园 gets eight more agents (no screen
 * adds users): 新人1..7 in 销售一组 and 新人8 in 销售三组.
 */
public class ServiceRankJobsTest extends PerformanceTestCase {

    /**
     * ISO date text, to which each track call appends a time.
     */
    private final String today = LocalDate.now().toString();
    /**
     * Filled by moreAgents; the ranking's last page should hold this many agent rows under the
     * header.
     */
    private int agentsOf101;

    @Before
    public void moreAgents() {
        for (int i = 1; i <= 8; i++) {
            JSONObject u = new JSONObject(true);
            u.put("ID", 2000 + i);
            u.put("Account", "new" + i);
            u.put("UserName", "新人" + i);
            u.put("AppRoleID", 1);
            // Agent 2008 goes to group 13, and every other new agent goes to group 11.
            u.put("GroupID", i == 8 ? 13 : 11);
            u.put("DepartmentName", i == 8 ? "销售三组" : "销售一组");
            u.put("PrecinctIDs", new JSONArray(Arrays.asList(101)));
            server.getStore().table("users").add(u);
        }
        // Counts every user with a role of at most 2 whose projects include 101, counting seed
        // users and the eight new ones alike.
        for (JSONObject u : server.getStore().table("users")) {
            if (u.getIntValue("AppRoleID") <= 2 && u.getJSONArray("PrecinctIDs").contains(101)) agentsOf101++;
        }
    }

    @Test
    public void agentsAreRankedByTheCustomersTheyServedWithChartAndPages() {
        track(10, 2001, 101, "2", today + " 09:00:00");
        track(11, 2001, 101, "2", today + " 10:00:00");
        // Customer 11 counts only once, so agent 2001 has served 2 customers.
        track(11, 2001, 101, "2", today + " 11:00:00");   // the same customer again
        track(1, 1001, 101, "1", today + " 09:30:00");
        View tab = performanceTab("manager1");
        assertTrue(tab.findViewById(R.id.list_item_performance_rank_lay).findViewById(R.id.list_item_right_up_lay).performClick());
        RankBrokerCrmActivity rank = startNext(main, RankBrokerCrmActivity.class);
        int list = R.id.perf_rank_down_content;
        // The header, the first ten agents and the trailing 获取更多 row.
        waitFor("the first page", () -> lines(rank, list).size() == 12);
        assertEquals(Arrays.asList("经纪人|项目名称|客户数", "1.新人1|翠湖花园|2", "2.王小明|翠湖花园|1", "3.张伟|翠湖花园|0"),
                lines(rank, list).subList(0, 4));
        assertEquals("|获取更多|", lines(rank, list).get(11));
        BarChart chart = (BarChart) rank.findViewById(R.id.perf_rank_up_content_bar_chart);
        assertEquals(10, values(chart, 0).size());
        assertEquals(Arrays.asList(2f, 1f, 0f), values(chart, 0).subList(0, 3));
        // Bars are labelled by rank, starting from "1".
        assertEquals("1", chart.getData().getXVals().get(0));

        // Row 11 is 获取更多; the next page brings the remaining agents and no further 获取更多 row.
        tapRow(rank, list, 11);
        waitFor("the last page", () -> lines(rank, list).size() == agentsOf101 + 1);
        assertTrue(lines(rank, list).get(agentsOf101).startsWith(agentsOf101 + ".新人"));
        assertEquals("the chart keeps the first ten", 10, values(chart, 0).size());

        tapTitle(rank, R.id.perf_rank_title_lay, 1, 0);
        assertEquals(Arrays.asList("全部", "来电", "来访", "去电", "去访"), pickMenu(rank, "来电"));
        // None of agent 2001's follow-ups falls under 来电, so agent 1001, with one, now ranks
        // first.
        waitFor("来电 only", () -> lines(rank, list).get(1).equals("1.王小明|翠湖花园|1"));
        assertEquals("2.张伟|翠湖花园|0", lines(rank, list).get(2));
    }

    @Test
    public void rangesStartAtTheirFirstMomentAndEndBeforeTheNext() {
        LocalDate day = LocalDate.now();
        // Midnight today falls inside 今日, while the last second of yesterday and midnight tomorrow
        // fall outside it; the project-102 follow-up never counts in this ranking.
        track(10, 2001, 101, "2", day + " 00:00:00");
        track(11, 2001, 101, "2", day.minusDays(1) + " 23:59:59");
        track(12, 2001, 101, "2", day.plusDays(1) + " 00:00:00");
        track(1, 2001, 102, "2", day + " 08:00:00");   // another project
        track(2, 2002, 101, "2", (day.getYear() - 1) + "-06-01 10:00:00");
        View tab = performanceTab("manager1");
        assertTrue(tab.findViewById(R.id.list_item_performance_rank_lay).findViewById(R.id.list_item_right_up_lay).performClick());
        RankBrokerCrmActivity rank = startNext(main, RankBrokerCrmActivity.class);
        int list = R.id.perf_rank_down_content;
        waitFor("今日", () -> lines(rank, list).size() > 2);
        assertEquals("1", served(rank, "新人1"));
        pickRange(rank.findViewById(R.id.perf_rank_screen_lay), "本年");
        // Today's follow-up always counts in 本年; yesterday's counts only when today is not 1
        // January, and tomorrow's only when today is not 31 December. On 1 January this gives 1 +
        // 0 + 1 = 2; on any day in between it gives 3.
        int thisYear = 1 + (day.getDayOfYear() > 1 ? 1 : 0) + (day.plusDays(1).getYear() == day.getYear() ? 1 : 0);
        waitFor("本年", () -> served(rank, "新人1").equals("" + thisYear));
        pickRange(rank.findViewById(R.id.perf_rank_screen_lay), "累计");
        waitFor("累计", () -> served(rank, "新人1").equals("2"));
        // Agent 2002's follow-up from last year shows up only under 累计.
        assertEquals("1", served(rank, "新人2"));
    }

    /** The customers count of the agent's row ("" while it has none). */
    private String served(RankBrokerCrmActivity rank, String name) {
        for (ListTitle30dpObject r : rows(rank, R.id.perf_rank_down_content)) {
            // The name is matched after the rank's dot.
            if (r.title.endsWith("." + name)) return r.content;
        }
        return "";
    }

    @Test
    public void teamsAreRankedAndATeamOpensItsMembers() {
        track(10, 2001, 101, "2", today + " 09:00:00");
        track(11, 2001, 101, "3", today + " 10:00:00");
        track(12, 2008, 101, "2", today + " 10:30:00");
        track(1, 1001, 101, "1", today + " 11:00:00");
        track(5, 1001, 102, "1", today + " 11:30:00");   // in 云栖雅苑: not this project's
        View tab = performanceTab("manager1");
        assertTrue(tab.findViewById(R.id.list_item_performance_rank_lay).findViewById(R.id.list_item_right_middle_lay).performClick());
        RankTeamCrmActivity rank = startNext(main, RankTeamCrmActivity.class);
        int list = R.id.perf_rank_down_content;
        waitFor("the teams", () -> lines(rank, list).size() == 3);
        // Group 11 gets agent 2001's two customers and agent 1001's one, for 3; group 13 gets
        // agent 2008's 1.
        assertEquals(Arrays.asList("团队||客户数", "1.销售一组||3", "2.销售三组||1"), lines(rank, list));
        BarChart chart = (BarChart) rank.findViewById(R.id.perf_rank_up_content_bar_chart);
        assertEquals(Arrays.asList(3f, 1f), values(chart, 0));
        tapTitle(rank, R.id.perf_rank_title_lay, 1, 0);
        pickMenu(rank, "来访");
        // Under 来访 only one customer per team remains.
        waitFor("来访", () -> lines(rank, list).get(1).equals("1.销售一组||1"));
        assertEquals("2.销售三组||1", lines(rank, list).get(2));

        tapRow(rank, list, 1);
        RankDetailActivity team = startNext(rank, RankDetailActivity.class);
        assertEquals("销售一组", centerTitle(team, R.id.perf_rank_title_lay));
        waitFor("the members", () -> lines(team, R.id.perf_rank_down_content).size() > 2);
        // The member list keeps the team header and ranks agent 2001 above agent 1001.
        assertEquals(Arrays.asList("团队||客户数", "新人1||1", "王小明||0"), lines(team, R.id.perf_rank_down_content).subList(0, 3));
    }
}
