/*
 * Drives the report screens reached from the 我的 tab's menu, signing in as agent1, leader1 or
 * manager1. Expected figures are either computed from the server's store with the helpers at the
 * bottom (mine, followedIn, findAll sums) or fixed by the seeded data. Some tests first insert or
 * edit rows (a contract and a payment, login events, birthdays and join dates) so that today's
 * figures are known before the screen loads. Each check waits until the list, ring or chart has
 * filled before asserting, and drill-downs are checked either on the same screen or through the
 * intent a tap starts.
 */
package com.brirador.agent.activity.userInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.domain.ListIconTitleDetailObject;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.CircleDisplay;
import com.brirador.agent.views.basic_views.WebViewActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * G7 my performance, G8 customer reports, G9 sales briefing and daily text, G10 sign-in statistics,
 * G11 staff care, G12 team charts, G13 process query. (12037, the sales table of G7, is the
 * dashboard area's: only its presence is checked here.)
 */
public class ReportJobsTest extends UserTestCase {

    /**
     * ISO form yyyy-MM-dd, cut up below: substring(0, 7) is the month prefix "yyyy-MM", (0, 4) the
     * year, (4) the "-MM-dd" tail used to match birthdays, (5, 7) and (8) the month and day
     * digits.
     */
    private final String today = LocalDate.now().toString();

    @Test
    public void myPerformanceCountsMyCustomersByIntentionLevelForThePeriod() {
        MyPerformanceActivity perf = openFromMyTab(myTab("agent1"), "我的业绩", MyPerformanceActivity.class);
        // Five rows are the header plus intention levels 1 to 4, so the row index equals the
        // level.
        waitFor("the levels", () -> this.<ListTitle30dpObject>items(perf, R.id.perf_rank_up_content).size() == 5);
        List<ListTitle30dpObject> rows = items(perf, R.id.perf_rank_up_content);
        // The header row names the three columns: level, new customers and followed-up customers.
        assertEquals(Arrays.asList("意向等级", "新增客户", "跟进客户"), Arrays.asList(rows.get(0).title, rows.get(0).detail, rows.get(0).content));
        // 本月 (as it opens): agent1's customers created / followed up this month, per level
        String month = today.substring(0, 7);
        // Each level's expected counts come from the store: "new" counts agent1's customers
        // created this month, "followed" counts those with at least one track visited this month.
        for (int level = 1; level <= 4; level++) {
            assertEquals(month + " new " + level, "" + mine(level).filter(c -> c.getString("CreateDate").startsWith(month)).count(), rows.get(level).detail);
            assertEquals(month + " followed " + level, "" + mine(level).filter(c -> followedIn(c, month)).count(), rows.get(level).content);
        }

        // Switches the range from the default month to all time.
        pickRange(perf.findViewById(R.id.perf_rank_screen_lay), "累计");
        // All-time data is taken as loaded once level A's new count becomes the seeded "2".
        waitFor("all time", () -> "2".equals(this.<ListTitle30dpObject>items(perf, R.id.perf_rank_up_content).get(1).detail));
        rows = items(perf, R.id.perf_rank_up_content);
        // Levels 1 to 4 are labelled A, B, C and X.
        assertEquals(Arrays.asList("A", "B", "C", "X"), Arrays.asList(rows.get(1).title, rows.get(2).title, rows.get(3).title, rows.get(4).title));
        // Seeded totals: two new customers in each of A, B and C and none in X.
        assertEquals(Arrays.asList("2", "2", "2", "0"), Arrays.asList(rows.get(1).detail, rows.get(2).detail, rows.get(3).detail, rows.get(4).detail));
        assertEquals(Arrays.asList("2", "2", "2", "0"), Arrays.asList(rows.get(1).content, rows.get(2).content, rows.get(3).content, rows.get(4).content));
        // the sales table below (12037) fills its counts and amounts
        List<ListTitle30dpObject> sales = items(perf, R.id.perf_rank_down_content);
        // The sales table has a header row and one row per stage.
        assertEquals(Arrays.asList("类别", "认筹", "认购", "签约", "回款"), sales.stream().map(r -> r.title).collect(Collectors.toList()));
        // Only the shape is checked: the figures must be plain digit strings, whatever their
        // values.
        assertTrue(sales.get(1).detail.matches("\\d+") && sales.get(3).content.matches("\\d+") && sales.get(4).content.matches("\\d+"));
    }

    @Test
    public void customerReportsCountNewCustomersAndRateTheirCompleteness() {
        // agent1 sees the new-customer count entry; the director in the next test does not.
        MyCrmReportActivity report = openFromMyTab(myTab("agent1"), "客户报表", MyCrmReportActivity.class);
        assertEquals(View.VISIBLE, report.findViewById(R.id.user_crm_report_crm_count_lay).getVisibility());

        // performClick returns true only when a click listener ran, so this also proves the entry
        // is wired.
        assertTrue(report.findViewById(R.id.user_crm_report_crm_count_lay).performClick());
        MyCrmReportDetailActivity count = startNext(report, MyCrmReportDetailActivity.class);
        // With 本年 picked, row N's count must equal agent1's level-N customers created this year.
        pickRange(count.findViewById(R.id.user_crm_report_detail_rank_screen_lay), "本年");
        String year = today.substring(0, 4);
        // Waits for both the row count and level 1's value, so a list still showing the previous
        // range is not read.
        waitFor("this year's new customers", () -> {
            List<ListTitle30dpObject> rows = items(count, R.id.user_crm_report_detail_rank_screen_content);
            return rows.size() == 5 && ("" + mine(1).filter(c -> c.getString("CreateDate").startsWith(year)).count()).equals(rows.get(1).content);
        });
        List<ListTitle30dpObject> rows = items(count, R.id.user_crm_report_detail_rank_screen_content);
        assertEquals("客户数", rows.get(0).content);
        // Row 2 carries level 2, matching the row-equals-level layout above.
        assertEquals("" + mine(2).filter(c -> c.getString("CreateDate").startsWith(year)).count(), rows.get(2).content);

        // The second entry of the same report opens another detail screen, this time for
        // completeness.
        assertTrue(report.findViewById(R.id.user_crm_report_complete_lay).performClick());
        MyCrmReportDetailActivity complete = startNext(report, MyCrmReportDetailActivity.class);
        CircleDisplay ring = (CircleDisplay) complete.findViewById(R.id.user_crm_report_detail_target_chart);
        // Header plus the two projects.
        waitFor("the projects", () -> items(complete, R.id.user_crm_report_detail_rank_screen_content).size() == 3);
        rows = items(complete, R.id.user_crm_report_detail_rank_screen_content);
        assertEquals(Arrays.asList("项目名称", "翠湖花园", "云栖雅苑"), Arrays.asList(rows.get(0).title, rows.get(1).title, rows.get(2).title));
        // The ring shows "0%" until its data arrives.
        waitFor("the ring", () -> !ring.getValueText().equals("0%"));
        // the overall rate lies between the projects' rates
        float overall = Float.parseFloat(ring.getValueText().replace("%", ""));
        float first = Float.parseFloat(rows.get(1).content.replace("%", ""));
        float second = Float.parseFloat(rows.get(2).content.replace("%", ""));
        assertTrue(overall >= Math.min(first, second) - 1 && overall <= Math.max(first, second) + 1);
    }

    @Test
    public void theDirectorDrillsFromAProjectsCompletenessToItsConsultantsAndBack() {
        MyCrmReportActivity report = openFromMyTab(myTab("leader1"), "客户报表", MyCrmReportActivity.class);
        // For the director the count entry is hidden and only the completeness entry is used.
        assertEquals(View.GONE, report.findViewById(R.id.user_crm_report_crm_count_lay).getVisibility());
        assertTrue(report.findViewById(R.id.user_crm_report_complete_lay).performClick());
        MyCrmReportDetailActivity complete = startNext(report, MyCrmReportDetailActivity.class);
        waitFor("the projects", () -> items(complete, R.id.user_crm_report_detail_rank_screen_content).size() == 3);

        // Row 1 is 翠湖花园; tapping it swaps the same list to that project's consultants instead of
        // starting a screen.
        tapRow(complete, R.id.user_crm_report_detail_rank_screen_content, 1);
        // The header's first column turns to 经纪人 once the list shows consultants.
        waitFor("the consultants of 翠湖花园", () -> "经纪人".equals(this.<ListTitle30dpObject>items(complete,
                R.id.user_crm_report_detail_rank_screen_content).get(0).title));
        List<ListTitle30dpObject> rows = items(complete, R.id.user_crm_report_detail_rank_screen_content);
        // Header plus the project's one consultant.
        assertEquals(2, rows.size());
        assertEquals("王小明", rows.get(1).title);

        tapTitle(complete, R.id.user_crm_report_detail_title_lay, 0, 0);  // back: the projects again
        waitFor("the projects again", () -> "项目名称".equals(this.<ListTitle30dpObject>items(complete,
                R.id.user_crm_report_detail_rank_screen_content).get(0).title));
        // Back from the consultants returns to the projects inside the screen rather than closing
        // it.
        assertTrue(!complete.isFinishing());
    }

    @Test
    public void theSalesBriefingTotalsTodaysContractsAndPaymentsAndTheDailyTextIsShared() {
        MainActivity main = myTab("agent1");
        // A contract dated today by agent1 (user 1001) in project 101 for 2,000,000, shown in
        // units of 万 (10,000) as 200.
        JSONObject contract = new JSONObject();
        contract.put("PrecinctID", 101);
        contract.put("HouseID", 11120);
        contract.put("ContractDate", today);
        contract.put("ContractUserID", 1001);
        contract.put("ActualChargeSum", 2000000.0);
        contract.put("BStatus", 0);
        contract.put("IsSubmitCheck", 0);
        server.getStore().insert("contracts", contract);
        // A payment of 300,000 today in the same project, shown as 30 万.
        JSONObject payment = new JSONObject();
        payment.put("PrecinctID", 101);
        payment.put("HouseID", 11120);
        payment.put("ChargeType", 2);
        payment.put("ChargePaid", 300000);
        payment.put("RealDoDate", today);
        payment.put("IsCheck", 0);
        server.getStore().insert("payments", payment);  // no screen adds payments

        MySalesReportActivity briefing = openFromMyTab(main, "销售简报", MySalesReportActivity.class);
        // The upper table has seven rows; row 6 is the day's contract total.
        waitFor("the briefing", () -> items(briefing, R.id.perf_rank_up_content).size() == 7);
        List<ListTitle30dpObject> up = items(briefing, R.id.perf_rank_up_content);
        assertEquals("直接签约", up.get(2).title);
        // One contract today, 2,000,000 / 10,000 = 200.
        assertEquals(Arrays.asList("当日合同合计", "1", "200"), Arrays.asList(up.get(6).title, up.get(6).detail, up.get(6).content));
        List<ListTitle30dpObject> down = items(briefing, R.id.perf_rank_down_content);
        // The single payment: 300,000 / 10,000 = 30.
        assertEquals(Arrays.asList("当日回款", "1", "30"), Arrays.asList(down.get(1).title, down.get(1).detail, down.get(1).content));
        // Expected total: every payment of project 101 except those with IsCheck 2, summed and
        // rounded to 万; a sum of 5,853,000 would read "585".
        double all = server.getStore().findAll("payments", "PrecinctID", 101).stream()
                .filter(p -> p.getIntValue("IsCheck") != 2).mapToDouble(p -> p.getDoubleValue("ChargePaid")).sum();
        assertEquals(Arrays.asList("累计回款", "" + Math.round(all / 10000)), Arrays.asList(down.get(4).title, down.get(4).content));
        // the text report's link is shown only in the other company's build
        assertEquals(View.GONE, briefing.findViewById(R.id.perf_rank_up_by_text).getVisibility());

        // The daily text screen is started directly with an intent, since its link is hidden in
        // this build.
        MySalesTextReportActivity text = start(MySalesTextReportActivity.class, new Intent(app, MySalesTextReportActivity.class));
        TextView todayText = (TextView) text.findViewById(R.id.sale_state_today);
        // The 200万元 comes from the contract inserted above.
        waitFor("the daily text", () -> todayText.getText().toString().contains("新增合同200万元"));
        assertTrue(((TextView) text.findViewById(R.id.sale_state_title)).getText().toString().endsWith("《每日销售信息》"));
        // The title's button opens a share popup; with no WeChat installed, choosing moments only
        // shows a toast.
        tapTitle(text, R.id.perf_textsale_title, 1, 0);
        assertTrue(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.share_select_wechat_moments).performClick());
        assertEquals("分享失败，请确认已安装微信", lastToast());
    }

    @Test
    public void signInStatisticsShowTheTeamTodayAndOverThePeriod() {
        MainActivity main = myTab("manager1");
        // Two events for 刘洋 (user 1005) 25 minutes apart: the first gives the sign-in time
        // 09:00:00 and the gap gives 在线时长 25分钟.
        loginEvent(1005, today + " 09:00:00");
        loginEvent(1005, today + " 09:25:00");
        MySignReportActivity report = openFromMyTab(main, "签到统计", MySignReportActivity.class);

        // On this screen the first entry opens today's sign-ins and the second the period's.
        assertTrue(report.findViewById(R.id.user_crm_report_crm_count_lay).performClick());
        MySignReportDetailActivity day = startNext(report, MySignReportDetailActivity.class);
        // The manager's team of four, the manager included.
        waitFor("the team", () -> items(day, R.id.user_sign_report_detail_screen_content).size() == 4);
        ListTypePersonObject liu = person(day, "刘洋");
        assertEquals("在线时长:25分钟", liu.detailLeft);
        assertEquals("09:00:00", liu.detailRight);
        assertEquals(today, liu.titleRight);
        // 赵敏 has no login event today.
        assertEquals("未签到", person(day, "赵敏").detailRight);
        assertTrue(!"未签到".equals(person(day, "张伟").detailRight));  // the manager's own sign-in

        assertTrue(report.findViewById(R.id.user_crm_report_complete_lay).performClick());
        MySignReportDetailActivity period = startNext(report, MySignReportDetailActivity.class);
        waitFor("the team's week", () -> items(period, R.id.user_sign_report_detail_screen_content).size() == 4);
        // 刘洋 signed in on one day of the period; the day total after the slash is not checked.
        assertTrue(person(period, "刘洋").titleRight.startsWith("签到天数:1/"));
        assertTrue(person(period, "赵敏").titleRight.startsWith("签到天数:0/"));

        // a row opens that person's day; back returns to the period
        List<ListTypePersonObject> rows = items(period, R.id.user_sign_report_detail_screen_content);
        // The tap uses the row's current position, found by name.
        tapRow(period, R.id.user_sign_report_detail_screen_content, rows.indexOf(person(period, "刘洋")));
        // The list narrows to that person's one day, whose sign-in time is the first event's.
        waitFor("刘洋's day", () -> items(period, R.id.user_sign_report_detail_screen_content).size() == 1);
        assertEquals("09:00:00", person(period, "刘洋").detailRight);
        tapTitle(period, R.id.user_sign_report_detail_title_lay, 0, 0);
        // Back restores the four-person period list without closing the screen.
        assertEquals(4, items(period, R.id.user_sign_report_detail_screen_content).size());
        assertTrue(!period.isFinishing());
    }

    @Test
    public void staffCareListsBirthdaysAndAnniversariesOfTheTeam() {
        // User 1006 (赵敏) gets a birthday today, 25 years back; user 1005 (刘洋) joined three years
        // ago today.
        server.getStore().find("users", "ID", 1006).put("Birthday", LocalDate.now().minusYears(25).toString());
        server.getStore().find("users", "ID", 1005).put("Workdate", LocalDate.now().minusYears(3).toString());
        MyStaffCareActivity care = openFromMyTab(myTab("manager1"), "员工关怀", MyStaffCareActivity.class);
        // The default list holds the team's four members.
        waitFor("the team's birthdays", () -> items(care, R.id.user_staff_care_list).size() == 4);
        assertEquals("今天生日", staff(care, "赵敏").detailRight);

        pickRange(care.findViewById(R.id.user_staff_care_screen_lay), "今日");
        // Expected count for 今日: members of group 11 whose birthday ends with today's "-MM-dd",
        // whatever the year.
        long born = server.getStore().findAll("users", "GroupID", 11).stream()
                .filter(u -> u.getString("Birthday").endsWith(today.substring(4))).count();
        waitFor("today's", () -> items(care, R.id.user_staff_care_list).size() == born);
        // Every row left under 今日 must be a birthday today.
        assertTrue(this.<ListIconTitleDetailObject>items(care, R.id.user_staff_care_list).stream().allMatch(r -> "今天生日".equals(r.detailRight)));
        List<ListIconTitleDetailObject> rows = items(care, R.id.user_staff_care_list);
        tapRow(care, R.id.user_staff_care_list, rows.indexOf(staff(care, "赵敏")));
        // The tap's intent is checked for its extras instead of starting the detail screen.
        Intent detail = nextStarted(care);
        assertEquals(MyStaffCareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("赵敏", detail.getStringExtra("UserName"));
        assertEquals("出生日期", detail.getStringExtra("DateTitle"));
        // The date extra is today's month and day, each two digits as in the ISO string, followed
        // by 月 and 日.
        assertEquals(today.substring(5, 7) + "月" + today.substring(8) + "日", detail.getStringExtra("Date"));
        assertEquals("13800000006", detail.getStringExtra("MobilePhone"));

        // The title's menu switches the list from birthdays to join anniversaries.
        tapTitle(care, R.id.user_staff_care_title_lay, 1, 0);
        pickMenu(care, 1);  // 入司纪念日
        waitFor("today's anniversary", () -> this.<ListIconTitleDetailObject>items(care, R.id.user_staff_care_list)
                .stream().anyMatch(r -> "刘洋".equals(r.title)));
        // Three years since 刘洋's join date, as set at the start of the test.
        assertEquals("今天加入公司3周年", staff(care, "刘洋").detailRight);
    }

    @Test
    public void teamChartsCountTheTeamBySexEducationAndAge() {
        MyTeamActivity team = openFromMyTab(myTab("manager1"), "团队配置", MyTeamActivity.class);
        // This text holds the team size, which stays "4" whichever chart is shown.
        TextView total = (TextView) team.findViewById(R.id.user_team_screen);
        PieChart pie = (PieChart) team.findViewById(R.id.user_team_pie_chart);
        // The pie has no data until the team is loaded.
        waitFor("the sexes", () -> pie.getData() != null);
        assertEquals("4", total.getText().toString());
        assertEquals(Arrays.asList("男", "女"), pie.getLegend().getCustomLabels());
        // Values of data set 0 follow the legend order: three men and one woman.
        assertEquals(Arrays.asList(3f, 1f), values(pie, 0));

        tapTitle(team, R.id.user_team_title_lay, 1, 0);
        pickMenu(team, 1);  // 学历情况
        waitFor("the education", () -> pie.getLegend().getCustomLabels().contains("本科"));
        assertEquals(Arrays.asList("大专", "本科"), pie.getLegend().getCustomLabels());
        // One member with 大专 and three with 本科.
        assertEquals(Arrays.asList(1f, 3f), values(pie, 0));

        tapTitle(team, R.id.user_team_title_lay, 1, 0);
        pickMenu(team, 2);  // 年龄情况
        BarChart bar = (BarChart) team.findViewById(R.id.user_team_bar_chart);
        waitFor("the ages", () -> bar.getData() != null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Ages fall into five fixed bands.
        assertEquals(Arrays.asList("25岁以下", "25-29岁", "30-34岁", "35-39岁", "40岁及以上"), bar.getData().getXVals());
        // Band values are floats, so their sum is compared with a tolerance; it must equal the
        // four members.
        assertEquals(4f, values(bar, 0).stream().mapToDouble(Float::doubleValue).sum(), 0.001);
        assertEquals("4", total.getText().toString());
    }

    @Test
    public void theProcessQueryListsTheTasksIHandleAndOpensTheirPage() {
        MyProessQueryActivity query = openFromMyTab(myTab("manager1"), "流程查询", MyProessQueryActivity.class);
        assertTrue(query.findViewById(R.id.progress_query_my_handle).performClick());
        MyProessQueryListActivity list = startNext(query, MyProessQueryListActivity.class);
        // The three tasks the manager handles, with the approval flow first.
        waitFor("the tasks", () -> items(list, R.id.process_query_list_content_list).size() == 3);
        assertEquals("认筹审批流程", this.<ListIconTitleDetailObject>items(list, R.id.process_query_list_content_list).get(0).title);

        tapRow(list, R.id.process_query_list_content_list, 0);
        // The tap's intent is checked rather than started, as it opens a web page.
        Intent page = nextStarted(list);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("认筹审批流程", page.getStringExtra("ProcessName"));
        // The page URL is built from the server root, the task's tid and the signed-in user's
        // token from the local store.
        assertEquals(server.getRoot() + "BPMSite/Forms/read.aspx?reurl=app.bpmFlow.exit&tid=2&session="
                + LocalStoreSingleton.getInstance().getUserToken(), page.getStringExtra("url"));
    }

    /** agent1's customers of an intention level. */
    private java.util.stream.Stream<JSONObject> mine(int level) {
        // Builds a new stream on each call, because a stream can be consumed only once and the
        // assertions use several.
        return server.getStore().findAll("customers", "ConsultantID", 1001).stream()
                .filter(c -> c.getIntValue("IntentionLevel") == level);
    }

    private boolean followedIn(JSONObject customer, String month) {
        // True when any track of the customer (matched by ClueID) was visited in the given
        // "yyyy-MM" month.
        return server.getStore().findAll("tracks", "ClueID", customer.getIntValue("ID")).stream()
                .anyMatch(t -> t.getString("VisiteDate").startsWith(month));
    }

    /**
     * Adds one login row for the user at the given time, with TypeID 3, for the sign-in figures to
     * read.
     */
    private void loginEvent(int user, String time) {
        JSONObject event = new JSONObject();
        event.put("UserID", user);
        event.put("TypeID", 3);
        event.put("Time", time);
        server.getStore().insert("loginEvents", event);
    }

    private ListTypePersonObject person(android.app.Activity screen, String name) {
        // Asserts the name is present first, so a failure lists the names seen instead of failing
        // on an empty Optional.
        List<ListTypePersonObject> rows = items(screen, R.id.user_sign_report_detail_screen_content);
        Set<String> names = rows.stream().map(r -> r.title).collect(Collectors.toSet());
        assertTrue(name + " in " + names, names.contains(name));
        return rows.stream().filter(r -> name.equals(r.title)).findFirst().get();
    }

    private ListIconTitleDetailObject staff(android.app.Activity screen, String name) {
        List<ListIconTitleDetailObject> rows = items(screen, R.id.user_staff_care_list);
        // Fails with the missing name rather than a bare NoSuchElementException.
        return rows.stream().filter(r -> name.equals(r.title)).findFirst().orElseThrow(() -> new AssertionError("no " + name));
    }
}
