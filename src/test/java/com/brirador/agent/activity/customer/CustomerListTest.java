/*
 * Drives the customer list screen as a Robolectric test against the test server's store: sorting,
 * drop-down filtering, search, paging by pull-to-refresh, the title menu's special lists, bulk SMS
 * with its permission check, and picking a customer for a sales form. Each test signs in, reaches
 * CustomerListActivity, then waits until the adapter's row titles match an expected list, because
 * rows arrive asynchronously. Tests that need other data insert or edit store records before the
 * screen starts, so the first load already sees them.
 */
package com.brirador.agent.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;
import com.brirador.agent.domain.ListTitleBtn45dpObject;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.views.basic_views.SearchActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import replacementserver.Store;

public class CustomerListTest extends CustomerTestCase {

    /**
     * Milliseconds in a day, 24 × 3600 × 1000 = 86,400,000; the L makes the whole product a long.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /** C3: 我的客户 from the 客户 tab: sort, filter, clear and search, all served by 12025. */
    @Test
    public void myCustomersAreSortedFilteredAndSearched() {
        // The order below is the one the screen loads before any sort is chosen, and the count
        // label is expected to read 4 for those four rows.
        CustomerListActivity list = openFromCustomerTab("agent1", "我的客户", CustomerListActivity.class);
        AdapterView<?> rows = contentList(list);
        waitForTitles(rows, "赵敏[B]", "王芳[C]", "李四[B]", "张三[A]");
        assertEquals("4", listCount(list));

        // sort: 最新跟进
        openTab(list, 0);
        // Popup id 0 returns the sort popup list itself; row 1 reorders the same four customers
        // without dropping any.
        tapRow(popup(list, 0, 0), 1);
        waitForTitles(rows, "赵敏[B]", "张三[A]", "李四[B]", "王芳[C]");

        // filter: 意向等级 B
        openTab(list, 1);
        // Left column row 1 chooses the property to filter on and the right column then lists its
        // values; the value row is found by title, so a change in the values' order doesn't break
        // the test.
        tapRow(popup(list, 1, R.id.list_drop_down_left_column), 1);
        AdapterView<?> values = popup(list, 1, R.id.list_drop_down_right_column);
        tapRow(values, position(values, "B"));
        // Nothing filters until confirm is clicked; performClick returns true only when a click
        // listener ran, so the assertion also checks the button is wired.
        assertTrue(list.findViewById(R.id.list_drop_down_btn_confirm).performClick());
        waitForTitles(rows, "赵敏[B]", "李四[B]");

        // 重置 drops the filter; then search for a name through the search screen
        assertTrue(list.findViewById(R.id.list_drop_down_btn_clear).performClick());
        // Clearing brings back all four rows still in the 最新跟进 order, so the reset keeps the
        // chosen sort.
        waitForTitles(rows, "赵敏[B]", "张三[A]", "李四[B]", "王芳[C]");
        tapTitle(list, R.id.customer_list_title_lay, 1, 1);
        // The test starts the search screen itself from a copy of the request the list started,
        // types and submits, then passes list, request and search screen to answer so the result
        // reaches the list.
        Intent request = nextStarted(list);
        SearchActivity search = start(SearchActivity.class, new Intent(request));
        type(search, R.id.search_content, "张");
        click(search, R.id.search_submit);
        answer(list, request, search);
        // Only 张三 contains 张 among the four names, so one row remains.
        waitForTitles(rows, "张三[A]");
    }

