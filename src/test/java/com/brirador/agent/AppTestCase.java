package com.brirador.agent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.brirador.agent.activity.MainActivity;
import com.brirador.agent.activity.userInfo.LoginActivity;
import com.brirador.agent.application.Constants;
import com.brirador.agent.application.GlobalApplication;
import com.brirador.agent.fragment.BaseFragment;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import info.wangchen.simplehud.SimpleHUD;
import replacementserver.ReplacementServer;

/**
 * Runs the app under Robolectric against a replacement server started on a free loopback port;
 * the app reaches it through its own saved server setting, as after a switch on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ReplacementServer server;
    protected GlobalApplication app;

    @Before
    public void startServerAndApp() throws Exception {
        server = ReplacementServer.start(0);
        app = (GlobalApplication) RuntimeEnvironment.getApplication();
        // A new sandbox run keeps the app's process-wide singletons: start them as a fresh process would.
        Field instance = LocalStoreSingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (String listener : new String[]{"remindBaseHttpTaskResultListener", "saleBaseHttpTaskResultListener",
                "crmBaseHttpTaskResultListener", "performanceBaseHttpTaskResultListener",
                "saleForManagerBaseHttpTaskResultListener"}) {
            BaseFragment.class.getField(listener).set(null, null);
        }
        // Constants.PARENT_PATH keeps the external folder of the first test that loaded it, and
        // FileProvider keeps the folders it serves in a static cache, while each test gets new
        // storage folders: make them agree again, as on a device
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constants.PARENT_PATH));
        new File(Constants.CACHE_PIC).mkdirs();
        Field fileProviderFolders = FileProvider.class.getDeclaredField("sCache");
        fileProviderFolders.setAccessible(true);
        ((Map<?, ?>) fileProviderFolders.get(null)).clear();
        Utils.setData(app, "Server_ROOT", server.getRoot());
        Utils.setData(app, "ServerUrl", server.getRoot() + "newseeserver.aspx");
        LocalStoreSingleton.getInstance().perLoadInfo(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
    }

    @After
    public void stopServer() {
        // a loading HUD still up is kept in SimpleHUD's static field: close it while this test's looper runs
        SimpleHUD.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper (and its clock) until the condition holds, as the device would meanwhile. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the screen settle: pending replies land and delayed work (500 ms HUD dismissal) runs. */
    protected void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        return controller.get();
    }

    /** The next activity the screen started, once it has started one. */
    protected Intent nextStarted(Activity from) {
        Intent[] started = new Intent[1];
        waitFor("a started activity", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Signs in through the login screen as a user would and returns the main screen it opens. */
    protected MainActivity signIn(String account, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.user_name_input, account);
        type(login, R.id.user_pwd_input, password);
        click(login, R.id.user_login_btn);
        Intent main = nextStarted(login);
        assertTrue(main.getComponent().getClassName().equals(MainActivity.class.getName()));
        MainActivity activity = start(MainActivity.class, main);
        settle();
        return activity;
    }
}
