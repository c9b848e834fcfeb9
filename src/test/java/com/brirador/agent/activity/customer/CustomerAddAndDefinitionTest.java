/*
 * Tests the add-customer form and the phone-number definition check against the rows in the test
 * server's store. The add form is filled through its fields and pickers and saved from its title
 * bar. The new customers row is then compared field by field, and the follow-up dialog opens the
 * profile editor with the new ID. A blank or space-only name, an empty phone, or a number already
 * used in the project stops the save without adding rows. The definition check reports a known
 * number with its project, agent and creation time, hides the add button only for a customer of
 * the current project, and hands an unknown number to an empty add form.
 */
package com.brirador.agent.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;

import org.junit.Test;

import replacementserver.Store;

public class CustomerAddAndDefinitionTest extends CustomerTestCase {

    /** C1: 客户新增 from the 客户 tab stores the customer and offers to complete the profile. */
    @Test
    public void anAgentAddsACustomerAndGoesOnToItsProfile() {
        CustomerAddActivity add = openFromCustomerTab("agent1", "客户新增", CustomerAddActivity.class);
        type(add, R.id.customer_add_username_text, "周小青");
        type(add, R.id.customer_add_phone_text, "13912345678");
        click(add, R.id.customer_add_sex_lay);
        pickParam(add, "女");
        tapRow((AdapterView<?>) add.findViewById(R.id.customer_add_type_list), 1);
        // The picker opened from row 1 offers A, which the saved row holds as IntentionLevel "1".
        pickParam(add, "A");
        tapTitle(add, R.id.customer_add_title_lay, 1, 2);
        // Success is visible only through the toast, so it is awaited before the stored row is
        // read.
        waitFor("the saved message", () -> "新增客户成功".equals(lastToast()));

        JSONObject row = newest("customers");
        assertEquals("周小青", row.getString("ClueName"));
        assertEquals("13912345678", row.getString("CustomerMPhone"));
        // 女 is stored as CustomerSex 2. CustomerState, FirstVisiteWay and InformedWay were not set
        // in this test, so these are the values the form sends by default; InformedWay is a
        // comma-wrapped list.
        assertEquals(2, row.getIntValue("CustomerSex"));
        assertEquals("1", row.getString("IntentionLevel"));
        assertEquals("2", row.getString("CustomerState"));
        assertEquals("2", row.getString("FirstVisiteWay"));
        assertEquals(",1,", row.getString("InformedWay"));
        // The project 101 and the consultant 1001 come from agent1's session, not from the form.
        assertEquals(101, row.getIntValue("PrecinctID"));
        assertEquals(1001, row.getIntValue("ConsultantID"));

        // The dialog's negative button is the one that continues to the profile editor.
        answerDialog("是否继续完善客户信息", DialogInterface.BUTTON_NEGATIVE);
        Intent next = nextStarted(add);
        assertEquals(CustomerDetailModifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(row.getIntValue("ID"), next.getIntExtra("ClueID", 0));
    }

    @Test
    public void theAddFormNeedsANameAndAPhoneAndAKnownPhoneIsRefused() {
        signIn("agent1", "123456");
        CustomerAddActivity add = start(CustomerAddActivity.class, new Intent(app, CustomerAddActivity.class));
        // Row count taken before the attempts, so the last check proves that none of them added a
        // customer.
        int before = server.getStore().table("customers").size();
        tapTitle(add, R.id.customer_add_title_lay, 1, 2);
        assertEquals("客户姓名不能为空", lastToast());
        // A name made only of spaces is refused like an empty one.
        type(add, R.id.customer_add_username_text, "  ");
        tapTitle(add, R.id.customer_add_title_lay, 1, 2);
        assertEquals("客户姓名不能为空", lastToast());
        type(add, R.id.customer_add_username_text, "李四");
        tapTitle(add, R.id.customer_add_title_lay, 1, 2);
        assertEquals("手机号不能为空", lastToast());
        // 李四 of the same project already has this number
        type(add, R.id.customer_add_phone_text, "13900000002");
        tapTitle(add, R.id.customer_add_title_lay, 1, 2);
        // The duplicate is refused by the server, so its toast is awaited.
        waitFor("the refusal", () -> "该手机号的客户已存在".equals(lastToast()));
        assertEquals(before, server.getStore().table("customers").size());
    }

    /** C2: 客户界定 lists a known number's customer with project and agent, and offers to add an unknown one. */
    @Test
    public void theDefinitionCheckShowsAKnownCustomerAndOffersToAddAnUnknownNumber() {
        CustomerDefinitionActivity check = openFromCustomerTab("agent1", "客户界定", CustomerDefinitionActivity.class);
        TextView result = (TextView) check.findViewById(R.id.customer_definition_seach_result_detail);
        View add = check.findViewById(R.id.customer_definition_seach_result_add_btn);
        type(check, R.id.customer_definition_phone_text, "13900000001");
        click(check, R.id.customer_definition_seach_btn);
        waitFor("the known customer", () -> result.getText().toString().startsWith("①张三 已存在"));
        // The creation time is cut to its first 16 characters, which drops the seconds of a
        // yyyy-MM-dd HH:mm:ss value.
        assertEquals("①张三 已存在，所在项目\"翠湖花园\"，经纪人\"王小明\"，创建时间\"" + Store.fromSeedDay("2026-03-02 10:15:00").substring(0, 16) + "\"。",
                result.getText().toString());
        // A customer of the current project hides the add button.
        assertEquals(View.GONE, add.getVisibility());

        type(check, R.id.customer_definition_phone_text, "13911110000");
        click(check, R.id.customer_definition_seach_btn);
        waitFor("the unknown number", () -> "①此客户不存在".equals(result.getText().toString()));
        assertEquals(View.VISIBLE, add.getVisibility());
        assertTrue(add.performClick());
        Intent next = nextStarted(check);
        assertEquals(CustomerAddActivity.class.getName(), next.getComponent().getClassName());
        // The searched number reaches the add form as the MobilePhoneStr extra.
        assertEquals("13911110000", next.getStringExtra("MobilePhoneStr"));
        // the add form opens empty for the unknown number, not with the earlier search's 张三
        CustomerAddActivity form = start(CustomerAddActivity.class, next);
        assertEquals("", text(form, R.id.customer_add_username_text));
        assertEquals("", text(form, R.id.customer_add_sex_detail));
    }

    @Test
    public void theDefinitionCheckNeedsANumberAndStillOffersToAddACustomerKnownOnlyInAnotherProject() {
        signIn("agent1", "123456");
        CustomerDefinitionActivity check = start(CustomerDefinitionActivity.class,
                new Intent(app, CustomerDefinitionActivity.class));
        click(check, R.id.customer_definition_seach_btn);
        // An empty number is refused at once with a toast, before any search.
        assertEquals("手机号不能为空", lastToast());

        // 周杰 belongs to 云栖雅苑, not to the current project 翠湖花园
        TextView result = (TextView) check.findViewById(R.id.customer_definition_seach_result_detail);
        type(check, R.id.customer_definition_phone_text, "13900000007");
        click(check, R.id.customer_definition_seach_btn);
        // A number known only in another project shows that project and its agent, yet the add
        // button stays visible.
        waitFor("the other project's customer", () -> result.getText().toString().contains("\"云栖雅苑\"，经纪人\"李娜\""));
        assertEquals(View.VISIBLE, check.findViewById(R.id.customer_definition_seach_result_add_btn).getVisibility());
    }
}
