/*
 * Drives the album and the mortgage calculator. The album test checks the type list and its
 * picture counts, uploads a camera photo as a project picture, then follows a type into its grid
 * and a picture into the viewer. The calculator tests choose entries through the dictionary
 * selector with choose, then check the result screen against values worked out here: annuity gives
 * the equal-instalment payment and money formats it as the screen does. A calculation opened with
 * a HouseID is logged on the server, while one opened from the 我的 tab adds no log row.
 */
package com.brirador.agent.activity.userInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;
import com.brirador.agent.application.Constants;
import com.brirador.agent.data.bean.B_ParamType;
import com.brirador.agent.domain.ListTitleDetail45dpObject;
import com.brirador.agent.views.basic_views.ParamTypeListActivity;
import com.brirador.agent.views.basic_views.ParamTypeSelectorActivity;
import com.brirador.agent.views.basic_views.popupMenu.PhotoShowViewPagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

/** G5 album, G6 mortgage calculator. */
public class AlbumAndCalculatorTest extends UserTestCase {

    @Test
    public void theAlbumListsItsTypesTakesAProjectPhotoAndOpensThePictures() throws Exception {
        AlbumActivity album = openFromMyTab(myTab("agent1"), "相册", AlbumActivity.class);
        AdapterView<?> list = (AdapterView<?>) album.findViewById(R.id.user_album_content_list);
        // The adapter is set only once the types arrive, so its presence marks the load.
        waitFor("the album types", () -> list.getAdapter() != null);
        // Each title is the type name with its picture count, as in the seed: 2, 1, 1 and 0.
        assertEquals(Arrays.asList("效果图(2)", "样板间(1)", "区位图(1)", "项目实景(0)"), titles(list));

        // 上传实景: a photo of the project, taken with the camera
        tapTitle(album, R.id.user_album_title_lay, 1, 0);
        // Positive button: the camera.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent camera = nextStarted(album);
        // The camera directory under the parent path is created before the picture is written.
        new File(Constants.PARENT_PATH, "DCIM/Camera").mkdirs();
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(album).receiveResult(camera, Activity.RESULT_OK, null);
        // The list reloads after the upload, so 项目实景 goes from 0 to 1.
        waitFor("the upload", () -> "实景图上传成功".equals(lastToast()));
        waitFor("the new count", () -> titles(list).contains("项目实景(1)"));
        // The uploaded file sits under upload/House/101 with Kind house.
        JSONObject file = server.getStore().find("files", "FilePath", "upload/House/101");
        assertEquals("house", file.getString("Kind"));

        // a type opens its pictures, a picture the viewer
        tapRow(list, 0);
        // Row 0 is 效果图, whose name goes along in TypeName.
        Intent open = nextStarted(album);
        assertEquals("效果图", open.getStringExtra("TypeName"));
        AlbumDetailActivity detail = start(AlbumDetailActivity.class, open);
        AdapterView<?> grid = (AdapterView<?>) detail.findViewById(R.id.uesr_album_detail_content_detail);
        // The grid is ready once it holds the two pictures its title counts.
        waitFor("the pictures", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("效果图(2)", ((TextView) detail.findViewById(R.id.user_album_detail_content)).getText().toString());
        tapRow(grid, 1);
        Intent viewer = nextStarted(detail);
        assertEquals(PhotoShowViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        // clickIndex is the tapped position, 1 here.
        assertEquals(1, viewer.getIntExtra("clickIndex", -1));
        List<String> urls = viewer.getStringArrayListExtra("imageUrls");
        // Image URLs are absolute under the server root; index 1 is the second render.
        assertEquals(server.getRoot() + "files/album/101-render-2.png", urls.get(1));
    }

    @Test
    public void aCombinedLoanIsCalculatedWithTheChosenRatesAndTermAndItsSharingIsRefused() {
        MortgageCalculatorActivity calc = openFromMyTab(myTab("agent1"), "房贷计算器", MortgageCalculatorActivity.class);
        // The log count before the test, so the end can show sharing added no row.
        int logs = server.getStore().table("mortgageLogs").size();
        // The 商贷 rate row is filled only after the rate plans load.
        waitFor("the rate plans", () -> rowText(calc, "商贷", 0).length() > 0);
        assertEquals("商业贷款", rowText(calc, "贷款类型", 0));
        assertEquals("基准利率", rowText(calc, "贷款利率", 0));
        // The rate shows as the number, three spaces, then %.
        assertEquals("4.90   %", rowText(calc, "商贷", 0));
        assertEquals("30年(360期)", rowText(calc, "贷款年限", 0));

        choose(calc, "贷款类型", "组合贷款");
        choose(calc, "贷款利率", "首套房85折");
        choose(calc, "贷款年限", "20年(240期)");
        assertEquals("3.25   %", rowText(calc, "公积金", 0));
        // Amounts are typed in 万: 100 and 50 become 1000000 and 500000, which is why the total
        // below reads 1500000.
        typeInRow(calc, "商业贷款总额", 0, "100");
        typeInRow(calc, "公积金贷款总额", 0, "50");
        assertTrue(calc.findViewById(R.id.mortgage_calculator_btn).performClick());

        MortgageCalculatorDetailActivity result = startNext(calc, MortgageCalculatorDetailActivity.class);
        View interest = result.findViewById(R.id.mortgage_calculator_detial_interest_detail_list);
        View principal = result.findViewById(R.id.mortgage_calculator_detail_principal_detail_list);
        // 4.17 equals 4.90 × 0.85 = 4.165 rounded to two places; each part is repaid in equal
        // instalments over 240 months.
        double monthly = annuity(1000000, 4.17, 240) + annuity(500000, 3.25, 240);
        // Equal principal, first month: the principal share plus a full month's interest on the
        // whole amount, e.g. 1000000 / 240 = 4166.67 and 1000000 × 4.17 / 1200 = 3475.
        double first = 1000000 / 240.0 + 1000000 * 4.17 / 1200 + 500000 / 240.0 + 500000 * 3.25 / 1200;
        assertEquals("1500000", text(interest, R.id.loan_amount_detail));
        assertEquals("240", text(interest, R.id.loan_month_detail));
        assertEquals(money(monthly), text(interest, R.id.pay_month_detail));
        // The total repaid is the monthly payment times 240.
        assertEquals(money(monthly * 240), text(interest, R.id.repay_amount_detail));
        assertEquals("首月还款", text(principal, R.id.pay_month_title));
        // The first-month value is shown with a trailing space.
        assertEquals(money(first) + " ", text(principal, R.id.pay_month_detail));

        // the monthly schedule of equal principal
        assertTrue(principal.findViewById(R.id.pay_month_detail_list_btn).performClick());
        ParamTypeListActivity schedule = startNext(result, ParamTypeListActivity.class);
        List<ListTitleDetail45dpObject> months = items(schedule, R.id.param_type_list_content_list);
        // One row for each of the 240 months.
        assertEquals(240, months.size());
        assertEquals("第1月", months.get(0).title);
        assertEquals(money(first) + " 元", months.get(0).detail);
        assertEquals("第240月", months.get(239).title);

        // sharing the result to a WeChat friend: WeChat isn't installed, so the SDK refuses
        tapTitle(result, R.id.mortgage_calculator_detial_title_lay, 1, 0);
        // The share choices sit in the latest popup window.
        assertTrue(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.share_select_wechat_friend).performClick());
        assertEquals("分享失败，请确认已安装微信", lastToast());
        assertEquals(logs, server.getStore().table("mortgageLogs").size());  // no room, nothing counted
    }

    @Test
    public void aCalculationOpenedFromARoomIsCountedForTheRoom() {
        // No tab is opened here; signing in is enough for the calculator's requests.
        signIn("agent1", "123456");
        // as the room page opens it
        MortgageCalculatorActivity calc = start(MortgageCalculatorActivity.class,
                new Intent(app, MortgageCalculatorActivity.class).putExtra("HouseID", 11115));
        // Opened with HouseID 11115 as from a room page.
        waitFor("the form", () -> rowText(calc, "商贷", 0).length() > 0);
        // Only a commercial amount is typed.
        typeInRow(calc, "商业贷款总额", 0, "80");
        assertTrue(calc.findViewById(R.id.mortgage_calculator_btn).performClick());
        assertEquals(MortgageCalculatorDetailActivity.class.getName(), nextStarted(calc).getComponent().getClassName());
        // The log row is written asynchronously, keyed by HouseID and UserID 1001.
        waitFor("the count", () -> server.getStore().findAll("mortgageLogs", "HouseID", 11115).stream()
                .anyMatch(l -> l.getIntValue("UserID") == 1001));
    }

    /** Opens the selector of a calculator row and picks the entry of that name. */
    private void choose(MortgageCalculatorActivity calc, String row, String name) {
        // Tapping the row starts the selector, which the test starts by hand from a copy of the
        // request.
        tapFormRow(calc, row, 0);
        Intent request = nextStarted(calc);
        assertEquals(ParamTypeSelectorActivity.class.getName(), request.getComponent().getClassName());
        ParamTypeSelectorActivity selector = start(ParamTypeSelectorActivity.class, new Intent(request));
        ListView list = (ListView) selector.findViewById(R.id.param_type_list_content_list);
        int position = -1;
        // The loop doesn't stop at a match, so the last entry with that name wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((B_ParamType) list.getAdapter().getItem(i)).ParamValueName)) position = i;
        }
        assertTrue("entry " + name, position >= 0);
        list.performItemClick(null, position, position);
        // answer hands the selector's result back to the calculator as its activity result; settle
        // runs the work that posts, after which the row shows the name.
        answer(calc, request, selector);
        settle();
        assertEquals(name, rowText(calc, row, 0));
    }

    /**
     * Equal-instalment payment with monthly rate r = rate / 1200 and f = (1 + r)^months: amount ×
     * r × f / (f − 1).
     */
    private static double annuity(double amount, double rate, int months) {
        double r = rate / 1200;
        double f = Math.pow(1 + r, months);
        return amount * r * f / (f - 1);
    }

    /**
     * Two places rounded half up, with no exponent: 3475.0 gives 3475.00.
     */
    private static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