    @Test
    public void pullUpPagesToTheEndAndPullDownStartsAgain() {
        signIn("agent1", "123456");
        // Adds 21 rows for ConsultantID 1001; with agent1's four existing customers the total is
        // 25, a 20-row first page and a 5-row second page.
        for (int i = 0; i < 21; i++) {
            // new JSONObject(true) keeps the keys in insertion order.
            JSONObject row = new JSONObject(true);
            row.put("ClueName", "客户" + i);
            // Numbers are zero-padded to four digits, so i = 7 gives 13700000007 and every row's
            // number differs.
            row.put("CustomerMPhone", "1370000" + String.format("%04d", i));
            row.put("IntentionLevel", "3");
            row.put("CustomerState", "1");
            row.put("FirstVisiteWay", "1");
            row.put("PrecinctID", 101);
            row.put("ConsultantID", 1001);
            // CreateDate runs from day 01 for 客户0 to day 21 for 客户20, making 客户0 the oldest
            // inserted row.
            row.put("CreateDate", "2025-01-" + String.format("%02d", i + 1) + " 10:00:00");
            server.getStore().insert("customers", row);
        }
        CustomerListActivity list = start(CustomerListActivity.class, new Intent(app, CustomerListActivity.class));
        AdapterView<?> rows = contentList(list);
        // The first load stops at 20 rows while the count label shows the total of 25.
        waitFor("the first page", () -> rows.getAdapter().getCount() == 20);
        assertEquals("25", listCount(list));

        assertTrue(list.mRefreshLayout.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END));
        waitFor("the second page", () -> rows.getAdapter().getCount() == 25);
        // Index 24 is the last row; 客户0, with level "3" and the oldest CreateDate of the inserted
        // rows, is expected there with the [C] suffix.
        assertEquals("客户0[C]", titles(rows).get(24));
        // The next pull is made only after this refresh ends, so the toast checked below belongs
        // to the second pull.
        waitFor("the refresh to end", () -> !list.mRefreshLayout.isRefreshing());
        assertTrue(list.mRefreshLayout.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END));
        // With all 25 rows loaded, another pull from the end adds nothing and only shows the
        // 已经没有更多了 toast.
        assertEquals("已经没有更多了", lastToast());
        assertEquals(25, rows.getAdapter().getCount());

        // Pulling from the start reloads from the first page, so 25 rows drop back to 20.
        assertTrue(list.mRefreshLayout.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START));
        waitFor("the first page again", () -> rows.getAdapter().getCount() == 20);
    }

    @Test
    public void theTitleMenuListsSoonOverdueOverdueInvitedAndBirthdayCustomers() {
        // Every date is relative to the current time so the test works on any day; customers 1 to
        // 4 are each set up to land in one entry of the title menu.
        long now = System.currentTimeMillis();
        // Customer 1 was last visited six days ago and customer 2 ten days ago; the checks below
        // expect them under 即将超时客户 and 超时未跟进客户.
        customer(1).put("LastVisitedDate", date(now - 6 * DAY));
        customer(2).put("LastVisitedDate", date(now - 10 * DAY));
        customer(3).put("LastVisitedDate", date(now - DAY));
        // Customer 3 was visited a day ago but its invite time passed an hour ago, which should
        // put it under 邀约待跟进客户.
        customer(3).put("NextInviteDate", date(now - 3600 * 1000));
        customer(4).put("LastVisitedDate", date(now - 3600 * 1000));
        // A birthday three days ahead moved into 1984; 1984 is a leap year, so withYear never
        // fails on 29 February, and toString gives yyyy-MM-dd.
        customer(4).put("CustomerBirthday", LocalDate.now().plusDays(3).withYear(1984).toString());
        // Empties customer 1's invite date and the birthdays of customers 1 and 2, so only
        // customers 3 and 4 are expected in those entries.
        customer(1).put("NextInviteDate", "");
        customer(1).put("CustomerBirthday", "");
        customer(2).put("CustomerBirthday", "");
        signIn("agent1", "123456");
        CustomerListActivity list = start(CustomerListActivity.class, new Intent(app, CustomerListActivity.class));
        AdapterView<?> rows = contentList(list);
        waitFor("the list", () -> rows.getAdapter().getCount() == 4);

        // Tapping the title's centre opens the list-type menu; pickMenu returns its entry titles
        // and picks the given index, here 1.
        tapTitleCenter(list, R.id.customer_list_title_lay);
        assertEquals(Arrays.asList("我的客户", "即将超时客户", "超时未跟进客户", "邀约待跟进客户", "客户生日提醒"),
                pickMenu(list, 1));
        waitForTitles(rows, "张三[A]");
        tapTitleCenter(list, R.id.customer_list_title_lay);
        pickMenu(list, 2);
        waitForTitles(rows, "李四[B]");
        tapTitleCenter(list, R.id.customer_list_title_lay);
        pickMenu(list, 3);
        waitForTitles(rows, "王芳[C]");
        tapTitleCenter(list, R.id.customer_list_title_lay);
        pickMenu(list, 4);
        // The birthday list titles rows with the bare name, without the level suffix the other
        // lists show.
        waitForTitles(rows, "赵敏");
        ListTypePersonObject birthday = rows(rows).get(0);
        // The right title counts the days to the birthday set three days ahead; the details give
        // the project and the consultant.
        assertEquals("3天后生日", birthday.titleRight);
        assertEquals("翠湖花园", birthday.detailLeft);
        assertEquals("王小明", birthday.detailRight);
    }

    /** C4: bulk SMS to the ticked customers, offered with 新增客户 only when GetAuthority grants Add. */
    @Test
    public void bulkSmsCarriesTheTickedNumbersAndAddNeedsTheRight() {
        signIn("agent1", "123456");
        CustomerListActivity list = start(CustomerListActivity.class, new Intent(app, CustomerListActivity.class));
        AdapterView<?> rows = contentList(list);
        waitFor("the list", () -> rows.getAdapter().getCount() == 4);
        // The title's right button opens a menu; entry 0, 群发短信, lets rows be ticked.
        tapTitle(list, R.id.customer_list_title_lay, 1, 0);
        assertEquals(Arrays.asList("群发短信", "新增客户"), pickMenu(list, 0));
        tick(rows, 2);
        tick(rows, 3);
        // Tapping the same button again sends to the ticked rows through a chooser wrapping an
        // ACTION_SENDTO intent.
        tapTitle(list, R.id.customer_list_title_lay, 1, 0);
        Intent chooser = nextStarted(list);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sms = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Rows 2 and 3 carry 13900000002 and 13900000001, joined by ';' in row order after smsto:.
        assertEquals("smsto:13900000002;13900000001", sms.getData().toString());

        // a leader's role may not add customers: the menu keeps only 群发短信
        signIn("leader1", "123456");
        CustomerListActivity other = start(CustomerListActivity.class, new Intent(app, CustomerListActivity.class));
        waitFor("the list", () -> contentList(other).getAdapter().getCount() == 4);
        tapTitle(other, R.id.customer_list_title_lay, 1, 0);
        assertEquals(Collections.singletonList("群发短信"), pickMenu(other, -1));
    }

    /** C12: a sales form picks a customer (the extras SaleFromAddAndModifyActivity puts); result 5000. */
    @Test
    public void aSalesFormGetsThePickedCustomer() {
        signIn("agent1", "123456");
        // These extras open the list as a picker; parentParentPosition comes back in the result,
        // as the last assertion checks.
        Intent pick = new Intent(app, CustomerListActivity.class);
        pick.putExtra("isComeFromSelectCrm", true);
        pick.putExtra("parentParentPosition", 3);
        pick.putExtra("parentPosition", 0);
        pick.putExtra("position", 0);
        CustomerListActivity list = start(CustomerListActivity.class, pick);
        AdapterView<?> rows = contentList(list);
        waitFor("the list", () -> rows.getAdapter().getCount() == 4);
        // Row 3 of the default order is 张三, customer 1; tapping it finishes the screen with that
        // customer's fields.
        tapRow(rows, 3);
        waitFor("the picked customer", list::isFinishing);
        assertEquals(5000, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(1, result.getIntExtra("CustomerID", 0));
        assertEquals("张三", result.getStringExtra("CustomerName"));
        assertEquals(1, result.getIntExtra("Gender", 0));
        assertEquals("男", result.getStringExtra("GenderName"));
        assertEquals(Store.fromSeedDay("1988-03-15"), result.getStringExtra("Birthday"));
        assertEquals("13900000001", result.getStringExtra("MobilePhone"));
        assertEquals(1001, result.getIntExtra("ConsultantID", 0));
        assertEquals("王小明", result.getStringExtra("ConsultantName"));
        assertEquals(3, result.getIntExtra("parentParentPosition", 0));
    }

    /**
     * Searches the right column by item title and fails with the missing value's name instead of
     * tapping a wrong row.
     */
    private int position(AdapterView<?> values, String title) {
        for (int i = 0; i < values.getAdapter().getCount(); i++) {
            if (title.equals(((ListTitleBtn45dpObject) values.getAdapter().getItem(i)).title)) return i;
        }
        throw new AssertionError("no " + title);
    }

    /**
     * Passes only when the titles equal the given ones exactly, in count and order; the array's
     * text names the wait.
     */
    private void waitForTitles(AdapterView<?> rows, String... titles) {
        waitFor(Arrays.toString(titles), () -> titles(rows).equals(Arrays.asList(titles)));
    }

    /**
     * Uses the same pattern as the CreateDate values above, in the default time zone, with a new
     * formatter for each call.
     */
    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
