package com.brirador.agent.activity.customer;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.fragment.CustomerFragment;

import java.util.List;

/** Ways into the customer screens and through their drop-down bars, shared by the customer tests. */
abstract class CustomerTestCase extends AppTestCase {

    /** Signs in as an agent and taps the row of that title in the 客户 tab's menu; returns the screen it opens. */
    protected <T extends Activity> T openFromCustomerTab(String account, String row, Class<T> type) {
        return openMenuRow(tab(account, 1, CustomerFragment.class), R.id.customer_menu_list, row, type);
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

    /** The rows a ListTypePersonAdapter list shows. */
    protected List<ListTypePersonObject> rows(AdapterView<?> list) {
        return items(list);
    }

    protected JSONObject customer(int id) {
        return record("customers", id);
    }
}
