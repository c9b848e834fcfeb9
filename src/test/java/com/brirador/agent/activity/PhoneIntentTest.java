/*
 * Verifies the phone-number intents that two screens build. On the customer detail page, a
 * confirmed call starts ACTION_CALL with a tel: URI, and the title menu's 添加到通讯录 entry starts
 * ACTION_INSERT with the contact's name and number. On the birthday-care page, a call waits for
 * the CALL_PHONE grant, and the message button wraps an ACTION_SENDTO smsto: intent in a chooser.
 * The second test checks short and empty numbers: an empty number gets a toast and starts nothing,
 * and a seven-digit number leaves no started activity.
 */
package com.brirador.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.activity.customer.CustomerDetailActivity;
import com.brirador.agent.activity.userInfo.MyStaffCareDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

public class PhoneIntentTest extends AppTestCase {

    @Test
    public void callContactAndSmsIntentsCarryTheCustomersNumber() {
        // Sign-in comes first so the detail page can load customer 1; the name check waits until
        // that load shows 张三.
        signIn("agent1", "123456");
        // the customer list's row tap: CustomerDetailActivity {ClueID}
        Intent open = new Intent(app, CustomerDetailActivity.class);
        open.putExtra("ClueID", 1);
        CustomerDetailActivity detail = start(CustomerDetailActivity.class, open);
        TextView name = (TextView) detail.findViewById(R.id.list_item_content_title_title);
        waitFor("the customer", () -> "张三".equals(name.getText().toString()));

        click(detail, R.id.list_item_content_right_lay);
        // The confirm dialog's negative button is the one that places the call, as the ACTION_CALL
        // check below shows.
        answerDialog("将要拨打：13900000001", DialogInterface.BUTTON_NEGATIVE);
        Intent call = nextStarted(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        // title menu (the right button, SS) → 添加到通讯录
        tapTitle(detail, R.id.crm_info_title_lay, 1, 1);
        // The title menu is started for result with request code 1000, so waiting on that code
        // makes pickMenu act on the menu and not on an earlier start.
        waitFor("the title menu", () -> shadowOf(detail).peekNextStartedActivityForResult() != null
                && shadowOf(detail).peekNextStartedActivityForResult().requestCode == 1000);
        pickMenu(detail, "添加到通讯录");
        IntentForResult insert = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_INSERT, insert.intent.getAction());
        assertEquals("张三", insert.intent.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("13900000001", insert.intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        // the birthday care page (客户生日提醒 row) texts the customer
        MyStaffCareDetailActivity care = start(MyStaffCareDetailActivity.class, careIntent("13900000002"));
        // a call without CALL_PHONE granted waits for the permission the app asks for
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        // Clears earlier starts, so that getNextStartedActivity below returns the permission
        // request first and then the call.
        shadowOf(care).clearNextStartedActivities();
        click(care, R.id.detail_content_user_btn_send_phone);
        answerDialog("将要拨打：13900000002", DialogInterface.BUTTON_NEGATIVE);
        settle();
        // With CALL_PHONE denied, the permission request shows up as a started activity with the
        // platform's REQUEST_PERMISSIONS action in place of the call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(care).getNextStartedActivity().getAction());
        PermissionsRequest asked = shadowOf(care).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The test grants the permission and delivers the result itself, using the request code
        // the activity asked with; the tel: intent is started only after this callback.
        care.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:13900000002", shadowOf(care).getNextStartedActivity().getDataString());

        click(care, R.id.detail_content_user_btn_send_msg);
        // The message button starts a chooser, not the SMS intent; the SMS intent travels in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(care).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sms = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000002", sms.getDataString());
    }

    @Test
    public void emptyOrShortNumbersStartNoCallOrMessage() {
        // An empty number is refused by both buttons with the same toast, and no dialog or
        // activity follows.
        MyStaffCareDetailActivity care = start(MyStaffCareDetailActivity.class, careIntent(""));
        click(care, R.id.detail_content_user_btn_send_phone);
        assertEquals("无效的手机号码", lastToast());
        click(care, R.id.detail_content_user_btn_send_msg);
        assertEquals("无效的手机号码", lastToast());
        assertNull(shadowOf(care).getNextStartedActivity());

        // A seven-digit number still gets the call confirmation dialog, yet neither the confirmed
        // call nor the message button leaves any started activity.
        care = start(MyStaffCareDetailActivity.class, careIntent("1234567"));
        click(care, R.id.detail_content_user_btn_send_phone);
        answerDialog("将要拨打：1234567", DialogInterface.BUTTON_NEGATIVE);
        settle();
        click(care, R.id.detail_content_user_btn_send_msg);
        assertNull(shadowOf(care).getNextStartedActivity());
    }

    /** The extras CustomerListActivity (客户生日提醒) puts on a row tap. */
    private Intent careIntent(String mobilePhone) {
        // Only the MobilePhone extra varies between cases; the name, project, agent and date
        // extras are fixed sample values.
        Intent intent = new Intent(app, MyStaffCareDetailActivity.class);
        intent.putExtra("FromType", "CustomerList");
        intent.putExtra("UserID", 2);
        intent.putExtra("UserName", "李四");
        intent.putExtra("Remark", "");
        intent.putExtra("MobilePhone", mobilePhone);
        intent.putExtra("PrecinctName", "翠湖花园");
        intent.putExtra("jjrName", "王小明");
        intent.putExtra("Date", "6月18日");
        return intent;
    }
}
