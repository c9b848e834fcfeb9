package com.brirador.agent.activity.userInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.data.bean.B_ParamType;
import com.brirador.agent.domain.ListIconTitleObject;
import com.brirador.agent.fragment.MyFragment;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.ParamTypeSelActivity;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;


import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** What the "我的" tab's job tests share: the tab and its menu, title-bar buttons, list and form rows. */
abstract class UserTestCase extends AppTestCase {

    /** Signs in and opens the 我的 tab, the last tab of every role. */
    protected MainActivity myTab(String account) {
        MainActivity main = signIn(account, "123456");
        waitFor("the default project", () -> LocalStoreSingleton.getInstance().PrecinctID > 0);
        return showMyTab(main);
    }

    protected MainActivity showMyTab(MainActivity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        waitFor("the 我的 tab", () -> myFragment(main) != null);
        settle();
        return main;
    }

    private MyFragment myFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment && f.getView() != null) return (MyFragment) f;
        }
        return null;
    }

    /** Taps the 我的 tab's menu row of that title and starts the screen it opens. */
    protected <T extends Activity> T openFromMyTab(MainActivity main, String title, Class<T> type) {
        AdapterView<?> menu = (AdapterView<?>) myFragment(main).getView().findViewById(R.id.my_menu_list);
        int position = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((ListIconTitleObject) menu.getAdapter().getItem(i)).title)) position = i;
        }
        assertTrue("menu row " + title, position >= 0);
        tapRow(menu, position);
        return startNext(main, type);
    }

    /** Starts the activity the screen asked for last, which must be of that type. */
    protected <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T started = start(type, next);
        settle();
        return started;
    }

    protected void tapRow(Activity activity, int listId, int position) {
        tapRow((AdapterView<?>) activity.findViewById(listId), position);
    }

    protected void tapRow(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, (ViewGroup) list);
        assertTrue(list.performItemClick(row, position, list.getAdapter().getItemId(position)));
    }

    /** A title-bar button: side 0 left (0 返回, 1 取消, 2 搜索), side 1 right (0 XZ, 1 SS, 2 保存). */
    protected void tapTitle(Activity activity, int barId, int side, int button) {
        assertTrue(titleButton(activity, barId, side, button).performClick());
    }

    protected View titleButton(Activity activity, int barId, int side, int button) {
        ViewGroup bar = (ViewGroup) activity.findViewById(barId);
        View view = ((ViewGroup) bar.getChildAt(side)).getChildAt(button);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view;
    }

    /** Taps a view and answers the toast it shows at once (a form check). */
    protected String press(View view) {
        org.robolectric.shadows.ShadowToast.reset();
        assertTrue(view.performClick());
        return lastToast();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    protected void answer(Activity caller, Intent request, Activity finished) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Picks the entry of that name in the dictionary picker the screen just opened. */
    protected void pickParam(Activity from, String name) {
        Intent open = nextStarted(from);
        assertEquals(ParamTypeSelActivity.class.getName(), open.getComponent().getClassName());
        ParamTypeSelActivity picker = start(ParamTypeSelActivity.class, new Intent(open));
        ListView list = ((PullToRefreshListView) picker.findViewById(R.id.list_view)).getRefreshableView();
        int[] position = {-1};
        waitFor("the entry " + name, () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof B_ParamType && name.equals(((B_ParamType) item).ParamValueName)) position[0] = i;
            }
            return position[0] >= 0;
        });
        list.performItemClick(null, position[0], position[0]);
        answer(from, open, picker);
    }

    /** The row (list_item_lay) whose title (list_item_title) is given. */
    protected View formRow(Activity activity, String title) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), title, found);
        assertTrue("form row " + title, !found.isEmpty());
        return found.get(0);
    }

    private void collect(View view, String title, List<View> found) {
        if (view.getId() == R.id.list_item_title && title.equals(((TextView) view).getText().toString())) {
            View row = view;
            while (row != null && row.getId() != R.id.list_item_lay) row = (View) row.getParent();
            if (row != null) found.add(row);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), title, found);
        }
    }

    /** What a form row shows: its edit text when editable, else its detail text; "" while there is no such row. */
    protected String rowText(Activity activity, String title) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), title, found);
        if (found.isEmpty()) return "";
        View row = found.get(0);
        EditText edit = (EditText) row.findViewById(R.id.list_item_detail_edit);
        if (edit.getVisibility() == View.VISIBLE) return edit.getText().toString();
        return ((TextView) row.findViewById(R.id.list_item_detail_text)).getText().toString();
    }

    protected void typeInRow(Activity activity, String title, String text) {
        ((EditText) formRow(activity, title).findViewById(R.id.list_item_detail_edit)).setText(text);
    }

    /** The items of a list view's adapter. */
    @SuppressWarnings("unchecked")
    protected <T> List<T> items(Activity activity, int listId) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        List<T> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add((T) list.getAdapter().getItem(i));
        return out;
    }

    /** A small PNG picture at that path, as the camera or a crop leaves one. */
    protected void picture(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the entry `text` of the drop-down popup window the screen showed last. */
    protected void pickPopup(String text) {
        View found = find(shadowOf(app).getLatestPopupWindow().getContentView(), text);
        assertTrue("no entry " + text, found != null && found.performClick());
    }

    private View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Answers the popup menu (CornersMenuDialog) the screen just opened with the entry at that position. */
    protected void chooseMenu(Activity from, int position) {
        Intent dialog = nextStarted(from);
        assertEquals(CornersMenuDialog.class.getName(), dialog.getComponent().getClassName());
        shadowOf(from).receiveResult(dialog, 1000, new Intent().putExtra("clickPostion", position));
    }
}
