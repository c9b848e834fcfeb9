/*
 * Covers the screens reached from the 提醒 tab and the workflow pages that the test server serves
 * under BPMSite/Forms. The tests request those pages over HTTP themselves with the user's session
 * token, because the WebView only records the URL it is given. Decisions posted to Process.aspx
 * change the workflowTasks records, and the screens that list those tasks are reloaded afterwards.
 * A contract submitted on Post.aspx creates a task for the manager, and approving it moves the
 * contract's IsSubmitCheck from 1 to 2. Work reminders and birthdays are checked through their
 * rows, read filters and the intents their buttons start.
 */
package com.brirador.agent.activity.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.activity.customer.CustomerCrmFollowUpActivity;
import com.brirador.agent.activity.customer.CustomerListActivity;
import com.brirador.agent.activity.userInfo.MyStaffCareDetailActivity;
import com.brirador.agent.activity.userInfo.MyProessQueryListActivity;
import com.brirador.agent.domain.ListIconTitleDetailObject;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.fragment.RemindFragment;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.WebViewActivity;
import com.brirador.agent.views.basic_views.sideBar.ProgressWebView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;

import java.net.URLEncoder;
import java.time.LocalDate;
import replacementserver.Store;

public class RemindTest extends AppTestCase {

    @Test
    public void aPendingTaskOpensItsWorkflowPageWhoseFormDecidesIt() throws Exception {
        RemindDoActivity tasks = openRemindRow("manager1", "待办流程", RemindDoActivity.class);
        FullSizeListView list = (FullSizeListView) tasks.findViewById(R.id.remind_do_content_list);
        // manager1 starts with two pending tasks; deciding one below should leave one.
        waitFor("the pending tasks", () -> list.getAdapter().getCount() == 2);
        assertEquals("认筹审批流程", row(list, 0).title);
        assertEquals("翠湖花园 李四 认筹延期申请", row(list, 0).detailCenter);
        // substring(0, 16) keeps "yyyy-MM-dd HH:mm" of the seeded time, so the row shows minutes
        // and drops the ":00" seconds.
        assertEquals(Store.fromSeedDay("2026-12-09 16:40:00").substring(0, 16), row(list, 0).titleRight);

        list.performItemClick(null, 0, 0);
        Intent next = nextStarted(tasks);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        // The first row is task 2 of process 1, so its URL carries tid=2, pid=1 and the signed-in
        // user's token as session.
        assertEquals(server.getRoot() + "BPMSite/Forms/Process.aspx?reurl=app.bpmFlow.exit&tid=2&pid=1&session="
                + LocalStoreSingleton.getInstance().getUserToken(), url);
        WebViewActivity page = start(WebViewActivity.class, next);
        ProgressWebView web = (ProgressWebView) page.findViewById(R.id.remind_do_detail_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("认筹审批流程", centerTitle(page, R.id.remind_do_detail_title_lay));

        // the page the WebView shows: a form; its 同意 with an opinion closes the task
        String form = http("GET", url, null);
        assertTrue(form.contains("翠湖花园 李四 认筹延期申请") && form.contains("value=\"同意\"") && form.contains("value=\"退回\""));
        // The form fields are sent URL-encoded, as a browser would post them; both the opinion and
        // the decision are echoed back on the result page.
        String done = http("POST", url, "Opinion=" + URLEncoder.encode("同意延期一周", "UTF-8") + "&Decision="
                + URLEncoder.encode("同意", "UTF-8"));
        assertTrue(done.contains("完成: 同意") && done.contains("同意延期一周") && done.contains("app.bpmFlow.exit"));
        JSONObject task = server.getStore().find("workflowTasks", "ID", 2);
        // Status turns from "0" to "1" once a decision is stored.
        assertEquals("1", task.getString("Status"));
        assertEquals("同意", task.getString("Decision"));

        // Pull-to-refresh reloads the list from the server, which now leaves out the decided task.
        assertTrue(tasks.mRefreshLayout.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START));
        waitFor("one task left", () -> list.getAdapter().getCount() == 1);
        assertEquals("认购审批流程", row(list, 0).title);
    }

