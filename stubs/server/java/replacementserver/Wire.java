package replacementserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's wire format (api.md 1.2-1.4, 1.7): Base64 of AES/ECB/PKCS5Padding with the app's
 * ServerKey around the JSON envelopes. Tests may use it to talk to the server directly.
 */
public final class Wire {
    public static final String KEY = "01234567890123456789012345678901";

    private Wire() {
    }

    /** UTF-8 text → AES → standard Base64 (one line). */
    public static String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE)
                    .doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 (whitespace and line breaks allowed) → AES → UTF-8 text. */
    public static String decrypt(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64.replaceAll("\\s", ""));
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not a request of the app's wire format", e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "AES"));
        return cipher;
    }

    /** The plain request envelope as the app builds it (encrypt it before posting). */
    public static String request(String code, String exId, Map<String, ?> data) {
        JSONObject head = new JSONObject(true);
        head.put("NWCode", code);
        head.put("NWExID", exId);
        head.put("NWGUID", "201109090001");
        head.put("NWVersion", "1");
        JSONObject request = new JSONObject(true);
        request.put("Head", head);
        request.put("Data", data);
        JSONObject envelope = new JSONObject();
        envelope.put("Request", request);
        return JSON.toJSONString(envelope);
    }

    /**
     * The plain reply envelope. Head.NWExID is the reply's token if it sets one (login), else the
     * request's. A bare reply (12026, 12043, 12097) keeps its Record array as the only brackets.
     */
    public static String reply(JSONObject requestHead, String code, Reply r) {
        JSONObject head = new JSONObject(true);
        head.put("NWGUID", clean(requestHead.getString("NWGUID"), r));
        head.put("NWExID", clean(r.exId != null ? r.exId : requestHead.getString("NWExID"), r));
        head.put("NWVersion", "1");
        head.put("NWCode", clean(code, r));
        JSONObject data = new JSONObject(true);
        data.put("NWRespCode", r.code);
        data.put("NWErrMsg", clean(r.message, r));
        data.put("RecordCount", r.recordCount);
        data.put("Record", r.records);
        JSONObject response = new JSONObject(true);
        response.put("Head", head);
        response.put("Data", data);
        JSONObject envelope = new JSONObject();
        envelope.put("Response", response);
        return JSON.toJSONString(envelope);
    }

    private static String clean(String s, Reply r) {
        if (s == null) return "";
        return r.bare ? s.replace('[', '(').replace(']', ')') : s;
    }
}
