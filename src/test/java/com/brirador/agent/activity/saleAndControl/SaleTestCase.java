package com.brirador.agent.activity.saleAndControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.data.bean.B_ParamType;
import com.brirador.agent.domain.ListIconTitleObject;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.fragment.SaleAndControlFragment;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.ParamTypeSelActivity;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;

import com.handmark.pulltorefresh.library.PullToRefreshListView;


import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** What the sales-control job tests share: the 销控 tab, title-bar buttons, menus, rows and form rows. */
abstract class SaleTestCase extends AppTestCase {

    /** Signs in and opens the 销控 tab of the user's role. */
    protected MainActivity saleTab(String account) {
        MainActivity main = signIn(account, "123456");
        waitFor("the default project", () -> LocalStoreSingleton.getInstance().PrecinctID > 0);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_view_pager);
        pager.setCurrentItem(LocalStoreSingleton.getInstance().AppRoleID == 3 ? 1 : 2);
        waitFor("the 销控 tab", () -> saleFragment(main) != null);
        settle();
        return main;
    }

    private SaleAndControlFragment saleFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SaleAndControlFragment && f.getView() != null) return (SaleAndControlFragment) f;
        }
        return null;
    }

    /** Taps the 销控 tab's menu row of that title and starts the screen it opens. */
    protected <T extends Activity> T openFromSaleTab(MainActivity main, String title, Class<T> type) {
        AdapterView<?> menu = (AdapterView<?>) saleFragment(main).getView().findViewById(R.id.customer_menu_list);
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

    protected void tapRow(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, (ViewGroup) list);
        assertTrue(list.performItemClick(row, position, list.getAdapter().getItemId(position)));
    }

    /** The title bar's right buttons: 0 XZ (text), 1 SS (search / more), 2 BC (save). */
    protected void tapTitleRight(Activity activity, int barId, int button) {
        ViewGroup bar = (ViewGroup) activity.findViewById(barId);
        View view = ((ViewGroup) bar.getChildAt(1)).getChildAt(button);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.performClick());
    }

    protected void tapTitleCenter(Activity activity, int barId) {
        assertTrue(((ViewGroup) activity.findViewById(barId)).getChildAt(2).performClick());
    }

    protected String titleRightText(Activity activity, int barId, int button) {
        ViewGroup bar = (ViewGroup) activity.findViewById(barId);
        TextView view = (TextView) ((ViewGroup) bar.getChildAt(1)).getChildAt(button);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** The titles of the CornersMenuDialog the screen just opened. */
    protected List<String> menuTitles(Activity from) {
        Intent dialog = nextStarted(from);
        assertEquals(CornersMenuDialog.class.getName(), dialog.getComponent().getClassName());
        List<String> titles = new ArrayList<>();
        for (CornersMenuObejct item : CornersMenuDialog.menuListItems) titles.add(item.title);
        shadowOf(from).receiveResult(dialog, 0, null);
        return titles;
    }

    /** Opens the screen's more-menu (title-bar SS) and picks the entry of that title. */
    protected void chooseFromMenu(Activity activity, int barId, String title) {
        tapTitleRight(activity, barId, 1);
        Intent dialog = nextStarted(activity);
        int position = -1;
        for (int i = 0; i < CornersMenuDialog.menuListItems.size(); i++) {
            if (title.equals(CornersMenuDialog.menuListItems.get(i).title)) position = i;
        }
        assertTrue("menu entry " + title, position >= 0);
        shadowOf(activity).receiveResult(dialog, 1000, new Intent().putExtra("clickPostion", position));
    }

    /** Picks the entry of that name in the dictionary / consultant picker the screen just opened. */
    protected void pickParam(Activity from, String name) {
        Intent open = nextStarted(from);
        assertEquals(ParamTypeSelActivity.class.getName(), open.getComponent().getClassName());
        ParamTypeSelActivity picker = start(ParamTypeSelActivity.class, open);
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
        shadowOf(from).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks an entry of the list dialog (AlertDialog items) the screen just showed. */
    protected void pickDialogItem(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void pickDate(Activity form, String title, int year, int month, int day) {
        tapFormRow(form, title, 0);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a form button and answers the toast it shows at once (a form check), or null. */
    protected String press(Activity form, int button) {
        ShadowToast.reset();
        assertTrue(form.findViewById(button).performClick());
        return lastToast();
    }

    /** The rows of a sale list screen (ListTypePersonAdapter), once the list has loaded. */
    protected List<ListTypePersonObject> listRows(Activity list) {
        AdapterView<?> view = (AdapterView<?>) list.findViewById(R.id.drop_down_list_foot_list_content_list);
        List<ListTypePersonObject> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) rows.add((ListTypePersonObject) view.getAdapter().getItem(i));
        return rows;
    }

    protected List<String> listTitles(Activity list) {
        List<String> titles = new ArrayList<>();
        for (ListTypePersonObject row : listRows(list)) titles.add(row.title);
        return titles;
    }

    protected String listCount(Activity list) {
        return ((TextView) list.findViewById(R.id.drop_down_list_foot_list_content_tip_count)).getText().toString();
    }

    /** Opens the list row whose title (house name) is given. */
    protected <T extends Activity> T openListRow(Activity list, String house, Class<T> type) {
        AdapterView<?> view = (AdapterView<?>) list.findViewById(R.id.drop_down_list_foot_list_content_list);
        int position = listTitles(list).indexOf(house);
        assertTrue("list row " + house, position >= 0);
        tapRow(view, position);
        return startNext(list, type);
    }

    /** The drop-down filter: category on the left, then the options on the right, then 确认. */
    protected void filter(Activity list, int category, int... options) {
        tapRow((AdapterView<?>) list.findViewById(R.id.list_drop_down_left_column), category);
        for (int option : options) tapRow((AdapterView<?>) list.findViewById(R.id.list_drop_down_right_column), option);
        assertTrue(list.findViewById(R.id.list_drop_down_btn_confirm).performClick());
    }

    /** The row view (list item) whose title is given, the n-th one when several have it. */
    protected View formRow(View root, String title, int n) {
        List<View> found = new ArrayList<>();
        collectRows(root, title, found);
        assertTrue("form row " + title, found.size() > n);
        return found.get(n);
    }

    /** Rows are the list_item_lay around a list_item_title with the text. */
    private void collectRows(View view, String title, List<View> found) {
        if (view.getId() == R.id.list_item_title && title.equals(((TextView) view).getText().toString())) {
            View row = view;
            while (row != null && row.getId() != R.id.list_item_lay) row = (View) row.getParent();
            if (row != null) found.add(row);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectRows(((ViewGroup) view).getChildAt(i), title, found);
        }
    }

    protected void typeInRow(Activity activity, String title, int n, String text) {
        ((EditText) formRow(activity.getWindow().getDecorView(), title, n).findViewById(R.id.list_item_detail_edit)).setText(text);
    }

    /** The value a form or detail row shows, or "" while there is no such row yet. */
    protected String rowText(Activity activity, String title, int n) {
        List<View> found = new ArrayList<>();
        collectRows(activity.getWindow().getDecorView(), title, found);
        if (found.size() <= n) return "";
        View row = found.get(n);
        EditText edit = (EditText) row.findViewById(R.id.list_item_detail_edit);
        if (edit != null && edit.getVisibility() == View.VISIBLE) return edit.getText().toString();
        return ((TextView) row.findViewById(R.id.list_item_detail_text)).getText().toString();
    }

    protected void tapFormRow(Activity activity, String title, int n) {
        assertTrue(formRow(activity.getWindow().getDecorView(), title, n).performClick());
    }

    /** The customer the customer list (select mode) hands back to a sale form, as it does after 12027. */
    protected void returnCustomer(Activity form, int customerId, String name, String mobile) {
        tapFormRow(form, "客户名称", 0);
        Intent pick = nextStarted(form);
        assertEquals(com.brirador.agent.activity.customer.CustomerListActivity.class.getName(),
                pick.getComponent().getClassName());
        Intent result = new Intent(pick).putExtra("ConsultantID", 1001).putExtra("ConsultantName", "王小明")
                .putExtra("CustomerID", customerId).putExtra("CustomerName", name).putExtra("IDType", "1")
                .putExtra("IDTypeName", "身份证").putExtra("IDNumber", "330106198803151234").putExtra("Gender", 1)
                .putExtra("GenderName", "男").putExtra("Birthday", "1988-03-15").putExtra("MobilePhone", mobile)
                .putExtra("HomePhone", "").putExtra("MailAddress", "").putExtra("PostCode", "");
        shadowOf(form).receiveResult(pick, 5000, result);
    }

    /** A small PNG picture in the app's external files, as the camera or gallery leaves one. */
    protected String picture(String name) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    protected JSONObject row(String table, int id) {
        JSONObject row = server.getStore().find(table, "ID", id);
        assertNotNull(table + " " + id, row);
        return row;
    }

    protected JSONObject newest(String table) {
        List<JSONObject> rows = server.getStore().table(table);
        return rows.get(rows.size() - 1);
    }
}
