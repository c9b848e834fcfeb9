/*
 * Runs the account jobs end to end against the test server. Each test signs in or opens the login
 * screen, reaches a settings or password screen, and stands in for outside apps (camera, gallery,
 * crop) by answering the intents the screen starts. It then checks the toast, the local store
 * singleton and rows in the server's store. The avatar field is the local copy of the head
 * picture: the camera test compares it with the upload, the gallery test expects it to exist, and
 * the logout test expects it gone. forgetPassword builds the forgotten-password screen from the
 * login screen's own intent, and each test that uses it destroys the controller itself.
 */
package com.brirador.agent.activity.userInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;
import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.application.Constants;
import com.brirador.agent.data.bean.B_ParamType;
import com.brirador.agent.helper.LocalStoreSingleton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** G1 settings and avatar, A4 change password, A5 log out, A3 forgotten password by SMS. */
public class AccountJobsTest extends UserTestCase {

    /**
     * Built from the picture cache root, so every test in this class points at the same file.
     */
    private final File avatar = new File(Constants.CACHE_PIC + "/touxiang.png");

    @Test
    public void aPhotoTakenForTheAvatarIsCroppedSavedAndUploaded() throws Exception {
        // User 1001 in the server store below is agent1's seeded row.
        MainActivity main = myTab("agent1");
        UserSettingActivity settings = openFromMyTab(main, "设置", UserSettingActivity.class);
        // The expected text is built from the store's version name, so a new version needs no
        // change here.
        assertEquals("Ver_" + LocalStoreSingleton.getInstance().AppVersionName,
                ((TextView) settings.findViewById(R.id.user_setting_info_ver_detail)).getText().toString());

        assertTrue(settings.findViewById(R.id.user_setting_photo_lay).performClick());
        // The photo row's dialog has two buttons: positive asks for the camera, negative (used in
        // the next test) for the gallery.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();  // 拍照
        Intent camera = nextStarted(settings);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture request must carry a content URI, not a file path; the test writes through
        // it below as a camera app would.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // the camera app writes its picture through the content URI
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
            // A 300 by 200 picture, not square, so the crop step has something to square.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Null data, as from a camera that only wrote to EXTRA_OUTPUT, so the screen must read the
        // picture back from the URI it handed out.
        shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, null);

