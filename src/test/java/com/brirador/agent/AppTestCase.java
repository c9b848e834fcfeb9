package com.brirador.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.activity.userInfo.LoginActivity;
import com.brirador.agent.application.Constants;
import com.brirador.agent.application.GlobalApplication;
import com.brirador.agent.data.bean.B_ParamType;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.fragment.BaseFragment;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.ParamTypeSelActivity;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import info.wangchen.simplehud.SimpleHUD;
import replacementserver.ReplacementServer;

/**
 * Runs the app under Robolectric against a replacement server started on a free loopback port;
 * the app reaches it through its own saved server setting, as after a switch on the login screen.
 * After the set-up: the ways through the app that the tests of several areas share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ReplacementServer server;
    protected GlobalApplication app;

    @Before
    public void startServerAndApp() throws Exception {
        server = ReplacementServer.start(0);
        app = (GlobalApplication) RuntimeEnvironment.getApplication();
        // A new sandbox run keeps the app's process-wide singletons: start them as a fresh process would.
        Field instance = LocalStoreSingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (String listener : new String[]{"remindBaseHttpTaskResultListener", "saleBaseHttpTaskResultListener",
                "crmBaseHttpTaskResultListener", "performanceBaseHttpTaskResultListener",
                "saleForManagerBaseHttpTaskResultListener"}) {
            BaseFragment.class.getField(listener).set(null, null);
        }
        // Constants.PARENT_PATH keeps the external folder of the first test that loaded it, and
        // FileProvider keeps the folders it serves in a static cache, while each test gets new
        // storage folders: make them agree again, as on a device
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constants.PARENT_PATH));
        new File(Constants.CACHE_PIC).mkdirs();
        Field fileProviderFolders = FileProvider.class.getDeclaredField("sCache");
        fileProviderFolders.setAccessible(true);
        ((Map<?, ?>) fileProviderFolders.get(null)).clear();
        Utils.setData(app, "Server_ROOT", server.getRoot());
        Utils.setData(app, "ServerUrl", server.getRoot() + "newseeserver.aspx");
        LocalStoreSingleton.getInstance().perLoadInfo(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
    }

    @After
    public void stopServer() {
        // a loading HUD still up is kept in SimpleHUD's static field: close it while this test's looper runs
        SimpleHUD.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper (and its clock) until the condition holds, as the device would meanwhile. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the screen settle: pending replies land and delayed work (500 ms HUD dismissal) runs. */
    protected void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        return controller.get();
    }

    /** The next activity the screen started, once it has started one. */
    protected Intent nextStarted(Activity from) {
        Intent[] started = new Intent[1];
        waitFor("a started activity", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Signs in through the login screen as a user would and returns the main screen it opens. */
    protected MainActivity signIn(String account, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.user_name_input, account);
        type(login, R.id.user_pwd_input, password);
        click(login, R.id.user_login_btn);
        Intent main = nextStarted(login);
        assertTrue(main.getComponent().getClassName().equals(MainActivity.class.getName()));
        MainActivity activity = start(MainActivity.class, main);
        settle();
        return activity;
    }

    // ---- tabs and screens ----------------------------------------------------------------------

    /** Signs in with the seed password and waits until the user's default project is set. */
    protected MainActivity signInToProject(String account) {
        MainActivity main = signIn(account, "123456");
        waitFor("the default project", () -> LocalStoreSingleton.getInstance().PrecinctID > 0);
        return main;
    }

    /** Signs in to the default project and shows tab `index` of the main screen, a fragment of that type. */
    protected <T extends Fragment> T tab(String account, int index, Class<T> type) {
        return tab(signInToProject(account), index, type);
    }

    /** Shows tab `index` of the main screen; returns its fragment of that type once resumed with its view. */
    protected <T extends Fragment> T tab(MainActivity main, int index, Class<T> type) {
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(index);
        Object[] found = new Object[1];
        waitFor("the tab " + type.getSimpleName(), () -> (found[0] = fragment(main, type)) != null);
        settle();
        return type.cast(found[0]);
    }

    /** The main screen's fragment of that type, when it is resumed with its view; else null. */
    protected <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed() && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /** Taps the row of that title in a tab's menu list and starts the screen it opens, which must be of that type. */
    protected <T extends Activity> T openMenuRow(Fragment tab, int menuId, String title, Class<T> type) {
        AdapterView<?> menu = (AdapterView<?>) tab.getView().findViewById(menuId);
        int position = titles(menu).indexOf(title);
        assertTrue("menu row " + title, position >= 0);
        tapRow(menu, position);
        return startNext(tab.getActivity(), type);
    }

    /** Starts the activity the screen started last, which must be of that type, and lets it settle. */
    protected <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T started = start(type, next);
        settle();
        return started;
    }

    /** Hands the result the finished screen set back to the screen that started it with `request`. */
    protected void answer(Activity caller, Intent request, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    // ---- lists ---------------------------------------------------------------------------------

    /** Taps row `position` of a list, with the row's own view as a finger would. */
    protected void tapRow(AdapterView<?> list, int position) {
        assertTrue(list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position)));
    }

    protected void tapRow(Activity activity, int listId, int position) {
        tapRow((AdapterView<?>) activity.findViewById(listId), position);
    }

    /** The items of a list's adapter, in order. */
    @SuppressWarnings("unchecked")
    protected <T> List<T> items(AdapterView<?> list) {
        List<T> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add((T) list.getAdapter().getItem(i));
        return out;
    }

    protected <T> List<T> items(Activity activity, int listId) {
        return items((AdapterView<?>) activity.findViewById(listId));
    }

    @SuppressWarnings("unchecked")
    protected <T> T item(AdapterView<?> list, int position) {
        return (T) list.getAdapter().getItem(position);
    }

    /** The `title` of each item of a list (the app's row objects and menu entries all have one). */
    protected List<String> titles(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (Object row : items(list)) {
            try {
                out.add((String) row.getClass().getField("title").get(row));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return out;
    }

    /** The record list of a list screen (the drop-down list layout's content list). */
    protected AdapterView<?> contentList(Activity screen) {
        return (AdapterView<?>) screen.findViewById(R.id.drop_down_list_foot_list_content_list);
    }

    /** The total a list screen shows under its list (its reply's RecordCount). */
    protected String listCount(Activity screen) {
        return text(screen, R.id.drop_down_list_foot_list_content_tip_count);
    }

    /** Ticks a row of a list in select mode (its list_item_lay), which marks the row's item selected. */
    protected void tick(AdapterView<?> list, int position) {
        assertTrue(list.getAdapter().getView(position, null, list).findViewById(R.id.list_item_lay).performClick());
        assertTrue(this.<ListTypePersonObject>item(list, position).isSelect);
    }

    // ---- the title bar (HomeTitleBar) ----------------------------------------------------------
    // child 0 is its left row (0 返回, 1 取消, 2 搜索), child 1 its right row (0 XZ, 1 SS, 2 保存),
    // child 2 its centre with the title

    /** A title-bar button, which must be shown: `side` 0 left or 1 right, `button` its place in that row. */
    protected View titleButton(Activity activity, int barId, int side, int button) {
        ViewGroup bar = (ViewGroup) activity.findViewById(barId);
        View view = ((ViewGroup) bar.getChildAt(side)).getChildAt(button);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view;
    }

    protected void tapTitle(Activity activity, int barId, int side, int button) {
        assertTrue(titleButton(activity, barId, side, button).performClick());
    }

    /** Taps the title bar's centre, its title (which opens a menu on some screens). */
    protected void tapTitleCenter(Activity activity, int barId) {
        assertTrue(((ViewGroup) activity.findViewById(barId)).getChildAt(2).performClick());
    }

    protected String centerTitle(Activity activity, int barId) {
        return ((HomeTitleBar) activity.findViewById(barId)).getCenterTitle();
    }

    // ---- menus, pickers, popups and dialogs ----------------------------------------------------

    /**
     * Takes the corner menu (CornersMenuDialog) the screen just opened, taps its entry at `position`
     * (none when -1: a touch beside it closes it) and hands its answer back; returns its entries.
     */
    protected List<String> pickMenu(Activity caller, int position) {
        return answerMenu(caller, null, position);
    }

    /** The same, tapping the entry of that title. */
    protected List<String> pickMenu(Activity caller, String title) {
        return answerMenu(caller, title, -1);
    }

    private List<String> answerMenu(Activity caller, String title, int position) {
        Intent request = nextStarted(caller);
        assertEquals(CornersMenuDialog.class.getName(), request.getComponent().getClassName());
        CornersMenuDialog menu = start(CornersMenuDialog.class, new Intent(request));
        AdapterView<?> list = (AdapterView<?>) menu.findViewById(R.id.corners_menu_type_list);
        List<String> entries = titles(list);
        if (title != null) {
            position = entries.indexOf(title);
            assertTrue("menu entry " + title, position >= 0);
        }
        if (position >= 0) tapRow(list, position);
        else menu.onTouchEvent(null);
        answer(caller, request, menu);
        return entries;
    }

    /** Takes the dictionary picker (ParamTypeSelActivity) the screen just opened, taps `name` and hands its answer back. */
    protected void pickParam(Activity caller, String name) {
        Intent request = nextStarted(caller);
        assertEquals(ParamTypeSelActivity.class.getName(), request.getComponent().getClassName());
        ParamTypeSelActivity picker = start(ParamTypeSelActivity.class, new Intent(request));
        pick(picker, name);
        answer(caller, request, picker);
    }

    /** Taps a dictionary picker's row named `name` (ParamValueName) once it lists it. */
    protected void pick(ParamTypeSelActivity picker, String name) {
        ListView list = pickerList(picker);
        int[] at = {-1};
        waitFor("the entry " + name, () -> {
            for (int i = 0; i < list.getAdapter().getCount() && at[0] < 0; i++) {
                Object row = list.getAdapter().getItem(i);
                if (row instanceof B_ParamType && name.equals(((B_ParamType) row).ParamValueName)) at[0] = i;
            }
            return at[0] >= 0;
        });
        tapRow(list, at[0]);
    }

    /** The rows of a dictionary picker once it has some (the pull-to-refresh list's own header row left out). */
    protected List<B_ParamType> pickerRows(ParamTypeSelActivity picker) {
        ListView list = pickerList(picker);
        waitFor("the picker's rows", () -> list.getAdapter().getCount() > 1);
        List<B_ParamType> rows = new ArrayList<>();
        for (Object row : items(list)) {
            if (row instanceof B_ParamType) rows.add((B_ParamType) row);
        }
        return rows;
    }

    private ListView pickerList(ParamTypeSelActivity picker) {
        return ((PullToRefreshListView) picker.findViewById(R.id.list_view)).getRefreshableView();
    }

    /** Opens a filter header's drop-down popup of ranges (今日, 本月, 累计, ...) and taps its entry `text`. */
    protected void pickRange(View header, String text) {
        assertTrue(header.performClick());
        TextView entry = findText(shadowOf(app).getLatestPopupWindow().getContentView(), text);
        assertTrue("no entry " + text, entry != null && entry.performClick());
    }

    /** Waits for the app's confirm dialog asking `question` (its title) and taps `button` (BUTTON_NEGATIVE is the app's 确定). */
    protected void answerDialog(String question, int button) {
        AlertDialog[] dialog = new AlertDialog[1];
        waitFor("the dialog " + question, () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            if (!(latest instanceof AlertDialog) || !latest.isShowing()) return false;
            dialog[0] = (AlertDialog) latest;
            TextView title = latest.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            return title != null && question.equals(title.getText().toString());
        });
        assertTrue(dialog[0].getButton(button).performClick());
    }

    /** Sets the date dialog the screen showed last to that day (month 1 to 12) and confirms it. */
    protected void answerDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- forms: a row is the list_item_lay around the list_item_title that shows its title -----

    /** The n-th form or detail row whose title is given. */
    protected View formRow(Activity activity, String title, int n) {
        List<View> found = formRows(activity, title);
        assertTrue("form row " + title, found.size() > n);
        return found.get(n);
    }

    /** What the n-th row of that title shows: its edit text when editable, else its detail text; "" while there is none. */
    protected String rowText(Activity activity, String title, int n) {
        List<View> found = formRows(activity, title);
        if (found.size() <= n) return "";
        View row = found.get(n);
        EditText edit = (EditText) row.findViewById(R.id.list_item_detail_edit);
        if (edit != null && edit.getVisibility() == View.VISIBLE) return edit.getText().toString();
        return text(row, R.id.list_item_detail_text);
    }

    protected void typeInRow(Activity activity, String title, int n, String text) {
        ((EditText) formRow(activity, title, n).findViewById(R.id.list_item_detail_edit)).setText(text);
    }

    protected void tapFormRow(Activity activity, String title, int n) {
        assertTrue(formRow(activity, title, n).performClick());
    }

    /** Taps the date row of that title and picks that day (month 1 to 12) in the dialog it shows. */
    protected void pickDate(Activity form, String title, int year, int month, int day) {
        tapFormRow(form, title, 0);
        answerDate(year, month, day);
    }

    private List<View> formRows(Activity activity, String title) {
        List<View> found = new ArrayList<>();
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view.getId() == R.id.list_item_title && title.equals(((TextView) view).getText().toString())) {
                View row = view;
                while (row != null && row.getId() != R.id.list_item_lay) row = (View) row.getParent();
                if (row != null) found.add(row);
            }
        }
        return found;
    }

    /** Taps a view and answers the toast it shows at once (a form check), or null. */
    protected String press(View view) {
        ShadowToast.reset();
        assertTrue(view.performClick());
        return lastToast();
    }

    // ---- views ---------------------------------------------------------------------------------

    /** A view and all views under it, in order. */
    protected List<View> views(View view) {
        List<View> out = new ArrayList<>();
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The first text view under `root` (itself included) that shows exactly `text`, or null. */
    private TextView findText(View root, String text) {
        for (View view : views(root)) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        }
        return null;
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The values a chart was handed for its data set `set`. */
    protected List<Float> values(Chart<?> chart, int set) {
        List<Float> out = new ArrayList<>();
        for (Entry e : chart.getData().getDataSetByIndex(set).getYVals()) out.add(e.getVal());
        return out;
    }

    // ---- the server's store, files and pages --------------------------------------------------

    /** The stored row of that table with that ID, which must exist. */
    protected JSONObject record(String table, int id) {
        JSONObject row = server.getStore().find(table, "ID", id);
        assertNotNull(table + " " + id, row);
        return row;
    }

    /** The row stored last in a table. */
    protected JSONObject newest(String table) {
        List<JSONObject> rows = server.getStore().table(table);
        return rows.get(rows.size() - 1);
    }

    /** Stores a follow-up of a customer as the follow-up screen keeps one (no screen backdates one). */
    protected void track(int customer, int user, int precinct, String way, String date) {
        JSONObject t = new JSONObject(true);
        t.put("ClueID", customer);
        t.put("ReceptionUserID", user);
        t.put("PrecinctID", precinct);
        t.put("VisiteWay", way);
        t.put("VisiteDate", date);
        t.put("CreateDate", date);
        t.put("ActualTalkContent", "回访");
        t.put("FileType", 0);
        server.getStore().insert("tracks", t);
    }

    /** A PNG picture of that size at that path, as the camera, a crop or the gallery leaves one; returns its path. */
    protected String picture(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** A page of the server as the WebView would fetch it (POST sends `form` url-encoded); the reply must be 200. */
    protected String http(String method, String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
