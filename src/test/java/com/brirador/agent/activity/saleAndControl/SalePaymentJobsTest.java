/*
 * Checks the 回款 screens: the payment list's paging, count and filters, a payment's detail, and the
 * 复核 review done by a team manager and by a project leader. The first test inserts extra payments
 * straight into the server's store before the list is opened. The second test switches users with
 * signIn between reviews. It checks the stored IsCheck, CheckRemark and bank fields, and whether a
 * detail still offers its review action. openDetail starts a detail by ID with an empty HouseName
 * and waits for 复核状态 to load.
 */
package com.brirador.agent.activity.saleAndControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;

import java.util.Arrays;
import replacementserver.Store;

/** E13 and E14: the 回款 list with its filters and pages, a payment's detail and its review (复核). */
public class SalePaymentJobsTest extends SaleTestCase {

    @Test
    public void myPaymentsAreFilteredPagedAndOpened() {
        // the 20 more payments the finance system keeps for agent1 this month (no screen records payments)
        for (int i = 0; i < 20; i++) {
            // Each row is a checked (IsCheck 1) payment of 10000 on room 11113 for user 1001,
            // dated on successive days 01 to 20 of the month.
            JSONObject p = new JSONObject(true);
            p.put("PrecinctID", 101);
            p.put("HouseID", 11113);
            p.put("BusinessType", 3);
            p.put("BusinessID", 1);
            p.put("ChargeType", 3);
            p.put("ChargePaid", 10000);
            p.put("RealDoDate", Store.fromSeedDay("2026-06-" + String.format("%02d", i + 1)));
            p.put("BusinessUserID", 1001);
            p.put("IsCheck", 1);
            server.getStore().insert("payments", p);
        }
        MainActivity main = saleTab("agent1");
        SalePaymentListActivity list = openFromSaleTab(main, "我的回款", SalePaymentListActivity.class);
        // The 20 inserted rows plus the 5 already stored give a count of "25"; the first page
        // shows 20 rows.
        waitFor("the first page", () -> listRows(list).size() == 20);
        assertEquals("25", listCount(list));
        assertEquals(Arrays.asList("翠湖花园-一期-1幢-1单元-102", "翠湖花园-一期-2幢-101", "翠湖花园-一期-1幢-1单元-201"),
                listTitles(list).subList(0, 3));
        // Pulling from the end loads the last 5 rows; after onRefreshComplete, a further pull
        // finds nothing and only shows a toast.
        assertTrue(list.mRefreshLayout.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END));
        waitFor("the second page", () -> listRows(list).size() == 25);
        list.mRefreshLayout.onRefreshComplete();
        assertTrue(list.mRefreshLayout.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END));
        assertEquals("已经没有更多了", lastToast());

        filter(list, 0, 0);  // 复核状态: 未复核
        waitFor("the unchecked payment", () -> listRows(list).size() == 1);
        assertEquals("翠湖花园-一期-2幢-101", listTitles(list).get(0));
        // detailLeft carries the amount, and detailCenter the customer and the charge type.
        assertEquals("300000", listRows(list).get(0).detailLeft);
        assertEquals("赵敏   首付款", listRows(list).get(0).detailCenter);
        filter(list, 0, 0, 2);  // 未复核 off, 已退回 on
        waitFor("the returned payment", () -> listTitles(list).equals(Arrays.asList("翠湖花园-二期-3幢-1单元-101")));

        SalePaymentDetailActivity detail = openListRow(list, "翠湖花园-二期-3幢-1单元-101", SalePaymentDetailActivity.class);
        waitFor("the detail", () -> rowText(detail, "复核状态", 0).equals("已退回"));
        assertEquals("一次性全款", rowText(detail, "款项类型", 0));
        assertEquals("签约", rowText(detail, "业务标志", 0));
        assertEquals("PJ2026105", rowText(detail, "票据号码", 0));
        // A returned payment offers agent1 no review action in the title.
        assertNull(titleRightText(detail, R.id.sale_payment_detail_title_lay, 0));
    }

    @Test
    public void aManagerReturnsATeamPaymentAndTheProjectLeaderPassesAnother() {
        saleTab("manager1");
        SalePaymentDetailActivity team = openDetail(3);
        // Payment 3 belongs to the manager's team, so the title action opens the review screen
        // showing its amount.
        tapTitle(team, R.id.sale_payment_detail_title_lay, 1, 0);
        SaleCheckDetailActivity check = startNext(team, SaleCheckDetailActivity.class);
        assertEquals("300000元", text(check, R.id.check_paymoney_text));
        assertTrue(check.findViewById(R.id.check_result_RL).performClick());
        pickParam(check, "退回");
        // Choosing 退回 hides the pass section and shows the reason field.
        assertEquals(View.GONE, check.findViewById(R.id.show_pass_LL).getVisibility());
        assertEquals(View.VISIBLE, check.findViewById(R.id.back_reason_RL).getVisibility());
        type(check, R.id.check_back_reason_edit, "金额与票据不符");
        assertTrue(check.findViewById(R.id.check_save).performClick());
        waitFor("the review", () -> "复核成功".equals(lastToast()) && check.isFinishing());
        JSONObject returned = record("payments", 3);
        // A return is stored as IsCheck 2 with its reason, and the detail then drops its review
        // action.
        assertEquals(2, returned.getIntValue("IsCheck"));
        assertEquals("金额与票据不符", returned.getString("CheckRemark"));
        assertNull(titleRightText(openDetail(3), R.id.sale_payment_detail_title_lay, 0));
        // agent2's payment is another team's
        assertNull(titleRightText(openDetail(7), R.id.sale_payment_detail_title_lay, 0));

        signIn("leader1", "123456");
        // As leader1 the same payment 7 offers review; a pass needs a settlement type, an account
        // of the payment's project and a bill number.
        SalePaymentDetailActivity other = openDetail(7);
        tapTitle(other, R.id.sale_payment_detail_title_lay, 1, 0);
        SaleCheckDetailActivity pass = startNext(other, SaleCheckDetailActivity.class);
        assertTrue(pass.findViewById(R.id.check_settlement_RL).performClick());
        pickParam(pass, "银行转账");
        assertTrue(pass.findViewById(R.id.check_account_RL).performClick());
        pickParam(pass, "中国工商银行 6222 0210 0100 0102");  // the accounts of the payment's project (102)
        type(pass, R.id.check_num_edit, "PJ2026201-A");
        assertTrue(pass.findViewById(R.id.check_save).performClick());
        waitFor("the pass", () -> "复核成功".equals(lastToast()) && pass.isFinishing());
        JSONObject passed = record("payments", 7);
        assertEquals(1, passed.getIntValue("IsCheck"));
        // Settlement type and account are stored as strings ("3"), not numbers.
        assertEquals("3", passed.getString("SquareTypeID"));
        assertEquals("3", passed.getString("BankAccountValue"));
        assertEquals("PJ2026201-A", passed.getString("BillNum"));
    }

    private SalePaymentDetailActivity openDetail(int id) {
        SalePaymentDetailActivity detail = start(SalePaymentDetailActivity.class,
                new Intent(app, SalePaymentDetailActivity.class).putExtra("ID", id).putExtra("HouseName", ""));
        waitFor("the payment", () -> !rowText(detail, "复核状态", 0).isEmpty());
        return detail;
    }
}
