/*
 * Drives the 待分配客户 screen as manager1: ticking public-pool customers, choosing a consultant in the
 * CornersMenuDialogExtend dialog and checking the store after the reload. Robolectric only records
 * the dialog's start-for-result intent. openDialog therefore starts the dialog by hand and saves
 * that intent in the opened field, and answer() then hands the dialog's result back to the screen.
 * openDialog must run before each answer call, since answer() uses the intent it saved last. The
 * third test checks the follow-up-date filter of the drop-down on its own.
 */
package com.brirador.agent.activity.remind;

import com.alibaba.fastjson.JSONObject;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.domain.ListTitleBtn45dpObject;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.fragment.RemindFragment;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialogExtend;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;

import org.junit.Test;

import replacementserver.Store;

public class DistributionTest extends AppTestCase {

    /** The intent of the last dialog opened. */
    private Intent opened;

    @Test
    public void tickedPublicCustomersGoToTheChosenConsultantWithTheirSalesRecords() {
        // a 认筹 of pool customer 12, kept by manager1 until the customer is assigned
        JSONObject saleFrom = new JSONObject(true);
        saleFrom.put("PrecinctID", 101);
        saleFrom.put("SmallReserveUserID", 1003);
        saleFrom.put("BStatus", 0);
        server.getStore().insert("saleFroms", saleFrom);
        JSONObject deal = new JSONObject(true);
        deal.put("BusinessType", 2);
        // The ID is read only after the insert, which fills it in on this same object; the final
        // check of the first test also reads this object, so the store must keep it rather than a
        // copy.
        deal.put("BusinessID", saleFrom.getIntValue("ID"));
        deal.put("CustomerID", 12);
        server.getStore().insert("dealCustomers", deal);
        DistributionActivity screen = open();
        AdapterView<?> list = contentList(screen);
        assertEquals(3, list.getAdapter().getCount()); // the public pool of 翠湖花园, newest first
        assertEquals("褚红[X]", row(list, 0).title);
        assertEquals("冯磊[C]", row(list, 2).title);
        // Ticking rows 0 and 2 picks customers 12 and 10, going by the store checks at the end;
        // the middle row, customer 11, is left and becomes the only row after the reload.
        tick(list, 0);
        tick(list, 2);

        CornersMenuDialogExtend dialog = openDialog(screen);
        ListView consultants = (ListView) dialog.findViewById(R.id.corners_menu_type_list);
        waitFor("the consultants", () -> consultants.getAdapter().getCount() > 0);
        // manager1's team only: 王小明 of 销售一组, not 李娜 of 销售二组
        for (int i = 0; i < consultants.getAdapter().getCount(); i++) {
            // Each consultant row is checked, not just the first, so a consultant from another
            // team anywhere in the list fails the test.
            assertFalse(((CornersMenuObejct) consultants.getAdapter().getItem(i)).title.contains("李娜"));
        }
        assertEquals("销售一组 - 王小明", ((CornersMenuObejct) consultants.getAdapter().getItem(0)).title);
        consultants.performItemClick(null, 0, 0);
        ((CheckBox) dialog.findViewById(R.id.corners_menu_extend_alter_check)).setChecked(true);
        click(dialog, R.id.corners_menu_extend_confirm);
        // Without this step the screen never receives the dialog's choice, and nothing would be
        // sent.
        answer(screen, opened, dialog);

        // The reload drops the two assigned customers: 3 − 2 = 1 row left.
        waitFor("the reloaded pool", () -> list.getAdapter().getCount() == 1);
        assertEquals("分配成功", lastToast());
        assertEquals("陈晨[C]", row(list, 0).title);
        assertEquals(1001, server.getStore().find("customers", "ID", 12).getIntValue("ConsultantID"));
        assertEquals(1001, server.getStore().find("customers", "ID", 10).getIntValue("ConsultantID"));
        assertEquals(0, server.getStore().find("customers", "ID", 11).getIntValue("ConsultantID"));
        // Read from the inserted object itself: the 认筹 follows its customer to consultant 1001 in
        // place of 1003.
        assertEquals(1001, saleFrom.getIntValue("SmallReserveUserID"));
    }

