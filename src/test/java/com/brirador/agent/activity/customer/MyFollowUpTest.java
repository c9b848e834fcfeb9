package com.brirador.agent.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.domain.ListIconTitle45dpObject;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.SearchActivity;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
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

public class MyFollowUpTest extends AppTestCase {

    @Test
    public void myFollowUpsListWithTheirVoiceAndPhotoAndOpenTheCustomersRecord() {
        CustomerMyFollowUpActivity screen = open();
        FullSizeListView list = list(screen);
        // agent1's follow-ups in the current project (翠湖花园), newest first
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("7", text(screen, R.id.drop_down_list_foot_list_content_tip_count));
        assertEquals("赵敏", row(list, 0).title);
        assertEquals("13900000004", row(list, 0).titleRight);
        assertEquals(Store.fromSeedDay("2026-11-28 10:00:00").substring(0, 16), row(list, 0).detailCenter);
        assertEquals("电话拜访", row(list, 0).detailRight);

        // the voice row plays its recording
        int voice = indexOf(list, 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(row(list, voice).VoiceFileUrl), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View voiceRow = list.getAdapter().getView(voice, null, list);
        assertTrue(voiceRow.findViewById(R.id.list_item_detail_icon_lay).performClick());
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
        customer.put("CreateDate", Store.now());
        int clue = server.getStore().insert("customers", customer).getIntValue("ID");
        server.getStore().insert("tracks", track(clue, "1", Store.now()));

        CustomerMyFollowUpActivity screen = open();
        FullSizeListView list = list(screen);
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("新客户", row(list, 0).title);

        // 最早跟进
        ListView sort = sortList(screen.getWindow().getDecorView());
        sort.performItemClick(null, 1, 1);
        waitFor("the oldest first", () -> list.getAdapter().getCount() == 8 && "张三".equals(row(list, 0).title));
        assertEquals(Store.fromSeedDay("2026-09-05 10:20:00").substring(0, 16), row(list, 0).detailCenter);

        // 跟进方式 来访 and 来电
        ListView groups = (ListView) screen.findViewById(R.id.list_drop_down_left_column);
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
        HomeTitleBar title = (HomeTitleBar) screen.findViewById(R.id.customer_my_follow_up_title_lay);
        assertTrue(((ViewGroup) title.getChildAt(1)).getChildAt(1).performClick());
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(screen).receiveResult(search, 1100, new Intent().putExtra("MySearchContent", "李四"));
        waitFor("李四's call and visit", () -> list.getAdapter().getCount() == 2
                && "李四".equals(row(list, 0).title) && "李四".equals(row(list, 1).title));

        // clearing the filters and search; then the old customers' follow-ups leave the new one out
        click(screen, R.id.list_drop_down_btn_clear);
        waitFor("all again", () -> list.getAdapter().getCount() == 8);
        assertTrue(((View) findText(title, "我的跟进").getParent()).performClick());
        Intent menuIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        CornersMenuDialog menu = start(CornersMenuDialog.class, menuIntent);
        ((ListView) menu.findViewById(R.id.corners_menu_type_list)).performItemClick(null, 1, 1);
        shadowOf(screen).receiveResult(menuIntent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        assertEquals("老客户跟进", title.getCenterTitle());
        waitFor("the old customers' follow-ups", () -> list.getAdapter().getCount() == 7);
        for (int i = 0; i < 7; i++) {
            assertTrue(!"新客户".equals(row(list, i).title));
        }
    }

    @Test
    public void pagingLoadsTwentyAtATimeAndStopsAtTheLast() {
        for (int i = 0; i < 20; i++) {
            server.getStore().insert("tracks", track(3, "2", "2026-01-0" + (1 + i % 9) + " 09:00:00"));
        }
        CustomerMyFollowUpActivity screen = open();
        FullSizeListView list = list(screen);
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("27", text(screen, R.id.drop_down_list_foot_list_content_tip_count));
        assertTrue(screen.mRefreshLayout.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END));
        waitFor("the second page", () -> list.getAdapter().getCount() == 27);
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 27; i++) dates.add(row(list, i).detailCenter);
        List<String> sorted = new ArrayList<>(dates);
        sorted.sort(java.util.Collections.reverseOrder());
        assertEquals(sorted, dates);
        settle();
        assertTrue(screen.mRefreshLayout.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END));
        waitFor("the end", () -> "已经没有更多了".equals(lastToast()));
        assertEquals(27, list.getAdapter().getCount());
    }

    /** Signs in as agent1 and opens 我的跟进 from the customer tab's menu. */
    private CustomerMyFollowUpActivity open() {
        MainActivity main = signIn("agent1", "123456");
        FullSizeListView menu = (FullSizeListView) main.findViewById(R.id.customer_menu_list);
        menu.performItemClick(null, 4, 4);
        Intent next = nextStarted(main);
        assertEquals(CustomerMyFollowUpActivity.class.getName(), next.getComponent().getClassName());
        CustomerMyFollowUpActivity screen = start(CustomerMyFollowUpActivity.class, next);
        waitFor("the follow-ups", () -> list(screen).getAdapter().getCount() > 0);
        settle();
        return screen;
    }

    private static JSONObject track(int clue, String way, String date) {
        JSONObject t = new JSONObject();
        t.put("ClueID", clue);
        t.put("ReceptionUserID", 1001);
        t.put("PrecinctID", 101);
        t.put("VisiteWay", way);
        t.put("VisiteDate", date);
        t.put("ActualTalkContent", "跟进");
        t.put("FileType", 0);
        return t;
    }

    private static FullSizeListView list(CustomerMyFollowUpActivity screen) {
        return (FullSizeListView) screen.findViewById(R.id.drop_down_list_foot_list_content_list);
    }

    private static int indexOf(FullSizeListView list, int fileType) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row(list, i).FileType == fileType) return i;
        }
        throw new AssertionError("no row of file type " + fileType);
    }

    private static ListTypePersonObject row(FullSizeListView list, int i) {
        return (ListTypePersonObject) list.getAdapter().getItem(i);
    }

    private static String text(CustomerMyFollowUpActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The sort menu: the drop-down list whose first row is 最新跟进. */
    private static ListView sortList(View view) {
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

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
