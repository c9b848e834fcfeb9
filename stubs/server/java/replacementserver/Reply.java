package replacementserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a handler answers: becomes Response.Data (NWRespCode, NWErrMsg, RecordCount, Record) and,
 * for login, Response.Head.NWExID. Every reply carries all four Data keys (api.md 1.4).
 */
public final class Reply {
    public static final String OK = "0000";
    /** A business failure: the app toasts NWErrMsg. */
    public static final String FAILED = "-2";
    /** Not logged in or session over: the app logs out and opens the login screen. */
    public static final String SESSION_ENDED = "-111";

    final String code;
    final List<?> records;
    final int recordCount;
    final boolean bare;
    String message;
    String exId;

    private Reply(String code, String message, List<?> records, int recordCount, boolean bare) {
        this.code = code;
        this.message = message == null ? "" : message;
        this.records = records;
        this.recordCount = recordCount;
        this.bare = bare;
    }

    /** Success without records (writes). */
    public static Reply ok() {
        return ok(Collections.emptyList());
    }

    /** Success; RecordCount = records.size(). */
    public static Reply ok(List<?> records) {
        return ok(records, records.size());
    }

    /** Success with one page of records; recordCount = all matching rows before paging. */
    public static Reply ok(List<?> records, int recordCount) {
        return new Reply(OK, "", records, recordCount, false);
    }

    /** Failure (code other than "0000"); the app toasts the message. */
    public static Reply error(String code, String message) {
        return new Reply(code, message, Collections.emptyList(), 0, false);
    }

    /** "-1"/"数据为空": the empty result that only some screens understand (api.md 1.5). */
    public static Reply noData() {
        return error("-1", "数据为空");
    }

    /**
     * Success whose Record is one bare scalar, for 12026 (ID), 12043 (Url), 12097 (FileID): the
     * app rewrites the reply text around its only pair of brackets (api.md 1.7).
     */
    public static Reply bare(Object value) {
        List<Object> record = new ArrayList<>();
        record.add(value);
        return new Reply(OK, "", record, 1, true);
    }

    /** Pages rows by PageSize and PageIndex or CurrentPage of the request (see page). */
    public static Reply paged(List<?> rows, Call c) {
        return ok(page(rows, c), rows.size());
    }

    /** The request's page of the rows: PageSize and PageIndex or CurrentPage (see page). */
    public static <T> List<T> page(List<T> rows, Call c) {
        String index = c.has("PageIndex") ? c.str("PageIndex") : c.str("CurrentPage");
        return page(rows, index, c.str("PageSize"));
    }

    /** Page `index` (0-based) of `size` rows; all rows when either is "" or not a number. */
    public static <T> List<T> page(List<T> rows, String index, String size) {
        int i, n;
        try {
            i = Integer.parseInt(index.trim());
            n = Integer.parseInt(size.trim());
        } catch (NumberFormatException e) {
            return rows;
        }
        if (n <= 0 || i < 0) return rows;
        int from = (int) Math.min((long) i * n, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + n, rows.size())));
    }

    /** NWErrMsg on a success, e.g. "保存成功" (several screens toast it after a write). */
    public Reply message(String message) {
        this.message = message == null ? "" : message;
        return this;
    }

    /** Head.NWExID of the reply: the session token the app keeps (login). */
    public Reply exId(String token) {
        this.exId = token;
        return this;
    }
}
