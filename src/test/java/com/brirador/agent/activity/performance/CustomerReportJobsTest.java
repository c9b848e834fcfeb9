/*
 * Opens the new- and old-customer reports from cells of the performance tab's grid and follows a
 * tapped row down each level: ways, then projects, then the list that a project row launches. Rows
 * are read as "title|detail|content", so an empty detail shows as "||". Each launched intent's
 * extras are checked before the list activity is started from that same intent.
 */
package com.brirador.agent.activity.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;
import com.brirador.agent.activity.customer.CustomerListActivity;
import com.brirador.agent.activity.customer.CustomerMyFollowUpActivity;
import com.brirador.agent.activity.saleAndControl.SaleContractListActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import replacementserver.Store;

/**
 * F5: the new/old-customer report (12064) from the 业绩 grid, its per-project detail (12067, or
 * 12038 for the business cells) and the lists those rows open with project and range preset.
 * 销售一组's customers (agent1's 1-6): first visits 来电 2, 来访 3 (张三, 王芳 in 翠湖花园, 孙丽), 其他 1.
 */
public class CustomerReportJobsTest extends PerformanceTestCase {

    /**
     * Both the report and its project screen show their rows in this list id, so one constant
     * reads either screen.
     */
    private static final int REPORT = R.id.user_sign_report_detail_screen_content;

    @Test
    public void newCustomersByFirstVisitOpenTheProjectsAndTheirCustomers() {
        View tab = performanceTab("manager1");
        // The range picked here reaches the final list: the project row's intent carries it as
        // FirstVisiteDataParam.
        pickRange(tab.findViewById(R.id.performance_screening_lay), "累计");
        // Cell 0 opens the new-customer report; cell 1 opens the old-customer one and cell 4 the
        // business ranking.
        tapGrid(tab, 0);
        NewAndOldCrmReportActivity report = startNext(main, NewAndOldCrmReportActivity.class);
        assertEquals("新客户", centerTitle(report, R.id.user_sign_report_detail_title_lay));
        // Once the reply arrives there are four rows: the header plus the three first-visit ways.
        waitFor("the ways", () -> lines(report, REPORT).size() == 4);
        assertEquals(Arrays.asList("首访方式||客户数", "来电||2", "来访||3", "其他||1"), lines(report, REPORT));

        // Index 0 is the header, so row 2 is 来访 with 3 customers; the next screen's title appends
        // that way.
        tapRow(report, REPORT, 2);
        NewAndOldCrmReportPrecinctDetailActivity projects = startNext(report, NewAndOldCrmReportPrecinctDetailActivity.class);
        assertEquals("新客户-来访", centerTitle(projects, R.id.user_sign_report_detail_title_lay));
        // The header plus two projects, whose counts 2 + 1 give the way's 3.
        waitFor("the projects", () -> lines(projects, REPORT).size() == 3);
        assertEquals(Arrays.asList("项目||客户数", "翠湖花园||2", "云栖雅苑||1"), lines(projects, REPORT));

        // Row 1, the first project, passes on the way, the range and the project's ID, 101.
        tapRow(projects, REPORT, 1);
        Intent open = nextStarted(projects);
        assertEquals("来访", open.getStringExtra("VisiteWayParam"));
        assertEquals("累计", open.getStringExtra("FirstVisiteDataParam"));
        assertEquals("101", open.getStringExtra("PrecinctIDParam"));
        CustomerListActivity customers = start(CustomerListActivity.class, open);
        AdapterView<?> list = contentList(customers);
        // the first page already applies the way: the first-visit ways (251066) were cached at the sign-in
        waitFor("the 来访 customers", () -> titles(list).size() == 2);
        assertEquals(Arrays.asList("王芳[C]", "张三[A]"), titles(list));
    }

