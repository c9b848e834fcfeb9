/*
 * Exercises the 认购 screens: the list opened as a reminder or from the sale tab, the detail and its
 * actions, the review by a manager, and the add-or-modify form started from an approved 认筹. Tests
 * switch between agent1 and manager1 with signIn and check the detail's actions, the stored
 * subscription, the room's RoomStatus and the workflow task after each step. Some stored objects
 * are fetched once and read again after later steps. The helpers open a detail by ID, run a review
 * on the check screen, and press a form button and return the toast once the form closes.
 */
package com.brirador.agent.activity.saleAndControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;

import org.junit.Test;

import java.util.Arrays;

/** E8–E10: the 认购 list and detail, the review of a 认购 and the 认购 form. */
public class SaleSubscriptionJobsTest extends SaleTestCase {

    @Test
    public void overdueAndMySubscriptionsOpenTheirDetailAndItsActions() {
        saleTab("agent1");
        // as the reminder tab's 逾期未签约 row opens it
        SaleSubscriptionListActivity list = start(SaleSubscriptionListActivity.class, new Intent(app,
                SaleSubscriptionListActivity.class).putExtra("SearchSourceId", 1).putExtra("SearchSourceName", "逾期未签约"));
        // SearchSourceId 1 limits the list to the one overdue 认购.
        waitFor("the overdue 认购", () -> listRows(list).size() == 1);
        assertEquals("翠湖花园-一期-1幢-1单元-201", listTitles(list).get(0));

        tapTitleCenter(list, R.id.customer_list_title_lay);
        pickMenu(list, 0);  // 我的认购
        // Menu entry 0 widens the list to both of agent1's 认购, 202 before 201.
        waitFor("all my 认购", () -> listRows(list).size() == 2);
        assertEquals(Arrays.asList("翠湖花园-一期-1幢-1单元-202", "翠湖花园-一期-1幢-1单元-201"), listTitles(list));

        SaleSubscriptionDetailActivity detail = openListRow(list, "翠湖花园-一期-1幢-1单元-202", SaleSubscriptionDetailActivity.class);
        waitFor("the detail", () -> rowText(detail, "审核状态", 0).equals("已审核"));
        assertEquals("2180500.0元", rowText(detail, "合同金额", 0));
        assertEquals("分期付款", rowText(detail, "付款方式", 0));
        assertEquals("赵敏", rowText(detail, "客户名称", 0));
        assertNull(titleRightText(detail, R.id.sale_payment_detail_title_lay, 0));  // an agent does not review
        // An approved 认购 still offers 签约, which passes the record's ID 2 and its HouseID 11104 to
        // the contract form.
        chooseFromMenu(detail, R.id.sale_payment_detail_title_lay, "签约");
        Intent contract = nextStarted(detail);
        assertEquals(SaleContractAddAndModifyActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals(2, contract.getIntExtra("ID", 0));
        assertEquals(11104, contract.getIntExtra("HouseID", 0));
    }

    @Test
    public void aReturnedSubscriptionIsModifiedResubmittedAndRefusedWhichFreesTheRoom() {
        MainActivity main = saleTab("manager1");
        SaleSubscriptionListActivity list = openFromSaleTab(main, "我的认购", SaleSubscriptionListActivity.class);
        tapTitleCenter(list, R.id.customer_list_title_lay);
        pickMenu(list, 4);  // 待审核
        // Entry 4 keeps only the team's submitted 认购.
        waitFor("the team's submitted 认购", () -> listTitles(list).equals(Arrays.asList("翠湖花园-一期-1幢-1单元-201")));
        SaleSubscriptionDetailActivity detail = openListRow(list, "翠湖花园-一期-1幢-1单元-201", SaleSubscriptionDetailActivity.class);
        review(detail, "退回", "请补充折扣说明");
        // A return stores IsSubmitCheck 3 with the opinion in CheckOpinion; this object is read
        // again after the later saves and reviews.
        JSONObject subscription = record("subscriptions", 1);
        assertEquals(3, subscription.getIntValue("IsSubmitCheck"));
        assertEquals("请补充折扣说明", subscription.getString("CheckOpinion"));

        // another team's 认购 offers the manager no review
        SaleSubscriptionDetailActivity other = openDetail(3);
        assertNull(titleRightText(other, R.id.sale_payment_detail_title_lay, 0));

        signIn("agent1", "123456");
        SaleSubscriptionDetailActivity mine = openDetail(1);
        // agent1 sees the return and may 修改 it.
        assertEquals("已退回", rowText(mine, "审核状态", 0));
        chooseFromMenu(mine, R.id.sale_payment_detail_title_lay, "修改");
        SaleSubscriptionAddAndModifyActivity form = startNext(mine, SaleSubscriptionAddAndModifyActivity.class);
        waitFor("the 认购", () -> rowText(form, "应收定金(元)", 0).equals("50000"));
        assertEquals("修改认购", centerTitle(form, R.id.sale_contract_add_title_lay));
        typeInRow(form, "折扣比例(%)", 0, "3");
        // The contract sum updates as soon as the rate is typed: 2225000 less 3 percent is
        // 2158250.
        assertEquals("2158250", rowText(form, "合同金额(元)", 0));
        typeInRow(form, "折扣说明", 0, "老业主优惠");
        assertEquals("保存成功", saved(form, R.id.sale_contract_add_btn_save));
        assertEquals(3, subscription.getIntValue("DiscountRate"));
        assertEquals(2158250, subscription.getIntValue("ActualChargeSum"));
        assertEquals(0, subscription.getIntValue("IsSubmitCheck"));  // saved, not yet submitted

        mine = openDetail(1);
        // The detail is opened again to reach 提交审核; submitting sets IsSubmitCheck 1 and writes a
        // task of 认购审批流程.
        chooseFromMenu(mine, R.id.sale_payment_detail_title_lay, "提交审核");
        waitFor("the submission", () -> "提交审核成功".equals(lastToast()));
        assertEquals(1, subscription.getIntValue("IsSubmitCheck"));
        JSONObject task = newest("workflowTasks");
        assertEquals("认购审批流程", task.getString("ProcessName"));

        signIn("manager1", "123456");
        // Refusing stores IsSubmitCheck 4 and frees room 11103; the task object fetched before the
        // refusal now holds Decision 拒绝.
        review(openDetail(1), "拒绝", "客户放弃");
        assertEquals(4, subscription.getIntValue("IsSubmitCheck"));
        assertEquals("1", record("houses", 11103).getString("RoomStatus"));  // 未售 again
        assertEquals("拒绝", task.getString("Decision"));
    }

    @Test
    public void aReservationBecomesASubscriptionAfterTheFormChecksAndIsApproved() {
        saleTab("agent1");
        SaleFromDetailActivity reservation = start(SaleFromDetailActivity.class, new Intent(app,
                SaleFromDetailActivity.class).putExtra("ID", 2).putExtra("HouseName", "翠湖花园-一期-1幢-1单元-102"));
        // 认筹 2 is approved, so its menu offers 认购, and the form fills the customer, area and sum
        // from it and its room.
        waitFor("the approved 认筹", () -> rowText(reservation, "审核状态", 0).equals("已审核"));
        chooseFromMenu(reservation, R.id.sale_payment_detail_title_lay, "认购");
        SaleSubscriptionAddAndModifyActivity form = startNext(reservation, SaleSubscriptionAddAndModifyActivity.class);
        waitFor("the room's figures", () -> rowText(form, "计价面积(㎡)", 0).equals("89"));
        assertEquals("新增认购", centerTitle(form, R.id.sale_contract_add_title_lay));
        assertEquals("李四", rowText(form, "客户名称", 0));
        assertEquals("2225000", rowText(form, "合同金额(元)", 0));
        assertEquals("王小明", rowText(form, "经纪人", 0));

        View save = form.findViewById(R.id.sale_contract_add_btn_save);
        // Each press names the first failing check. Choosing 共同成交 adds the share, second agent and
        // second share checks, and 60 + 30 = 90 fails 须为100 until 60 + 40 = 100.
        assertEquals("应收定金,未输入", press(save));
        typeInRow(form, "应收定金(元)", 0, "50000");
        assertEquals("认购转合同到期日期,未输入", press(save));
        pickDate(form, "认购转合同到期日期", 2027, 1, 31);
        assertEquals("付款方式,未选择", press(save));
        tapFormRow(form, "付款方式", 0);
        pickDialogItem(1);  // 商业贷款
        tapFormRow(form, "成交类别", 0);
        pickDialogItem(2);  // 共同成交
        assertEquals("占比,未输入", press(save));
        typeInRow(form, "占比(%)", 0, "60");
        assertEquals("经纪人2,未输入", press(save));
        tapFormRow(form, "经纪人2", 0);
        pickParam(form, "张伟");
        assertEquals("占比2,未输入", press(save));
        typeInRow(form, "占比2(%)", 0, "30");
        assertEquals("占比合计,须为100", press(save));
        typeInRow(form, "占比2(%)", 0, "40");

        // Upload saves and submits at once; dialog items are counted from 0 while the stored codes
        // are one higher, so item 1 gives PaidType 2 and item 2 gives BargainType 3.
        assertEquals("提交审核成功", saved(form, R.id.sale_contract_add_btn_upload));
        JSONObject subscription = newest("subscriptions");
        assertEquals(11102, subscription.getIntValue("HouseID"));
        assertEquals(2, subscription.getIntValue("SmallReserveID"));
        assertEquals(2, subscription.getIntValue("PaidType"));
        assertEquals(3, subscription.getIntValue("BargainType"));
        assertEquals(1003, subscription.getIntValue("OtherReserveUserID"));
        assertEquals(40, subscription.getIntValue("OtherReserveRate"));
        assertEquals("2027-01-31", subscription.getString("EndDate"));
        assertEquals(1, subscription.getIntValue("IsSubmitCheck"));
        // Turning the 认筹 into a 认购 also sets its BStatus and the room's RoomStatus.
        assertEquals(3, record("saleFroms", 2).getIntValue("BStatus"));  // 转认购
        assertEquals("4", record("houses", 11102).getString("RoomStatus"));  // 认购

        signIn("manager1", "123456");
        // With no result chosen the review passes, giving IsSubmitCheck 2 and Decision 同意 on the
        // newest task.
        review(openDetail(subscription.getIntValue("ID")), null, "");
        assertEquals(2, subscription.getIntValue("IsSubmitCheck"));
        assertEquals("同意", newest("workflowTasks").getString("Decision"));
    }

    // ---- helpers -----------------------------------------------------------------------------

    private SaleSubscriptionDetailActivity openDetail(int id) {
        SaleSubscriptionDetailActivity detail = start(SaleSubscriptionDetailActivity.class,
                new Intent(app, SaleSubscriptionDetailActivity.class).putExtra("ID", id));
        // Only the ID is passed, and a non-empty 审核状态 marks the record as loaded.
        waitFor("the 认购", () -> !rowText(detail, "审核状态", 0).isEmpty());
        return detail;
    }

    /** The 审核 button, then the result (null keeps 通过) and the opinion, then 提交. */
    private void review(SaleSubscriptionDetailActivity detail, String result, String opinion) {
        tapTitle(detail, R.id.sale_payment_detail_title_lay, 1, 0);
        SaleSubscriptionDetailCheckActivity check = startNext(detail, SaleSubscriptionDetailCheckActivity.class);
        // The check screen must show the same 经纪人 as the detail it came from.
        assertEquals(rowText(detail, "经纪人", 0), ((TextView) check.findViewById(R.id.check_owner_text)).getText().toString());
        if (result != null) {
            assertTrue(check.findViewById(R.id.check_result_RL).performClick());
            pickParam(check, result);
        }
        type(check, R.id.check_reason_edit, opinion);
        assertTrue(check.findViewById(R.id.check_save).performClick());
        waitFor("the review", () -> "审核成功".equals(lastToast()) && check.isFinishing());
    }

    private String saved(SaleSubscriptionAddAndModifyActivity form, int button) {
        assertTrue(form.findViewById(button).performClick());
        // Waiting for the form to close makes the returned toast that of the finished save or
        // upload.
        waitFor("the saved 认购", form::isFinishing);
        return lastToast();
    }
}
