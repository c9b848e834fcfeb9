/*
 * Seeds payments and a contract, opens the sales ranking, and checks its agent and project lists
 * as the business, the range and the sort column change, then drills from a project to its teams.
 * The second test enters from 我的业绩 as an agent, where the project half is hidden and stays empty.
 * Amounts show in 万元, so 800000 yuan appears as 80.
 */
package com.brirador.agent.activity.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;
import com.brirador.agent.activity.userInfo.MyPerformanceActivity;
import com.brirador.agent.domain.ListTitle30dpObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import replacementserver.Store;

/**
 * F4 sales ranking (12038): agents and projects by business, range and order, the drill-down to a
 * project's teams, and the agent-only ranking of 我的业绩; HttpTask's copy of the request TypeID
 * decides which list a reply fills.
 */
public class SaleRankJobsTest extends PerformanceTestCase {

    /**
     * Two lists share one screen; a reply's TypeID decides which one it fills.
     */
    private static final int AGENTS = R.id.perf_rank_up_content;
    private static final int PROJECTS = R.id.perf_rank_down_content;

    @Test
    public void agentsAndProjectsAreRankedByBusinessAndOrderAndAProjectOpensItsTeams() {
        // User 1001 pays 800000 + 200000 = 1000000 yuan, shown as 100; user 1003 pays 50; the
        // project's total is 150.
        payment(101, 1001, 800000);
        payment(101, 1001, 200000);
        payment(101, 1003, 500000);
        JSONObject big = new JSONObject(true);   // signed today by 张伟 (as 12083 keeps a contract)
        big.put("PrecinctID", 101);
        big.put("HouseID", 11121);
        // Only the date part is kept, so the contract counts as today's.
        big.put("ContractDate", Store.now().substring(0, 10));
        big.put("ContractUserID", 1003);
        big.put("ActualChargeSum", 10000000);
        big.put("BStatus", 0);
        big.put("IsSubmitCheck", 2);
        server.getStore().insert("contracts", big);
        View tab = performanceTab("manager1");
        assertTrue(tab.findViewById(R.id.list_item_performance_rank_lay).findViewById(R.id.list_item_right_down_lay).performClick());
        RankSaleActivity rank = startNext(main, RankSaleActivity.class);
        // The first lists show today's contracts: 10000000 yuan gives user 1003 one set worth
        // 1000.
        waitFor("today's contracts", () -> agentLines(rank).contains("张伟 翠湖花园|1|1000"));

        // Opens the title's business menu; pickMenu returns the menu's choices and selects one.
        tapTitle(rank, R.id.perf_rank_title_lay, 1, 0);
        assertEquals(Arrays.asList("认筹", "认购", "签约", "回款", "应收款"), pickMenu(rank, "回款"));
        waitFor("today's payments", () -> agentLines(rank).contains("王小明 翠湖花园||100"));
        // Payment rows leave the set-count column empty.
        assertEquals(Arrays.asList("经纪人所在项目||金额(万元)", "王小明 翠湖花园||100", "张伟 翠湖花园||50"), agentLines(rank).subList(0, 3));
        assertTrue("the user's own row is red", rows(rank, AGENTS).get(2).TextIsRed);
        assertFalse(rows(rank, AGENTS).get(1).TextIsRed);
        assertEquals(Arrays.asList("团队所在项目||金额(万元)", "翠湖花园||150", "云栖雅苑||0"), lines(rank, PROJECTS));

        tapTitle(rank, R.id.perf_rank_title_lay, 1, 0);
        pickMenu(rank, "签约");
        pickRange(rank.findViewById(R.id.perf_rank_screen_lay), "累计");
        // Under 累计 the seed's contracts count too, and rows are first ordered by count, so the
        // agent with 3 sets precedes the one with 2.
        waitFor("all contracts by count", () -> agentLines(rank).size() > 3 && agentLines(rank).get(1).startsWith("王小明 翠湖花园|3|"));
        assertEquals("张伟 翠湖花园|2|1209", agentLines(rank).get(2));
        // Tapping the amount column reorders the rows by amount and sets the header's orderType to
        // 2.
        tapHeaderColumn(rank, AGENTS, true);
        waitFor("by amount", () -> agentLines(rank).get(1).equals("张伟 翠湖花园|2|1209"));
        assertEquals(2, rows(rank, AGENTS).get(0).orderType);

        tapRow(rank, PROJECTS, 1);
        RankDetailActivity teams = startNext(rank, RankDetailActivity.class);
        assertEquals("翠湖花园", centerTitle(teams, R.id.perf_rank_title_lay));
        waitFor("the project's teams", () -> lines(teams, R.id.perf_rank_down_content).size() > 1);
        List<String> rows = lines(teams, R.id.perf_rank_down_content);
        assertEquals("团队|套数|金额(万元)", rows.get(0));
        // Only the team's 5 sets are fixed; any numeric amount passes.
        assertTrue(rows.get(1), rows.get(1).matches("销售一组\\|5\\|\\d+"));
    }

    @Test
    public void myPerformanceRanksTheAgentsOnly() {
        // 300000 yuan, which shows as 30.
        payment(101, 1001, 300000);
        signInToProject("agent1");
        MyPerformanceActivity mine = start(MyPerformanceActivity.class, new Intent(app, MyPerformanceActivity.class));
        assertTrue(mine.findViewById(R.id.perf_rank_down_img).performClick());
        RankSaleActivity rank = startNext(mine, RankSaleActivity.class);
        assertEquals(View.GONE, rank.findViewById(R.id.perf_rank_down_lay).getVisibility());
        waitFor("the agents", () -> agentLines(rank).contains("王小明 翠湖花园|0|0"));
        // The agent path requests agents only, so the project list never fills.
        assertTrue("only the agents were asked for", rows(rank, PROJECTS).isEmpty());
        tapTitle(rank, R.id.perf_rank_title_lay, 1, 0);
        pickMenu(rank, "回款");
        waitFor("the payments", () -> agentLines(rank).contains("王小明 翠湖花园||30"));
        // Row 1 now holds user 1001's 30 and is red, as the signed-in user's own row.
        assertTrue(rows(rank, AGENTS).get(1).TextIsRed);
    }

    /** The agent list's rows as "title titleDetail|detail|content". */
    private List<String> agentLines(Activity rank) {
        List<String> out = new ArrayList<>();
        // title and titleDetail are joined with no separator, so the name and the project form the
        // first cell.
        for (ListTitle30dpObject r : rows(rank, AGENTS)) out.add(r.title + r.titleDetail + "|" + r.detail + "|" + r.content);
        return out;
    }
}
