/*
 * Checks the 签约 screens as agent1: the contract list and its detail with the approval submission,
 * the contract form with its scanned pages, and the overdue-first-payment list. Submitting opens a
 * WebViewActivity on Post.aspx, and the test posts that page itself to create the workflow task.
 * The form tests rely on the scan grid ending with an add cell, so its count is always the number
 * of scans plus one. Uploads go to the files table at once and are bound to the contract only when
 * it is saved. openForm and addScans wait for the server's answers, so the tests read the form
 * only after the room figures and uploads have arrived.
 */
package com.brirador.agent.activity.saleAndControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.views.basic_views.WebViewActivity;
import com.brirador.agent.views.basic_views.popupMenu.PhotoShowViewPagerActivity;

import net.yazeed44.imagepicker.util.Picker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;
import replacementserver.Store;

/** E11 and E12: the 签约 list, detail and approval submission, and the 签约 form with its scans. */
public class SaleContractJobsTest extends SaleTestCase {

    @Test
    public void myContractsOpenTheirDetailWhichIsSubmittedThroughTheWorkflowPage() throws Exception {
        MainActivity main = saleTab("agent1");
        SaleContractListActivity list = openFromSaleTab(main, "我的签约", SaleContractListActivity.class);
        waitFor("my contracts", () -> listRows(list).size() == 3);
        assertEquals(Arrays.asList("翠湖花园-一期-2幢-101", "翠湖花园-一期-2幢-102", "翠湖花园-二期-3幢-1单元-101"),
                listTitles(list));

        SaleContractDetailActivity detail = openListRow(list, "翠湖花园-一期-2幢-101", SaleContractDetailActivity.class);
        // The other rows are read only after the contract number has arrived, so they are not
        // checked against an empty detail.
        waitFor("the detail", () -> rowText(detail, "签约编号", 0).equals("HT2026001"));
        assertEquals(Store.fromSeedDay("2026-09-15"), rowText(detail, "签约日期", 0));
        assertEquals("待提交", rowText(detail, "审核状态", 0));
        assertEquals("3386880.0元", rowText(detail, "合同金额", 0));
        assertEquals("商业贷款", rowText(detail, "付款方式", 0));
        formRow(detail, "首付款", 0);  // the payment schedule

        chooseFromMenu(detail, R.id.sale_payment_detail_title_lay, "提交审核");
        Intent page = nextStarted(detail);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("签约审批流程", page.getStringExtra("ProcessName"));
        String url = page.getStringExtra("url");
        // The URL in the intent holds the process name unencoded; the POST below encodes it before
        // sending.
        assertEquals(server.getRoot() + "BPMSite/Forms/Post.aspx?reurl=app.bpmFlow.exit&pn=签约审批流程&ContractID=1&session="
                + com.brirador.agent.helper.LocalStoreSingleton.getInstance().getUserToken(), url);

        // the page's 提交审核 form posts back to the same address
        String posted = http("POST", url.replace("签约审批流程", java.net.URLEncoder.encode("签约审批流程", "UTF-8")), "");
        assertTrue(posted.contains("已提交审核"));
        assertEquals(1, record("contracts", 1).getIntValue("IsSubmitCheck"));
        // The newly created task goes to 1003, the manager who approves contracts.
        assertEquals(1003, newest("workflowTasks").getIntValue("AssigneeUserID"));
    }