    @Test
    public void decidedOrForeignTasksCannotBeDecidedAgainAndShowInTheProcessQuery() throws Exception {
        signIn("manager1", "123456");
        String base = server.getRoot() + "BPMSite/Forms/";
        String token = LocalStoreSingleton.getInstance().getUserToken();
        String process = base + "Process.aspx?reurl=app.bpmFlow.exit&tid=1&pid=1&session=" + token;
        // An opinion without a Decision field is refused and nothing is stored.
        assertTrue(http("POST", process, "Opinion=x").contains("请选择审批结果"));
        assertTrue(http("POST", process, "Decision=" + URLEncoder.encode("退回", "UTF-8")).contains("完成: 退回"));
        // Once task 1 is decided, both a GET and a second POST only report it as handled, so the
        // first decision, 退回, stays.
        assertTrue(http("GET", process, null).contains("此任务已处理"));
        assertTrue(http("POST", process, "Decision=" + URLEncoder.encode("同意", "UTF-8")).contains("此任务已处理"));
        assertEquals("退回", server.getStore().find("workflowTasks", "ID", 1).getString("Decision"));
        // leader1's task is not manager1's to decide; an unknown session is refused
        assertTrue(http("GET", base + "Process.aspx?tid=3&pid=1&session=" + token, null).contains("任务不存在"));
        assertTrue(http("GET", base + "Process.aspx?tid=2&pid=1&session=nobody", null).contains("登录已失效"));
        // Neither refused request touched task 2, which is still undecided.
        assertEquals("0", server.getStore().find("workflowTasks", "ID", 2).getString("Status"));

        // 我经办的流程 lists the tasks handed to manager1, decided or not; a row opens the read-only page
        MyProessQueryListActivity handled = start(MyProessQueryListActivity.class,
                new Intent(app, MyProessQueryListActivity.class).putExtra("TypeID", 1));
        FullSizeListView list = (FullSizeListView) handled.findViewById(R.id.process_query_list_content_list);
        // The handled list keeps decided tasks too; it has three rows, counting task 1 decided
        // above.
        waitFor("the handled tasks", () -> list.getAdapter().getCount() == 3);
        assertEquals("认购审批流程", row(list, 1).title);
        list.performItemClick(null, 1, 1);
        String read = nextStarted(handled).getStringExtra("url");
        // The read-only page is opened by tid alone, without the pid that Process.aspx takes.
        assertEquals(base + "read.aspx?reurl=app.bpmFlow.exit&tid=1&session=" + token, read);
        String page = http("GET", read, null);
        assertTrue(page.contains("已完成: 退回") && page.contains("王小明 提交") && page.contains("张伟 退回"));
        // No form on the page, so a task can't be decided from here.
        assertTrue(!page.contains("<form"));
        // 我发起的流程: the ones manager1 started
        MyProessQueryListActivity started = start(MyProessQueryListActivity.class,
                new Intent(app, MyProessQueryListActivity.class).putExtra("TypeID", 2));
        FullSizeListView mine = (FullSizeListView) started.findViewById(R.id.process_query_list_content_list);
        waitFor("the started tasks", () -> mine.getAdapter().getCount() == 3);
        assertEquals("工作交接确认", row(mine, 0).title);
    }

    @Test
    public void aContractSubmittedOnThePostPageWaitsForTheManagersDecision() throws Exception {
        signIn("agent1", "123456");
        // The process name is URL-encoded because it goes into the query string.
        String post = server.getRoot() + "BPMSite/Forms/Post.aspx?reurl=app.bpmFlow.exit&pn="
                + URLEncoder.encode("签约审批流程", "UTF-8") + "&ContractID=1&session=" + LocalStoreSingleton.getInstance().getUserToken();
        assertTrue(http("GET", post, null).contains("提交审核</button>"));
        // An empty POST body is enough to submit: the contract is named by ContractID in the URL.
        assertTrue(http("POST", post, "").contains("完成: 已提交审核"));
        assertTrue(http("GET", post, null).contains("已提交审核,等待审批"));
        JSONObject contract = server.getStore().find("contracts", "ID", 1);
        assertEquals(1, contract.getIntValue("IsSubmitCheck"));
        JSONObject task = server.getStore().find("workflowTasks", "BusinessID", 1);
        // 1003 is the manager1 account, which is why the manager1 sign-in below can decide the
        // task.
        assertEquals(1003, task.getIntValue("AssigneeUserID"));
        assertEquals("签约审批流程", task.getString("ProcessName"));

        signIn("manager1", "123456");
        // The task's ID is taken from the record that the submission created, not from the seed
        // data.
        assertTrue(http("POST", server.getRoot() + "BPMSite/Forms/Process.aspx?tid=" + task.getIntValue("ID") + "&pid=1&session="
                + LocalStoreSingleton.getInstance().getUserToken(), "Decision=" + URLEncoder.encode("同意", "UTF-8")).contains("完成: 同意"));
        // The contract object fetched before the decision shows the change, as the store hands out
        // its own record.
        assertEquals(2, contract.getIntValue("IsSubmitCheck"));
        // an approved contract can't be submitted again
        assertTrue(http("GET", post.replace("ContractID=1", "ContractID=2"), null).contains("当前审核状态不能提交审核"));
    }

