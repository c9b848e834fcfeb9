/*
 * Tests LocalStoreSingleton, the store that keeps sign-in data, cached dictionaries and search
 * history in the app's storage. The first test writes each kind of data, then simulates a restart
 * and checks what comes back. It then logs out and restarts again to see which data the logout
 * removed. The other two tests cover the dictionary cache, which is replaced one type at a time
 * and read in order, and the search history, which is capped and has no repeats.
 */
package com.brirador.agent.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brirador.agent.AppTestCase;
import com.brirador.agent.data.bean.B_ParamType;
import com.brirador.agent.data.bean.userInfo.BAccountLogin;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The signed-in state, dictionary cache and search history that the app keeps between starts. */
public class LocalStoreSingletonTest extends AppTestCase {

    /**
     * Builds a dictionary row with only the four fields the cache assertions compare; every other
     * field keeps its default.
     */
    private static B_ParamType param(String type, String value, String name, int order) {
        B_ParamType p = new B_ParamType();
        p.ParamTypeID = type;
        p.ParamValue = value;
        p.ParamValueName = name;
        p.OrderID = order;
        return p;
    }

    /**
     * Simulates a new process. Setting the private static "instance" field to null (the null
     * target is allowed only because the field is static) drops the live object, and
     * perLoadInfo(app) then fills the store that getInstance returns from app storage.
     */
    private LocalStoreSingleton restart() throws Exception {
        Field instance = LocalStoreSingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        store.perLoadInfo(app);
        return store;
    }

    @Test
    public void theSignedInUserAndCredentialsSurviveARestartAndSignOutClearsAllButTheCredentials() throws Exception {
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        BAccountLogin login = new BAccountLogin();
        login.Account = "agent1";
        login.UserId = 1001;
        login.AppRoleID = 1;
        login.PrecinctName = "";
        login.UserName = "王小明";
        store.updateUserInfo(login);
        store.updatePrecinctID(101, "翠湖花园");
        store.storeLoginUserInfo("agent1", "123456");
        store.storeParamTypeToNative(Arrays.asList(param("6", "1", "男", 1)));
        store.addSearchHistory("张三", 1);
        // The password is saved under "UserPassword" in the "Acitivity" preferences but not as the
        // plain text, yet getUserPwd returns "123456" after the restart below, so the saved form
        // can be turned back into the original.
        assertNotEquals("123456", app.getSharedPreferences("Acitivity", Context.MODE_PRIVATE).getString("UserPassword", ""));

        // Each value checked here was set on the old object, so it can only pass if it was written
        // to storage and read back by perLoadInfo.
        store = restart();
        assertTrue(store.isLogin());
        assertEquals(101, store.PrecinctID);
        assertEquals("翠湖花园", store.PrecinctName);
        assertEquals("123456", store.getUserPwd());

        // After logout and a restart, the user, precinct, cached type "6" and type 1 history are
        // all gone, but the account and password saved by storeLoginUserInfo remain.
        store.logout();
        store = restart();
        assertFalse(store.isLogin());
        assertEquals(0, store.PrecinctID);
        assertEquals("", store.getUserName());
        assertTrue(store.getParamTypeFromNative("6", null, false).isEmpty());
        assertTrue(store.getSearchHistory(1).isEmpty());
        assertEquals("agent1", store.getUserAccount());
        assertEquals("123456", store.getUserPwd());
    }

    @Test
    public void cachedDictionariesAreReplacedPerTypeAndReadInOrder() {
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        // This stores two types in one call and out of order. The second call holds only "251020",
        // so A and B are dropped and only C remains, while type "6" from the first call is kept.
        store.storeParamTypeToNative(Arrays.asList(param("251020", "2", "B", 2), param("6", "1", "男", 1),
                param("251020", "1", "A", 1)));
        store.storeParamTypeToNative(Arrays.asList(param("251020", "3", "C", 1)));

        List<B_ParamType> levels = store.getParamTypeFromNative("251020", null, false);
        assertEquals(1, levels.size());
        assertEquals("C", levels.get(0).ParamValueName);
        // With a name and true, the read filters by ParamValueName: "男" finds its row, and "女"
        // gives an empty list rather than null.
        assertEquals("男", store.getParamTypeFromNative("6", "男", true).get(0).ParamValueName);
        assertTrue(store.getParamTypeFromNative("6", "女", true).isEmpty());

        // The rows are saved as OrderID 2 then 1 and read back as 来电 (OrderID 1) then 看房, so reads
        // do not follow the order in which rows were saved.
        store.storeParamTypeToNative(Arrays.asList(param("251004", "2", "看房", 2), param("251004", "1", "来电", 1)));
        List<B_ParamType> states = store.getParamTypeFromNative("251004", null, false);
        assertEquals("来电", states.get(0).ParamValueName);
        assertEquals("看房", states.get(1).ParamValueName);
    }

    @Test
    public void searchHistoryKeepsTheTenNewestOfEachTypeWithoutRepeats() throws Exception {
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        // The 2 ms sleep keeps additions in separate milliseconds, so no two entries in the loop
        // share a time.
        for (int i = 0; i < 12; i++) {
            store.addSearchHistory("客户" + i, 1);
            Thread.sleep(2);
        }
        // Trace: after the loop the ten newest are 客户11 down to 客户2. Re-adding 客户3 moves it to the
        // front without a second copy, which gives 客户3, 客户11, …, and still ten entries. 合同 goes to
        // type 3 and does not appear in the type 1 list.
        store.addSearchHistory("客户3", 1);
        store.addSearchHistory("合同", 3);

        List<String> history = store.getSearchHistory(1);
        assertEquals(10, history.size());
        assertEquals("客户3", history.get(0));
        assertEquals("客户11", history.get(1));
        assertFalse(history.contains("合同"));
        assertEquals(1, history.stream().filter("客户3"::equals).count());
    }
}
