/*
 * Checks the 提醒 dashboard tab for two roles against the test server's store. Each test loads the
 * tab for a user and waits until the placeholder in row 0 gives way to loaded counts. It then
 * compares row titles and counts with what the stored records imply, taps rows to inspect the
 * started intents, and exercises the banner. The agent case also starts each list activity to
 * confirm it shows as many records as its row counts. The manager case edits the store and uses
 * pull-to-refresh to see counts and banner follow.
 */
package com.brirador.agent.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;
import com.brirador.agent.activity.customer.CustomerListActivity;
import com.brirador.agent.activity.remind.DistributionActivity;
import com.brirador.agent.activity.remind.RemindDoActivity;
import com.brirador.agent.activity.remind.RemindWorkRemindActivity;
import com.brirador.agent.activity.saleAndControl.SaleContractListActivity;
import com.brirador.agent.activity.saleAndControl.SaleSubscriptionListActivity;
import com.brirador.agent.domain.ListIconTitleDetailObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;

/** B2: the 提醒 tab's rows by role (12005), each opening its list, and the banner (12043). */
public class RemindTabTest extends TabTestCase {

    @Test
    public void anAgentsRowsCountWhatTheirListsShowAndTheBannerShowsTheProjectsPictures() {
        // 王芳 has her birthday today
        server.getStore().find("customers", "ID", 3).put("CustomerBirthday", LocalDate.now().minusYears(30).toString());
        RemindFragment remind = tab("agent1", 0, RemindFragment.class);
        AdapterView<?> rows = (AdapterView<?>) remind.getView().findViewById(R.id.remind_menu_list);
        // Row 0's detail holds a single space until the counts arrive, so its change marks the end
        // of loading.
        waitFor("the counts", () -> !" ".equals(row(rows, 0).detailLeft));
        assertEquals(Arrays.asList("待办流程", "逾期未跟进", "逾期未签约", "逾期未付款", "客户生日", "工作提醒"), titles(rows));
        // agent1 in 翠湖花园: task 5 to decide, four customers not followed up for a week, 认购 1 past
        // its date, 签约 1 and 5 with the first payment due and not (or returned) paid, 王芳's
        // birthday, four unread work reminders
        assertEquals(Arrays.asList("1", "4", "1", "2", "1", "4"), counts(rows));
        assertEquals("王芳", row(rows, 4).detailLeft);
        assertEquals("今天生日", row(rows, 4).detailCenter);
        // The expected process name is read from the store's task 5 rather than written into the
        // test.
        assertEquals(server.getStore().find("workflowTasks", "ID", 5).getString("ProcessName"), row(rows, 0).detailLeft);

        tapRow(rows, 0);
        // nextStarted returns the intent the hosting activity just started; the task list receives
        // the row's count as MatterCount.
        Intent tasks = nextStarted(remind.getActivity());
        assertEquals(RemindDoActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals(1, tasks.getIntExtra("MatterCount", -1));
        tapRow(rows, 5);
        Intent reminders = nextStarted(remind.getActivity());
        assertEquals(RemindWorkRemindActivity.class.getName(), reminders.getComponent().getClassName());
        assertEquals(4, reminders.getIntExtra("MatterCount", -1));
        // the four lists show as many records as their rows count
        opensListOfItsCount(rows, 1, CustomerListActivity.class, 2, "超时未跟进客户");
        opensListOfItsCount(rows, 2, SaleSubscriptionListActivity.class, 1, "逾期未签约");
        opensListOfItsCount(rows, 3, SaleContractListActivity.class, 1, "逾期未交首付");
        opensListOfItsCount(rows, 4, CustomerListActivity.class, 4, "客户生日提醒");

        BGABanner banner = (BGABanner) remind.getView().findViewById(R.id.remind_banner_defaulteffect);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's first child is its ViewPager, whose adapter must hold two pages.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        List<ImageView> pictures = new ArrayList<>();
        for (View v : views(banner)) if (v instanceof ImageView) pictures.add((ImageView) v);
        // Pictures load asynchronously, so the test waits until the first ImageView found inside
        // the banner has a drawable.
        waitFor("the banner picture", () -> !pictures.isEmpty() && pictures.get(0).getDrawable() != null);
    }

    @Test
    public void aManagersSecondRowIsTheCustomersToDistributeAndAProjectWithoutPicturesHasNoBanner() {
        RemindFragment remind = tab("manager1", 0, RemindFragment.class);
        AdapterView<?> rows = (AdapterView<?>) remind.getView().findViewById(R.id.remind_menu_list);
        waitFor("the counts", () -> !" ".equals(row(rows, 0).detailLeft));
        // A manager sees 待分配客户 in place of 逾期未跟进 and has no birthday or work-reminder rows.
        assertEquals(Arrays.asList("待办流程", "待分配客户", "逾期未签约", "逾期未付款"), titles(rows));
        // two tasks for manager1; the team's overdue 认购 and 签约 (manager1's own 签约 6 is paid)
        assertEquals(Arrays.asList("2", "1", "2"), Arrays.asList(row(rows, 0).iconCount, row(rows, 2).iconCount,
                row(rows, 3).iconCount));
        String toDistribute = row(rows, 1).iconCount;
        // The expected count comes from the store: customers of project 101 with ConsultantID 0,
        // turned into a string to match iconCount.
        assertEquals("" + server.getStore().table("customers").stream()
                .filter(c -> c.getIntValue("ConsultantID") == 0 && c.getIntValue("PrecinctID") == 101).count(), toDistribute);
        tapRow(rows, 1);
        DistributionActivity distribution = startNext(remind.getActivity(), DistributionActivity.class);
        // The distribution screen lists those same unassigned customers, so its list count must
        // equal the row's count.
        waitFor("the public customers", () -> toDistribute.equals(listCount(distribution)));

        // a customer handed out meanwhile: a pull-down counts again and keeps the banner
        JSONObject handed = server.getStore().table("customers").stream()
                .filter(c -> c.getIntValue("ConsultantID") == 0 && c.getIntValue("PrecinctID") == 101).findFirst().get();
        // Giving the customer to consultant 1001 takes it out of the unassigned set, so a count of
        // "3" should become "2".
        handed.put("ConsultantID", 1001);
        View banner = remind.getView().findViewById(R.id.remind_banner_defaulteffect);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // setRefreshing returning true shows a pull-down refresh started; the banner must stay
        // visible while the counts reload.
        assertTrue(remind.mRefreshLayout.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START));
        waitFor("one fewer to distribute", () -> ("" + (Integer.parseInt(toDistribute) - 1)).equals(row(rows, 1).iconCount));
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Waiting for this refresh to end lets the next setRefreshing call start a new one.
        waitFor("the pull-down done", () -> !remind.mRefreshLayout.isRefreshing());

        // the project's pictures taken down: the next answer hides the banner
        server.getStore().table("banners").clear();
        assertTrue(remind.mRefreshLayout.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START));
        // With the banners table empty, the next reply carries no pictures and the banner view
        // becomes GONE.
        waitFor("the banner hidden", () -> banner.getVisibility() == View.GONE);
    }

    /**
     * Reads the row's count before tapping and checks the started intent's target, SearchSourceId
     * and SearchSourceName. It then starts that activity from the intent and waits until its list
     * shows the same count.
     */
    private void opensListOfItsCount(AdapterView<?> rows, int position, Class<? extends Activity> type, int source, String title) {
        String count = row(rows, position).iconCount;
        tapRow(rows, position);
        // The adapter view's context is the hosting activity, which is the one that started the
        // list.
        Intent next = nextStarted((Activity) rows.getContext());
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertEquals(source, next.getIntExtra("SearchSourceId", -1));
        assertEquals(title, next.getStringExtra("SearchSourceName"));
        Activity list = start(type, next);
        // An empty count means the row shows no number, which the list must match with zero
        // records.
        waitFor(title + " counting " + count, () -> (count.isEmpty() ? "0" : count).equals(listCount(list)));
    }

    /**
     * Narrows the generic item lookup to the remind rows' type.
     */
    private ListIconTitleDetailObject row(AdapterView<?> rows, int position) {
        return item(rows, position);
    }

    private List<String> counts(AdapterView<?> rows) {
        List<String> out = new ArrayList<>();
        // Collects each row's iconCount in adapter order, empty counts included.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) out.add(row(rows, i).iconCount);
        return out;
    }
}