    @Test
    public void aBusinessCellRanksTheProjectsAndOpensTheirRecords() {
        View tab = performanceTab("manager1");
        pickRange(tab.findViewById(R.id.performance_screening_lay), "累计");
        tapGrid(tab, 4);
        NewAndOldCrmReportPrecinctDetailActivity projects = startNext(main, NewAndOldCrmReportPrecinctDetailActivity.class);
        assertEquals("项目排名", centerTitle(projects, R.id.user_sign_report_detail_title_lay));
        waitFor("the projects", () -> lines(projects, REPORT).size() == 3);
        assertEquals(Arrays.asList("团队|套数|金额(万元)", "翠湖花园|4|1096", "云栖雅苑|1|223"), lines(projects, REPORT));

        tapRow(projects, REPORT, 1);
        Intent open = nextStarted(projects);
        // The component is checked before starting, to show that this row opens contracts rather
        // than customers.
        assertEquals(SaleContractListActivity.class.getName(), open.getComponent().getClassName());
        SaleContractListActivity contracts = start(SaleContractListActivity.class, open);
        AdapterView<?> list = contentList(contracts);
        // The 4 contracts match the row's 套数 of 4.
        waitFor("the project's contracts", () -> titles(list).size() == 4);
        assertTrue(titles(list).stream().allMatch(t -> t.startsWith("翠湖花园")));
    }

    @Test
    public void oldCustomersAreThoseCreatedBeforeTheRangeAndFollowedUpInIt() {
        String now = Store.now();
        JSONObject fresh = new JSONObject(true);   // a customer of this month (as 12026 keeps one)
        fresh.put("ClueName", "新朋友");
        fresh.put("PrecinctID", 101);
        fresh.put("ConsultantID", 1001);
        fresh.put("FirstVisiteWay", "2");
        // Created at midnight on the first of this month, which is inside 本月, so this customer is
        // new and must not count as old.
        fresh.put("CreateDate", LocalDate.now().withDayOfMonth(1) + " 00:00:00");
        int freshId = server.getStore().insert("customers", fresh).getIntValue("ID");
        track(1, 1001, 101, "2", now);         // 张三, created in March: old
        track(freshId, 1001, 101, "2", now);   // new this month
        track(7, 1002, 102, "2", now);         // agent2's: another team's
        View tab = performanceTab("manager1");
        pickRange(tab.findViewById(R.id.performance_screening_lay), "本月");
        tapGrid(tab, 1);
        NewAndOldCrmReportActivity report = startNext(main, NewAndOldCrmReportActivity.class);
        assertEquals("老客户", centerTitle(report, R.id.user_sign_report_detail_title_lay));
        // The header plus four follow-up ways; only the header and the 来访 row are compared. Of the
        // three follow-ups only customer 1's counts: the fresh customer was created this month and
        // customer 7's follow-up belongs to another team.
        waitFor("the ways", () -> lines(report, REPORT).size() == 5);
        List<String> ways = lines(report, REPORT);
        assertEquals(Arrays.asList("跟进方式||客户数", "来访||1"), Arrays.asList(ways.get(0), ways.get(2)));

        tapRow(report, REPORT, 2);
        NewAndOldCrmReportPrecinctDetailActivity projects = startNext(report, NewAndOldCrmReportPrecinctDetailActivity.class);
        waitFor("the projects", () -> lines(projects, REPORT).size() == 3);
        assertEquals(Arrays.asList("项目||客户数", "翠湖花园||1", "云栖雅苑||0"), lines(projects, REPORT));
        tapRow(projects, REPORT, 1);
        Intent open = nextStarted(projects);
        // Old-customer rows open the follow-up list, passing the range as VisitedDateParam and
        // SearchSourceId 1.
        assertEquals(CustomerMyFollowUpActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Arrays.asList("来访", "本月", "101", 1), Arrays.asList(open.getStringExtra("VisiteWayParam"),
                open.getStringExtra("VisitedDateParam"), open.getStringExtra("PrecinctIDParam"), open.getIntExtra("SearchSourceId", 0)));
    }

    /**
     * Grid cells are AdapterView items, so a cell is tapped by its position like a list row.
     */
    private void tapGrid(View tab, int cell) {
        tapRow((AdapterView<?>) tab.findViewById(R.id.performance_screening_content_detail), cell);
    }
}
