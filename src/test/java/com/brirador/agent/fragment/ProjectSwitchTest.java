/*
 * Drives a signed-in manager through switching the current project and checks every place the
 * switch must reach. First the remind and performance tabs show figures for project 101, and the
 * test keeps references to their adapter views. It then opens the project picker from the title
 * bar, filters and picks 云栖雅苑, and hands the picker's result back to the main activity. Afterwards
 * it checks the server's stored default, the title, the local UserInfo row and the saved
 * preferences. Finally it polls the same adapter views until they show the new project's figures,
 * so the tabs must refresh in place.
 */
package com.brirador.agent.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.data.bean.B_ParamType;
import com.brirador.agent.domain.GridIconTitleDetailObject;
import com.brirador.agent.domain.ListIconTitleDetailObject;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.ParamTypeSelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A9: the title bar's project picker (4007 with its name filter), 9907, and every tab on the new project. */
public class ProjectSwitchTest extends AppTestCase {

    @Test
    public void choosingAnotherProjectStoresItAndEveryTabShowsItsFigures() {
        MainActivity main = signIn("manager1", "123456");
        // Sign-in completes asynchronously; polling the singleton's PrecinctID waits until the
        // default project 101 is loaded before any tab is read.
        waitFor("the default project", () -> LocalStoreSingleton.getInstance().PrecinctID == 101);
        RemindFragment remind = tab(main, 0, RemindFragment.class);
        AdapterView<?> reminders = (AdapterView<?>) remind.getView().findViewById(R.id.remind_menu_list);
        // Row 1 must read "3" before the switch, so the empty count seen later proves a refresh
        // rather than a tab that never loaded.
        waitFor("three customers to distribute", () -> "3".equals(this.<ListIconTitleDetailObject>item(reminders, 1).iconCount));
        PerformanceFragment performance = tab(main, 1, PerformanceFragment.class);
        AdapterView<?> grid = (AdapterView<?>) performance.getView().findViewById(R.id.performance_screening_content_detail);
        // 累计 selects the cumulative range, where grid cell 2 differs between the two projects: "2"
        // before the switch, "1" after.
        pickRange(performance.getView().findViewById(R.id.performance_screening_lay), "累计");
        waitFor("the team's 认筹 in 翠湖花园", () -> "2".equals(this.<GridIconTitleDetailObject>item(grid, 2).detailUp));

        assertTrue(main.findViewById(R.id.main_topbar_lay).performClick());
        // The click must start the picker for a result; Robolectric records that request, and its
        // intent is reused both to launch the picker and to route the answer back.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ParamTypeSelActivity.class.getName(), request.intent.getComponent().getClassName());
        ParamTypeSelActivity picker = start(ParamTypeSelActivity.class, request.intent);
        assertEquals("选择房产项目", centerTitle(picker, R.id.param_type_selelctor_title));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.search_lay).getVisibility());
        List<B_ParamType> rows = pickerRows(picker);
        assertEquals(Arrays.asList("翠湖花园", "云栖雅苑"), names(rows));
        // The current project comes preselected in the unfiltered list.
        assertTrue(rows.get(0).isSelect);
        type(picker, R.id.search_content, "云栖");
        // Typing into the search box narrows the rows by name, so "云栖" keeps only 云栖雅苑.
        assertEquals(Arrays.asList("云栖雅苑"), names(pickerRows(picker)));
        pick(picker, "云栖雅苑");
        answer(main, request.intent, picker);

        waitFor("the switch", () -> "项目切换成功".equals(lastToast()));
        // The switch also reaches the server: user record 1003's DefaultPrecinctID now holds 102.
        assertEquals(102, server.getStore().find("users", "ID", 1003).getIntValue("DefaultPrecinctID"));
        assertEquals("云栖雅苑", ((TextView) main.findViewById(R.id.main_topbar_title)).getText().toString());
        // try-with-resources closes the cursor even when an assertion fails; the single UserInfo
        // row must carry both the new id and the new name.
        try (Cursor user = LocalStoreSingleton.getInstance().db.rawQuery("select PrecinctID, PrecinctName from UserInfo", null)) {
            assertTrue(user.moveToFirst());
            assertEquals(102, user.getInt(0));
            assertEquals("云栖雅苑", user.getString(1));
        }
        // The preferences file name is used exactly as the app spells it; city, map position and
        // plan picture must all hold values for the new project.
        SharedPreferences prefs = app.getSharedPreferences("Acitivity", Context.MODE_PRIVATE);
        assertEquals("杭州市", prefs.getString("PrecinctCityName", ""));
        assertEquals("120.101322,30.181446|16", prefs.getString("Baidu_LatLng", ""));
        assertEquals(server.getRoot() + "files/precinct/plan.png", prefs.getString("PrecinctPicUrl", ""));

        // the tabs ask again for 云栖雅苑: no public customers there; of the team only agent1's 认筹 3
        waitFor("none to distribute", () -> "".equals(this.<ListIconTitleDetailObject>item(reminders, 1).iconCount));
        waitFor("the team's 认筹 in 云栖雅苑", () -> "1".equals(this.<GridIconTitleDetailObject>item(grid, 2).detailUp));
        assertEquals("2", this.<GridIconTitleDetailObject>item(grid, 0).detailUp);
    }

    /**
     * Maps picker rows to their displayed names in list order, so the assertions also check
     * ordering.
     */
    private List<String> names(List<B_ParamType> rows) {
        List<String> out = new ArrayList<>();
        for (B_ParamType row : rows) out.add(row.ParamValueName);
        return out;
    }
}
