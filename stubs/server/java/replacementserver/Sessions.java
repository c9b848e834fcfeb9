package replacementserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

/**
 * Login sessions, kept in table "sessions" (Token, UserID, CreateDate, Ended). The token is what
 * the app sends back as Head.NWExID (api.md 1.6).
 */
final class Sessions {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Sessions() {
    }

    /** Opens a session for the user and returns its new token. */
    static String open(Store store, JSONObject user) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        JSONObject row = new JSONObject(true);
        row.put("Token", token.toString());
        row.put("UserID", user.getIntValue("ID"));
        row.put("CreateDate", Store.now());
        row.put("Ended", false);
        store.insert("sessions", row);
        return token.toString();
    }

    static void end(Store store, String token) {
        JSONObject row = store.find("sessions", "Token", token);
        if (row != null) row.put("Ended", true);
    }

    static void endAll(Store store) {
        for (JSONObject row : store.table("sessions")) row.put("Ended", true);
    }

    /**
     * The caller's user: by a live token; by Data.UserID (> 0) when the token is not one this
     * server issued ("2015", or from before a restart); null for an ended token or no match.
     */
    static JSONObject user(Store store, String token, int dataUserId) {
        JSONObject session = store.find("sessions", "Token", token);
        if (session != null) {
            return session.getBooleanValue("Ended") ? null : store.find("users", "ID", session.get("UserID"));
        }
        return dataUserId > 0 ? store.find("users", "ID", dataUserId) : null;
    }
}
