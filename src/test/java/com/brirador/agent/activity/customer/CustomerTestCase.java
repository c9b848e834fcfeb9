package com.brirador.agent.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.data.bean.B_ParamType;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.fragment.CustomerFragment;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Ways into the customer screens and through their pickers, shared by the customer tests. */
abstract class CustomerTestCase extends AppTestCase {

    /** Signs in as an agent and taps row `row` of the 客户 tab's menu; returns the screen it opens. */
    protected <T extends Activity> T openFromCustomerTab(String account, int row, Class<T> type) {
        MainActivity main = signIn(account, "123456");
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(1);
        Fragment[] tab = new Fragment[1];
        waitFor("the 客户 tab", () -> (tab[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomerFragment && f.isResumed()).findFirst().orElse(null)) != null);
        clickRow((AdapterView<?>) tab[0].getView().findViewById(R.id.customer_menu_list), row);
        return follow(main, type);
    }

    /** Starts the activity the screen started last, checking its class. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** A title-bar button: leftFH, leftQX, rightXZ, rightSS, rightBC or centerLay. */
    protected View titleButton(Activity activity, int titleBarId, String name) {
        try {
            Field field = HomeTitleBar.class.getDeclaredField(name);
            field.setAccessible(true);
            return (View) field.get(activity.findViewById(titleBarId));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected void clickTitle(Activity activity, int titleBarId, String name) {
        assertTrue(titleButton(activity, titleBarId, name).performClick());
    }

    protected void clickRow(AdapterView<?> list, int position) {
        assertTrue(list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position)));
    }

    /**
     * Takes the popup menu the screen opened (CornersMenuDialog), taps entry `position` (none
     * when -1: the menu is closed) and hands its answer back; returns the menu's entries.
     */
    protected List<String> pickMenu(Activity caller, int position) {
        Intent request = nextStarted(caller);
        CornersMenuDialog menu = start(CornersMenuDialog.class, new Intent(request));
        ListView list = (ListView) menu.findViewById(R.id.corners_menu_type_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((CornersMenuObejct) list.getAdapter().getItem(i)).title);
        }
        if (position >= 0) {
            clickRow(list, position);
            answer(caller, request, menu);
        }
        return titles;
    }

    /** Taps tab `tab` of the screen's drop-down bar, which opens its popup. */
    protected void openTab(Activity screen, int tab) {
        ViewGroup bar = (ViewGroup) screen.findViewById(R.id.customer_list_title_drop_down);
        assertTrue(((ViewGroup) bar.getChildAt(0)).getChildAt(2 * tab).performClick());
    }

    /** A list inside the popup of tab `tab` of the screen's drop-down bar (id 0: the popup itself). */
    protected AdapterView<?> popup(Activity screen, int tab, int id) {
        ViewGroup bar = (ViewGroup) screen.findViewById(R.id.customer_list_title_drop_down);
        ViewGroup popups = (ViewGroup) ((ViewGroup) bar.getChildAt(2)).getChildAt(2);
        return (AdapterView<?>) (id == 0 ? popups.getChildAt(tab) : popups.getChildAt(tab).findViewById(id));
    }

    /** Taps the entry `text` of the drop-down popup window the screen showed last. */
    protected void pickPopup(String text) {
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        for (View row : views(content)) {
            if (row instanceof android.widget.TextView && text.equals(((android.widget.TextView) row).getText().toString())) {
                assertTrue(row.performClick());
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** Takes the dictionary picker the screen opened (ParamTypeSelActivity), taps `name` and hands its answer back. */
    protected void pickParam(Activity caller, String name) {
        Intent request = nextStarted(caller);
        Activity picker = start(com.brirador.agent.views.basic_views.ParamTypeSelActivity.class, new Intent(request));
        ListView list = ((PullToRefreshListView) picker.findViewById(R.id.list_view)).getRefreshableView();
        int[] at = {-1};
        waitFor("the entry " + name, () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof B_ParamType && name.equals(((B_ParamType) item).ParamValueName)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        clickRow(list, at[0]);
        answer(caller, request, picker);
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    protected void answer(Activity caller, Intent request, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The rows a ListTypePersonAdapter list shows. */
    @SuppressWarnings("unchecked")
    protected List<ListTypePersonObject> rows(AdapterView<?> list) {
        List<ListTypePersonObject> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add((ListTypePersonObject) list.getAdapter().getItem(i));
        }
        return out;
    }

    protected List<String> titles(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (ListTypePersonObject row : rows(list)) {
            out.add(row.title);
        }
        return out;
    }

    /** Every text shown in a view tree, in order. */
    protected List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (View v : views(view)) {
            if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        }
        return out;
    }

    /** A view and all views under it, in order. */
    protected List<View> views(View view) {
        List<View> out = new ArrayList<>();
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Waits for the app's confirm dialog with this message and taps its button (BUTTON_NEGATIVE is the app's 确定). */
    protected void answerDialog(String message, int button) {
        AlertDialog[] dialog = new AlertDialog[1];
        waitFor("the dialog " + message, () -> {
            android.app.Dialog latest = ShadowDialog.getLatestDialog();
            if (!(latest instanceof AlertDialog) || !latest.isShowing()) return false;
            dialog[0] = (AlertDialog) latest;
            return texts(latest.getWindow().getDecorView()).contains(message);
        });
        assertTrue(dialog[0].getButton(button).performClick());
    }

    protected JSONObject customer(int id) {
        return server.getStore().find("customers", "ID", id);
    }
}
