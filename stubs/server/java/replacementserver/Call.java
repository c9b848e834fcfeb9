package replacementserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * One decoded API request: its code, Head, Data and the session's user, with readers that take a
 * value whether the app sent it as a string or a number (a missing key reads as "").
 */
public final class Call {
    public final String code;
    public final JSONObject head;
    public final JSONObject data;
    /** The session's row of table "users", or null (codes that need no session). */
    public final JSONObject user;
    /** Head.NWExID as sent. */
    public final String token;
    public final Store store;
    private final String root;

    Call(String code, JSONObject head, JSONObject data, JSONObject user, Store store, String root) {
        this.code = code;
        this.head = head;
        this.data = data;
        this.user = user;
        this.token = head.getString("NWExID") == null ? "" : head.getString("NWExID");
        this.store = store;
        this.root = root;
    }

    /** The value as text; "" when missing or null. */
    public String str(String key) {
        return text(data.get(key));
    }

    /** True when the key is present and not "". */
    public boolean has(String key) {
        return !str(key).isEmpty();
    }

    /** The value as an int; 0 when missing or not a number. */
    public int integer(String key) {
        return (int) num(key);
    }

    /** The value as a number; 0 when missing or not a number. */
    public double num(String key) {
        return number(data.get(key));
    }

    /** A comma-separated list ("1,3" or ",1,3,"), blanks dropped. */
    public List<String> csv(String key) {
        List<String> out = new ArrayList<>();
        for (String s : str(key).split(",")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    /** A JSON array of the request (e.g. CustomerInfoList); empty when missing. */
    public JSONArray array(String key) {
        JSONArray a = data.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    /** The session user's ID, or 0. */
    public int userId() {
        return user == null ? 0 : user.getIntValue("ID");
    }

    /** IDs of the projects (table "precincts") the user may see: the user's PrecinctIDs, else all. */
    public List<Integer> visiblePrecinctIds() {
        List<Integer> ids = new ArrayList<>();
        JSONArray own = user == null ? null : user.getJSONArray("PrecinctIDs");
        if (own != null) {
            for (int i = 0; i < own.size(); i++) ids.add(own.getIntValue(i));
        } else {
            for (JSONObject p : store.table("precincts")) ids.add(p.getIntValue("ID"));
        }
        return ids;
    }

    /** The project if the user sees it, else every project the user sees. */
    public List<Integer> precinctOrAll(int precinct) {
        List<Integer> visible = visiblePrecinctIds();
        return visible.contains(precinct) ? List.of(precinct) : visible;
    }

    /**
     * The projects of a list request's PrecinctID csv that the user sees, each once; every
     * project the user sees when the csv names none ("0" or no key).
     */
    public List<Integer> requestedPrecincts() {
        List<Integer> visible = visiblePrecinctIds();
        List<Integer> out = new ArrayList<>();
        boolean any = false;
        for (String id : csv("PrecinctID")) {
            int p = (int) number(id);
            if (p <= 0) continue;
            any = true;
            if (visible.contains(p) && !out.contains(p)) out.add(p);
        }
        return any ? out : visible;
    }

    /** The row of the table with this ID when it lies in a project the user sees (PrecinctID), else null. */
    public JSONObject visibleRow(String table, Object id) {
        JSONObject row = store.find(table, "ID", id);
        return row != null && visiblePrecinctIds().contains(row.getIntValue("PrecinctID")) ? row : null;
    }

    /**
     * The role scope of "my" rows, by the user they belong to (an agent, a consultant, the
     * author of a follow-up): role 1 sees its own, role 2 those of its team (GroupID; its own
     * alone without a team), role 3 everyone's.
     */
    public boolean inScope(int userId) {
        return inScope(Collections.singletonList(userId));
    }

    /** Whether a row of several users (a record's agents) is in the role scope: one of them is. */
    public boolean inScope(Collection<Integer> userIds) {
        int role = user.getIntValue("AppRoleID");
        if (role >= 3) return true;
        int group = user.getIntValue("GroupID");
        for (int id : userIds) {
            if (id == userId()) return true;
            JSONObject other = role == 2 && group != 0 ? store.find("users", "ID", id) : null;
            if (other != null && other.getIntValue("GroupID") == group) return true;
        }
        return false;
    }

    /** Absolute URL of a file served by this server (an upload's or a seed file's path). */
    public String fileUrl(String path) {
        return root + "files/" + path;
    }

    /** A row's value as text; "" when the row, the key or the value is missing. */
    static String text(JSONObject row, String key) {
        return row == null || key == null ? "" : text(row.get(key));
    }

    static String text(Object v) {
        if (v == null) return "";
        if (v instanceof BigDecimal) return ((BigDecimal) v).toPlainString();
        return v.toString();
    }

    static double number(Object v) {
        try {
            return Double.parseDouble(text(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
