/*
 * Covers start-up and session handling end to end against the test server. Launcher opens
 * LoginActivity when the user is signed out, and MainActivity with a start report when signed in.
 * Sign-in stores the user, picks the default project and builds the tabs. An empty account or a
 * wrong password leaves the user signed out, and an ended session signs the user out on the next
 * request. A return from the background is reported, and a hidden login-screen button saves a
 * chosen server address. Server-side effects are checked in the store's loginEvents table by
 * UserID and TypeID.
 */
package com.brirador.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.agent.AppTestCase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brirador.agent.R;
import com.brirador.agent.activity.userInfo.LoginActivity;
import com.brirador.agent.application.Constants;
import com.brirador.agent.fragment.MyFragment;
import com.brirador.agent.fragment.RemindFragment;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

public class StartAndSignInTest extends AppTestCase {

    @Test
    public void signedOutLauncherOpensTheLoginScreen() {
        Launcher launcher = start(Launcher.class, new Intent(app, Launcher.class));
        Intent next = nextStarted(launcher);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Launcher does not stay open after handing over to the login screen.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void signInStoresTheUserAndOpensTheRoleTabsOnTheDefaultProject() {
        MainActivity main = signIn("agent1", "123456");

        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        assertTrue(store.isLogin());
        assertEquals(1, store.AppRoleID);
        assertEquals("王小明", store.getUserName());
        assertEquals("agent1", store.getUserAccount());
        // The default project arrives after sign-in, so its ID is awaited before the top bar title
        // is read.
        waitFor("the default project", () -> store.PrecinctID == 101);
        assertEquals("翠湖花园", ((TextView) main.findViewById(R.id.main_topbar_title)).getText().toString());

        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.main_tab_bar);
        assertEquals(4, tabs.getChildCount());
        assertEquals("客户", ((TextView) tabs.getChildAt(1)).getText().toString());
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_view_pager);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof RemindFragment);
        // The fourth tab's fragment is looked for only after the pager moves to index 3, and the
        // check waits for it to appear.
        pager.setCurrentItem(3);
        waitFor("the My tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyFragment));
        // the sign-in was reported to the server
        assertTrue(server.getStore().table("loginEvents").stream()
                .anyMatch(e -> e.getIntValue("UserID") == 1001 && e.getIntValue("TypeID") == 1));
    }

    @Test
    public void emptyAccountAndWrongPasswordKeepTheUserSignedOut() {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.user_name_input, "");
        type(login, R.id.user_pwd_input, "123456");
        click(login, R.id.user_login_btn);
        // Asserted without waiting, because the empty-account toast comes straight from the click.
        assertEquals("账号不能为空", lastToast());

        type(login, R.id.user_name_input, "agent1");
        type(login, R.id.user_pwd_input, "wrong");
        click(login, R.id.user_login_btn);
        // The wrong password is rejected by the server, so its toast is awaited. settle then lets
        // any follow-up work run before the test asserts that nothing was stored or started.
        waitFor("the server's answer", () -> "账号或密码错误".equals(lastToast()));
        settle();
        assertFalse(LocalStoreSingleton.getInstance().isLogin());
        assertEquals(null, org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signedInLauncherReportsTheStartPreloadsDictionariesAndOpensTheMainScreen() {
        signIn("manager1", "123456");
        // the dictionaries the sign-in cached are gone (as when its request didn't land): the start asks again
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        // Waits for the sign-in's own dictionary answer first; deleting before it lands would let
        // a late answer refill the table and hide whether Launcher asked again.
        waitFor("the sign-in's dictionaries", () -> !store.getParamTypeFromNative("251002", null, false).isEmpty());
        // Empties the local table that getParamTypeFromNative reads, so the launcher's preload has
        // to fill it again.
        store.db.delete("ParamType_CacheInfo", null, null);
        Launcher launcher = start(Launcher.class, new Intent(app, Launcher.class));
        Intent next = nextStarted(launcher);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // TypeID 2 is the start report, here for manager1's UserID 1003.
        waitFor("the start report", () -> server.getStore().table("loginEvents").stream()
                .anyMatch(e -> e.getIntValue("UserID") == 1003 && e.getIntValue("TypeID") == 2));
        waitFor("the cached dictionaries",
                () -> store.getParamTypeFromNative("251002", null, false).size() > 0);
    }

    @Test
    public void anEndedSessionSignsTheUserOutToTheLoginScreen() {
        MainActivity main = signIn("agent1", "123456");
        server.endSessions();
        // the user pulls the reminder tab down: its next request gets -111
        RemindFragment remind = (RemindFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The assertion needs setRefreshing to report a started refresh; that refresh sends the
        // request that the ended session fails.
        assertTrue(remind.mRefreshLayout.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START));
        waitFor("sign-out", () -> !LocalStoreSingleton.getInstance().isLogin());
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aReturnFromTheBackgroundIsReportedToTheServer() {
        signIn("agent1", "123456");
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // A separate MainActivity with its own controller lets the test step it through pause,
        // stop, restart and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        controller.pause();
        // The process list is set to background before stop and back to foreground before restart,
        // so the app sees one return from the background, reported as TypeID 3.
        shadowOf(manager).setProcesses(Collections.singletonList(process(RunningAppProcessInfo.IMPORTANCE_BACKGROUND)));
        controller.stop();
        shadowOf(manager).setProcesses(Collections.singletonList(process(RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));
        controller.restart().resume();
        waitFor("the return report", () -> server.getStore().table("loginEvents").stream()
                .anyMatch(e -> e.getIntValue("UserID") == 1001 && e.getIntValue("TypeID") == 3));
    }

    private RunningAppProcessInfo process(int importance) {
        // Builds an entry named after the app's package with the given importance; the shadow
        // ActivityManager then reports only this process.
        RunningAppProcessInfo info = new RunningAppProcessInfo();
        info.processName = app.getPackageName();
        info.importance = importance;
        return info;
    }

    @Test
    public void theHiddenServerSwitchSavesTheChosenServer() {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Three clicks on the hidden button open the server menu as a popup.
        for (int i = 0; i < 3; i++) {
            click(login, R.id.server_debug_btn);
        }
        LinearLayout menu = (LinearLayout) shadowOf(app).getLatestPopupWindow().getContentView();
        // The menu has one row per debug server plus one extra row.
        assertEquals(Constants.ALL_DEBUG_SERVER_ROOT.size() + 1, menu.getChildCount());
        menuRow(menu, "绿城正式地址").performClick();

        // Picking a row saves its label, root and full URL in preferences and updates the static
        // ServerUrl at once; the full URL is the root followed by newseeserver.aspx.
        assertEquals("绿城正式地址", Utils.getData(app, "Server_ROOT_KEY"));
        assertEquals("http://prod-b.example/yfserver/", Utils.getData(app, "Server_ROOT"));
        assertEquals("http://prod-b.example/yfserver/newseeserver.aspx", Utils.getData(app, "ServerUrl"));
        assertEquals("http://prod-b.example/yfserver/newseeserver.aspx", LocalStoreSingleton.ServerUrl);

        for (int i = 0; i < 3; i++) {
            click(login, R.id.server_debug_btn);
        }
        menu = (LinearLayout) shadowOf(app).getLatestPopupWindow().getContentView();
        // Reopened, the menu marks the saved server by appending (当前) to its row.
        assertTrue(menuRow(menu, "绿城正式地址(当前)") != null);
    }

    private TextView menuRow(LinearLayout menu, String text) {
        // Scans the rows, each cast to TextView, for an exact text match, and returns null when no
        // row matches.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView row = (TextView) menu.getChildAt(i);
            if (row.getText().toString().equals(text)) {
                return row;
            }
        }
        return null;
    }
}