    @Test
    public void aContractWithScansIsCheckedSavedAndShownInItsDetail() throws Exception {
        saleTab("agent1");
        // openForm copies this intent for every start, so the same one can open the form twice.
        Intent fromSubscription = new Intent(app, SaleContractAddAndModifyActivity.class).putExtra("isModify", false)
                .putExtra("ID", 2).putExtra("HouseID", 11104).putExtra("HouseName", "翠湖花园-一期-1幢-1单元-202");
        // a form left without saving leaves its scan behind, which the next form drops
        SaleContractAddAndModifyActivity left = openForm(fromSubscription);
        addScans(left, picture("left.png"));
        JSONObject leftover = newest("files");
        left.finish();
        SaleContractAddAndModifyActivity form = openForm(fromSubscription);
        // The upload left behind by the unsaved form must be gone from the files table before the
        // new form is used.
        waitFor("the leftover dropped", () -> !server.getStore().table("files").contains(leftover));

        assertEquals("赵敏", rowText(form, "客户名称", 0));
        assertEquals("2180500", rowText(form, "合同金额(元)", 0));
        addScans(form, picture("page1.png"), picture("page2.png"));
        AdapterView<?> scans = scanGrid(form);
        View firstDelete = scans.getAdapter().getView(0, null, (ViewGroup) scans).findViewById(R.id.grid_item_icon_delete_lay);
        assertTrue(firstDelete.performClick());
        // Two uploads make the grid 1 + 2 = 3 cells; deleting the first scan leaves one scan plus
        // the add cell, 2.
        waitFor("the deleted scan", () -> "删除成功".equals(lastToast()) && scans.getAdapter().getCount() == 2);

        int save = R.id.sale_contract_add_btn_save;
        assertEquals(View.GONE, form.findViewById(R.id.sale_contract_add_btn_upload).getVisibility());
        // press returns the refusal message; saving stops at the first missing amount, so the rest
        // of the form is not checked yet.
        assertEquals("一期款应收金额,未输入", press(form.findViewById(save)));  // the 认购's 分期付款 schedule has no amounts yet
        tapFormRow(form, "付款方式", 0);
        pickDialogItem(0);  // 一次性付款: the whole contract amount at once
        // After the switch to 一次性付款, the only missing field is the due date of the single payment.
        assertEquals("一次性全款应收日期,未输入", press(form.findViewById(save)));
        assertTrue(formRow(form, "一次性全款", 0).findViewById(R.id.list_item_content).performClick());
        answerDate(2027, 1, 15);
        assertTrue(form.findViewById(save).performClick());
        // The form closes itself only after a successful save.
        waitFor("the saved contract", () -> "保存成功".equals(lastToast()) && form.isFinishing());

        JSONObject contract = newest("contracts");
        assertEquals(11104, contract.getIntValue("HouseID"));
        // ReserveID comes from the ID extra of the 认购 intent.
        assertEquals(2, contract.getIntValue("ReserveID"));
        assertEquals(1, contract.getIntValue("PaidType"));
        assertEquals(2180500, contract.getIntValue("ActualChargeSum"));
        JSONObject plan = server.getStore().find("chargePlans", "ContractID", contract.get("ID"));
        assertEquals("2027-01-15", plan.getString("ShouldChargeDate"));
        // With one-time payment, the single plan is due for the whole contract amount, equal to
        // ActualChargeSum.
        assertEquals(2180500, plan.getIntValue("ShouldChargeSum"));
        List<JSONObject> bound = server.getStore().findAll("files", "ContractID", contract.get("ID"));
        // Only the kept scan is bound: the deleted scan and the leftover from the unsaved form are
        // not.
        assertEquals(1, bound.size());
        assertEquals(3, record("subscriptions", 2).getIntValue("BStatus"));  // 转签约
        assertEquals("5", record("houses", 11104).getString("RoomStatus"));   // 签约

        SaleContractDetailActivity detail = start(SaleContractDetailActivity.class, new Intent(app,
                SaleContractDetailActivity.class).putExtra("ID", contract.getIntValue("ID")).putExtra("HouseName", "202"));
        AdapterView<?> detailScans = (AdapterView<?>) detail.findViewById(R.id.sale_contract_file_list);
        waitFor("the scan in the detail", () -> detailScans.getAdapter() != null && detailScans.getAdapter().getCount() == 1);
        tapRow(detailScans, 0);
        Intent viewer = nextStarted(detail);
        assertEquals(PhotoShowViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the stored URL of the bound file.
        assertEquals(bound.get(0).getString("Url"), viewer.getStringArrayListExtra("imageUrls").get(0));

        // modify: the saved scan comes back with the contract
        chooseFromMenu(detail, R.id.sale_payment_detail_title_lay, "修改");
        SaleContractAddAndModifyActivity modify = startNext(detail, SaleContractAddAndModifyActivity.class);
        // One saved scan plus the add cell gives 2.
        waitFor("the contract with its scan", () -> scanGrid(modify).getAdapter().getCount() == 2);
        assertEquals("2027-01-15", text(formRow(modify, "一次性全款", 0), R.id.list_item_content));
        typeInRow(modify, "备注", 0, "按揭资料已齐");
        assertTrue(modify.findViewById(save).performClick());
        waitFor("the saved change", () -> "保存成功".equals(lastToast()) && modify.isFinishing());
        assertEquals("按揭资料已齐", contract.getString("Remark"));
        // Saving the modified contract again binds no second copy of the scan.
        assertEquals(1, server.getStore().findAll("files", "ContractID", contract.get("ID")).size());
    }

    @Test
    public void overdueContractsAreThoseWithMoneyDueAndNotPaid() {
        saleTab("agent1");
        SaleContractListActivity firstPayment = start(SaleContractListActivity.class, new Intent(app,
                SaleContractListActivity.class).putExtra("SearchSourceId", 1).putExtra("SearchSourceName", "逾期未交首付"));
        // contract 1 paid 300000 of a 1016064 first payment; contract 5's payment was returned
        waitFor("the overdue first payments", () -> listTitles(firstPayment)
                .equals(Arrays.asList("翠湖花园-一期-2幢-101", "翠湖花园-二期-3幢-1单元-101")));

        signIn("agent2", "123456");
        SaleContractListActivity agent2 = start(SaleContractListActivity.class, new Intent(app,
                SaleContractListActivity.class).putExtra("SearchSourceId", 1).putExtra("SearchSourceName", "逾期未交首付"));
        // agent2's first payment was paid in full, and the rest is not due yet
        waitFor("none overdue", () -> "0".equals(listCount(agent2)));
    }

    // ---- helpers -----------------------------------------------------------------------------

    private SaleContractAddAndModifyActivity openForm(Intent intent) {
        SaleContractAddAndModifyActivity form = start(SaleContractAddAndModifyActivity.class, new Intent(intent));
        // The room's 计价面积 is loaded from the server; the tests wait for it so later reads and
        // saves see the whole form.
        waitFor("the room's figures", () -> rowText(form, "计价面积(㎡)", 0).equals("89"));
        return form;
    }

    private AdapterView<?> scanGrid(SaleContractAddAndModifyActivity form) {
        return (AdapterView<?>) form.findViewById(R.id.sale_contract_add_file_list);
    }

    /** The add cell, then 相册 with these pictures in the gallery; each is uploaded at once. */
    private void addScans(SaleContractAddAndModifyActivity form, String... paths) {
        AdapterView<?> grid = scanGrid(form);
        int before = grid.getAdapter().getCount();
        // Sets the pictures the picker will return, one upload for each path.
        Picker.setGalleryImages(Arrays.asList(paths));
        // The add cell is always the last one, at index count − 1.
        tapRow(grid, before - 1);
        // The neutral button of the chooser dialog is 相册.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The grid grows by one cell per picture, so the wait ends only when every upload has come
        // back.
        waitFor("the uploaded scans", () -> grid.getAdapter().getCount() == before + paths.length);
        assertEquals("扫描件上传成功", lastToast());
    }
}
