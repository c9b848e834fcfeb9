/*
 * Drives the 认筹 screens end to end: the list reached from the sale tab with its search and
 * filters, the detail and its 提交审核 action, and the add-or-modify form with and without a room.
 * Each test signs in through saleTab, starts or opens activities, and waits on screen text or
 * toasts. It then checks what the server's store holds through record, newest and findAll. Steps
 * within a test build on one another, since later screens read records that earlier steps wrote.
 * The save helper presses the form's save button and returns what press reports, which lets the
 * second test walk the form's checks one field at a time.
 */
package com.brirador.agent.activity.saleAndControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.views.basic_views.SearchActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** E6 and E7: the 认筹 list, its detail and review submission, and the 认筹 form. */
public class SaleFromJobsTest extends SaleTestCase {

    @Test
    public void myReservationsAreSearchedFilteredOpenedAndSubmitted() {
        MainActivity main = saleTab("agent1");
        SaleFromListActivity list = openFromSaleTab(main, "我的认筹", SaleFromListActivity.class);
        waitFor("my 认筹 of the project", () -> listRows(list).size() == 2);
        assertEquals(Arrays.asList("翠湖花园-一期-1幢-1单元-102", "翠湖花园-一期-1幢-1单元-101"), listTitles(list));
        // The expected order puts room 102 before 101, and detailCenter of the first row carries
        // that record's customer.
        assertEquals("李四", listRows(list).get(0).detailCenter);

        // This title tap must start SearchActivity; the test then hands back its result through
        // the list's shadow, with the search text under MySearchContent.
        tapTitle(list, R.id.customer_list_title_lay, 1, 1);
        Intent search = nextStarted(list);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(list).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("MySearchContent", "张三"));
        waitFor("the search", () -> listRows(list).size() == 1);
        assertEquals("翠湖花园-一期-1幢-1单元-101", listTitles(list).get(0));
        // Nothing comes back here, so the list must still show the single match from the earlier
        // search.
        shadowOf(list).receiveResult(search, Activity.RESULT_CANCELED, null);  // backing out of a new search keeps this one

        // With the search still applied, 已审核 matches neither row, so the list empties and its
        // count reads "0".
        filter(list, 0, 2);  // 审核状态: 已审核, with the search still on
        waitFor("nothing left", () -> listRows(list).isEmpty());
        assertEquals("0", listCount(list));
        // Clearing brings back both rows, so it drops the search as well as the filter.
        assertTrue(list.findViewById(R.id.list_drop_down_btn_clear).performClick());
        waitFor("all again", () -> listRows(list).size() == 2);

