package replacementserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;

/** Account and session codes (api.md 2.1). Users are rows of table "users". */
final class AccountApi {
    private AccountApi() {
    }

    static void register(Map<String, Handler> h) {
        h.put("1", AccountApi::login);
        h.put("2", AccountApi::logout);
        h.put("12095", AccountApi::loginState);
    }

    /** 1: check Account + PassWord, open a session; the token is Head.NWExID and UserToken. */
    static Reply login(Call c) {
        JSONObject user = c.store.find("users", "Account", c.str("Account"));
        if (user == null || c.str("Account").isEmpty() || !c.str("PassWord").equals(user.getString("PassWord"))) {
            return Reply.error(Reply.FAILED, "账号或密码错误");
        }
        String token = Sessions.open(c.store, user);
        JSONObject r = new JSONObject(true);
        r.put("UserId", user.getIntValue("ID"));
        r.put("Account", user.getString("Account"));
        r.put("UserName", user.getString("UserName"));
        r.put("UserToken", token);
        r.put("MobilePhone", user.getString("MobilePhone"));
        r.put("AppRoleID", user.getIntValue("AppRoleID"));
        r.put("DepartmentID", user.getIntValue("DepartmentID"));
        r.put("DepartmentName", user.getString("DepartmentName"));
        r.put("AncestorName", user.getString("AncestorName"));
        return Reply.ok(Collections.singletonList(r)).exId(token);
    }

    /** 2: end the caller's session (the app does not wait for the reply). */
    static Reply logout(Call c) {
        Sessions.end(c.store, c.token);
        return Reply.ok();
    }

    /** 12095: keep a login event (TypeID 1 login, 2 app start, 3 back to front) in "loginEvents". */
    static Reply loginState(Call c) {
        JSONObject event = new JSONObject(true);
        event.put("UserID", c.userId());
        event.put("TypeID", c.integer("TypeID"));
        event.put("Time", Store.now());
        c.store.insert("loginEvents", event);
        return Reply.ok();
    }
}