    @Test
    public void aWorkReminderOpensTheCustomersFollowUpsAndCountsAsReadAfterwards() {
        RemindWorkRemindActivity reminds = openRemindRow("agent1", "工作提醒", RemindWorkRemindActivity.class);
        FullSizeListView list = (FullSizeListView) reminds.findViewById(R.id.remind_work_remind_content_list);
        // agent1 has four unread reminders out of five in all.
        waitFor("the unread reminders", () -> list.getAdapter().getCount() == 4);
        assertEquals("邀约提醒", row(list, 0).title);
        assertEquals("张三", row(list, 0).detailLeft);
        assertEquals(R.mipmap.remind_wrok_remind_30m, row(list, 0).icon);
        assertEquals(R.mipmap.remind_wrok_remind_customer_full, row(list, 1).icon);

        list.performItemClick(null, 0, 0);
        Intent next = nextStarted(reminds);
        assertEquals(CustomerCrmFollowUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("ClueID", 0));
        // Opening a reminder marks it read on the server; the wait is needed because the mark
        // arrives after the screen change.
        waitFor("the read mark", () -> "1".equals(server.getStore().find("workReminds", "ID", 1).getString("IsRead")));

        chooseReadFilter(reminds, 2); // 已读
        // One read reminder plus the one just opened gives two read; the other 4 − 1 = 3 stay
        // unread, and 2 + 3 = 5 under 全部.
        waitFor("the read reminders", () -> list.getAdapter().getCount() == 2 && "邀约提醒".equals(row(list, 0).title));
        chooseReadFilter(reminds, 1); // 未读
        waitFor("the unread reminders", () -> list.getAdapter().getCount() == 3 && "客户已满".equals(row(list, 0).title));
        chooseReadFilter(reminds, 0); // 全部
        waitFor("all reminders", () -> list.getAdapter().getCount() == 5);
    }

    @Test
    public void aBirthdaySoonOpensTheCustomersCareCardWithCallAndSms() {
        LocalDate soon = LocalDate.now().plusDays(2);
        // The year is fixed and only the month and day come from the date two days ahead,
        // zero-padded to two digits so the fixed substring positions used on the card below hold.
        String birthday = String.format("1992-%02d-%02d", soon.getMonthValue(), soon.getDayOfMonth());
        server.getStore().find("customers", "ID", 2).put("CustomerBirthday", birthday);
        CustomerListActivity birthdays = openRemindRow("agent1", "客户生日", CustomerListActivity.class);
        AdapterView<?> list = contentList(birthdays);
        waitFor("the birthdays", () -> list.getAdapter().getCount() > 0);
        // The row is found by name rather than by position, since the list may also hold other
        // customers' birthdays.
        int position = titles(list).indexOf("李四");
        ListTypePersonObject row = item(list, position);
        assertEquals("2天后生日", row.titleRight);
        assertEquals("翠湖花园", row.detailLeft);
        assertEquals("王小明", row.detailRight);

        list.performItemClick(null, position, position);
        Intent next = nextStarted(birthdays);
        assertEquals(MyStaffCareDetailActivity.class.getName(), next.getComponent().getClassName());
        MyStaffCareDetailActivity card = start(MyStaffCareDetailActivity.class, next);
        assertEquals("李四", text(card, R.id.detail_content_crm_name_detail));
        // Characters 5–7 are the month and 8 onward the day, each with its leading zero kept,
        // followed by 月 and 日.
        assertEquals(birthday.substring(5, 7) + "月" + birthday.substring(8) + "日", text(card, R.id.detail_content_crm_birthday_detail));
        assertEquals("2天后生日", text(card, R.id.detail_content_crm_birthday_remark_detail));

        click(card, R.id.detail_content_user_btn_send_phone);
        answerDialog("将要拨打：13900000002", AlertDialog.BUTTON_NEGATIVE); // 确定
        Intent call = nextStarted(card);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());
        click(card, R.id.detail_content_user_btn_send_msg);
        // The SMS button starts a chooser; the smsto address is on the intent it wraps, not on the
        // chooser itself.
        Intent chooser = nextStarted(card);
        assertEquals("群发短信", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("smsto:13900000002", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    /** Signs in and taps the row of that title in the 提醒 tab; returns the screen it opens. */
    private <T extends Activity> T openRemindRow(String account, String row, Class<T> type) {
        return openMenuRow(tab(account, 0, RemindFragment.class), R.id.remind_menu_list, row, type);
    }

    /** Opens the title menu of the reminders and picks a row of 全部/未读/已读 in it. */
    private void chooseReadFilter(RemindWorkRemindActivity reminds, int position) {
        // Tapping the title centre opens the read-filter menu; pickMenu then picks a row by
        // position (0 全部, 1 未读, 2 已读).
        tapTitleCenter(reminds, R.id.remind_work_remind_title_lay);
        pickMenu(reminds, position);
    }

    private static ListIconTitleDetailObject row(FullSizeListView list, int i) {
        return (ListIconTitleDetailObject) list.getAdapter().getItem(i);
    }
}
