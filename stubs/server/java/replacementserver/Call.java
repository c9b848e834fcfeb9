package replacementserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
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

    /** Absolute URL of a file served by this server (an upload's or a seed file's path). */
    public String fileUrl(String path) {
        return root + "files/" + path;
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