        // A finished capture leads straight to a crop request whose outputX of 134 matches the
        // square written below.
        Intent crop = nextStarted(settings);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(134, crop.getIntExtra("outputX", 0));
        // the crop app writes a 134 x 134 square over the file it read
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(crop.getData())) {
            Bitmap.createBitmap(134, 134, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop answer also carries a 134 by 134 bitmap in the data extra, so the screen has
        // the picture whether it reads the extra or the file.
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(134, 134, Bitmap.Config.ARGB_8888)));

        // The upload finishes off the main thread, so the test polls for the success toast.
        waitFor("the upload", () -> "头像上传成功".equals(lastToast()));
        // The server keeps the avatar under HeadUserID with the path upload/Head/1001.
        JSONObject file = server.getStore().find("files", "HeadUserID", 1001);
        assertEquals("upload/Head/1001", file.getString("FilePath"));
        // The stored bytes must equal the local avatar file, so the picture uploaded is the one
        // saved.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), server.getStore().file(file.getString("Path")));
        // the 我的 tab, opened again, takes the new picture from the profile (9007)
        showMyTab(start(MainActivity.class, new Intent(app, MainActivity.class)));
        // A fresh MainActivity reloads the profile; the test polls until the store's head picture
        // URL is the uploaded file's Url.
        waitFor("the new picture", () -> file.getString("Url").equals(LocalStoreSingleton.getInstance().getHeadPicUrl()));
    }

    @Test
    public void aGalleryPictureIsCroppedFromItsContentUri() throws Exception {
        UserSettingActivity settings = openFromMyTab(myTab("agent1"), "设置", UserSettingActivity.class);
        assertTrue(settings.findViewById(R.id.user_setting_photo_lay).performClick());
        // The negative button of the same dialog asks for the gallery.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();  // 相册
        Intent pick = nextStarted(settings);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // the gallery answers a content URI of the media store, not a file
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // A 134 by 134 PNG, held in memory and not written to disk.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(134, 134, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Robolectric's content resolver now answers any read of that media URI with the PNG
        // bytes.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = nextStarted(settings);
        // The crop request reuses the picked URI as its data instead of copying the picture to a
        // file first.
        assertEquals(picked, crop.getData());
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(134, 134, Bitmap.Config.ARGB_8888)));
        waitFor("the upload", () -> "头像上传成功".equals(lastToast()));
        // Only existence is checked; the camera test already compares the bytes.
        assertTrue(avatar.exists());
    }

    @Test
    public void aChangedPasswordSignsTheUserOutAndSignsInNextTime() {
        UserSettingActivity settings = openFromMyTab(myTab("agent1"), "设置", UserSettingActivity.class);
        assertTrue(settings.findViewById(R.id.user_setting_pwd_reset_lay).performClick());
        UserResetPwdActivity reset = startNext(settings, UserResetPwdActivity.class);
        // 123456 is agent1's seeded password, the one signIn uses elsewhere.
        type(reset, R.id.user_current_pwd_input, "123456");
        type(reset, R.id.user_new_pwd_input, "abc12345");
        type(reset, R.id.user_sure_new_pwd_input, "abc12345");
        click(reset, R.id.user_pwd_save_btn);

        // On success the screen goes to LoginActivity and the local store is logged out, so the
        // user has to sign in again.
        Intent login = nextStarted(reset);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("密码修改成功", lastToast());
        assertFalse(LocalStoreSingleton.getInstance().isLogin());
        // The new password reached the server store.
        assertEquals("abc12345", server.getStore().find("users", "ID", 1001).getString("PassWord"));
        // Signing in with the new password succeeds, which proves the server accepts it.
        signIn("agent1", "abc12345");
        assertTrue(LocalStoreSingleton.getInstance().isLogin());
    }

    @Test
    public void loggingOutClearsTheLocalUserAndOpensTheLoginScreen() throws Exception {
        UserSettingActivity settings = openFromMyTab(myTab("agent1"), "设置", UserSettingActivity.class);
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        // A cached dictionary entry, a search history entry of kind 1 and an avatar file are set
        // up so each can be checked as cleared after logout.
        B_ParamType way = new B_ParamType();
        way.ParamTypeID = "251002";
        way.ParamValue = "1";
        way.ParamValueName = "来电";
        store.storeParamTypeToNative(Collections.singletonList(way));
        store.addSearchHistory("张三", 1);
        picture(avatar, 134, 134);

        // Logout starts LoginActivity at once.
        assertTrue(settings.findViewById(R.id.user_setting_logout_btn).performClick());
        Intent login = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(store.isLogin());
        // Name and token become empty strings, not null.
        assertEquals("", store.getUserName());
        assertEquals("", store.getUserToken());
        assertTrue(store.getParamTypeFromNative("251002", null, false).isEmpty());
        assertTrue(store.getSearchHistory(1).isEmpty());
        assertFalse(avatar.exists());
        assertEquals("agent1", store.getUserAccount());  // the saved account stays for the next sign-in
        // The session end reaches the server asynchronously; allMatch is also true when user 1001
        // has no session rows.
        waitFor("the session's end", () -> server.getStore().findAll("sessions", "UserID", 1001).stream()
                .allMatch(row -> row.getBooleanValue("Ended")));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentBySms() {
        ActivityController<UserForgetPwdActivity> controller = forgetPassword();
        // The screen comes prefilled with the phone number the server returned for agent1.
        UserForgetPwdActivity forget = controller.get();
        assertEquals("13800000001", ((TextView) forget.findViewById(R.id.user_name_input)).getText().toString());

        type(forget, R.id.user_name_input, "13900000009");  // the typed number is the one sent
        click(forget, R.id.user_get_checkcode);
        // A number that doesn't belong to the account is refused by the server.
        waitFor("the refusal", () -> "手机号码与账号不符".equals(lastToast()));
        type(forget, R.id.user_name_input, "13800000001");
        click(forget, R.id.user_get_checkcode);  // 重新发送 works at once
        waitFor("the code", () -> "验证码发送成功,请注意查收".equals(lastToast()));
        // After a send the button shows a countdown ending in 秒后重发.
        assertTrue(((TextView) forget.findViewById(R.id.user_get_checkcode)).getText().toString().endsWith("秒后重发"));
        // The newest row of smsCodes holds the code the user would have received.
        JSONObject sms = newest("smsCodes");
        assertEquals("13800000001", sms.getString("MobilePhone"));

        type(forget, R.id.user_checkcode_input, sms.getString("Code"));
        type(forget, R.id.user_pwd_input, "newpass1");
        click(forget, R.id.user_resetPwd_btn);
        waitFor("the reset", () -> "重置成功".equals(lastToast()));
        // A successful reset closes the screen.
        assertTrue(forget.isFinishing());
        assertEquals("newpass1", server.getStore().find("users", "ID", 1001).getString("PassWord"));
        controller.destroy();  // ends the resend countdown
        signIn("agent1", "newpass1");
    }

    @Test
    public void thePasswordFormsRefuseEmptyMismatchedAndWrongInput() {
        // press returns the message each click shows, so the checks below run in the order the
        // form tests its fields: original, new, confirmation, then their match.
        signIn("agent1", "123456");
        UserResetPwdActivity reset = start(UserResetPwdActivity.class, new Intent(app, UserResetPwdActivity.class));
        View save = reset.findViewById(R.id.user_pwd_save_btn);
        assertEquals("原密码不能为空", press(save));
        type(reset, R.id.user_current_pwd_input, "654321");
        assertEquals("新密码不能为空", press(save));
        type(reset, R.id.user_new_pwd_input, "abc12345");
        assertEquals("确认新密码不能为空", press(save));
        type(reset, R.id.user_sure_new_pwd_input, "abc12346");
        assertEquals("两次,密码不同", press(save));
        type(reset, R.id.user_sure_new_pwd_input, "abc12345");
        // 654321 isn't agent1's password, so the form passes and only the server refuses.
        press(save);
        waitFor("the server's refusal", () -> "原密码错误".equals(lastToast()));
        // A refused change leaves the user signed in.
        assertTrue(LocalStoreSingleton.getInstance().isLogin());

        ActivityController<UserForgetPwdActivity> controller = forgetPassword();
        UserForgetPwdActivity forget = controller.get();
        // Ten digits, one short of a mobile number, so both the code request and the reset refuse
        // it.
        type(forget, R.id.user_name_input, "1380000000");
        assertEquals("手机号码格式有误,不能获取验证码", press(forget.findViewById(R.id.user_get_checkcode)));
        View resetButton = forget.findViewById(R.id.user_resetPwd_btn);
        assertEquals("手机号码格式有误", press(resetButton));
        type(forget, R.id.user_name_input, "13800000001");
        // Five digits are refused, six pass.
        type(forget, R.id.user_checkcode_input, "12345");
        assertEquals("验证码格式有误", press(resetButton));
        type(forget, R.id.user_checkcode_input, "123456");
        // A space makes the password format fail.
        type(forget, R.id.user_pwd_input, "new pass");
        assertEquals("密码格式有误", press(resetButton));
        type(forget, R.id.user_pwd_input, "newpass1");
        press(resetButton);
        waitFor("the server's refusal", () -> "验证码错误".equals(lastToast()));  // no code was sent
        assertEquals("123456", server.getStore().find("users", "ID", 1001).getString("PassWord"));
        controller.destroy();
    }

    /**
     * The forgotten-password screen as LoginActivity opens it once 55 answered the account's phone
     * (its link, shown only in the other company's build, calls getMobilePhone with the account typed).
     */
    private ActivityController<UserForgetPwdActivity> forgetPassword() {
        // The login screen is started by hand, then getMobilePhone is called with the account
        // directly.
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        login.getMobilePhone("agent1");
        Intent intent = nextStarted(login);
        assertEquals(UserForgetPwdActivity.class.getName(), intent.getComponent().getClassName());
        // The account travels to the next screen under the Account extra.
        assertEquals("agent1", intent.getStringExtra("Account"));
        // setup takes the screen through create, start and resume; the caller owns the controller
        // and destroys it.
        return Robolectric.buildActivity(UserForgetPwdActivity.class, intent).setup();
    }
}
