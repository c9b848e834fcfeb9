package com.brirador.agent.activity.saleAndControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brirador.agent.AppTestCase;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.fragment.SaleAndControlFragment;
import com.brirador.agent.helper.LocalStoreSingleton;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

/** What the sales-control job tests share: the 销控 tab, its detail menus, list screens and sale forms. */
abstract class SaleTestCase extends AppTestCase {

    /** Signs in and opens the 销控 tab of the user's role. */
    protected MainActivity saleTab(String account) {
        MainActivity main = signInToProject(account);
        tab(main, LocalStoreSingleton.getInstance().AppRoleID == 3 ? 1 : 2, SaleAndControlFragment.class);
        return main;
    }

    /** Taps the 销控 tab's menu row of that title and starts the screen it opens. */
    protected <T extends Activity> T openFromSaleTab(MainActivity main, String title, Class<T> type) {
        return openMenuRow(fragment(main, SaleAndControlFragment.class), R.id.customer_menu_list, title, type);
    }

    /** The text of a title-bar right button (0 XZ, 1 SS, 2 BC), or null while it is hidden. */
    protected String titleRightText(Activity activity, int barId, int button) {
        ViewGroup bar = (ViewGroup) activity.findViewById(barId);
        TextView view = (TextView) ((ViewGroup) bar.getChildAt(1)).getChildAt(button);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** Opens the screen's more-menu (title-bar SS) and picks the entry of that title. */
    protected void chooseFromMenu(Activity activity, int barId, String title) {
        tapTitle(activity, barId, 1, 1);
        pickMenu(activity, title);
    }

    /** Picks an entry of the list dialog (AlertDialog items) the screen just showed. */
    protected void pickDialogItem(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of a sale list screen (ListTypePersonAdapter). */
    protected List<ListTypePersonObject> listRows(Activity list) {
        return items(contentList(list));
    }

    protected List<String> listTitles(Activity list) {
        return titles(contentList(list));
    }

    /** Opens the list row whose title (house name) is given. */
    protected <T extends Activity> T openListRow(Activity list, String house, Class<T> type) {
        int position = listTitles(list).indexOf(house);
        assertTrue("list row " + house, position >= 0);
        tapRow(contentList(list), position);
        return startNext(list, type);
    }

    /** The drop-down filter: category on the left, then the options on the right, then 确认. */
    protected void filter(Activity list, int category, int... options) {
        tapRow((AdapterView<?>) list.findViewById(R.id.list_drop_down_left_column), category);
        for (int option : options) tapRow((AdapterView<?>) list.findViewById(R.id.list_drop_down_right_column), option);
        assertTrue(list.findViewById(R.id.list_drop_down_btn_confirm).performClick());
    }

    /** The customer the customer list (select mode) hands back to a sale form, as it does after 12027. */
    protected void returnCustomer(Activity form, int customerId, String name, String mobile) {
        tapFormRow(form, "客户名称", 0);
        Intent pick = nextStarted(form);
        assertEquals(com.brirador.agent.activity.customer.CustomerListActivity.class.getName(),
                pick.getComponent().getClassName());
        Intent result = new Intent(pick).putExtra("ConsultantID", 1001).putExtra("ConsultantName", "王小明")
                .putExtra("CustomerID", customerId).putExtra("CustomerName", name).putExtra("IDType", "1")
                .putExtra("IDTypeName", "身份证").putExtra("IDNumber", "330106198803151234").putExtra("Gender", 1)
                .putExtra("GenderName", "男").putExtra("Birthday", "1988-03-15").putExtra("MobilePhone", mobile)
                .putExtra("HomePhone", "").putExtra("MailAddress", "").putExtra("PostCode", "");
        shadowOf(form).receiveResult(pick, 5000, result);
    }

    /** A small PNG picture in the app's external files, as the camera or gallery leaves one. */
    protected String picture(String name) throws Exception {
        return picture(new File(app.getExternalFilesDir(null), name), 60, 80);
    }
}