        SaleFromDetailActivity detail = openListRow(list, "翠湖花园-一期-1幢-1单元-101", SaleFromDetailActivity.class);
        waitFor("the detail", () -> rowText(detail, "认筹号", 0).equals("RC2026001"));
        // Record 1 starts as 待提交 with 20000.0元 due, the state from which this test submits it.
        assertEquals("待提交", rowText(detail, "审核状态", 0));
        assertEquals("20000.0元", rowText(detail, "应收意向金", 0));
        chooseFromMenu(detail, R.id.sale_payment_detail_title_lay, "提交审核");
        // The submission is checked three ways: the toast, the detail reloading to 已提交, and the
        // stored IsSubmitCheck turning 1.
        waitFor("the submission", () -> "提交审核成功".equals(lastToast()));
        waitFor("the reloaded detail", () -> rowText(detail, "审核状态", 0).equals("已提交"));
        assertEquals(1, record("saleFroms", 1).getIntValue("IsSubmitCheck"));
        // Submitting also writes a workflow task against the saleFroms table, assigned to user
        // 1003.
        JSONObject task = newest("workflowTasks");
        assertEquals("saleFroms", task.getString("BusinessTable"));
        assertEquals(1003, task.getIntValue("AssigneeUserID"));
    }

    @Test
    public void aNewReservationIsCheckedInOrderSubmittedAndReservesTheRoom() {
        saleTab("agent1");
        // The form is opened as a new record (isModify false, ID 0) for room 11115, given only its
        // short name "201".
        SaleFromAddAndModifyActivity form = start(SaleFromAddAndModifyActivity.class, new Intent(app,
                SaleFromAddAndModifyActivity.class).putExtra("isModify", false).putExtra("ID", 0)
                .putExtra("HouseID", 11115).putExtra("HouseName", "201"));
        // The room's figures load before any input; 3456000.0 is 128.0 ㎡ × 27000.
        waitFor("the room's figures", () -> rowText(form, "计价面积(㎡)", 0).equals("128.0"));
        assertEquals("3456000.0", rowText(form, "折前总价(元)", 0));

        // Each press names only the first failing check, as "field,reason", so fields are filled
        // in the order the form checks them: customer, home phone, address, postcode, earnest sum,
        // start date, end date.
        assertEquals("客户信息,未选择", save(form));
        returnCustomer(form, 1, "张三", "13900000001");
        assertEquals("王小明", rowText(form, "经纪人", 0));
        assertEquals("客户家庭电话,未输入", save(form));
        typeInRow(form, "家庭电话", 0, "0571-88000001");
        assertEquals("客户邮寄地址,未输入", save(form));
        typeInRow(form, "邮寄地址", 0, "杭州市西湖区文三路1号");
        assertEquals("客户邮政编码,未输入", save(form));
        typeInRow(form, "邮编", 0, "310012");
        assertEquals("应收意向金,未输入", save(form));
        typeInRow(form, "应收意向金(元)", 0, "30000");
        assertEquals("有效开始日期,未输入", save(form));
        pickDate(form, "有效开始日期", 2026, 12, 18);
        assertEquals("有效截止日期,未输入", save(form));
        pickDate(form, "有效截止日期", 2027, 3, 18);

        // The upload button saves and submits in one step, hence 提交审核成功 rather than 保存成功, and the
        // form closes.
        assertTrue(form.findViewById(R.id.sale_contract_add_btn_upload).performClick());
        waitFor("the saved 认筹", () -> "提交审核成功".equals(lastToast()) && form.isFinishing());
        JSONObject saved = newest("saleFroms");
        assertEquals(11115, saved.getIntValue("HouseID"));
        assertEquals(30000, saved.getIntValue("EarnestSum"));
        assertEquals("2027-03-18", saved.getString("EndDate"));
        assertEquals(1, saved.getIntValue("IsSubmitCheck"));
        // 1001 is the user the payments test files agent1's payments under, so the 认筹 is recorded
        // for the signed-in agent.
        assertEquals(1001, saved.getIntValue("SmallReserveUserID"));
        assertEquals("3", record("houses", 11115).getString("RoomStatus"));  // 认筹

        SaleFromListActivity list = start(SaleFromListActivity.class, new Intent(app, SaleFromListActivity.class));
        // The list shows the room by its full path even though the form was only given "201".
        waitFor("the new 认筹 in the list", () -> listTitles(list).contains("翠湖花园-一期-2幢-201"));

        // the room is taken now: a second 认筹 of it is refused by the server
        SaleFromAddAndModifyActivity again = start(SaleFromAddAndModifyActivity.class, new Intent(form.getIntent()));
        // The second form is started from a copy of the first form's intent, so it targets the
        // same room 11115.
        waitFor("the figures", () -> rowText(again, "计价面积(㎡)", 0).equals("128.0"));
        returnCustomer(again, 2, "李四", "13900000002");
        // Any value passes the field checks here; only the server's refusal is under test.
        for (String title : new String[]{"家庭电话", "邮寄地址", "邮编", "应收意向金(元)"}) typeInRow(again, title, 0, "1");
        pickDate(again, "有效开始日期", 2026, 12, 18);
        pickDate(again, "有效截止日期", 2027, 3, 18);
        // The server refuses this plain save, and the store still holds exactly one 认筹 for the
        // room.
        assertTrue(again.findViewById(R.id.sale_contract_add_btn_save).performClick());
        waitFor("the refusal", () -> "该房源已认筹,不能认筹".equals(lastToast()));
        assertEquals(1, server.getStore().findAll("saleFroms", "HouseID", 11115).size());
    }

    @Test
    public void aReservationWithoutARoomIsForTheCurrentProject() {
        saleTab("agent1");
        // Starting from building 11020's room list and choosing 认筹 from its title opens the form
        // with no room chosen.
        SaleHouseDetailListActivity rooms = start(SaleHouseDetailListActivity.class,
                new Intent(app, SaleHouseDetailListActivity.class).putExtra("HouseID", 11020));
        tapTitle(rooms, R.id.unit_house_title_lay, 1, 0);  // 认筹
        SaleFromAddAndModifyActivity form = startNext(rooms, SaleFromAddAndModifyActivity.class);
        // Without a room the figures come from the project, so the test only waits for an area
        // that is neither empty nor "0.0".
        waitFor("the project's figures", () -> !rowText(form, "计价面积(㎡)", 0).isEmpty() && !rowText(form, "计价面积(㎡)", 0).equals("0.0"));
        assertEquals("无房认筹", centerTitle(form, R.id.sale_contract_add_title_lay));
        returnCustomer(form, 10, "冯磊", "13900000010");
        for (String title : new String[]{"家庭电话", "邮寄地址", "邮编"}) typeInRow(form, title, 0, "1");
        typeInRow(form, "应收意向金(元)", 0, "5000");
        pickDate(form, "有效开始日期", 2026, 12, 18);
        pickDate(form, "有效截止日期", 2027, 3, 18);
        assertTrue(form.findViewById(R.id.sale_contract_add_btn_save).performClick());
        // The plain save gives 保存成功, not the 提交审核成功 of the upload button.
        waitFor("the saved 认筹", () -> "保存成功".equals(lastToast()) && form.isFinishing());
        JSONObject saved = newest("saleFroms");
        // The record keeps HouseID 0 and the project's PrecinctID 101; the customer is linked
        // through a dealCustomers row with BusinessType 2 whose BusinessID is the new record's ID.
        assertEquals(0, saved.getIntValue("HouseID"));
        assertEquals(101, saved.getIntValue("PrecinctID"));
        assertEquals(10, server.getStore().findAll("dealCustomers", "BusinessID", saved.get("ID")).stream()
                .filter(d -> d.getIntValue("BusinessType") == 2).findFirst().get().getIntValue("CustomerID"));
    }

    @Test
    public void aReservationWaitingForSubmissionIsModified() {
        saleTab("agent1");
        SaleFromDetailActivity detail = start(SaleFromDetailActivity.class, new Intent(app, SaleFromDetailActivity.class)
                .putExtra("ID", 1).putExtra("HouseName", "翠湖花园-一期-1幢-1单元-101"));
        waitFor("the detail", () -> rowText(detail, "认筹号", 0).equals("RC2026001"));
        // 修改 starts the form already filled from record 1, which the wait on 认筹号 confirms.
        chooseFromMenu(detail, R.id.sale_payment_detail_title_lay, "修改");
        SaleFromAddAndModifyActivity form = startNext(detail, SaleFromAddAndModifyActivity.class);
        waitFor("the record", () -> rowText(form, "认筹号", 0).equals("RC2026001"));
        assertEquals("张三", rowText(form, "客户名称", 0));
        typeInRow(form, "应收意向金(元)", 0, "25000");
        typeInRow(form, "备注", 0, "客户要求延期");
        assertTrue(form.findViewById(R.id.sale_contract_add_btn_save).performClick());
        waitFor("the saved change", () -> "保存成功".equals(lastToast()) && form.isFinishing());
        JSONObject saved = record("saleFroms", 1);
        assertEquals(25000, saved.getIntValue("EarnestSum"));
        assertEquals("客户要求延期", saved.getString("Remark"));
        // A plain save leaves IsSubmitCheck at 0, and the customer link stays one dealCustomers
        // row for customer 1 instead of gaining a duplicate.
        assertEquals(0, saved.getIntValue("IsSubmitCheck"));
        assertEquals(Collections.singletonList(1), server.getStore().findAll("dealCustomers", "BusinessID", 1).stream()
                .filter(d -> d.getIntValue("BusinessType") == 2).map(d -> d.getIntValue("CustomerID")).collect(
                        java.util.stream.Collectors.toList()));
    }

    private String save(Activity form) {
        // The tests compare the result with a check message such as "客户家庭电话,未输入", the field and
        // the reason joined by a comma.
        return press(form.findViewById(R.id.sale_contract_add_btn_save));
    }
}
