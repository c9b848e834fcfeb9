/*
 * Exercises the customer detail page and the screens it opens, against rows in the test server's
 * store. The detail is reached from the list or directly with a ClueID extra. It shows the name,
 * phone, type, related count, completeness and a list of labelled fields, and its title menu leads
 * to editing, follow-up, related customers and contacts. Edits are checked both in the stored row
 * and after the editor's result is handed back to the detail. Role locks are seen through the
 * editor fields' focusability. Related customers are listed, added with a required relationship,
 * and shown again after the list is paused and resumed.
 */
package com.brirador.agent.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;
import com.brirador.agent.domain.ListTitleDetail45dpObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class CustomerDetailTest extends CustomerTestCase {

    /** C5: a list row opens the detail (12027); it calls the customer and adds it to the contacts. */
    @Test
    public void theDetailShowsTheCustomerCallsItAndAddsItToTheContacts() {
        signIn("agent1", "123456");
        CustomerListActivity list = start(CustomerListActivity.class, new Intent(app, CustomerListActivity.class));
        AdapterView<?> rows = contentList(list);
        // The list holds four rows for agent1; row 3 is 张三, as the name check below confirms.
        waitFor("the list", () -> rows.getAdapter().getCount() == 4);
        tapRow(rows, 3);
        CustomerDetailActivity detail = startNext(list, CustomerDetailActivity.class);
        waitFor("the customer", () -> "张三".equals(text(detail, R.id.list_item_content_title_title)));
        assertEquals("13900000001", text(detail, R.id.list_item_content_title_right));
        assertEquals("男", text(detail, R.id.list_item_content_title_left));
        assertEquals("A类客户", text(detail, R.id.list_item_content_detail_left));
        assertEquals("看房", text(detail, R.id.list_item_content_detail_center));
        assertEquals("1", text(detail, R.id.crm_info_relation_count));
        // Completeness must be a two-digit percentage from 10 to 99, so the exact value is not
        // pinned.
        assertTrue(text(detail, R.id.number_progress_bar_text).matches("完整度[1-9][0-9]%"));
        AdapterView<?> top = (AdapterView<?>) detail.findViewById(R.id.crm_info_modify_list_normal);
        // Items are read by index: 0 is the project and 1 the agent, while 3 and 6 hold parameter
        // names; items 2, 4 and 5 are not checked.
        assertEquals("翠湖花园", ((ListTitleDetail45dpObject) top.getAdapter().getItem(0)).detail);
        assertEquals("王小明", ((ListTitleDetail45dpObject) top.getAdapter().getItem(1)).detail);
        assertEquals("来访", ((ListTitleDetail45dpObject) top.getAdapter().getItem(3)).detail);
        assertEquals("报广媒体", ((ListTitleDetail45dpObject) top.getAdapter().getItem(6)).detail);

        click(detail, R.id.list_item_content_right_lay);
        answerDialog("将要拨打：13900000001", DialogInterface.BUTTON_NEGATIVE);
        Intent call = nextStarted(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        tapTitle(detail, R.id.crm_info_title_lay, 1, 1);
        // pickMenu returns the menu's entries and picks the one at the given index, here 添加到通讯录,
        // which starts the insert intent.
        assertEquals(Arrays.asList("修改", "跟进", "新增关联客户", "添加到通讯录"), pickMenu(detail, 3));
        Intent contact = nextStarted(detail);
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        assertEquals("张三", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("13900000001", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // back from the contacts app: the screen's wait message goes
        shadowOf(detail).receiveResult(contact, Activity.RESULT_OK, null);
        // settle lets the result handling finish; the test passes when it completes without error.
        settle();
    }

    /** C6: 修改 from the detail's menu edits the profile (12027/12205 → 12028); the detail reads the change back. */
    @Test
    public void theProfileIsEditedAndReadBack() {
        signIn("agent1", "123456");
        // Sets two flags the form does not show, so the end of the test can tell whether a save
        // keeps them.
        customer(3).put("IsElderlyLive", "1");
        customer(3).put("IsChildren", "1");
        Intent open = new Intent(app, CustomerDetailActivity.class).putExtra("ClueID", 3);
        CustomerDetailActivity detail = start(CustomerDetailActivity.class, open);
        waitFor("the customer", () -> "王芳".equals(text(detail, R.id.list_item_content_title_title)));
        tapTitle(detail, R.id.crm_info_title_lay, 1, 1);
        pickMenu(detail, 0);
        Intent request = nextStarted(detail);
        // A copy of the detail's request starts the editor, and the same request is later given to
        // answer to return the result to the detail.
        CustomerDetailModifyActivity modify = start(CustomerDetailModifyActivity.class, new Intent(request));
        waitFor("the profile", () -> "王芳".equals(text(modify, R.id.et_customer_name)));
        assertEquals("13900000003", text(modify, R.id.et_mobile));

        type(modify, R.id.et_customer_name, "王芳华");
        type(modify, R.id.customer_add_detail_edit, "改看四房");
        tapRow((AdapterView<?>) modify.findViewById(R.id.list_view), 1);
        // Picking A is stored as IntentionLevel "1". ReferrerName and ReferrerPhone are checked
        // below though nothing is typed into them here, so the editor sends the values it loaded.
        pickParam(modify, "A");
        assertEquals(View.VISIBLE, modify.findViewById(R.id.crm_info_modify_list_more_detail_forother).getVisibility());
        tapTitle(modify, R.id.crm_info_modify_title_lay, 1, 2);
        // A successful save finishes the editor, so the test waits for that before reading the
        // stored row.
        waitFor("the saved profile", modify::isFinishing);
        assertEquals("保存成功", lastToast());
        JSONObject row = customer(3);
        assertEquals("王芳华", row.getString("ClueName"));
        assertEquals("改看四房", row.getString("FirstTalkContent"));
        assertEquals("1", row.getString("IntentionLevel"));
        assertEquals(",5,", row.getString("InformedWay"));
        assertEquals("刘洋", row.getString("ReferrerName"));
        assertEquals("13700000001", row.getString("ReferrerPhone"));
        assertEquals("13900000003", row.getString("CustomerMPhone"));
        assertEquals("1", row.getString("IsElderlyLive")); // flags the form did not touch stay
        assertEquals("1", row.getString("IsChildren"));

        // Hands the editor's result back to the detail, which then shows the new name and level.
        answer(detail, request, modify);
        waitFor("the change read back", () -> "王芳华".equals(text(detail, R.id.list_item_content_title_title)));
        assertEquals("A类客户", text(detail, R.id.list_item_content_detail_left));
    }

    @Test
    public void theProfileNeedsANameAndAPhoneAndALockedRoleCannotChangeThem() {
        signIn("agent1", "123456");
        CustomerDetailModifyActivity modify = start(CustomerDetailModifyActivity.class,
                new Intent(app, CustomerDetailModifyActivity.class).putExtra("ClueID", 1));
        waitFor("the profile", () -> "张三".equals(text(modify, R.id.et_customer_name)));
        // For agent1 the name field is focusable, so it can be edited.
        assertTrue(modify.findViewById(R.id.et_customer_name).isFocusable());
        type(modify, R.id.et_customer_name, "");
        tapTitle(modify, R.id.crm_info_modify_title_lay, 1, 2);
        assertEquals("客户姓名不能为空", lastToast());
        type(modify, R.id.et_customer_name, "张三");
        type(modify, R.id.et_mobile, " ");
        tapTitle(modify, R.id.crm_info_modify_title_lay, 1, 2);
        // A space-only phone gets 手机号不正确, not the empty-field toast the name check gives.
        assertEquals("手机号不正确", lastToast());
        // After pending work runs, the editor is still open and the stored phone is unchanged.
        settle();
        assertFalse(modify.isFinishing());
        assertEquals("13900000001", customer(1).getString("CustomerMPhone"));

        // a leader's role has name and phones locked (12205 OperateRight 1)
        signIn("leader1", "123456");
        CustomerDetailModifyActivity locked = start(CustomerDetailModifyActivity.class,
                new Intent(app, CustomerDetailModifyActivity.class).putExtra("ClueID", 1));
        // The lock appears only after the page has loaded, so the name field's loss of focus is
        // awaited; the phone field is then locked too.
        waitFor("the lock", () -> !locked.findViewById(R.id.et_customer_name).isFocusable());
        assertFalse(locked.findViewById(R.id.et_mobile).isFocusable());
    }

    /** C8: the detail's related-customer count opens the list (12051), whose 新增 adds one (12050). */
    @Test
    public void associatedCustomersAreListedAndAdded() {
        signIn("agent1", "123456");
        CustomerDetailActivity detail = start(CustomerDetailActivity.class,
                new Intent(app, CustomerDetailActivity.class).putExtra("ClueID", 1));
        waitFor("the customer", () -> "1".equals(text(detail, R.id.crm_info_relation_count)));
        // Tapping the related-count row opens the related-customer list.
        click(detail, R.id.crm_info_relation_count_lay);
        Intent next = nextStarted(detail);
        // Built with a controller and not with start, so the test can pause and resume it later to
        // reload the list.
        ActivityController<CustomerAssociateListActivity> listing =
                Robolectric.buildActivity(CustomerAssociateListActivity.class, next).setup();
        CustomerAssociateListActivity list = listing.get();
        AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.customer_associate_list_content_list);
        waitFor("the related customer", () -> titles(rows).equals(Arrays.asList("张小三")));
        // rows returns the adapter's items; detailRight holds the relationship name.
        assertEquals("配偶", rows(rows).get(0).detailRight);

        tapTitle(list, R.id.customer_associate_title_lay, 1, 0);
        CustomerAddAssociateActivity add = startNext(list, CustomerAddAssociateActivity.class);
        type(add, R.id.customer_add_associate_username_text, "张小四");
        type(add, R.id.customer_add_associate_phone_text, "13900000102");
        tapTitle(add, R.id.customer_add_associate_title_lay, 1, 2);
        // A name and phone alone are not enough: a save without a relationship is refused with a
        // toast.
        assertEquals("请选择客户关系", lastToast());
        click(add, R.id.customer_add_associate_relationship_lay);
        pickParam(add, "父母");
        tapTitle(add, R.id.customer_add_associate_title_lay, 1, 2);
        waitFor("the saved person", add::isFinishing);
        assertEquals("关联客户添加成功", lastToast());

        // Pausing and resuming the list makes it load again, so the new person appears after the
        // existing one.
        listing.pause().resume();
        waitFor("the new related customer", () -> titles(rows).equals(Arrays.asList("张小三", "张小四")));
        assertEquals("父母", rows(rows).get(1).detailRight);
    }
}
