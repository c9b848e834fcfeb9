package com.brirador.agent.activity.performance;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.fragment.PerformanceFragment;
import com.brirador.agent.helper.LocalStoreSingleton;

import replacementserver.Store;

import java.util.ArrayList;
import java.util.List;

/** What the performance job tests share: the 业绩 tab, rank rows and the payments the finance system keeps. */
abstract class PerformanceTestCase extends AppTestCase {

    /** The main screen performanceTab signed in to. */
    protected MainActivity main;

    /** Signs in and opens the 业绩 tab (roles 2 and 3) once its grid has had its first reply. */
    protected View performanceTab(String account) {
        main = signInToProject(account);
        return tab(main, LocalStoreSingleton.getInstance().AppRoleID == 3 ? 0 : 1, PerformanceFragment.class).getView();
    }

    /** The rows of a rank list (header, records and a trailing 获取更多 row). */
    protected List<ListTitle30dpObject> rows(Activity activity, int listId) {
        return items(activity, listId);
    }

    /** Each row as "title|detail|content". */
    protected List<String> lines(Activity activity, int listId) {
        List<String> out = new ArrayList<>();
        for (ListTitle30dpObject r : rows(activity, listId)) out.add(r.title + "|" + r.detail + "|" + r.content);
        return out;
    }

    /** Taps the header's detail (套数 / 完成值) or content (金额 / 完成率) column of a rank list. */
    protected void tapHeaderColumn(Activity activity, int listId, boolean content) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        View header = list.getAdapter().getView(0, null, (ViewGroup) list);
        assertTrue(header.findViewById(content ? R.id.list_item_content : R.id.list_item_detail).performClick());
    }

    /** A payment of today (no screen records payments). */
    protected void payment(int precinct, int user, double yuan) {
        JSONObject p = new JSONObject(true);
        p.put("PrecinctID", precinct);
        p.put("BusinessType", 3);
        p.put("BusinessID", 1);
        p.put("ChargeType", 2);
        p.put("ChargePaid", yuan);
        p.put("RealDoDate", Store.now());
        p.put("BusinessUserID", user);
        p.put("IsCheck", 1);
        server.getStore().insert("payments", p);
    }
}
