/*
 * Tests the customer list's title menu. Tapping the centre of the title starts CornersMenuDialog
 * for a result with request code 1000. Tapping a row finishes the menu with 1000 and the row's
 * position in "clickPostion", and the test hands that result back to the list. The list then
 * changes its title, and the reopened menu moves the tick to the new row. A touch handled by the
 * menu finishes it with result 0, and the title is unchanged.
 */
package com.brirador.agent.views.basic_views.cornersMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.activity.customer.CustomerListActivity;
import com.brirador.agent.views.basic_views.HomeTitleBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PopupMenuTest extends AppTestCase {

    @Test
    public void titleMenuOfTheCustomerListReturnsTheChosenRowToTheList() {
        signIn("agent1", "123456");
        CustomerListActivity list = start(CustomerListActivity.class, new Intent(app, CustomerListActivity.class));
        settle();
        HomeTitleBar title = (HomeTitleBar) list.findViewById(R.id.customer_list_title_lay);
        assertEquals("我的客户", title.getCenterTitle());

        ShadowActivity.IntentForResult opened = openTitleMenu(list);
        assertEquals(CornersMenuDialog.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(1000, opened.requestCode);
        CornersMenuDialog menu = start(CornersMenuDialog.class, opened.intent);
        ListView rows = (ListView) menu.findViewById(R.id.corners_menu_type_list);
        // There are five rows, and row 1 is 即将超时客户.
        assertEquals(5, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("即将超时客户", ((TextView) row.findViewById(R.id.corners_menu_item_title)).getText().toString());
        // the current choice (我的客户) carries the tick
        assertEquals(View.VISIBLE, rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.corners_menu_item_select).getVisibility());

        rows.performItemClick(row, 1, 1);
        assertTrue(menu.isFinishing());
        assertEquals(1000, shadowOf(menu).getResultCode());
        Intent chosen = shadowOf(menu).getResultIntent();
        // The extra name is spelled "clickPostion". The default of −1 makes a missing extra fail.
        assertEquals(1, chosen.getIntExtra("clickPostion", -1));

        shadowOf(list).receiveResult(opened.intent, 1000, chosen);
        // This is checked before settle, so the title changes within receiveResult itself.
        assertEquals("即将超时客户", title.getCenterTitle());
        settle();

        // opened again, the menu ticks the new choice; a touch outside it closes it with no choice
        opened = openTitleMenu(list);
        menu = start(CornersMenuDialog.class, opened.intent);
        rows = (ListView) menu.findViewById(R.id.corners_menu_type_list);
        assertEquals(View.VISIBLE, rows.getAdapter().getView(1, null, rows)
                .findViewById(R.id.corners_menu_item_select).getVisibility());
        // The old row's tick is INVISIBLE rather than GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.corners_menu_item_select).getVisibility());
        // onTouchEvent with a null event finishes the menu with result 0 and no choice. The list
        // keeps its title and stays open.
        menu.onTouchEvent(null);
        assertTrue(menu.isFinishing());
        assertEquals(0, shadowOf(menu).getResultCode());
        shadowOf(list).receiveResult(opened.intent, 0, shadowOf(menu).getResultIntent());
        assertEquals("即将超时客户", title.getCenterTitle());
        assertFalse(list.isFinishing());
    }

    /** Taps the list's title (the centre of its title bar), which opens the menu for a result. */
    private ShadowActivity.IntentForResult openTitleMenu(CustomerListActivity list) {
        tapTitleCenter(list, R.id.customer_list_title_lay);
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        // The title tap must have started an activity for a result, not just a plain activity.
        assertTrue(opened != null);
        return opened;
    }
}