    @Test
    public void nothingIsAssignedWithoutATickedCustomerAndAConfirmedConsultant() {
        DistributionActivity screen = open();
        AdapterView<?> list = contentList(screen);

        // confirmed with nobody ticked
        CornersMenuDialogExtend dialog = openDialog(screen);
        ListView consultants = (ListView) dialog.findViewById(R.id.corners_menu_type_list);
        waitFor("the consultants", () -> consultants.getAdapter().getCount() > 0);
        click(dialog, R.id.corners_menu_extend_confirm);
        // The first confirm, with no consultant picked, is refused inside the dialog, which stays
        // open.
        assertEquals("请选择置业顾问", lastToast()); // the dialog wants a consultant first
        assertFalse(dialog.isFinishing());
        consultants.performItemClick(null, 0, 0);
        ((CheckBox) dialog.findViewById(R.id.corners_menu_extend_alter_check)).setChecked(true);
        click(dialog, R.id.corners_menu_extend_confirm);
        answer(screen, opened, dialog);
        // With a consultant confirmed but no ticked row, the screen itself refuses.
        assertEquals("请选择至少一个待分配客户", lastToast());

        // the choice comes back ticked next time; 取消 clears it, and nothing is sent
        tick(list, 1);
        dialog = openDialog(screen);
        CornersMenuDialogExtend again = dialog;
        ListView rows = (ListView) again.findViewById(R.id.corners_menu_type_list);
        waitFor("the consultants", () -> rows.getAdapter().getCount() > 0);
        // The consultant picked in the previous dialog comes back selected.
        assertTrue(((CornersMenuObejct) rows.getAdapter().getItem(0)).isSelect);
        assertTrue(((CheckBox) again.findViewById(R.id.corners_menu_extend_alter_check)).isChecked());
        click(again, R.id.corners_menu_extend_cancel);
        answer(screen, opened, again);
        settle();
        // Customer 11 keeps ConsultantID 0, showing that the cancelled dialog assigned nothing.
        assertEquals(0, server.getStore().find("customers", "ID", 11).getIntValue("ConsultantID"));
        dialog = openDialog(screen);
        CornersMenuDialogExtend third = dialog;
        ListView cleared = (ListView) third.findViewById(R.id.corners_menu_type_list);
        waitFor("the consultants", () -> cleared.getAdapter().getCount() > 0);
        // After the cancel, the next dialog starts with no selection.
        assertFalse(((CornersMenuObejct) cleared.getAdapter().getItem(0)).isSelect);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void theFollowUpDateFilterKeepsThePoolCustomersFollowedUpThen() {
        // Only customer 11 gets a visit dated now, so the 今日 filter must narrow the three pool
        // customers to that one.
        server.getStore().find("customers", "ID", 11).put("LastVisitedDate", Store.now());
        DistributionActivity screen = open();
        AdapterView<?> list = contentList(screen);
        ((ListView) screen.findViewById(R.id.list_drop_down_left_column)).performItemClick(null, 5, 5); // 跟进日期
        ListView options = (ListView) screen.findViewById(R.id.list_drop_down_right_column);
        // Index 1 of the right column is 今日; index 0 is another option, so the click below uses 1.
        assertEquals("今日", ((ListTitleBtn45dpObject) options.getAdapter().getItem(1)).title);
        options.performItemClick(null, 1, 1);
        click(screen, R.id.list_drop_down_btn_confirm);
        waitFor("today's follow-ups", () -> list.getAdapter().getCount() == 1);
        assertEquals("陈晨[C]", row(list, 0).title);
    }

    /** Signs in as manager1 and opens 待分配客户 from the 提醒 tab. */
    private DistributionActivity open() {
        DistributionActivity screen = openMenuRow(tab("manager1", 0, RemindFragment.class), R.id.remind_menu_list,
                "待分配客户", DistributionActivity.class);
        waitFor("the public customers", () -> contentList(screen).getAdapter().getCount() > 0);
        settle();
        // The count shown by the screen must agree with the three rows in the adapter before any
        // test goes on.
        assertEquals("3", listCount(screen));
        return screen;
    }

    /** Taps the distribute button of the title bar and starts the dialog it opens. */
    private CornersMenuDialogExtend openDialog(DistributionActivity screen) {
        tapTitle(screen, R.id.distribution_list_title_lay, 1, 0);
        // Takes the recorded intent off Robolectric's queue; checking its class makes sure the tap
        // really asked for the dialog.
        opened = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CornersMenuDialogExtend.class.getName(), opened.getComponent().getClassName());
        return start(CornersMenuDialogExtend.class, opened);
    }

    private static ListTypePersonObject row(AdapterView<?> list, int i) {
        return (ListTypePersonObject) list.getAdapter().getItem(i);
    }
}
