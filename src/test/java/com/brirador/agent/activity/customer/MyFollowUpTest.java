/*
 * Tests the 我的跟进 screen reached from the customer tab as agent1: row content, playing a voice row,
 * opening a photo row and the customer's follow-ups, then sorting, filtering by way, search,
 * clearing, the 老客户跟进 entry, and paging by pull-to-refresh. Playback runs on ShadowMediaPlayer and
 * the main looper, so the test moves time forward by hand. Extra customers or tracks are inserted
 * before open(), so the first load already includes them.
 */
package com.brirador.agent.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;
import com.brirador.agent.domain.ListIconTitle45dpObject;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.views.basic_views.SearchActivity;
import com.brirador.agent.views.basic_views.popupMenu.PhotoShowViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import replacementserver.Store;
import uk.co.senab.photoview.PhotoView;

public class MyFollowUpTest extends CustomerTestCase {

    @Test
    public void myFollowUpsListWithTheirVoiceAndPhotoAndOpenTheCustomersRecord() {
        CustomerMyFollowUpActivity screen = open();
        AdapterView<?> list = contentList(screen);
        // agent1's follow-ups in the current project (翠湖花园), newest first
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("7", listCount(screen));
        assertEquals("赵敏", row(list, 0).title);
        assertEquals("13900000004", row(list, 0).titleRight);
        // detailCenter shows the time to the minute: the first 16 characters of yyyy-MM-dd
        // HH:mm:ss.
        assertEquals(Store.fromSeedDay("2026-11-28 10:00:00").substring(0, 16), row(list, 0).detailCenter);
        assertEquals("电话拜访", row(list, 0).detailRight);

        // the voice row plays its recording
        int voice = indexOf(list, 1);
        // ShadowMediaPlayer needs media info for a data source before it can play it; this
        // registers the row's URL with a 1000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(row(list, voice).VoiceFileUrl), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View voiceRow = list.getAdapter().getView(voice, null, list);
        assertTrue(voiceRow.findViewById(R.id.list_item_detail_icon_lay).performClick());
        // Idling runs the start of playback, after which the icon shows the pause drawable.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView icon = (ImageView) voiceRow.findViewById(R.id.list_item_detail_icon);
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // the one-second recording ends and the row shows its idle icon again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.mipmap.customer_icon_stop_voice, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // the photo row opens the picture, which loads from the server
        View photoRow = list.getAdapter().getView(indexOf(list, 2), null, list);
        assertTrue(photoRow.findViewById(R.id.list_item_detail_pic).performClick());
        Intent show = nextStarted(screen);
        assertEquals(PhotoShowViewActivity.class.getName(), show.getComponent().getClassName());
        PhotoShowViewActivity photo = start(PhotoShowViewActivity.class, show);
        PhotoView image = (PhotoView) photo.findViewById(R.id.image);
        waitFor("the picture", () -> image.canZoom());

        // Row 0 is 赵敏; clicking it opens the follow-up screen for ClueID 4.
        list.performItemClick(null, 0, 0);
        Intent record = nextStarted(screen);
        assertEquals(CustomerCrmFollowUpActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(4, record.getIntExtra("ClueID", 0));
    }

    @Test
    public void sortWayFilterSearchAndSourceNarrowTheList() {
        // a customer of this month with a follow-up today: mine, but not an old customer's
        JSONObject customer = new JSONObject();
        customer.put("ClueName", "新客户");
        customer.put("CustomerMPhone", "13911112222");
        customer.put("PrecinctID", 101);
        customer.put("ConsultantID", 1001);
        // Created now, so it counts as this month's customer and is left out of 老客户跟进 later.
        customer.put("CreateDate", Store.now());
        int clue = server.getStore().insert("customers", customer).getIntValue("ID");
        track(clue, 1001, 101, "1", Store.now());

        CustomerMyFollowUpActivity screen = open();
        AdapterView<?> list = contentList(screen);
        // Seven existing follow-ups plus the new one; today's is the newest, so 新客户 is first.
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("新客户", row(list, 0).title);

        // 最早跟进
        ListView sort = sortList(screen.getWindow().getDecorView());
        // Sort row 1 is 最早跟进, oldest first.
        sort.performItemClick(null, 1, 1);
        waitFor("the oldest first", () -> list.getAdapter().getCount() == 8 && "张三".equals(row(list, 0).title));
        assertEquals(Store.fromSeedDay("2026-09-05 10:20:00").substring(0, 16), row(list, 0).detailCenter);

        // 跟进方式 来访 and 来电
        ListView groups = (ListView) screen.findViewById(R.id.list_drop_down_left_column);
        // Left column row 2 is the way group; its four options load in the right column, and two
        // are ticked before confirming.
        groups.performItemClick(null, 2, 2);
        ListView options = (ListView) screen.findViewById(R.id.list_drop_down_right_column);
        waitFor("the ways", () -> options.getAdapter().getCount() == 4);
        options.performItemClick(null, 0, 0);
        options.performItemClick(null, 1, 1);
        click(screen, R.id.list_drop_down_btn_confirm);
        waitFor("the calls and visits", () -> list.getAdapter().getCount() == 5);
        for (int i = 0; i < 5; i++) {
            assertTrue(row(list, i).detailRight.equals("来访") || row(list, i).detailRight.equals("来电"));
        }

        // search by name, from the search screen
        tapTitle(screen, R.id.customer_my_follow_up_title_lay, 1, 1);
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen never runs; its result, code 1100 with MySearchContent, is delivered
        // directly and combines with the way filter, leaving 李四's call and visit.
        shadowOf(screen).receiveResult(search, 1100, new Intent().putExtra("MySearchContent", "李四"));
        waitFor("李四's call and visit", () -> list.getAdapter().getCount() == 2
                && "李四".equals(row(list, 0).title) && "李四".equals(row(list, 1).title));

        // clearing the filters and search; then the old customers' follow-ups leave the new one out
        click(screen, R.id.list_drop_down_btn_clear);
        waitFor("all again", () -> list.getAdapter().getCount() == 8);
        assertEquals("我的跟进", centerTitle(screen, R.id.customer_my_follow_up_title_lay));
        tapTitleCenter(screen, R.id.customer_my_follow_up_title_lay);
        pickMenu(screen, 1);
        // Menu entry 1 renames the title and drops the follow-up of the customer created this
        // month, so 8 becomes 7.
        assertEquals("老客户跟进", centerTitle(screen, R.id.customer_my_follow_up_title_lay));
        waitFor("the old customers' follow-ups", () -> list.getAdapter().getCount() == 7);
        for (int i = 0; i < 7; i++) {
            assertTrue(!"新客户".equals(row(list, i).title));
        }
    }

    @Test
    public void pagingLoadsTwentyAtATimeAndStopsAtTheLast() {
        for (int i = 0; i < 20; i++) {
            // The day is 1 + i % 9, cycling 1 to 9, so it always fits after the single '0'; with
            // the seven existing rows the total is 27.
            track(3, 1001, 101, "2", "2026-01-0" + (1 + i % 9) + " 09:00:00");
        }
        CustomerMyFollowUpActivity screen = open();
        AdapterView<?> list = contentList(screen);
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("27", listCount(screen));
        // The first page holds 20, and the pull appends the last 7.
        assertTrue(screen.mRefreshLayout.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END));
        waitFor("the second page", () -> list.getAdapter().getCount() == 27);
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 27; i++) dates.add(row(list, i).detailCenter);
        List<String> sorted = new ArrayList<>(dates);
        // The fixed-width timestamps sort as strings in time order, so the list must run newest
        // first across both pages.
        sorted.sort(java.util.Collections.reverseOrder());
        assertEquals(sorted, dates);
        // Lets the first pull finish, so the toast below belongs to the second pull.
        settle();
        assertTrue(screen.mRefreshLayout.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END));
        waitFor("the end", () -> "已经没有更多了".equals(lastToast()));
        assertEquals(27, list.getAdapter().getCount());
    }

    /** Signs in as agent1 and opens 我的跟进 from the customer tab's menu. */
    private CustomerMyFollowUpActivity open() {
        CustomerMyFollowUpActivity screen = openFromCustomerTab("agent1", "我的跟进", CustomerMyFollowUpActivity.class);
        // Waits for a non-empty list, then settles so loading has ended before any exact count is
        // asserted.
        waitFor("the follow-ups", () -> contentList(screen).getAdapter().getCount() > 0);
        settle();
        return screen;
    }

    /**
     * Fails the test instead of returning -1 when no row has the type.
     */
    private static int indexOf(AdapterView<?> list, int fileType) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row(list, i).FileType == fileType) return i;
        }
        throw new AssertionError("no row of file type " + fileType);
    }

    private static ListTypePersonObject row(AdapterView<?> list, int i) {
        return (ListTypePersonObject) list.getAdapter().getItem(i);
    }

    /** The sort menu: the drop-down list whose first row is 最新跟进. */
    private static ListView sortList(View view) {
        // Depth-first search for a ListView whose first item is a ListIconTitle45dpObject titled
        // 最新跟进; returns null when this subtree holds none.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null && ((ListView) view).getAdapter().getCount() > 0
                && ((ListView) view).getAdapter().getItem(0) instanceof ListIconTitle45dpObject
                && "最新跟进".equals(((ListIconTitle45dpObject) ((ListView) view).getAdapter().getItem(0)).title)) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = sortList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
